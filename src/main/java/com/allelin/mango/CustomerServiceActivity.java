/*
 * Shows a support screen in which a WebView loads the Q&A page from WebLinkURL and clickable rows
 * open contact links or start a phone call. onCreate wires the views and then hides rows according
 * to the stored language code through settingSNSUI. onResume asks BasisInfoClient for the link
 * set, and its success callback fills the four string fields. btnSNSClicked reads those fields at
 * click time, so tapping a row before the response arrives, or when the server gave no value,
 * shows the loading_now toast instead of launching anything.
 */
package com.allelin.mango;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.network.BasisInfoClient;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.model.network.WebLinkURL;
import com.allelin.mango.util.MyUtil;

import java.util.HashMap;
import java.util.List;

public class CustomerServiceActivity extends AppCompatActivity {

    private WebView mWebView;
    private LinearLayout lyTelegram;
    private LinearLayout lyKakao;
    private LinearLayout lyfacebook;
    private LinearLayout lyCall;
    /**
     * The four link fields start empty and are overwritten only by a non-empty value that is not
     * "null" from the link response; btnSNSClicked treats an empty field as not loaded yet.
     */
    private String telNo = "";
    private String telegramLink = "";
    private String kakaoLink = "";
    private String facebookLink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);


        lyTelegram = (LinearLayout) findViewById(R.id.ly_telegram);
        lyKakao = (LinearLayout) findViewById(R.id.ly_kakao);
        lyfacebook = (LinearLayout) findViewById(R.id.ly_facebook);
        lyCall = (LinearLayout) findViewById(R.id.ly_call);

        mWebView = (WebView)findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true); //자바스크립트 설정
        // 웹뷰 클라이언트 지정
        mWebView.setWebViewClient(new WebViewClient() {
            // Loading the url in the same view and returning true keeps every navigation inside
            // this WebView instead of handing links to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The WebView's error description is appended to the toast text, so the user sees
                // the cause next to the loading-error label.
                Toast.makeText(CustomerServiceActivity.this, "로딩오류" + description, Toast.LENGTH_SHORT).show();
            }
        });

        mWebView.loadUrl(new WebLinkURL().getQna());


        // settingSNSUI must run after the row fields are assigned above, because it calls
        // setVisibility on them.
        settingSNSUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new client is made on every resume, so returning to the screen fetches the links
        // again; values from an earlier fetch stay in the fields until a non-empty value replaces
        // them.
        BasisInfoClient bc = new BasisInfoClient();
        bc.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            @Override
            public void onSuccess(HashMap<String, String> map) {
                // telNo, kakaoMessengerUrl, facebookMessengerUrl, etcMessengerUrl
                if (String.valueOf(map.get("telNo")) != null && !"".equals(String.valueOf(map.get("telNo"))) && !"null".equals(String.valueOf(map.get("telNo")))) {
                    telNo = String.valueOf(map.get("telNo"));
                }
                if (String.valueOf(map.get("kakaoMessengerUrl")) != null && !"".equals(String.valueOf(map.get("kakaoMessengerUrl"))) && !"null".equals(String.valueOf(map.get("kakaoMessengerUrl")))) {
                    kakaoLink = String.valueOf(map.get("kakaoMessengerUrl"));
                }
                if (String.valueOf(map.get("facebookMessengerUrl")) != null && !"".equals(String.valueOf(map.get("facebookMessengerUrl"))) && !"null".equals(String.valueOf(map.get("facebookMessengerUrl")))) {
                    facebookLink = String.valueOf(map.get("facebookMessengerUrl"));
                }
                // The etcMessengerUrl value fills telegramLink, the field read when the
                // ly_telegram row is tapped.
                if (String.valueOf(map.get("etcMessengerUrl")) != null && !"".equals(String.valueOf(map.get("etcMessengerUrl"))) && !"null".equals(String.valueOf(map.get("etcMessengerUrl")))) {
                    telegramLink = String.valueOf(map.get("etcMessengerUrl"));
                }
            }

            @Override
            public void onSuccess(String rt) {
                // 리턴값 없음.
            }

            @Override
            public void onSuccess(List list) {
                // 리턴값 없음.
            }

            // On failure the fields keep their previous values, so rows that were never filled
            // keep showing the loading toast.
            @Override
            public void onFailure() {
                // 리턴값 없음.
            }
        });
        bc.getSNSLinkInfo();
    }

    public void backClicked(View view) {
        onBackPressed();
    }

    public void btnSNSClicked(View vw) {
        // Each case opens its link with an ACTION_VIEW intent on the parsed URI, except ly_call,
        // which dials telNo; any other view id does nothing.
        switch (vw.getId()) {
            case R.id.ly_telegram :
                if (telegramLink != null && !telegramLink.isEmpty()) {
                    Uri uri = Uri.parse(telegramLink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    Toast.makeText(this, getString(R.string.loading_now), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ly_kakao :
                if (kakaoLink != null && !kakaoLink.isEmpty()) {
                    Uri uri = Uri.parse(kakaoLink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    Toast.makeText(this, getString(R.string.loading_now), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ly_facebook :
                if (facebookLink != null && !facebookLink.isEmpty()) {
                    Uri uri = Uri.parse(facebookLink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    Toast.makeText(this, getString(R.string.loading_now), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ly_call :
                if (telNo != null && !telNo.isEmpty()){
                    // ACTION_CALL dials immediately without the dialer screen; without the
                    // CALL_PHONE permission phoneCall opens the dialer instead.
                    MyUtil.phoneCall(this, telNo);
                } else {
                    Toast.makeText(this, getString(R.string.loading_now), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void settingSNSUI() {

        // Only the telegram and facebook rows depend on the language code; the kakao and call rows
        // keep their layout visibility.
        String countryCode = MyProperty.getInstance().getLangCode();

        // 그룹 : uz, ru, my, ni, gn, zh

        if ("uz".equals(countryCode) || "ru".equals(countryCode)) {
            lyTelegram.setVisibility(View.VISIBLE);
        } else {
            lyTelegram.setVisibility(View.GONE);
        }

        // Facebook is hidden for "my", "ni", "gn", "zh" and "ru", the last compared ignoring case;
        // so "ru" shows telegram but hides facebook, while "uz" shows both.
        if ("my".equals(countryCode) || "ni".equals(countryCode) || "gn".equals(countryCode) || "zh".equals(countryCode) || "ru".equalsIgnoreCase(countryCode)) {
            lyfacebook.setVisibility(View.GONE);
        } else {
            lyfacebook.setVisibility(View.VISIBLE);
        }
    }

}
