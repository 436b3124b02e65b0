/*
 * Wraps content in a frame that switches between a loading view, a content container and an error
 * view with a refresh control, driven by a FetchState. Each constructor calls init, which inflates
 * the fetch layout into this frame and starts with the loader and error view hidden. Children
 * added later, for example from XML, are redirected into the inner container unless they carry one
 * of the layout's own ids, so setFetchState shows or hides them as one group. Subclasses react to
 * the error view's refresh by overriding onRefreshClick.
 */
package com.dordavel.channel.plugin.android.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.common.error.ErrorRefreshView;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.util.Views;

public class FetchLayout extends FrameLayout {
    private View loader;
    private ViewGroup container;
    private ErrorRefreshView errorView;

    public FetchLayout(Context context) {
        super(context);
        init(context);
    }

    public FetchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FetchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this frame goes through the overridden addView, which accepts the inflated
        // views only because their ids are in its list; container is still null at this point.
        final View root = LayoutInflater.from(context).inflate(R.layout.ch_plugin_layout_fetch, this, true);
        this.loader = root.findViewById(R.id.viewFetchLayoutLoader);
        this.container = root.findViewById(R.id.layoutFetchLayoutContainer);
        (this.errorView = root.findViewById(R.id.layoutFetchLayoutError)).setListener(v -> onRefreshClick());
        // set default
        loader.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    public final void setFetchState(FetchState fetchState) {
        // Each view is selected by equality with one state, so a null or other state selects none
        // of the three as visible.
        Views.setVisibility(loader, fetchState == FetchState.LOADING);
        Views.setVisibility(container, fetchState == FetchState.COMPLETE);
        Views.setVisibility(errorView, fetchState == FetchState.FAILED);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Null children are dropped silently.
        if (child == null) return;
        if (child.getId() == R.id.rootFetchLayout
            || child.getId() == R.id.viewFetchLayoutLoader
            || child.getId() == R.id.layoutFetchLayoutError
            || child.getId() == R.id.layoutFetchLayoutContainer) {
            super.addView(child, index, params);
        } else if (container != null) {
            container.addView(child, index, params);
        }
    }

    /**
     * Empty by default; called by the listener that init sets on the error view.
     */
    protected void onRefreshClick() {

    }
}
