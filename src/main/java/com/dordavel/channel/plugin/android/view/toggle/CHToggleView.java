/*
 * Switch whose label is a localized string looked up by a key read from XML. The label is
 * refreshed whenever the locale changes while the view is attached. In the code shown, the label
 * is set only from the locale callback: the binding is created on attach and released on detach.
 */
package com.dordavel.channel.plugin.android.view.toggle;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.dordavel.channel.plugin.android.CHLocale;
import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.selector2.SettingsSelector;
import com.dordavel.channel.plugin.android.store2.binder.Binder;
import com.dordavel.channel.plugin.android.util.ResUtils;

public class CHToggleView extends SwitchCompat {

    private Context context;
    private String textKey;

    private Binder binder;

    public CHToggleView(Context context) {
        super(context);
        init(context, null);
    }

    public CHToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CHToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads the key from the same styleable as CHTextView, but takes no HTML flag. Without XML
     * attributes the key stays null.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            final TypedArray styledAttr = getContext().obtainStyledAttributes(attrs, R.styleable.ChannelTextBasedView);
            try {
                textKey = styledAttr.getString(R.styleable.ChannelTextBasedView_ch_tv_textKey);
            } finally {
                styledAttr.recycle();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        binder = SettingsSelector.bindLocale(locale -> setTextKey(locale, textKey));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinding stops locale callbacks after detach. Nulling the field lets a later attach
        // bind again.
        if (binder != null) {
            binder.unbind();
            binder = null;
        }
    }

    private void setTextKey(CHLocale locale, String textKey) {
        // Unlike CHTextView, a null key clears the label instead of leaving it unchanged.
        if (textKey != null) {
            setText(ResUtils.getString(context, locale, textKey));
        } else {
            setText(null);
        }
    }

}
