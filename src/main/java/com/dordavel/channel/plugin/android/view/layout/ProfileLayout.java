/*
 * Base for avatar-style views that show either a remote image or a fallback "?" glyph for a
 * ProfileEntity. Subclasses inflate their own layout and must call init with its root before set,
 * since set uses the back, image and text views that init looks up. init also reads an optional
 * initial text size from XML attributes. set takes the fallback when the profile or its avatar URL
 * is null and records the choice in isValid; otherwise it loads the URL with Glide only when the
 * context is an Activity that is not finishing.
 */
package com.dordavel.channel.plugin.android.view.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.com.bumptech.glide.Glide;
import com.dordavel.com.bumptech.glide.load.engine.DiskCacheStrategy;

public abstract class ProfileLayout extends FrameLayout {
    /**
     * Serves both as the size when no attributes are given and as the default for the styleable
     * lookup.
     */
    protected static final int DEFAULT_TEXT_SIZE = 16;
    protected int textSize = DEFAULT_TEXT_SIZE;
    private boolean isValid = false;
    protected ImageView back, image;
    protected TextView text;

    public ProfileLayout(Context context) {
        super(context);
    }

    public ProfileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ProfileLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected void init(Context context, View root, AttributeSet attrs){
        // Reset first so a repeated init does not keep a size read from earlier attributes.
        textSize = DEFAULT_TEXT_SIZE;
        back = root.findViewById(R.id.back_profile);
        image = root.findViewById(R.id.image_profile);
        text = root.findViewById(R.id.text_profile);
        if(attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProfileLayout, 0, 0);
            try {
                // getDimensionPixelSize converts the attribute to whole pixels, which is why the
                // size is applied below with COMPLEX_UNIT_PX.
                textSize = typedArray.getDimensionPixelSize(R.styleable.ProfileLayout_ch_initial_text_size, DEFAULT_TEXT_SIZE);
            } finally {
                // Recycled in finally so the TypedArray is returned even if the lookup throws.
                typedArray.recycle();
            }
        }
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void set(ProfileEntity profile) {
        if(profile == null || profile.getAvatarUrl() == null) {
            this.isValid = false;
            image.setVisibility(View.GONE);
            back.setBackgroundColor(Color.BLACK);
            text.setTextColor(Color.WHITE);
            text.setText("?");
            text.setVisibility(View.VISIBLE);
        } else {
            this.isValid = true;
            image.setVisibility(View.VISIBLE);
            back.setBackgroundColor(Color.WHITE);
            text.setVisibility(View.GONE);
            // For a non-Activity context, or a finishing Activity, the image view is made visible
            // but nothing is loaded into it.
            if(getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                if(!activity.isFinishing()) {
                    Glide.with(activity)
                                    .load(profile.getAvatarUrl())
                                    .centerCrop()
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                    .into(image);
                }
            }
        }
    }

    /**
     * Unlike init, this size is read as sp; a call before init is ignored because text is still
     * null.
     */
    public void setTextSize(int textSize) {
        if(text != null) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    /**
     * True only when the last set call took the image branch; false before any call.
     */
    public boolean isValid() {
        return isValid;
    }

}
