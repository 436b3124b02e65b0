/*
 * Renders a pill-shaped button whose text is the parsed value of an ActionButton, with its own
 * touch handling in place of a click listener. A press draws the opposite of the current toggle
 * state, a release flips the stored flag and reports the action type and button to the listener,
 * and a cancel restores the colours of the unchanged state. changeColor builds one rounded
 * drawable and applies it to both the header and the text.
 */
package com.dordavel.channel.plugin.android.activity.chat.view.action;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.chat.listener.OnMessageContentClickListener;
import com.dordavel.channel.plugin.android.model.ActionButton;
import com.dordavel.channel.plugin.android.selector2.StyleSelector;
import com.dordavel.channel.plugin.android.util.Utils;
import com.dordavel.channel.plugin.android.util.message_format.MessageParser;

public class ActionButtonView extends LinearLayout implements View.OnTouchListener {

    private int COLOR_DARK_80;
    private int COLOR_WHITE;

    private Context context;

    /**
     * Toggled on each completed press and never redrawn on release, so the colours drawn on the
     * down event stay until the next press or cancel.
     */
    private boolean clicked;

    // status attr
    private View leftRoundHeader;
    private View roundHeader;
    private TextView buttonText;

    private String actionType;
    private ActionButton actionButton;

    private OnMessageContentClickListener onMessageContentClickListener;

    public ActionButtonView(Context context, String type, ActionButton button, OnMessageContentClickListener onMessageContentClickListener) {
        super(context);
        init(context, type, button, onMessageContentClickListener);
    }

    private void init(Context context, String type, ActionButton button, OnMessageContentClickListener onMessageContentClickListener) {
        this.context = context;
        this.actionType = type;
        this.actionButton = button;
        View root = LayoutInflater.from(context).inflate(R.layout.ch_plugin_view_action_button, this);

        leftRoundHeader = root.findViewById(R.id.ch_view_form_message_head_top);
        roundHeader = root.findViewById(R.id.ch_view_form_message_content_top);
        buttonText = root.findViewById(R.id.ch_text_form_message_complete);

        // Only the rounded header is shown; the left header stays hidden for action buttons.
        leftRoundHeader.setVisibility(View.GONE);
        roundHeader.setVisibility(View.VISIBLE);

        COLOR_DARK_80 = ContextCompat.getColor(context, R.color.ch_dark_80);
        COLOR_WHITE = ContextCompat.getColor(context, R.color.ch_white);

        clicked = false;

        setButtonText(button);
        setListener(onMessageContentClickListener);

        // Starts in the unpressed palette of white fill and dark stroke and text.
        changeColor(false);
    }

    private void setButtonText(ActionButton button) {
        buttonText.setMaxLines(2);
        buttonText.setEllipsize(TextUtils.TruncateAt.END);
        buttonText.setTextColor(COLOR_DARK_80);

        // Without a parser the text keeps whatever the inflated layout gives it.
        if (MessageParser.get() != null)
            buttonText.setText(MessageParser.get().parse(button.getValue()));
    }

    private void setListener(OnMessageContentClickListener onMessageContentClickListener) {
        setOnTouchListener(this);
        this.onMessageContentClickListener = onMessageContentClickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With clicked false, the down event draws the pressed colours; the matching
                // release then sets clicked to true so the view keeps that look.
                changeColor(!clicked);
                break;
            case MotionEvent.ACTION_UP:
                clicked = !clicked;
                if (onMessageContentClickListener != null)
                    onMessageContentClickListener.onActionClick(actionType, actionButton);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Since a cancelled gesture never reaches the release branch, clicked is unchanged
                // and the colours drawn on the down event are reverted.
                changeColor(clicked);
                break;
            default:
                break;
        }

        // Consuming every event keeps the up and cancel events coming to this view after the down
        // event.
        return true;
    }

    private void changeColor(boolean clicked) {
        // One drawable is shared by both views so their fill, 1dp stroke and 15dp corners match;
        // pressed uses the style background colour for fill and stroke, and unpressed uses white
        // with a dark stroke.
        GradientDrawable drawableRound = new GradientDrawable();
        drawableRound.setColor(clicked ? StyleSelector.getBackColor() : COLOR_WHITE);
        drawableRound.setStroke((int) Utils.dpToPx(context, 1), clicked ? StyleSelector.getBackColor() : COLOR_DARK_80);
        drawableRound.setCornerRadius((int) Utils.dpToPx(context, 15));
        roundHeader.setBackgroundDrawable(drawableRound);
        buttonText.setBackgroundDrawable(drawableRound);
        buttonText.setTextColor(clicked ? StyleSelector.getTextColor() : COLOR_DARK_80);
    }
}
