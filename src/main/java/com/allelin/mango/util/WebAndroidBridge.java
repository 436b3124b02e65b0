/*
 * Holds the WithdrawalActivity that registered it and forwards the page's back request to that
 * activity's onBackPressed().
 */
package com.allelin.mango.util;

import android.webkit.JavascriptInterface;

import com.allelin.mango.WithdrawalActivity;

/**
 * JavaScript interface of the withdrawal page ("WebAndroidBridge"). The withdrawal result itself
 * comes through the page's confirm URL; the page calls backPress() to leave the screen.
 */
public class WebAndroidBridge {
    private WithdrawalActivity activity;

    public WebAndroidBridge(WithdrawalActivity activity) {
        this.activity = activity;
    }

    /**
     * The annotation exposes the method to the page's JavaScript; methods without it cannot be
     * called from the page.
     */
    @JavascriptInterface
    public void backPress() {
        // JavaScript bridge calls arrive off the UI thread, so the back handling is posted to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onBackPressed();
            }
        });
    }
}
