/*
 * Base holder for text chat content that shows a guest-side bubble, a host-side bubble or a large
 * emoji-only line. The constructor looks up only one side's views: guest for GUEST and SENDING,
 * host for any other type. The other side's fields stay null, and each setter null-checks them and
 * quietly does nothing. bind chooses deleted-message text, emoji-only text or ordinary formatted
 * text by message type, and subclasses call the protected setters directly. resetViews hides all
 * three areas, which the setters only ever switch on.
 */
package com.dordavel.channel.plugin.android.activity.chat.viewholder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.chat.type.MessageType;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.selector2.StyleSelector;
import com.dordavel.channel.plugin.android.util.CompareUtils;
import com.dordavel.channel.plugin.android.util.MessageUtils;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.util.Views;
import com.dordavel.channel.plugin.android.util.message_format.CustomMovementMethod;
import com.dordavel.channel.plugin.android.view.layout.MaskableFrameLayout;

public abstract class TextMessageHolder extends BaseMessageHolder {

    private   LinearLayout  rootGuestMessageText, rootHostMessageText;
    private   MaskableFrameLayout  frameGuestMessageEdgeHead,
                        frameGuestMessageCircleHead;
    private   View      frameHostMessageEdgeHead, frameHostMessageCircleHead;
    private   TextView  textGuestMessage, textHostMessage;
    private   View      viewGuestMessageEdgeHeadBackground,
                        viewGuestMessageCircleHeadBackground;
    /**
     * Looked up for every type, so emoji-only content can appear on either side.
     */
    private TextView    textContentMessageGiantEmoji;


    protected TextMessageHolder(View itemView, MessageType messageType) {
        super(itemView, messageType);

        // SENDING shares the guest layout, so a message being sent is drawn as the user's own
        // bubble.
        switch (messageType) {
            case GUEST:
            case SENDING:
                rootGuestMessageText = (LinearLayout)itemView.findViewById(R.id.ch_root_guest_message_text);
                frameGuestMessageEdgeHead = (MaskableFrameLayout)itemView.findViewById(R.id.ch_frame_guest_message_edge_head);
                frameGuestMessageCircleHead = (MaskableFrameLayout)itemView.findViewById(R.id.ch_frame_guest_message_circle_head);
                textGuestMessage = (TextView)itemView.findViewById(R.id.ch_text_guest_message);
                viewGuestMessageEdgeHeadBackground = itemView.findViewById(R.id.ch_view_guest_message_edge_head);
                viewGuestMessageCircleHeadBackground = itemView.findViewById(R.id.ch_view_guest_message_circle_head);
                break;
            default:
                rootHostMessageText = (LinearLayout)itemView.findViewById(R.id.ch_root_host_message_text);
                // Host heads are plain Views, unlike the guest MaskableFrameLayouts, and are never
                // recoloured.
                frameHostMessageEdgeHead = itemView.findViewById(R.id.ch_view_host_message_edge_head);
                frameHostMessageCircleHead = itemView.findViewById(R.id.ch_view_host_message_circle_head);
                textHostMessage = (TextView) itemView.findViewById(R.id.ch_text_host_message);
                break;
        }

        textContentMessageGiantEmoji = (TextView) itemView.findViewById(R.id.ch_text_message_content_giant_emoji);
    }

    @Override
    protected void bind(Message message, MessageType type, boolean isSequential) {
        super.bind(message, type, isSequential);

        // Stops after the parent bind when message is null (as SendingMessageHolder passes) or
        // when CompareUtils.exists does not match the type to GUEST or HOST.
        if (message == null || !CompareUtils.exists(type, MessageType.GUEST, MessageType.HOST)) return;

        // deleted message
        if (message.isDeleted()) {
            // A deleted message shows a localized placeholder instead of its body; the host side
            // also uses ch_light instead of the default ch_text_black.
            if (type == MessageType.GUEST) {
                setGuestMessageText(ResUtils.getString("message_stream.message.deleted_message"), isSequential);
                return;
            }
            else if (type == MessageType.HOST) {
                setHostMessageText(ResUtils.getString("message_stream.message.deleted_message"), isSequential, ResUtils.getColor(R.color.ch_light));
                return;
            }
        }

        // A null formatted span leaves every text area untouched by this method.
        if (message.getFormattedSpanMessage() != null) {
            SpannableStringBuilder messageString = message.getFormattedSpanMessage();
            // Text that MessageUtils.hasOnlyEmoji accepts skips the bubble and goes to the giant
            // emoji view on either side.
            if (MessageUtils.hasOnlyEmoji(messageString)) {
                setGiantEmoji(messageString);
            }
            else {
                if (type == MessageType.GUEST) {
                    setGuestMessageText(messageString, isSequential);
                }
                else if (type == MessageType.HOST) {
                    setHostMessageText(messageString, isSequential);
                }
            }
        }
    }

