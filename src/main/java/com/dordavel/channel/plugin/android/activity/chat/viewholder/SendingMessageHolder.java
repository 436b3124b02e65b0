/*
 * Renders a message of the SendingMessageItem kind, whose sending may still be under way or may
 * have failed, using the guest-side bubble from the inherited text holder. bind stores the item
 * and shows the resend button by sending state. It then routes by content type to the text path
 * (parsed text or an action button's label) or the local-image path. The stored item is shared
 * with the resend click listener, which always acts on the item from the latest bind.
 */
package com.dordavel.channel.plugin.android.activity.chat.viewholder;

import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.chat.listener.OnMessageContentClickListener;
import com.dordavel.channel.plugin.android.activity.chat.model.SendingMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.type.MessageType;
import com.dordavel.channel.plugin.android.enumerate.SendingState;
import com.dordavel.channel.plugin.android.model.ActionButton;
import com.dordavel.channel.plugin.android.util.MessageUtils;
import com.dordavel.channel.plugin.android.util.ParseUtils;
import com.dordavel.channel.plugin.android.util.Utils;
import com.dordavel.channel.plugin.android.util.Views;
import com.dordavel.channel.plugin.android.util.draw.Resizer;
import com.dordavel.channel.plugin.android.view.external.cpv.CircularProgressView;
import com.dordavel.channel.plugin.android.view.layout.MaskableFrameLayout;
import com.dordavel.com.bumptech.glide.Glide;

public class SendingMessageHolder extends ContentMessageHolder {

    private View rootMessageContentSending;
    private MaskableFrameLayout frameSendingMessageImage;
    private ImageView imageSendingMessage,
                      imageSendingMessageFailUpload;
    private CircularProgressView progressSendingMessage;

    /**
     * Null until the first bind; the resend listener checks this before forwarding.
     */
    private SendingMessageItem sendingMessageItem;


    public static SendingMessageHolder newInstance(ViewGroup parent, MessageType messageType, OnMessageContentClickListener onMessageContentClickListener) {
        View v = getItemView(parent, messageType);
        return new SendingMessageHolder(v, messageType, onMessageContentClickListener);
    }

    private SendingMessageHolder(View itemView, MessageType messageType, final OnMessageContentClickListener onMessageContentClickListener) {
        // The parent gets a null listener; resend clicks are wired below instead, and forward the
        // item itself.
        super(itemView, messageType, null);
        context = itemView.getContext();

        rootMessageContentSending = itemView.findViewById(R.id.ch_root_message_content_sending);
        frameSendingMessageImage = (MaskableFrameLayout)itemView.findViewById(R.id.ch_frame_sending_message_image);
        imageSendingMessage = (ImageView)itemView.findViewById(R.id.ch_image_sending_message);
        imageSendingMessageFailUpload = (ImageView)itemView.findViewById(R.id.ch_image_sending_message_upload_failed);
        progressSendingMessage = (CircularProgressView)itemView.findViewById(R.id.ch_progress_sending_message);

        setResendMessageButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so a recycled holder resends the item it was last
                // bound to; clicks before any bind are ignored.
                if (onMessageContentClickListener != null && sendingMessageItem != null) {
                    onMessageContentClickListener.onResendButtonClick(sendingMessageItem);
                }
            }
        });
    }

    public void bind(SendingMessageItem messageItem, boolean isSequentialMessage) {

        // The message is null; content is drawn by the content-type switch below rather than from
        // a Message.
        super.bind(null, messageItem.getType(), true);
        super.setGuestMessageInfo(messageItem, isSequentialMessage);
        this.sendingMessageItem = messageItem;

        // show/hide resend message button
        boolean isSendingMessageFailed = sendingMessageItem.getSendingState() == SendingState.FAIL;
        // Only SendingState.FAIL shows the resend button; every other state hides it.
        setResendMessageButtonVisibility(isSendingMessageFailed);

        // set ui based on message type
        switch (sendingMessageItem.getContentType()) {
            case TEXT:
                String sendingMessageText = messageItem.getText();
                setSendingTextMessage(sendingMessageText, isSequentialMessage);
                break;
            case ACTION:
                ActionButton actionButton = messageItem.getActionButton();
                if (actionButton != null) {
                    // A null action button draws no text.
                    setSendingTextMessage(actionButton.getText(), isSequentialMessage);
                }
                break;
            case FILE:
                String sendingImagePath = messageItem.getFilePath();
                // For files, the failure flag picks between the spinner and the failed-upload
                // icon.
                setSendingImageMessage(sendingImagePath, isSendingMessageFailed);
                break;
        }
    }

    private void setSendingImageMessage(String filePath, boolean isSendingMessageFailed) {
        // A null path draws nothing, not even the image container.
        if (filePath != null) {

            rootMessageContentSending.setVisibility(View.VISIBLE);

            // The frame gets the same computed size Glide decodes to, so the centre-cropped bitmap
            // fills the mask exactly.
            Point newSize = Utils.resizeImage(context, Utils.getLocalImageSize(filePath), false);
            Resizer.size(frameSendingMessageImage, newSize.x, newSize.y);
            Glide.with(itemView.getContext())
                    .load(filePath)
                    .asBitmap()
                    .override(newSize.x, newSize.y)
                    .dontAnimate()
                    .centerCrop()
                    .into(imageSendingMessage);

            // show/hide progress indicator
            Views.setVisibility(progressSendingMessage, !isSendingMessageFailed);
            // Exactly one shows: a failed send shows the fail icon, otherwise the spinner.
            Views.setVisibility(imageSendingMessageFailUpload, isSendingMessageFailed);
        }
    }

    private void setSendingTextMessage(String text, boolean isSequentialMessage) {

        // Parsed on every bind; emoji-only text goes to the large emoji view, anything else to the
        // guest bubble, where isSequentialMessage picks the head shape.
        SpannableStringBuilder styledText = ParseUtils.parseMessage(text);
        if (MessageUtils.hasOnlyEmoji(styledText)) {
            setGiantEmoji(styledText);
        }
        else {
            setGuestMessageText(styledText, isSequentialMessage);
        }
    }
}
