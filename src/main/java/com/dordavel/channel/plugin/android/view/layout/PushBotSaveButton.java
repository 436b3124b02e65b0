/*
 * Inflates a save-button layout into this frame and routes click listeners to the inner
 * LinearLayout rather than to the frame itself.
 */
package com.dordavel.channel.plugin.android.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dordavel.channel.plugin.android.R;

public class PushBotSaveButton extends FrameLayout {
    private View root;
    private LinearLayout layoutPushBotSaveButton;

    public PushBotSaveButton(Context context) {
        super(context);
        init(context);
    }

    public PushBotSaveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PushBotSaveButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // With a non-null parent and no attachToRoot argument, the layout is attached and the
        // returned root is this frame, so the lookup searches its new children.
        root = LayoutInflater.from(context).inflate(R.layout.ch_plugin_view_save_push_bot, this);
        layoutPushBotSaveButton = root.findViewById(R.id.ch_layout_save_push_bot_button);
    }

    /**
     * Replaces any earlier listener on the inner layout; passing null clears it.
     */
    public void setClickListener(OnClickListener onClickListener) {
        layoutPushBotSaveButton.setOnClickListener(onClickListener);
    }
}
