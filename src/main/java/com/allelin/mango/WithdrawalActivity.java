/*
 * Deletes the user's account through a server page. It POSTs the URL-encoded user id, taken from
 * MyProperty's phone number, to the user-delete endpoint inside a WebView, then watches the page's
 * navigations for the outcome. A URL containing both "confirm" and "result=" has its result
 * parameter parsed as a boolean. True wipes the app's data directory and shows a completion
 * dialog; anything else shows a failure dialog. Both shouldOverrideUrlLoading overloads do the
 * same work, because the platform calls one or the other depending on its API level.
 */
package com.allelin.mango;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.allelin.mango.dialog.SimpleDialog;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.util.WebAndroidBridge;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

import org.apache.http.util.EncodingUtils;

public class WithdrawalActivity extends AppCompatActivity {

    /**
     * Both fields are filled when the activity object is constructed, before onCreate, so the base
     * URL and phone number are read once per instance.
     */
    private String MANGO_WITHDARAWAL_URL = MangoClient.getBaseURL() + "/mango/app/user-delete";
    private String userId = MyProperty.getInstance().getPhoneNumber();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);

        WebView webView = findViewById(R.id.web_view);

        final WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        final WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("Delete User", "URL : " + url);
                // Worked example: ".../confirm?result=true" gives getQueryParameter "true", and
                // parseBoolean returns true, so the data is wiped. "result=TRUE" also passes
                // because parseBoolean ignores case. "result=yes" or an empty value gives false
                // and the failure dialog.
                if(url.contains("confirm")) {
                    if(url.contains("result=")) {
                        Log.d("Delete User", "webView URL : " + url);
                        Uri uri = Uri.parse(url);
                        String resultString = uri.getQueryParameter("result");
                        boolean result = Boolean.parseBoolean(resultString);
                        Log.e("Delete User", "result : " + result);

                        if(result) {
                            // App data is cleared before the dialog is shown; the activity itself
                            // keeps running.
                            clearAppData();
                            SimpleDialog dialog = new SimpleDialog(WithdrawalActivity.this, "WITHDRAWAL", "회원 탈퇴", "탈퇴 완료되었습니다.");
                            dialog.show();
                        } else {
                            SimpleDialog dialog = new SimpleDialog(WithdrawalActivity.this, "WITHDRAWAL_ERR", "회원 탈퇴 오류", "탈퇴 요청에 실패하였습니다.\n재시도 해주세요.");
                            dialog.show();
                        }
                    }
                }
                // True is returned for every URL, not only the confirm ones, so the WebView never
                // leaves the page that the POST loaded.
                return true;      //  return false면 url을 webview 안에서 실행
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d("Delete User", "URL : " + request.getUrl().toString());
                if(request.getUrl().toString().contains("confirm")) {
                    if(request.getUrl().toString().contains("result=")) {
                        Log.d("Delete User", "webView URL : " + request.getUrl().toString());
                        String resultString = request.getUrl().getQueryParameter("result");
                        boolean result = Boolean.parseBoolean(resultString);
                        Log.e("Delete User", "result : " + result);

                        if(result) {
                            clearAppData();
                            SimpleDialog dialog = new SimpleDialog(WithdrawalActivity.this, "WITHDRAWAL", "회원 탈퇴", "탈퇴 완료되었습니다.");
                            dialog.show();
                        } else {
                            SimpleDialog dialog = new SimpleDialog(WithdrawalActivity.this, "WITHDRAWAL_ERR", "회원 탈퇴 오류", "탈퇴 요청에 실패하였습니다.\n재시도 해주세요.");
                            dialog.show();
                        }
                    }
                }
                return true;      //  return false면 url을 webview 안에서 실행
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("Delete User", "onPageStarted URL : " + url);
            }
        };
        webView.setWebViewClient(webViewClient);
        WebSettings set = webView.getSettings();
        set.setDefaultTextEncodingName("UTF-8");
        set.setJavaScriptEnabled(true);        //자바 스크립트를 허용
        set.setBuiltInZoomControls(false);
        set.setLoadWithOverviewMode(true);
        set.setDisplayZoomControls(false);
        set.setSupportZoom(false);
        set.setUseWideViewPort(false);

        // Exposes a WebAndroidBridge object to the page's JavaScript under the global name
        // "WebAndroidBridge". This depends on JavaScript being enabled just above.
        webView.addJavascriptInterface(new WebAndroidBridge(this), "WebAndroidBridge");
        String userIDParam = "";

        try {
            // URLEncoder produces form encoding: a '+' in the number becomes "%2B" and a space
            // becomes "+".
            userIDParam = "userId=" + URLEncoder.encode(userId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.d("Delete User", "webView.postUrl Err  ");
            userIDParam = Arrays.toString(EncodingUtils.getBytes("userId="+ userId, "BASE64"));
        }
        Log.d("Delete User", "userIDParam: " + userIDParam);
        // postUrl sends the bytes as the request body. The encoded text is plain ASCII, so the
        // default charset used by getBytes does not change it.
        webView.postUrl(MANGO_WITHDARAWAL_URL, userIDParam.getBytes());
    }

    /**
     * Back and close both just finish the activity.
     */
    public void btnClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_action_bar_back:
            case R.id.iv_action_bar_close:
                finish();
                break;
        }
    }

    public void clearAppData() {
        Log.e("Delete User", "clearAppData");
        // Delete everything in the app's data directory
        File cacheDir = getBaseContext().getCacheDir();
        // The parent of the cache directory is the app's private data directory. Each entry under
        // it is deleted recursively, while the directory itself is left in place.
        File appDir = new File(cacheDir.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                deleteDir(new File(appDir, s));
            }
        } else {
            Log.e("Delete User", "clearAppData not exists");
        }
    }

    /**
     * Works depth-first: all children are removed before the directory itself. It stops and
     * returns false at the first child that cannot be deleted, leaving the remaining entries. A
     * plain file skips the loop and is removed by the final delete(), whose result is returned.
     */
    public static boolean deleteDir(File dir) {
        Log.e("Delete User", "deleteDir");
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) return false;
            }
        } else {
            Log.e("Delete User", "deleteDir null");
        }
        return dir.delete();
    }
}
