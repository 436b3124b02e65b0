/*
 * Popup for an in-app push message: show binds the item and reveals the card, tapping the card
 * opens the item's chat, and dismissal clears the store's current item instead of hiding the view
 * directly.
 */
package com.dordavel.channel.plugin.android.view.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dordavel.channel.plugin.android.ChannelIO;
import com.dordavel.channel.plugin.android.model.etc.InAppPushItem;
import com.dordavel.channel.plugin.android.store2.InAppPushStore;

public class InAppPushView extends BasePopupView {
    private InAppPushItem inAppPushItem;

    public InAppPushView(Context context) {
        super(context);
    }

    public InAppPushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InAppPushView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // The chat opens only when an item is held; the hide request is made either way.
        root.setOnClickListener(v -> {
            if (inAppPushItem != null) ChannelIO.openChat(context, inAppPushItem.getChatId());
            requestHide();
        });

        buttonPopupClose.setOnClickListener((v) -> requestHide());
    }

    @Override
    protected void requestHide() {
        final InAppPushStore inAppPushStore = InAppPushStore.get();
        // The view itself is not hidden here; only the store's current item is cleared.
        inAppPushStore.inAppPushItem.set(null);
    }

    @Override
    protected void resetPopupContent() {}


    public void show(InAppPushItem inAppPushItem) {
        // Stored before the null check, so a null call drops the item the click handler would open
        // while the card keeps its current visibility.
        this.inAppPushItem = inAppPushItem;
        if (inAppPushItem == null) {
            return;
        }

        super.bindPopupData(inAppPushItem);
        root.setVisibility(View.VISIBLE);
    }
}
