/*
 * Popup for a push bot message that can carry an optional button or image attachment. The card,
 * the image and the button each forward the item's id to an external listener, the latter two with
 * the matching redirect URL, and every tap ends in requestHide, which marks the item's popup
 * hidden, upserts it into PushBotStore and drops the reference so later taps do nothing. While
 * attached to a window the view follows the plugin's colors through a Binder that is released on
 * detach. show stores the item, binds the shared fields, then the attachment.
 */
package com.dordavel.channel.plugin.android.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.model.PushBotItem;
import com.dordavel.channel.plugin.android.model.rest.PreviewThumb;
import com.dordavel.channel.plugin.android.push_bot.OnPushBotClickListener;
import com.dordavel.channel.plugin.android.selector2.PluginSelector;
import com.dordavel.channel.plugin.android.store2.PushBotStore;
import com.dordavel.channel.plugin.android.store2.binder.Binder;
import com.dordavel.com.bumptech.glide.Glide;
import com.dordavel.com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PushBotPopupView extends BasePopupView {
    private PushBotItem pushBotItem;
    private ImageView imagePushBotPopupImage, imagePushBotPopupButtonContent;
    private FrameLayout buttonPushBotPopupButton;
    private View viewPushBotPopupButtonContent;
    private ViewGroup layoutPushBotPopupImage;
    private OnPushBotClickListener onPushBotClickListener;
    private Binder binder;

    public PushBotPopupView(Context context) {
        super(context);
    }

    public PushBotPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PushBotPopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        layoutPushBotPopupImage = root.findViewById(R.id.ch_layout_popup_image);
        imagePushBotPopupImage = root.findViewById(R.id.ch_image_popup_image);
        viewPushBotPopupButtonContent = root.findViewById(R.id.ch_view_popup_button_content);
        imagePushBotPopupButtonContent = root.findViewById(R.id.ch_image_popup_button_content);
        buttonPushBotPopupButton = root.findViewById(R.id.ch_layout_popup_button);
        root.setOnClickListener(v -> {
            // Forwarded only when both an item and a listener are set; requestHide still runs and
            // does nothing without an item.
            if(pushBotItem != null && onPushBotClickListener != null) {
                onPushBotClickListener.onPushBotClick(pushBotItem.getId());
            }
            requestHide();
        });
        layoutPushBotPopupImage.setOnClickListener(v -> {
            if(pushBotItem != null && onPushBotClickListener != null) {
                onPushBotClickListener.onPushBotContentsClick(pushBotItem.getId(), pushBotItem.getImageRedirectUrl());
            }
            requestHide();
        });
        buttonPushBotPopupButton.setOnClickListener(v -> {
            if(pushBotItem != null && onPushBotClickListener != null) {
                onPushBotClickListener.onPushBotContentsClick(pushBotItem.getId(), pushBotItem.getButtonRedirectUrl());
            }
            requestHide();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        binder = PluginSelector.bindPlugin(plugin -> {
            viewPushBotPopupButtonContent.setBackgroundColor(plugin.getBackgroundColor());
            // The text color is compared to black exactly; any other text color gets the white
            // arrow.
            imagePushBotPopupButtonContent.setImageResource(plugin.getTextColor() == Color.BLACK ? R.drawable.arrow_right_bk : R.drawable.arrow_right_wh);
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // binder stays set after unbinding; a later attach replaces it with a new binding.
        if(binder != null) {
            binder.unbind();
        }
    }

    public void setPushBotClickListener(OnPushBotClickListener onPushBotClickListener) {
        this.onPushBotClickListener = onPushBotClickListener;
    }

    public void show(PushBotItem pushBotItem) {
        this.pushBotItem = pushBotItem;
        // bindPopupData calls resetPopupContent first, then bindPushBotItem reveals whichever
        // attachment applies before the card is shown.
        super.bindPopupData(pushBotItem);
        bindPushBotItem(pushBotItem);
        root.setVisibility(View.VISIBLE);
    }

    private void bindPushBotItem(PushBotItem pushBotItem) {
        // Both attachment views start hidden so an item without a usable attachment shows neither.
        buttonPushBotPopupButton.setVisibility(View.GONE);
        layoutPushBotPopupImage.setVisibility(View.GONE);
        if(pushBotItem.getAttachment() == null) {
            return;
        }
        // Attachment values other than "button" or "image" leave both hidden; for "button", a null
        // title also keeps the button hidden.
        switch (pushBotItem.getAttachment()) {
            case "button":
                if(pushBotItem.getButtonTitle() != null) {
                    buttonPushBotPopupButton.setVisibility(View.VISIBLE);
                }
                break;
            case "image":
                PreviewThumb imageThumb = pushBotItem.getImageThumb();
                if(imageThumb != null && imageThumb.getUrl() != null) {
                    // SOURCE caches the original download on disk rather than the transformed
                    // result; the container is shown once the request starts, not when the image
                    // arrives.
                    Glide.with(context)
                            .load(imageThumb.getUrl())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imagePushBotPopupImage);
                    layoutPushBotPopupImage.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void requestHide() {
        if(pushBotItem != null) {
            pushBotItem.hidePopup();
            PushBotStore.get().pushBots.upsert(pushBotItem);
            // Clearing the item makes repeated taps and later close clicks skip the store update.
            this.pushBotItem = null;
        }
    }

    @Override
    protected void resetPopupContent() {
        // Called by bindPopupData before the shared fields are bound.
        buttonPushBotPopupButton.setVisibility(GONE);
        layoutPushBotPopupImage.setVisibility(GONE);
    }
}
