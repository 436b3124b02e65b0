/*
 * Binds the optional content sections of a chat message row on top of the text row from
 * TextMessageHolder: a file card, an image, a web page preview, a translation toggle, action
 * buttons, link buttons and a linkable image. The constructor looks up each section's views once
 * and wires taps to the OnMessageContentClickListener. bind stores the message so those tap
 * handlers can read it later. Subclasses call the set* methods to show the sections a message
 * needs; the sections they skip stay hidden by resetViews. Images load through Glide at a size
 * computed by Utils.resizeImage, and a placeholder shows until the image is ready.
 */
package com.dordavel.channel.plugin.android.activity.chat.viewholder;

import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.chat.listener.OnMessageContentClickListener;
import com.dordavel.channel.plugin.android.activity.chat.type.MessageType;
import com.dordavel.channel.plugin.android.activity.chat.view.action.ActionButtonLayout;
import com.dordavel.channel.plugin.android.activity.chat.view.action.ActionButtonView;
import com.dordavel.channel.plugin.android.enumerate.TranslationState;
import com.dordavel.channel.plugin.android.model.ActionButton;
import com.dordavel.channel.plugin.android.model.MessageButton;
import com.dordavel.channel.plugin.android.model.TranslationInfo;
import com.dordavel.channel.plugin.android.model.entity.Previewable;
import com.dordavel.channel.plugin.android.model.rest.File;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.WebPage;
import com.dordavel.channel.plugin.android.store2.TranslationStore;
import com.dordavel.channel.plugin.android.util.ListUtils;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.util.Utils;
import com.dordavel.channel.plugin.android.util.Views;
import com.dordavel.channel.plugin.android.util.draw.Resizer;
import com.dordavel.channel.plugin.android.view.button.MessageButtonView;
import com.dordavel.channel.plugin.android.view.external.cpv.CircularProgressView;
import com.dordavel.channel.plugin.android.view.layout.MaskableFrameLayout;
import com.dordavel.com.bumptech.glide.Glide;
import com.dordavel.com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dordavel.com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dordavel.com.bumptech.glide.request.RequestListener;
import com.dordavel.com.bumptech.glide.request.target.Target;

import java.util.List;

/**
 * The item view must contain the view ids looked up in the constructor, because the click wiring
 * and resetViews use those views without null checks.
 */
public abstract class ContentMessageHolder extends TextMessageHolder {

    private View               rootContentMessageFile;
    private ImageView          imageContentMessageFile;
    private TextView           textContentMessageFileName;
    private TextView           textContentMessageFileInfo;

    private MaskableFrameLayout  rootContentMessageImage;
    private ImageView          imageContentMessageImage;
    private ImageView          imageContentMessagePlaceHolder;
    private MaskableFrameLayout  frameContentMessageImage;

    private ViewGroup          rootContentMessageWebPage;
    private View               layoutContentMessageWebPreview;
    private ImageView          imageContentMessageWebPreview;
    private View               layoutContentMessageWebDescription;
    private TextView           textContentMessageWebDescriptionTitle;
    private TextView           textContentMessageWebDescriptionUrl;

    private View               rootContentMessageTranslation;
    private LinearLayout       buttonContentMessageTranslation;
    private TextView           textContentMessageTranslation;
    private ImageView          viewContentMessageTranslationButtonArrow;
    private CircularProgressView progressContentMessageTranslation;

    private LinearLayout       rootExtraContentMessageAction;
    private ActionButtonLayout layoutExtraContentMessageActionButton;

    private ViewGroup rootContentsMessageButton;
    private ViewGroup layoutContentsMessageButton;

    private MaskableFrameLayout  rootContentsMessageLinkableImage;
    private MaskableFrameLayout  frameContentsMessageLinkableImage;
    private ImageView          imageContentsMessageLinkableImage;
    private ImageView          imageContentsMessageLinkableImagePlaceHolder;

    /**
     * May be null; every tap path checks it before forwarding.
     */
    protected OnMessageContentClickListener onMessageContentClickListener;

