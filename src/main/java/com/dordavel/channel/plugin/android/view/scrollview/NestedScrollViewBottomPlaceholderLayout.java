/*
 * Adapts BottomPlaceholderLayout to a NestedScrollView. The setters pass the scroll view and an
 * optional state listener to the base class, and canScroll decides whether the scroll view's
 * content overflows a given height.
 */
package com.dordavel.channel.plugin.android.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class NestedScrollViewBottomPlaceholderLayout extends BottomPlaceholderLayout<NestedScrollView> {

    public NestedScrollViewBottomPlaceholderLayout(Context context) {
        super(context);
    }

    public NestedScrollViewBottomPlaceholderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollViewBottomPlaceholderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Registers the scroll view with no state listener.
     */
    public void setNestedScrollView(NestedScrollView nestedScrollView) {
        setScrollableView(nestedScrollView, null);
    }

    public void setNestedScrollView(NestedScrollView nestedScrollView, OnScrollableStateChangeListener onScrollableStateChangeListener) {
        setScrollableView(nestedScrollView, onScrollableStateChangeListener);
    }

    @Override
    protected boolean isOnBottom(NestedScrollView nestedScrollView) {
        return false;
    }

    @Override
    protected void scrollToBottom(NestedScrollView nestedScrollView) {

    }

    @Override
    protected boolean canScroll(NestedScrollView nestedScrollView, int height) {
        final View childView = nestedScrollView.getChildAt(0);
        if (childView != null) {
            return height < childView.getHeight() + nestedScrollView.getPaddingTop() + nestedScrollView.getPaddingBottom();
        }
        return false;
    }
}
