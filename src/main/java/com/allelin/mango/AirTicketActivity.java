package com.allelin.mango;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.network.BasisInfoClient;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.model.network.WebLinkURL;
import com.allelin.mango.util.MyUtil;

import java.util.HashMap;
import java.util.List;

public class AirTicketActivity extends BaseActivity {

    private Button ivTelegram,ivKakao, ivfacebook;
    private LinearLayout lySns;
    private WebView mWebView;
    private String telegramLink = "";
    private String kakaoLink = "";
    private String facebookLink = "";
    private String airWebUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_air_ticket);
        super.onCreate(savedInstanceState);

        // set Webview
        lySns = findViewById(R.id.ly_sns);
        ivTelegram = findViewById(R.id.iv_telegram);
        ivKakao = findViewById(R.id.iv_kakao);
        ivfacebook = findViewById(R.id.iv_facebook);
        mWebView = (WebView)findViewById(R.id.webview);
        // Stays 0 when the package lookup fails, and 0 is then used to build the ticket URL.
        int versionCode = 0;
        try {
            PackageInfo packageInfo =this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        WebSettings Web=mWebView.getSettings();
        Web.setJavaScriptEnabled(true);
        Web.setBuiltInZoomControls(false);

        Web.setJavaScriptCanOpenWindowsAutomatically(true);
        JavascriptInterface javascriptInterface = new JavascriptInterface();
        // JavaScript in the page calls MangoApp.backPress(); only methods annotated with
        // @JavascriptInterface are exposed to it.
        mWebView.addJavascriptInterface(javascriptInterface, "MangoApp");
        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer instead of loading, and the current page is then
                // reloaded.
                if( url.startsWith("tel:") ) {
                    Intent tel = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(tel);
                    view.reload();
                    return true;
                }
                // Every other URL loads in this WebView rather than in an outside browser;
                // returning true tells the WebView not to handle it itself.
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Shows a short toast with the error description appended, and the page is left as
                // it is.
                Toast.makeText(AirTicketActivity.this,"로딩오류"+description,Toast.LENGTH_SHORT).show();

            }
        });
        // Built and loaded once in onCreate; resuming the screen does not reload it.
        airWebUrl = new WebLinkURL().getTicket(versionCode,MyUtil.getUUID(this));
        mWebView.loadUrl(airWebUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // get sns link
        BasisInfoClient client = new BasisInfoClient();
        // The request runs on every onResume, so the links are fetched again each time the screen
        // returns.
        client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onSuccess(HashMap<String, String> result) {
                // String.valueOf turns a missing key into the text "null", so empty and absent
                // values are both rejected and the earlier link, initially empty, is kept.
                if(String.valueOf(result.get("kakaoMessengerUrl")) != null && !"".equals(String.valueOf(result.get("kakaoMessengerUrl"))) && !"null".equals(String.valueOf(result.get("kakaoMessengerUrl")))) {
                    kakaoLink = String.valueOf(result.get("kakaoMessengerUrl"));
                }
                if(String.valueOf(result.get("facebookMessengerUrl")) != null && !"".equals(String.valueOf(result.get("facebookMessengerUrl"))) && !"null".equals(String.valueOf(result.get("facebookMessengerUrl")))) {
                    facebookLink = String.valueOf(result.get("facebookMessengerUrl"));
                }
                if(String.valueOf(result.get("etcMessengerUrl")) != null && !"".equals(String.valueOf(result.get("etcMessengerUrl"))) && !"null".equals(String.valueOf(result.get("etcMessengerUrl")))) {
                    // The etc messenger URL is the one the Telegram button opens.
                    telegramLink = String.valueOf(result.get("etcMessengerUrl"));
                }
            }

            @Override
            public void onSuccess(List result) {

            }

            @Override
            public void onFailure() {

            }
        });
        client.getSNSLinkInfo();

        // Runs right after the request is sent, not after its reply; it depends only on the
        // language code and never changes the Kakao button's visibility.
        settingSNSUI();

    }

    @Override
    public void onBackPressed() {
        // On the search page, back clears every WebView cookie and closes the screen; elsewhere it
        // steps back through WebView history first and closes the screen only when no history is
        // left.
        if (mWebView.getUrl() != null && mWebView.getUrl().contains("airSearchMobile.lts")) {
            CookieManager.getInstance().removeAllCookie();
            super.onBackPressed();
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }

        }
    }

    public void btnSNSClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_telegram:
                // A link that is still empty, because it was not yet fetched or the server did not
                // provide it, shows a loading toast instead of opening anything.
                if(telegramLink == null || telegramLink.isEmpty()){
                    Toast.makeText(this, getString(R.string.loading_now), Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri u = Uri.parse(telegramLink);
                Intent iTelegram = new Intent(Intent.ACTION_VIEW, u);
                startActivity(iTelegram);
                break;
            case R.id.iv_kakao:
                if(kakaoLink == null || kakaoLink.isEmpty()){
                    Toast.makeText(this, getString(R.string.loading_now), Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri uKakao = Uri.parse(kakaoLink);
                Intent iKakao = new Intent(Intent.ACTION_VIEW, uKakao);
                startActivity(iKakao);
                break;
            case R.id.iv_facebook:
                if(facebookLink == null || facebookLink.isEmpty()){
                    Toast.makeText(this, getString(R.string.loading_now), Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri uFacebook = Uri.parse(facebookLink);
                Intent iFacebook = new Intent(Intent.ACTION_VIEW, uFacebook);
                startActivity(iFacebook);
                break;
            default:
                break;
        }
    }

    public void settingSNSUI() {
        String langCode = MyProperty.getInstance().getLangCode();
        // Telegram shows only for "uz" and "ru"; Facebook is hidden for "my", "ni", "gn" and "zh"
        // and shown for every other code, including null.
        if("uz".equals(langCode) || "ru".equals(langCode)) {
            ivTelegram.setVisibility(View.VISIBLE);
        } else {
            ivTelegram.setVisibility(View.GONE);
        }

        if("my".equals(langCode) || "ni".equals(langCode) || "gn".equals(langCode) || "zh".equals(langCode)) {
            ivfacebook.setVisibility(View.GONE);
        } else {
            ivfacebook.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bridge object injected into the page; its methods are called on a WebView background thread,
     * not the UI thread.
     */
    public class JavascriptInterface {

        @android.webkit.JavascriptInterface
        public void backPress() {
            // Posts to the UI thread because onBackPressed touches the WebView and the activity,
            // which must be used on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }
    }
}