    /**
     * Null until the first bind. The tap handlers check it, so a tap before binding does nothing.
     */
    protected Message message;

    @Override
    public void bind(Message message, MessageType type, boolean isGrouped) {
        super.bind(message, type, isGrouped);
        // Stored after the parent's bind so that later taps report the message now bound to this
        // reused row, not an earlier one.
        this.message = message;
    }

    /**
     * The views are looked up once per holder, and the holder is then rebound to many messages
     * without further lookups.
     */
    protected ContentMessageHolder(View itemView, MessageType type, OnMessageContentClickListener onMessageContentClickListener) {
        super(itemView, type);
        this.onMessageContentClickListener = onMessageContentClickListener;

        rootContentMessageFile = itemView.findViewById(R.id.ch_root_message_content_file);
        imageContentMessageFile = (ImageView) itemView.findViewById(R.id.ch_image_message_content_file_icon);
        textContentMessageFileName = (TextView) itemView.findViewById(R.id.ch_text_message_content_file_name);
        textContentMessageFileInfo = (TextView) itemView.findViewById(R.id.ch_text_message_content_file_info);

        rootContentMessageImage = (MaskableFrameLayout) itemView.findViewById(R.id.ch_root_message_content_image);
        imageContentMessageImage = (ImageView) itemView.findViewById(R.id.ch_image_message_content);
        imageContentMessagePlaceHolder = (ImageView) itemView.findViewById(R.id.ch_image_message_content_placeholder);
        frameContentMessageImage = (MaskableFrameLayout) itemView.findViewById(R.id.ch_frame_message_content_image);

        rootContentMessageWebPage = (ViewGroup) itemView.findViewById(R.id.ch_root_message_content_web_page);
        layoutContentMessageWebPreview = itemView.findViewById(R.id.ch_layout_message_content_web_preview);
        imageContentMessageWebPreview = (ImageView) itemView.findViewById(R.id.ch_image_message_content_web_preview);
        layoutContentMessageWebDescription = itemView.findViewById(R.id.ch_layout_message_content_web_description);
        textContentMessageWebDescriptionTitle = (TextView) itemView.findViewById(R.id.ch_text_message_content_web_description_title);
        textContentMessageWebDescriptionUrl = (TextView) itemView.findViewById(R.id.ch_text_message_content_web_description_url);

        rootContentMessageTranslation = itemView.findViewById(R.id.ch_root_message_content_translation);
        buttonContentMessageTranslation = (LinearLayout) itemView.findViewById(R.id.ch_layout_message_content_translation_button);
        textContentMessageTranslation = (TextView) itemView.findViewById(R.id.ch_text_content_message_translation);
        viewContentMessageTranslationButtonArrow = (ImageView) itemView.findViewById(R.id.ch_image_content_message_translation_arrow);
        progressContentMessageTranslation = (CircularProgressView) itemView.findViewById(R.id.ch_progress_content_message_translation);

        rootExtraContentMessageAction = (LinearLayout) itemView.findViewById(R.id.ch_root_extra_content_form);
        layoutExtraContentMessageActionButton = (ActionButtonLayout) itemView.findViewById(R.id.ch_layout_extra_content_form_button);

        rootContentsMessageButton = (ViewGroup) itemView.findViewById(R.id.ch_root_message_contents_button);
        layoutContentsMessageButton = (ViewGroup) itemView.findViewById(R.id.ch_layout_message_contents_button);

        rootContentsMessageLinkableImage = (MaskableFrameLayout) itemView.findViewById(R.id.ch_root_message_contents_linkable_image);
        frameContentsMessageLinkableImage = (MaskableFrameLayout) itemView.findViewById(R.id.ch_linkable_frame_message_contents_image);
        imageContentsMessageLinkableImage = (ImageView) itemView.findViewById(R.id.ch_linkable_image_message_contents);
        imageContentsMessageLinkableImagePlaceHolder = (ImageView) itemView.findViewById(R.id.ch_linkable_image_message_contents_placeholder);

        //View click events
        rootContentMessageFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFileClick();
            }
        });

        imageContentMessageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClick();
            }
        });
        rootContentMessageWebPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWebPageDescriptionClick();
            }
        });
        // Only the translation text view is tappable, not the whole button layout around it.
        textContentMessageTranslation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTranslationButtonClick();
            }
        });
        rootContentsMessageLinkableImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkableImageClick();
            }
        });
    }

    /**
     * Section roots, placeholders and web sub-layouts are hidden here, so a recycled row shows only
     * the sections its setters show again.
     */
    @Override
    protected void resetViews() {
        super.resetViews();
        rootContentMessageFile.setVisibility(View.GONE);
        rootContentMessageImage.setVisibility(View.GONE);
        rootContentMessageWebPage.setVisibility(View.GONE);
        rootContentMessageTranslation.setVisibility(View.GONE);
        rootExtraContentMessageAction.setVisibility(View.GONE);
        rootContentsMessageButton.setVisibility(View.GONE);
        rootContentsMessageLinkableImage.setVisibility(View.GONE);
        imageContentMessagePlaceHolder.setVisibility(View.GONE);
        layoutContentMessageWebPreview.setVisibility(View.GONE);
        layoutContentMessageWebDescription.setVisibility(View.GONE);
    }

    /**
     * Forwards the bound message's file to the listener, or does nothing when there is no listener
     * or no message yet.
     */
    protected void onFileClick() {
        if(onMessageContentClickListener != null && message != null) {
            onMessageContentClickListener.onFileClick(message.getFile());
        }
    }

    protected void onImageClick() {
        if(onMessageContentClickListener != null && message != null && message.getFile() != null) {
            onMessageContentClickListener.onImageClick(message.getFile());
        }
    }

    /**
     * Opens the preview's URL. A message without a web page is ignored even if its section was
     * tapped.
     */
    protected void onWebPageDescriptionClick() {
        if(onMessageContentClickListener != null && message != null && message.getWebPage() != null) {
            onMessageContentClickListener.onWebPageClick(message.getWebPage().getUrl());
        }
    }

    /**
     * The store has no entry for a message that was never translated, so the tap goes through.
     * Taps are dropped only while that message's state is PROGRESS, so one request cannot be
     * started twice.
     */
    protected void onTranslationButtonClick() {
        if(onMessageContentClickListener != null && message != null) {
            TranslationInfo info = TranslationStore.get().translation.get(message.getId());
            if(info == null || info.getState() != TranslationState.PROGRESS) {
                onMessageContentClickListener.onTranslationButtonClick(message);
            }
        }
    }

    /**
     * The base class does nothing on a tap here; a subclass must override this method to react to
     * taps on the linkable image.
     */
    protected void onLinkableImageClick() {

    }


    /**
     * Expects a non-null file. The info line is the formatted size followed by an optional
     * extension suffix, for example extension "pdf" gives " · Pdf". An extension that is null,
     * empty or "default" adds nothing.
     */
    protected void setFileDescription(File file) {
        String properSize = Utils.getProperBytes(file.getSize());
        String extension = file.getExtension();
        if ("default".equals(extension) || TextUtils.isEmpty(extension)) {
            extension = "";
        } else {
            // Taking the first character is safe here because the branch above has ruled out an
            // empty extension.
            extension = String.format(" · %s", (extension.substring(0, 1).toUpperCase() + extension.substring(1)));
        }
        rootContentMessageFile.setVisibility(View.VISIBLE);
        textContentMessageFileName.setText(file.getFilename());
        textContentMessageFileInfo.setText(String.format("%s%s", properSize, extension));
        imageContentMessageFile.setImageResource(ResUtils.getFileIconResourceId(file));
    }

    /**
     * A null image is skipped, which leaves the image section hidden by resetViews.
     */
    protected void setImage(Previewable image) {
        if(image == null) return;

        rootContentMessageImage.setVisibility(View.VISIBLE);
        // The placeholder stays visible until onResourceReady hides it, so it also stays up if
        // loading fails.
        imageContentMessagePlaceHolder.setVisibility(View.VISIBLE);
        // The frame is sized before loading starts, and Glide decodes at that same size with
        // override, so the row keeps its dimensions while the image arrives.
        Point size = Utils.resizeImage(context, new Point(image.getWidth(), image.getHeight()), false);
        Resizer.size(frameContentMessageImage, size.x, size.y);
        Glide.with(itemView.getContext()).load(image.getUrl())
         .diskCacheStrategy(DiskCacheStrategy.SOURCE).override(size.x, size.y).centerCrop()
         .listener(new RequestListener<String, GlideDrawable>() {
             @Override
             public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                 // Returning false leaves failure handling to Glide's default behavior.
                 return false;
             }

             @Override
             public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                 imageContentMessagePlaceHolder.setVisibility(View.GONE);
                 // Returning false lets Glide still put the drawable into the target view; this
                 // callback only hides the placeholder.
                 return false;
             }
         }).into(imageContentMessageImage);
    }

    /**
     * Expects a non-null page. Both text lines fall back to the URL. For example, a page with no
     * title and no description shows its URL twice, and a null URL shows empty text.
     */
    protected void setWebPage(WebPage page) {
        rootContentMessageWebPage.setVisibility(View.VISIBLE);
        layoutContentMessageWebDescription.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(page.getTitle())) {
            textContentMessageWebDescriptionTitle.setText(page.getTitle());
        } else {
            textContentMessageWebDescriptionTitle.setText(page.getUrl() != null ? page.getUrl() : "");
        }
        if (!TextUtils.isEmpty(page.getDescription())) {
            textContentMessageWebDescriptionUrl.setText(page.getDescription());
        } else {
            textContentMessageWebDescriptionUrl.setText(page.getUrl() != null ? page.getUrl() : "");
        }
        // Without a preview thumbnail the preview area stays hidden, as resetViews left it, and
        // only the description shows.
        if (page.getPreviewThumb() != null) {
            layoutContentMessageWebPreview.setVisibility(View.VISIBLE);

            // This call passes true to resizeImage, where setImage passes false, so the preview
            // can be sized differently from message images.
            Point resizedSize = Utils.resizeImage(context, new Point(page.getPreviewThumb().getWidth(), page.getPreviewThumb().getHeight()), true);

            Resizer.size(layoutContentMessageWebPreview, resizedSize.x, resizedSize.y);
            Glide.with(itemView.getContext()).load(page.getPreviewThumb().getUrl())
             .diskCacheStrategy(DiskCacheStrategy.SOURCE).override(resizedSize.x, resizedSize.y).centerCrop().into(imageContentMessageWebPreview);
        }
    }

    /**
     * The translation state comes from TranslationStore by message id, and a missing entry counts
     * as ORIGIN. ORIGIN offers to translate, TRANSLATED offers to undo and swaps in the translated
     * text, and PROGRESS swaps the button for a spinner. In every state the chosen text is then
     * handed to setHostMessageText.
     */
    protected void setTranslationButton(Message message, boolean isGrouped) {

        rootContentMessageTranslation.setVisibility(View.VISIBLE);

        SpannableStringBuilder spannableMessage = message.getFormattedSpanMessage();
        TranslationInfo info = TranslationStore.get().translation.get(message.getId());
        TranslationState state = info == null ? TranslationState.ORIGIN : info.getState();
        switch (state) {
            case ORIGIN:
                setTranslateButtonWithoutProgress(ResUtils.getString("show_translate"), false);
                break;
            case TRANSLATED:
                setTranslateButtonWithoutProgress(ResUtils.getString("undo_translate"), true);
                // info is non-null here because only a stored entry can produce TRANSLATED.
                spannableMessage = info.getTranslatedMessage();
                break;
            case PROGRESS:
                // INVISIBLE rather than GONE keeps the button's space in the layout while the
                // spinner shows.
                buttonContentMessageTranslation.setVisibility(View.INVISIBLE);
                progressContentMessageTranslation.setVisibility(View.VISIBLE);
                break;
        }
        // In ORIGIN and PROGRESS this is still the original formatted message.
        setHostMessageText(spannableMessage, isGrouped);
    }

    /**
     * Shows the button and hides the spinner. The arrow appears only when the flag is true, which
     * only the undo case passes.
     */
    private void setTranslateButtonWithoutProgress(String text, boolean displayReverseArrow) {
        buttonContentMessageTranslation.setVisibility(View.VISIBLE);
        progressContentMessageTranslation.setVisibility(View.GONE);
        textContentMessageTranslation.setText(text);
        Views.setVisibility(viewContentMessageTranslationButtonArrow, displayReverseArrow);
    }

    /**
     * Hides the action section without a submit id or buttons. Existing buttons are cleared each
     * time, so rebinding does not stack duplicates.
     */
    protected void setAction(String submitId, List<ActionButton> actions) {
        if(submitId == null || !ListUtils.hasItems(actions)) {
            rootExtraContentMessageAction.setVisibility(View.GONE);
            return;
        }

        rootExtraContentMessageAction.setVisibility(View.VISIBLE);
        layoutExtraContentMessageActionButton.removeAllViews();
        layoutExtraContentMessageActionButton.refresh();
        // The button area is the window width minus 40dp. For example, a 1080px window at density
        // 3 gives 1080 - 120 = 960px.
        layoutExtraContentMessageActionButton.setWidth(Utils.getWindowSize(context).x - (int) Utils.dpToPx(context, 40));

        for(final ActionButton actionButton : actions) {
            // Each button receives the shared submit id and the listener, so a tap can report
            // which action was chosen.
            ActionButtonView buttonView = new ActionButtonView(context, submitId, actionButton, onMessageContentClickListener);
            layoutExtraContentMessageActionButton.add(buttonView);
        }
    }

    /**
     * Expects a non-null list. Old buttons are removed before new ones are added, so rebinding
     * does not duplicate them. Buttons without a URL are skipped, but the section is made visible
     * even if no button remains.
     */
    protected void setMessageButtons(List<MessageButton> messageButtons) {
        rootContentsMessageButton.setVisibility(View.VISIBLE);
        layoutContentsMessageButton.removeAllViews();
        for(final MessageButton button : messageButtons) {
            if(button.getUrl() != null) {
                layoutContentsMessageButton.addView(createMessageButton(button.getTitle(), button.getUrl()));
            }
        }
    }

    /**
     * The URL is captured in the click handler. The listener is checked at tap time, not when the
     * button is built.
     */
    private MessageButtonView createMessageButton(String title, final String buttonRedirectUrl) {
        MessageButtonView view = new MessageButtonView(context);
        view.setButtonTitle(title);
        view.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onMessageContentClickListener != null) {
                    onMessageContentClickListener.onRedirectContentsClick(buttonRedirectUrl);
                }
            }
        });
        return view;
    }

    /**
     * Works like setImage for the linkable image but has no null guard, so the image must be
     * non-null.
     */
    protected void setLinkableImage(Previewable image) {
        rootContentsMessageLinkableImage.setVisibility(View.VISIBLE);
        imageContentsMessageLinkableImagePlaceHolder.setVisibility(View.VISIBLE);
        Point size = Utils.resizeImage(context, new Point(image.getWidth(), image.getHeight()), false);
        Resizer.size(frameContentsMessageLinkableImage, size.x, size.y);
        Glide.with(itemView.getContext()).load(image.getUrl())
         .diskCacheStrategy(DiskCacheStrategy.SOURCE).override(size.x, size.y).centerCrop()
         .listener(new RequestListener<String, GlideDrawable>() {
             @Override
             public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                 return false;
             }

             @Override
             public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                 // Hides only the linkable image's placeholder. On failure it stays visible, as in
                 // setImage.
                 imageContentsMessageLinkableImagePlaceHolder.setVisibility(View.GONE);
                 return false;
             }
         }).into(imageContentsMessageLinkableImage);
    }

}
