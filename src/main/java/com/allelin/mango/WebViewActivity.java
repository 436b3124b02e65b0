/*
 * Shows a web page whose URL and title come from the launching intent, in a WebView with
 * JavaScript on. Links stay inside the view except video links, "tel:" links and one chat page.
 * The "banner_ticket" extra picks the header: "Y" hides the title text and shows an image that
 * returns to MainActivity, and any other value shows the title. A ProgressDialog opened in
 * onCreate is shown again at each page start and dismissed at each page finish. onResume
 * re-applies the stored language and header choice, and onDestroy clears the WebView cache.
 */
package com.allelin.mango;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allelin.mango.model.MyProperty;
import com.allelin.mango.util.ResourceUtil;

public class WebViewActivity extends BaseActivity {
    private static String TAG = WebViewActivity.class.getSimpleName();


    private WebView mWebView;
    private ProgressBar progressBar;
    private TextView mTitleView;
    private Intent intent = null;
    private ProgressDialog mLoadDialog;
    private ImageView webMainMango;
    private String lanCode;

    private String bannerTicket = "N";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestFeature must come before setContentView, because a window refuses feature
        // requests once its content is set.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_web_view);

        // super.onCreate runs after setContentView here, so whatever BaseActivity.onCreate does
        // already finds the layout inflated.
        super.onCreate(savedInstanceState);

        // The language code is kept in a field so onResume can apply the same locale again without
        // re-reading it.
        lanCode = MyProperty.getInstance().getLangCode();
        ResourceUtil.setLocale(getApplicationContext(), lanCode);

        mTitleView = (TextView) findViewById(R.id.tv_webview_title);
        mWebView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // The indeterminate dialog (last argument true) appears at once and stays until the first
        // onPageFinished dismisses it.
        mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);
        webMainMango = (ImageView) findViewById(R.id.webview_main_mango);

        // This replaces the "N" default; a missing extra gives null, which "Y".equals treats like
        // any non-"Y" value, so the title is shown.
        bannerTicket = getIntent().getStringExtra("banner_ticket");
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        if ("Y".equals(bannerTicket)) {
            mTitleView.setVisibility(View.INVISIBLE);
            webMainMango.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setText(title);
            mTitleView.setVisibility(View.VISIBLE);
            webMainMango.setVisibility(View.INVISIBLE);
        }

        // Every branch returns true except a failed video launch, so the WebView never navigates
        // on its own. Video URLs go to an external ACTION_VIEW, "tel:" opens the dialer, the chat
        // page is ignored, and all other URLs are loaded explicitly into the same view.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Video links are handed to an external app
                if (url.contains("youtube") || url.endsWith(".mp4") || url.endsWith(".swf") || url.contains("youtu.be")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException ex) {
                        // If no installed app can open the video intent, returning false lets the
                        // WebView try to load the URL itself.
                        return false;
                    }
                    return true;
                } else if (url.startsWith("tel:")) {
                    // ACTION_DIAL only pre-fills the number in the dialer; the user still has to
                    // place the call.
                    intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);

                    return true;
                } else if (url.endsWith("chat_consult.html")) {
                    // Returning true without loading anything cancels navigation to this page, so
                    // the current page stays on screen.
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This runs for every navigation, redirects included, so the dialog reappears on
                // each load until onPageFinished hides it.
                mLoadDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mLoadDialog != null) {
                    mLoadDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The WebView's error description is appended directly after the fixed Korean
                // prefix.
                Toast.makeText(WebViewActivity.this, "로딩오류"+ description, Toast.LENGTH_SHORT).show();
            }
        });

        // The progress callback does nothing, so load progress changes no view in this activity.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        mWebView.loadUrl(url);
    }

    /**
     * All three ids open MainActivity. CLEAR_TOP finishes the activities above an existing
     * MainActivity in the task instead of stacking another copy, and NO_ANIMATION skips the
     * transition. Other ids are ignored.
     */
    public void tabMainClicked(View v) {
        switch (v.getId()) {
            case R.id.tab_main_arrow:
            case R.id.tab_main_mango:
            case R.id.webview_main_mango:
                Intent myIntent = new Intent(this, MainActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(myIntent);
                break;
        }
    }

    public void backClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also deletes the cache files on disk, not only the in-memory cache.
        mWebView.clearCache(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mWebView.onResume();
        ResourceUtil.setLocale(getApplicationContext(), lanCode);

        // The intent is unchanged since onCreate, so this gives the same header choice. Only
        // visibility is reset here; the title text set in onCreate is kept.
        bannerTicket = getIntent().getStringExtra("banner_ticket");
        if ("Y".equals(bannerTicket)) {
            mTitleView.setVisibility(View.INVISIBLE);
            webMainMango.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            webMainMango.setVisibility(View.INVISIBLE);
        }
    }
}