    @Override
    protected void resetViews() {
        // Each field may be null depending on which side the constructor bound.
        if (rootGuestMessageText != null) rootGuestMessageText.setVisibility(View.GONE);
        if (rootHostMessageText != null) rootHostMessageText.setVisibility(View.GONE);
        if (textContentMessageGiantEmoji != null) textContentMessageGiantEmoji.setVisibility(View.GONE);
    }

    protected void setGuestMessageText(CharSequence text, boolean isSequential) {

        if (text == null) return;

        // A host-side holder has null guest fields, so this returns without drawing.
        if (rootGuestMessageText == null ||
                frameGuestMessageEdgeHead == null ||
                frameGuestMessageCircleHead == null ||
                textGuestMessage == null ||
                viewGuestMessageEdgeHeadBackground == null ||
                viewGuestMessageCircleHeadBackground == null) {
            return;
        }

        rootGuestMessageText.setVisibility(View.VISIBLE);
        // Exactly one head shows: the first message of a run (isSequential false) gets the edge
        // head, and a follow-up gets the circle head.
        Views.setVisibility(frameGuestMessageEdgeHead, !isSequential);
        Views.setVisibility(frameGuestMessageCircleHead, isSequential);

        // set background
        viewGuestMessageEdgeHeadBackground.setBackgroundColor(StyleSelector.getBackColor());
        viewGuestMessageCircleHeadBackground.setBackgroundColor(StyleSelector.getBackColor());
        // The heads and the text all take StyleSelector.getBackColor(), so the head blends with
        // the bubble body; links and plain text share getTextColor().
        textGuestMessage.setBackgroundColor(StyleSelector.getBackColor());
        // Lets the TextView handle touches on link spans.
        textGuestMessage.setMovementMethod(CustomMovementMethod.getInstance());
        textGuestMessage.setLinkTextColor(StyleSelector.getTextColor());
        textGuestMessage.setTextColor(StyleSelector.getTextColor());
        textGuestMessage.setText(text);
    }

    protected void setHostMessageText(CharSequence text, boolean isSequential) {
        // Default host text color; deleted messages pass ch_light through the three-argument form
        // instead.
        setHostMessageText(text, isSequential, ResUtils.getColor(R.color.ch_text_black));
    }

    protected void setHostMessageText(CharSequence text, boolean isSequential, int textColor) {

        if (text == null) return;

        // Only these four host views are required; unlike the guest side, no background color is
        // applied.
        if (rootHostMessageText == null ||
                frameHostMessageEdgeHead == null ||
                frameHostMessageCircleHead == null ||
                textHostMessage == null) {
            return;
        }

        rootHostMessageText.setVisibility(View.VISIBLE);
        Views.setVisibility(frameHostMessageEdgeHead, !isSequential);
        Views.setVisibility(frameHostMessageCircleHead, isSequential);

        textHostMessage.setMovementMethod(CustomMovementMethod.getInstance());
        textHostMessage.setText(text);
        // Set on every call, so a recycled holder that last showed a deleted message in ch_light
        // returns to the passed color.
        textHostMessage.setTextColor(textColor);
    }

    protected void setGiantEmoji(CharSequence messageString) {

        // Null for layouts without the emoji view; otherwise this only turns the view on and hides
        // no bubble.
        if (textContentMessageGiantEmoji == null) return;

        textContentMessageGiantEmoji.setVisibility(View.VISIBLE);
        textContentMessageGiantEmoji.setText(messageString);
    }
}
