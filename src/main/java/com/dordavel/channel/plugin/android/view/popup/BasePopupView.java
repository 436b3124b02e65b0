/*
 * Shared base for popup cards that show a sender avatar, name, time and message, with the width
 * capped. Each constructor calls init, which subclasses override and extend after calling super;
 * because it runs from the superclass constructor, those overrides execute before the subclass
 * constructor body. The inflated root starts hidden; subclasses fill it through bindPopupData,
 * then make it visible, and hideView hides it again. The close button and any subclass click
 * handlers call requestHide, leaving how dismissal is recorded to the subclass.
 */
package com.dordavel.channel.plugin.android.view.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.global.PrefSupervisor;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.model.etc.PopupItem;
import com.dordavel.channel.plugin.android.util.AlarmCenter;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.util.TimeUtils;
import com.dordavel.channel.plugin.android.util.Utils;
import com.dordavel.channel.plugin.android.view.layout.AvatarLayout;

@SuppressWarnings("FieldCanBeLocal")
public abstract class BasePopupView extends LinearLayout {
    /**
     * Width cap in dp, converted to pixels at measure time.
     */
    private static final int MAX_POPUP_WIDTH = 534;
    protected LinearLayout buttonPopupClose;
    protected AvatarLayout avatarPopup;
    protected TextView textPopupName;
    protected TextView textPopupTime;
    protected TextView textPopupMessage;
    protected View root;
    protected Context context;


    public BasePopupView(Context context) {
        super(context);
        init(context);
    }

    public BasePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasePopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxPopupWidth = (int) Utils.dpToPx(MAX_POPUP_WIDTH);
        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // Keeps the parent's mode but takes the smaller size; if the cap converts to 1068 px, an
        // offered 1440 px becomes 1068 px while 720 px is kept.
        int finalWidth = maxPopupWidth < measuredWidth ? maxPopupWidth : measuredWidth;
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.getMode(widthMeasureSpec)),
                heightMeasureSpec
        );
    }

    protected void init(Context context) {
        this.context = context;
        // With attachToRoot true the returned root is this view itself, so setting it GONE hides
        // the whole popup.
        root = LayoutInflater.from(context).inflate(R.layout.ch_plugin_view_popup, this, true);
        root.setVisibility(View.GONE);
        buttonPopupClose = root.findViewById(R.id.ch_button_popup_close);
        avatarPopup = root.findViewById(R.id.ch_avatar_popup);
        textPopupName = root.findViewById(R.id.ch_text_popup_name);
        textPopupTime = root.findViewById(R.id.ch_text_popup_time);
        textPopupMessage = root.findViewById(R.id.ch_text_popup_message);
        // Subclasses may replace this listener after calling super.init.
        buttonPopupClose.setOnClickListener(v -> requestHide());
    }

    protected abstract void requestHide();

    protected abstract void resetPopupContent();

    protected void bindPopupData(PopupItem popupItem) {
        // Clears subclass-specific content first so nothing from a previous item remains.
        resetPopupContent();
        ProfileEntity profile = popupItem.getProfile();
        avatarPopup.set(profile);
        // A null profile still reaches avatarPopup.set, and the name falls back to
        // ResUtils.getUnknown().
        textPopupName.setText(profile != null ? profile.getName() : ResUtils.getUnknown());
        textPopupTime.setText(TimeUtils.getTime(popupItem.getCreatedAt()));
        textPopupMessage.setText(popupItem.getFormattedSpanMessage());
        // Every bind triggers the alert again while the push-alarm preference is on.
        if(PrefSupervisor.isEnabledPushAlarm(this.context)) {
            AlarmCenter.alarm(this.context);
        }
    }

    public void hideView() {
        root.setVisibility(View.GONE);
    }
}
