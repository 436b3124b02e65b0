/*
 * Shows the shopping-mall site in a WebView and logs the user in by POSTing a form-encoded body to
 * SHOPPINGURL. onCreate sets up the WebView and cookies, then calls loginToShoppingMall. That
 * method seeds request_shopping_url and calls setLanguage, which appends encrypted language and
 * nation values and then calls setShoppingUrl to append device fields and a per-language moveUrl;
 * only after that are the clients installed and the POST sent. When the page follows a link to
 * SHOPPINGURL, the encrypted id and password are appended to the same body and it is posted again.
 * File inputs go through onShowFileChooser, which stores a callback that onActivityResult
 * completes.
 */
package com.allelin.mango;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.util.MyUtil;
import com.allelin.mango.util.ShopAES256Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShopActivity extends BaseActivity {

    Context mContext;
    Resources mRes;
    /**
     * Set by loginToShoppingMall to the encrypted CLIENTID and sent as the checkKey parameter; it
     * stays empty until that method runs.
     */
    public static String CHECKKEY = "";

    public static String SHOPPINGURL = "https://shop.example/api/login.php";
    /**
     * Form body built as name=value pairs joined by '&' with no leading '?', sent as the POST
     * bytes. It only grows after loginToShoppingMall resets it, so each followed login link adds
     * another userId/userPasswd pair to everything already there.
     */
    private String request_shopping_url;

    /**
     * Sent as the testMode parameter, the first pair of every login body.
     */
    public static final String TESTMODE = "0";
    public static final String CLIENTID = "mango";

    String language = "";

    /**
     * Filled by setShoppingUrl from the language code and empty for codes it does not list.
     * onBackPressed uses it to recognise the landing page.
     */
    private String moveUrl = "";//탭으로 이동할 위치
    String link = null;
    WebView myWeb;
    ShopAES256Util shopAES256Util = new ShopAES256Util();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        // 변수초기화
        mContext = this;

        mRes = getResources();

        getIntent();
        // Can be null when the extra is absent. It is only logged here; setLanguage reads the code
        // from MyProperty instead.
        language = getIntent().getStringExtra("language");

        Log.d("ShopActivity","language="+language);

        myWeb = (WebView)findViewById(R.id.webView); //타입캐스팅

        myWeb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        final WebSettings webViewSetting = myWeb.getSettings(); //[WebSettings 설정]
        webViewSetting.setLoadWithOverviewMode(true);
        webViewSetting.setUseWideViewPort(true);
        webViewSetting.setBuiltInZoomControls(true); //줌크게
        webViewSetting.setJavaScriptEnabled(true);   // JavaScript 사용 허용
        webViewSetting.setDomStorageEnabled(true);
        webViewSetting.setAllowFileAccess(true); // 파일 access 허용
        webViewSetting.setSupportMultipleWindows(false); // multi window 사용 못하게
        webViewSetting.setSupportZoom(true); // 줌 지원
        myWeb.clearCache(true); //해당 웹뷰를 가져올때마다 캐시를 다 없애버림 (매번 새로고침을 해야함)
        myWeb.clearHistory(); //한번 갔던 페이지를 또 갈 때 히스토리가 다 날아가서 못감
        myWeb.clearView(); //흰 페이지 클리어
        // Exposes JavascriptInterface to page scripts under the name "KmallApp", so the page can
        // call KmallApp.backPress() to run the same logic as the hardware Back key.
        myWeb.addJavascriptInterface(new JavascriptInterface(), "KmallApp");

        CookieSyncManager.createInstance(ShopActivity.this);
        CookieManager cookieManager = CookieManager.getInstance();

        // Compatibility mode lets a secure page load some plain-http subresources instead of
        // blocking all of them.
        webViewSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE) ;
        myWeb.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 쿠키 허용
        cookieManager.setAcceptCookie(true);
        // third-party cookie 허용
        cookieManager.setAcceptThirdPartyCookies(myWeb, true);

        // Must run after myWeb is assigned and configured, because it installs the clients and
        // sends the first POST.
        loginToShoppingMall();
    }

    /**
     * Appends userLanguage and userNation, each encrypted, chosen from MyProperty's language code.
     * For example, "ph" sends language "en" and nation "ph", while "vi" sends "vn" for both. A
     * null or unlisted code such as "bd" falls to the final branch and sends "en" for both. Call
     * it only after request_shopping_url has been seeded, since += on a null field would start the
     * body with "null".
     */
    public void setLanguage(){//코드값으로 언어 설정
        Log.d("myWeb", "getLangCode : "+MyProperty.getInstance().getLangCode());
        if("vi".equals(MyProperty.getInstance().getLangCode())){//베트남
            request_shopping_url += "&userLanguage="+ShopAES256Util.encrypt("vn");
            request_shopping_url += "&userNation="+ShopAES256Util.encrypt("vn");
        }else if("in".equals(MyProperty.getInstance().getLangCode())){//인니
            request_shopping_url += "&userLanguage="+ShopAES256Util.encrypt("id");
            request_shopping_url += "&userNation="+ShopAES256Util.encrypt("id");
        }else if("my".equals(MyProperty.getInstance().getLangCode())){//미얀마
            request_shopping_url += "&userLanguage="+ShopAES256Util.encrypt("mm");
            request_shopping_url += "&userNation="+ShopAES256Util.encrypt("mm");
        }else if("ph".equals(MyProperty.getInstance().getLangCode())){//필리핀
            request_shopping_url += "&userLanguage="+ShopAES256Util.encrypt("en");//보통영어
            request_shopping_url += "&userNation="+ShopAES256Util.encrypt("ph");
        }else if("ne".equals(MyProperty.getInstance().getLangCode())){//네팔
            request_shopping_url += "&userLanguage="+ShopAES256Util.encrypt("np");
            request_shopping_url += "&userNation="+ShopAES256Util.encrypt("np");
        }else if("ko".equals(MyProperty.getInstance().getLangCode())){//한국
            request_shopping_url += "&userLanguage="+ShopAES256Util.encrypt("kr");
            request_shopping_url += "&userNation="+ShopAES256Util.encrypt("kr");
        }else if("zh".equals(MyProperty.getInstance().getLangCode())){//중국
            request_shopping_url += "&userLanguage="+ShopAES256Util.encrypt("cn");
            request_shopping_url += "&userNation="+ShopAES256Util.encrypt("cn");
        }else if("pk".equals(MyProperty.getInstance().getLangCode())){//파키스탄
            request_shopping_url += "&userLanguage="+ShopAES256Util.encrypt("en");//보통영어
            request_shopping_url += "&userNation="+ShopAES256Util.encrypt("pk");
        } else if( "uz".equals(MyProperty.getInstance().getLangCode())
                || "th".equals(MyProperty.getInstance().getLangCode())
                || "lk".equals(MyProperty.getInstance().getLangCode())
                || "kh".equals(MyProperty.getInstance().getLangCode())
                || "mn".equals(MyProperty.getInstance().getLangCode())
                || "ru".equals(MyProperty.getInstance().getLangCode())){
            // These six codes are sent unchanged as both language and nation; "th", for instance,
            // sends "th" twice.
            request_shopping_url += "&userLanguage="+ShopAES256Util.encrypt(MyProperty.getInstance().getLangCode());
            request_shopping_url += "&userNation="+ShopAES256Util.encrypt(MyProperty.getInstance().getLangCode());
        }else{
            request_shopping_url += "&userLanguage="+ShopAES256Util.encrypt("en");
            request_shopping_url += "&userNation="+ShopAES256Util.encrypt("en");
        }
        // The remaining parameters are added here, so setLanguage is the only entry point that
        // completes the body.
        setShoppingUrl();
    }


    public void setShoppingUrl(){//다른 파라미터 붙이기
        // Stays 0 if the package lookup throws, so appVersion=0 is sent in that case.
        int versionCode = 0;
        try {
            //앱버전
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Only moveUrl below goes through Uri.encode; these values are appended exactly as
        // returned.
        request_shopping_url += "&phoneNo="+ MangoClient.getCtnNo();
        request_shopping_url += "&osVersion="+Build.VERSION.SDK_INT;
        request_shopping_url += "&appVersion="+ versionCode;
        request_shopping_url += "&deviceType="+"a";
        request_shopping_url += "&deviceUuid="+ MyUtil.getUUID(ShopActivity.this);
        request_shopping_url += "&deviceModel="+Build.MODEL;


        // Maps the language code to a path on the shop site. This list includes codes that
        // setLanguage does not, such as "bd", "ni" and "gn", which still get a path here. For
        // example, "ko" gives the list page for category 108000000000, and "zh" gives special page
        // uid 31.
        if( "uz".equals(MyProperty.getInstance().getLangCode()) ) moveUrl = "/m/index.php?channel=special&uid=12";
        else if( "ru".equals(MyProperty.getInstance().getLangCode()) ) moveUrl = "/m/index.php?channel=list&cate=108000000000";
        else if( "ne".equals(MyProperty.getInstance().getLangCode()) ) moveUrl = "/m/index.php?channel=special&uid=26";
        else if( "vi".equals(MyProperty.getInstance().getLangCode()) ) moveUrl = "/m/index.php?channel=special&uid=21";
        else if( "ko".equals(MyProperty.getInstance().getLangCode()) ) moveUrl = "/m/index.php?channel=list&cate=108000000000";
        else if( "ph".equals(MyProperty.getInstance().getLangCode()) ) moveUrl = "/m/index.php?channel=special&uid=13";
        else if( "my".equals(MyProperty.getInstance().getLangCode()) ) moveUrl = "/m/index.php?channel=special&uid=20";
        else if( "kh".equals(MyProperty.getInstance().getLangCode()) ) moveUrl = "/m/index.php?channel=special&uid=19";
        else if( "lk".equals(MyProperty.getInstance().getLangCode()) ) moveUrl = "/m/index.php?channel=list&cate=108000000000";
        else if( "in".equals(MyProperty.getInstance().getLangCode()) ) moveUrl = "/m/index.php?channel=special&uid=14";
        else if( "th".equals(MyProperty.getInstance().getLangCode()) ) moveUrl = "/m/index.php?channel=special&uid=22";
        else if( "pk".equals(MyProperty.getInstance().getLangCode()) ) moveUrl = "/m/index.php?channel=list&cate=108000000000";
        else if( "bd".equals(MyProperty.getInstance().getLangCode()) ) moveUrl = "/m/index.php?channel=list&cate=108000000000";
        else if( "ni".equals(MyProperty.getInstance().getLangCode()) ) moveUrl = "/m/index.php?channel=list&cate=108000000000";
        else if( "gn".equals(MyProperty.getInstance().getLangCode()) ) moveUrl = "/m/index.php?channel=list&cate=108000000000";
        else if( "mn".equals(MyProperty.getInstance().getLangCode()) ) moveUrl = "/m/index.php?channel=list&cate=108000000000";
        else if( "zh".equals(MyProperty.getInstance().getLangCode()) ) moveUrl = "/m/index.php?channel=special&uid=31";

        else moveUrl = "";

        // Encoding keeps the path's own '?', '&' and '=' from splitting into extra parameters. For
        // example, "/m/index.php?channel=special&uid=12" reaches the server as a single moveUrl
        // value.
        request_shopping_url += "&moveUrl="+Uri.encode(moveUrl);
        Log.d("myWeb", moveUrl);
    }

    /**
     * Builds the login body from scratch, installs the Chrome and view clients, and posts the body
     * to SHOPPINGURL.
     */
    public void loginToShoppingMall() {
        CHECKKEY = shopAES256Util.encrypt(CLIENTID);

        // Plain assignment rather than +=, so a repeated call drops everything appended by earlier
        // calls or by followed login links.
        request_shopping_url = "testMode="+TESTMODE+"&clientID="+CLIENTID+"&checkKey="+CHECKKEY;

        setLanguage();

        //쇼핑몰로그인
        Log.d("loginToShoppingMall", "로그인 성공");
        // Installed before postUrl so that alerts, confirms, popups and file inputs from the first
        // page are already handled.
        myWeb.setWebChromeClient(new MyWebChromeClient());

        // Returning true from every branch keeps all navigation inside this activity; no link is
        // passed to an outside browser.
        myWeb.setWebViewClient(new WebViewClient() { //웹뷰보여줌
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //하이퍼링크 눌렀을 때 새 브라우저를 실행하지 않고 웹뷰에서 보여줌
                // 전화 연결
                if (url.startsWith("tel:")) {

                    // tel: links open the dialer with the number filled in, and the WebView
                    // reloads its current page instead of navigating.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(callIntent);

                    //webView reload 시키기
                    view.reload();

                    return true;
                }

                //쇼핑몰 로그인 주소면 아이디 비밀번호를 암호화해서 파라미터에 붙임
                if (url.contains(SHOPPINGURL)) {
                    // The link's id and pwd query values are read and encrypted. A link without
                    // them gives null from getQueryParameter.
                    Uri uri = Uri.parse(url);
                    String id = uri.getQueryParameter("id");
                    String pwd = uri.getQueryParameter("pwd");
                    uri.getQueryParameter("url");
                    request_shopping_url += "&userId="+shopAES256Util.encrypt(id)+"&userPasswd="+ShopAES256Util.encrypt(pwd);
                    // Reposts the whole accumulated body, so the server receives the device and
                    // language fields again along with the credentials.
                    view.postUrl(SHOPPINGURL, request_shopping_url.getBytes());
                    return true;
                }

                // Any other URL is loaded by a plain GET in this same WebView.
                view.loadUrl(url); //webview에서 해당 위치로 이동시켜주는 코드
                return true;
            }

            @Override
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
                // Shows the WebView's error description in a short toast; the page itself is left
                // as the WebView draws it.
                Toast.makeText(ShopActivity.this, "로딩오류"+description , Toast.LENGTH_SHORT).show();
            }
        });

        // First request of the session. The body is converted with getBytes() in the platform
        // default charset.
        myWeb.postUrl(SHOPPINGURL, request_shopping_url.getBytes());
    }


    //뒤로가기키를 눌렀을 때...
    @Override
    public void onBackPressed() {	//Android에서 Back기능 키를 눌렀을 때

        Log.d("myWeb",String.valueOf(myWeb.getUrl()));
        // With no history, Back closes the activity. With history, it also closes when the page is
        // the language landing page or the shop's mobile root over http or https; otherwise it
        // steps back one page.
        if(myWeb.canGoBack() ){ //canGoBack() 이전으로 갈 수 있는 페이지가 있다면
            // The isEmpty check is required because every URL contains the empty string; without
            // it, Back would close the activity on every page whenever the language has no
            // moveUrl.
            if((!moveUrl.isEmpty() && myWeb.getUrl() != null && myWeb.getUrl().contains(moveUrl)) || "http://shop.example/m/".equals(myWeb.getUrl()) || "https://shop.example/m/".equals(myWeb.getUrl())){
                this.finish();
            }else{
                myWeb.goBack();//goBack 이전 페이지로 이동
            }
        }else{
            this.finish();
        }
    }


    /**
     * Pending result from onShowFileChooser. It is answered once with a URI array or with null,
     * then cleared, so the page's file input is never left waiting.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Camera target as a "file:" URI string, set by imageChooser and read by getResultUri when the
     * camera returns no data.
     */
    private String mCameraPhotoPath;
    private ValueCallback<Uri> mUploadMessage;
    public final static int INPUT_FILE_REQUEST_CODE = 1;
    public static final String TYPE_IMAGE = "image/*";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled pick or a foreign request code answers any pending callback with null, which
        // tells the WebView that no file was chosen, and then clears it.
        if (requestCode != INPUT_FILE_REQUEST_CODE || resultCode != RESULT_OK) {
            if (mFilePathCallback != null) mFilePathCallback.onReceiveValue(null);
            if (mUploadMessage != null) mUploadMessage.onReceiveValue(null);
            mFilePathCallback = null;
            mUploadMessage = null;
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        if (mFilePathCallback == null) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        // getResultUri can return null when there is neither a data string nor a camera path; the
        // array then holds one null element.
        Uri[] results = new Uri[]{getResultUri(intent)};
        mFilePathCallback.onReceiveValue(results);
        mFilePathCallback = null;
    }
    /**
     * A gallery pick returns its URI in the intent data. A camera capture with EXTRA_OUTPUT
     * usually returns no data, so the saved camera path is used instead.
     */
    private Uri getResultUri(Intent data){
        Uri result = null;
        if(data == null || TextUtils.isEmpty(data.getDataString())) {
            // If there is not data, then we may have taken a photo
            if(mCameraPhotoPath != null) {
                result = Uri.parse(mCameraPhotoPath);
            }
        } else {
            String filePath = "";
            filePath = data.getDataString();
            result = Uri.parse(filePath);
        }
        return result;
    }


    /**
     * Handles page popups, JavaScript dialogs, window.close and file inputs for myWeb.
     */
    public class MyWebChromeClient extends WebChromeClient{
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebSettings webSettings = view.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);

            view.setWebChromeClient(this);
            // The existing view is given back as the new window's WebView, so a requested popup
            // loads into the same WebView instead of a new one.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return false;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);

            // When the page calls window.close, the whole activity ends.
            finish();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult res) {
            // Returning true means the app shows the dialog itself. The page's script stays paused
            // until res.confirm() is called, and because the dialog cannot be cancelled, OK is the
            // only way out.
            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    res.confirm();
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();

            return true;
        }

        public boolean onJsConfirm(WebView view, String url, String message, final JsResult finalRes) {
            // "네" resolves the page's confirm() to true and "아니오" resolves it to false; a
            // non-cancelable dialog makes sure one of the two runs.
            new AlertDialog.Builder(view.getContext())
                    .setTitle("알림")
                    .setMessage(message)
                    .setPositiveButton("네",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finalRes.confirm();
                                }
                            })
                    .setNegativeButton("아니오",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finalRes.cancel();
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();

            return true;
        }

        /**
         * Answers any older pending callback with null before storing the new one, because only
         * one callback can be held at a time. The chooser always offers images.
         */
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileChooserParams) {
            // Double check that we don't have any existing callbacks
            if(mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePath;

            imageChooser();
            return true;
        }

        private void imageChooser() {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Log.e(getClass().getName(), "Unable to create Image File", ex);
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The "file:" prefix lets Uri.parse in getResultUri turn the string back into
                    // a file URI.
                    mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                } else {

                    // Dropping the intent removes the camera option; the content picker is still
                    // offered.
                    takePictureIntent = null;
                }
            }

            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType(TYPE_IMAGE);

            Intent[] intentArray;
            if(takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            // The pick comes back to the activity's onActivityResult with INPUT_FILE_REQUEST_CODE,
            // which completes mFilePathCallback.
            startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
        }

        //Create an image file
        private File createImageFile() throws IOException {
            // The name is built from a yyyyMMdd_HHmmss timestamp, and createTempFile adds a unique
            // suffix, so two photos taken in the same second still get different files in the
            // public Pictures folder.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
            return imageFile;
        }

    }

    /**
     * Its methods are callable from page scripts as KmallApp.* because of the
     * addJavascriptInterface call in onCreate.
     */
    public class JavascriptInterface { //웹뷰myWeb.addJavascriptInterface(new JavascriptInterface(), "KmallApp"); 때문에 만든 클래스
        public JavascriptInterface(){
        }

        @android.webkit.JavascriptInterface
        public void backPress(){
            // Bridge methods are called off the UI thread, and onBackPressed uses myWeb, so the
            // call is posted to the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Only delegates to the superclass; the WebView is not destroyed or cleared here.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
    }
}
