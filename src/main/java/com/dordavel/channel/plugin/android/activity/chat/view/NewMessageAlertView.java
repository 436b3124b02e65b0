/*
 * Shows a tappable alert banner holding an avatar preview of a given profile, and hides it when
 * tapped before telling an optional listener. Every constructor runs init, which inflates the
 * layout into this frame and wires the click handler. Callers call show with a profile to fill the
 * preview and reveal the banner, and hide to remove it.
 */
package com.dordavel.channel.plugin.android.activity.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.chat.listener.OnNewMessageAlertClickListener;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.view.layout.AvatarLayout;

public class NewMessageAlertView extends FrameLayout {

    private OnNewMessageAlertClickListener listener;
    private View root;
    private AvatarLayout avatarPreview;

    public NewMessageAlertView(Context context) {
        super(context);
        init(context);
    }

    public NewMessageAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewMessageAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Because this view is passed as the parent, inflate attaches the layout to it and returns
        // this view itself, so later visibility changes on root apply to the whole alert.
        root = LayoutInflater.from(context).inflate(R.layout.ch_plugin_view_new_message_alert, this);
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The alert is hidden even when no listener is set, and the listener is read at
                // click time, so it can be set after construction.
                hide();
                if (listener != null)
                    listener.onNewMessageAlertClick();
            }
        });
        avatarPreview = root.findViewById(R.id.layout_avatar_preview);
        avatarPreview.setTextSize(12);
    }

    public void setListener(OnNewMessageAlertClickListener listener) {
        this.listener = listener;
    }

    public void show(ProfileEntity preview) {
        // Each call replaces the previous preview, so repeated shows display only the latest
        // profile.
        avatarPreview.set(preview);
        root.setVisibility(VISIBLE);
    }

    public void hide() {
        root.setVisibility(GONE);
    }
}
