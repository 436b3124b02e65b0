/*
 * Text view that shows a localized string looked up by a key, and re-resolves it whenever the
 * locale changes while the view is attached. The key and an HTML flag come from XML attributes.
 * setTextKey and setData re-render at once using the current locale from SettingsStore. An
 * optional listener may rewrite the resolved string using the attached data before display, and
 * HTML content is formatted through Utils.
 */
package com.dordavel.channel.plugin.android.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dordavel.channel.plugin.android.CHLocale;
import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.selector2.SettingsSelector;
import com.dordavel.channel.plugin.android.store2.SettingsStore;
import com.dordavel.channel.plugin.android.store2.binder.Binder;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.util.Utils;

public class CHTextView extends AppCompatTextView {

    private Context context;
    private String textKey;
    private boolean isHtml;

    private Binder binder;

    private OnTextContentChangeListener onTextContentChangeListener;

    private Object data;

    public CHTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CHTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CHTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * attrs is null only from the code-only constructor, so textKey then stays null and isHtml
     * stays false until setTextKey is called.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            final TypedArray styledAttr = getContext().obtainStyledAttributes(attrs, R.styleable.ChannelTextBasedView);
            try {
                textKey = styledAttr.getString(R.styleable.ChannelTextBasedView_ch_tv_textKey);
                isHtml = styledAttr.getBoolean(R.styleable.ChannelTextBasedView_ch_tv_isHtml, false);
            } finally {
                styledAttr.recycle();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lambda reads the textKey and data fields at callback time, so values set after
        // attaching are used on later locale changes.
        binder = SettingsSelector.bindLocale(locale -> setTextKey(locale, textKey, data));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing the binding stops locale updates from reaching a detached view. Clearing the
        // field lets the next attach create a fresh binding.
        if (binder != null) {
            binder.unbind();
            binder = null;
        }
    }

    public void setOnTextContentChangeListener(OnTextContentChangeListener onTextContentChangeListener) {
        this.onTextContentChangeListener = onTextContentChangeListener;
    }

    public void setData(Object data) {
        // Data is kept so that later locale callbacks also pass it to the listener.
        this.data = data;
        setTextKey(SettingsStore.get().locale.get(), textKey, data);
    }

    public void setTextKey(String textKey) {
        this.textKey = textKey;
        setTextKey(SettingsStore.get().locale.get(), textKey, data);
    }

    private void setTextKey(CHLocale locale, String textKey, Object data) {
        // A null key leaves the current text as it is.
        if (textKey != null) {
            final String content = ResUtils.getString(context, locale, textKey);
            if (onTextContentChangeListener != null) {
                setContent(onTextContentChangeListener.onTextContentChange(content, data));
            } else {
                setContent(content);
            }
        }
    }

    private void setContent(String text) {
        // Null text skips HTML formatting and goes straight to setText.
        if (isHtml && text != null) {
            setText(Utils.getHtmlFormattedText(text));
        } else {
            setText(text);
        }
    }

}
