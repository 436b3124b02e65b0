/*
 * Runs the app's home screen. It shows six localized banners that open the recharge, ticket and
 * support screens, a server notice as a text strip or a once-a-day popup, and a one-off
 * charge-result dialog built from the launching intent's extras. onCreate binds the views and
 * requests the notice once. Every onResume reapplies the locale, rebuilds the banners, requests
 * the top-up coupon reply, tries the charge-result dialog and repeats the blacklist check. Shared
 * fields carry state between these steps: pushPopupOpon and the two dialog references gate the
 * result dialog, mSeqNo links the notice popup to its dismissal, and usimYN and UUID feed the
 * blacklist request.
 */
package com.allelin.mango;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allelin.mango.dialog.BlackListDialog;
import com.allelin.mango.dialog.MangoChargeInfoDialog;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.TopupCouponItem;
import com.allelin.mango.model.network.BasisInfoClient;
import com.allelin.mango.model.network.CouponClient;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.model.network.WebLinkURL;
import com.allelin.mango.util.DateUtil;
import com.allelin.mango.util.MyUtil;
import com.allelin.mango.util.ResourceUtil;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseTabActivity {

    /**
     * Static reference to the running activity, set first in onCreate; execNotice builds its
     * dialogs with it and showAlertDialog loads the font through it.
     */
    private static Context mContext;

    private ImageView mBtnBanner1;
    private ImageView mBtnBanner2;
    private ImageView mBtnBanner3;
    private ImageView mBtnBanner4;
    private ImageView mBtnBanner5;

    private ImageView mBtnBanner6;

    private TextView mNoticeContentTextView;
    private TextView mNoticeHeaderTextView;
    /**
     * Sequence number of the notice popup now on screen; handlePopupNotice sets it and
     * hidePopupView stores it when the "don't show" box is on.
     */
    private String mSeqNo = "";

    /**
     * Gate for execNotice: while true, each resume may show a charge-result dialog again; only a
     * result dialog's dismiss listener sets it to false.
     */
    private boolean pushPopupOpon = true;
    private TabNaviComplaintBase tabNaviComplaintBase;
    private ImageView tabMainArrow;
    private ImageView tabMainMango;
    /**
     * One of two dialog slots that execNotice checks before it shows anything; the Mango card and
     * top-up branches use this one, and onDestroy dismisses it.
     */
    private MangoChargeInfoDialog mMangoChargeInfoDialog;
    /**
     * Second dialog slot, used by the other branches (the SK bonus/data dialog is stored here
     * too), so the "already showing" guard in execNotice covers those dialogs as well.
     */
    private MangoChargeInfoDialog mangoBankDial;

    private RelativeLayout swipe_layout;
    private FrameLayout lyBottomFirst;
    private FrameLayout lyBottomSecond;

    /**
     * Only one of ivTopupCoupon and ivTopupOnlyCoupon is made visible, based on the language, when
     * the coupon request returns a list.
     */
    private Button ivTopupCoupon;
    private ImageView ivTopupOnlyCoupon;
    private CharSequence[] arrTopupCouponTxt;
    private Integer couponCnt;
    private List<TopupCouponItem> topupCouponList;
    int topupCouponCnt = 0;
    private String couponNation;
    /**
     * Starts as "N" and becomes "Y" once onResume finds a non-empty UUID; nothing in this class
     * sets it back to "N". It is sent with every blacklist check.
     */
    private String usimYN = "N";
    /**
     * Device identifier, refreshed on each resume from MyUtil.getUUID and passed to the blacklist
     * request together with usimYN.
     */
    private String UUID = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Firebase Analytics 화면 로그
        Bundle params = null;
        // Reports this screen to Firebase Analytics under a fixed screen name; the screen-class
        // argument is null.
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "메인화면", null);

        // Must be set before anything that builds a dialog or loads the font through mContext
        // runs.
        mContext = this;

        // The front-card fragment is added only on a first creation; after a recreation the
        // FragmentManager restores the existing fragment, and adding it again would stack a second
        // copy.
        if (savedInstanceState == null) {
            swipe_layout = (RelativeLayout) findViewById(R.id.iv_main);
            getFragmentManager().beginTransaction().add(R.id.iv_main, new CardFrontFragment()).commit();
        }

        // Views must be bound before getNotice, because its callbacks write to the notice
        // TextViews. Banners and the result dialog are left to onResume, which always runs after
        // this.
        initializeViews();
        startTextAnimation();
        getNotice();
        handleNoticeIntent();
        initializeFirebaseMessaging();
    }

    private void initializeViews() {
        TextView txtTitle = (TextView) findViewById(R.id.popup_title);
        // Makes the popup text scrollable, so a long notice set by showPopupView can still be read
        // inside the fixed popup area.
        txtTitle.setMovementMethod(new ScrollingMovementMethod());

        mNoticeContentTextView = (TextView) findViewById(R.id.tv_notice_content);
        mNoticeHeaderTextView = (TextView) findViewById(R.id.tv_notice);

        // 메인 배너 설정
        mBtnBanner1 = (ImageView) findViewById(R.id.btn_banner_1);
        mBtnBanner2 = (ImageView) findViewById(R.id.btn_banner_2);
        mBtnBanner3 = (ImageView) findViewById(R.id.btn_banner_3);
        mBtnBanner4 = (ImageView) findViewById(R.id.btn_banner_4);
        mBtnBanner5 = (ImageView) findViewById(R.id.btn_banner_5);
        mBtnBanner6 = (ImageView) findViewById(R.id.btn_banner_6);

        tabNaviComplaintBase = (TabNaviComplaintBase) findViewById(R.id.PageNavigationView);
        tabMainArrow = (ImageView) findViewById(R.id.tab_main_arrow);
        tabMainMango = (ImageView) findViewById(R.id.tab_main_mango);

        // The coupon counter button and the coupon-only image are two views of the same state;
        // getTopupCouponCnt shows exactly one of them.
        ivTopupCoupon = (Button) findViewById(R.id.topup_coupon_cnt);
        ivTopupOnlyCoupon = (ImageView) findViewById(R.id.topup_only_coupon);

        lyBottomFirst = (FrameLayout) findViewById(R.id.bottom_layout_first);
        lyBottomSecond = (FrameLayout) findViewById(R.id.bottom_layout_second);
    }

    private void handleNoticeIntent() {
        String noti = getIntent().getStringExtra("notice");
        // Comparing against the literal with equals handles a missing extra: a null "notice" opens
        // nothing. This check runs only from onCreate.
        if("true".equals(noti)){
            Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
            intent.putExtra("title", getResources().getString(R.string.title_activity_more_notice));
            intent.putExtra("url", new WebLinkURL().getNotice());
            startActivity(intent);
        }
    }

    private void initializeFirebaseMessaging() {
        // The token is only logged on success; no failure listener is added, so a failed token
        // request passes silently.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String token) {
                        Log.d("FCM Log", "token: " + token);
                    }
                });
    }

    /**
     * NO_HISTORY keeps the recharge screen off the back stack once the user leaves it.
     * NO_ANIMATION together with overridePendingTransition(0, 0) removes the transition on the way
     * in.
     */
    View.OnClickListener MangoCardClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MainActivity.this, RechargeMangoCardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    };

    /**
     * Delegates to launchAirticketActivity, which reuses an existing ticket screen instead of
     * stacking a new one.
     */
    View.OnClickListener AirClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            launchAirticketActivity();
        }
    };

    View.OnClickListener PpsClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MainActivity.this, RechargePpsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    };

    /**
     * The "banner_topup_recharge" = "Y" extra marks the launch of the tab screen; several
     * charge-result dismissals in execNotice send the same extra.
     */
    View.OnClickListener TopupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MainActivity.this, RechargeTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("banner_topup_recharge", "Y");
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    };

    /**
     * Opens the same screen as PpsClickListener; the only difference is the "ppsType" = "month"
     * extra.
     */
    View.OnClickListener PpsMonthClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(MainActivity.this, RechargePpsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.putExtra("ppsType", "month");
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    };

    /**
     * Adds no flags, so the customer service screen stays on the back stack and Back returns here.
     */
    View.OnClickListener CustomerServiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(MainActivity.this, CustomerServiceActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    };


    public void settingMainBanner() {
        // Called on every resume, so a language change made elsewhere is picked up when the user
        // comes back.
        String langCode = MyProperty.getInstance().getLangCode();
        Log.d("MainActivity", "Language Code: " + langCode);

        // Each id is the drawable named prefix plus language code. For example, langCode "ko"
        // looks up banner_mango_recharge_ko, with English as the fallback inside
        // getResourceIdForLanguage.
        int mangoRechargeBannerId = getResourceIdForLanguage("banner_mango_recharge_", langCode);
        int ppsRechargeBannerId = getResourceIdForLanguage("banner_pps_recharge_", langCode);
        int ppsMonthRechargeBannerId = getResourceIdForLanguage("banner_pps_month_recharge_", langCode);
        int topUpRechargeBannerId = getResourceIdForLanguage("banner_top_up_recharge_", langCode);
        int ticketRechargeBannerId = getResourceIdForLanguage("banner_ticket_recharge_", langCode);
        int customerServiceBannerId = getResourceIdForLanguage("banner_customer_service_", langCode);

        // For these four codes all six banners are forced to English, even when localized
        // drawables exist for them.
        if ("ph".equals(langCode) || "pk".equals(langCode) || "bd".equals(langCode) || "lk".equals(langCode)) {
            mangoRechargeBannerId = getResourceIdForLanguage("banner_mango_recharge_", "en");
            ppsRechargeBannerId = getResourceIdForLanguage("banner_pps_recharge_", "en");
            ppsMonthRechargeBannerId = getResourceIdForLanguage("banner_pps_month_recharge_", "en");
            topUpRechargeBannerId = getResourceIdForLanguage("banner_top_up_recharge_", "en");
            ticketRechargeBannerId = getResourceIdForLanguage("banner_ticket_recharge_", "en");
            customerServiceBannerId = getResourceIdForLanguage("banner_customer_service_", "en");
        }

        setupBanners(mangoRechargeBannerId, ppsRechargeBannerId, ppsMonthRechargeBannerId,
                topUpRechargeBannerId, ticketRechargeBannerId, customerServiceBannerId);
        // The coupon request is chained here, so every resume also refreshes which coupon view is
        // visible.
        getTopupCouponCnt();
    }

    private int getResourceIdForLanguage(String prefix, String langCode) {
        // Use English when langCode is null or empty
        if (langCode == null || langCode.trim().isEmpty()) {
            langCode = "en";
        }

        // getIdentifier returns 0 when no drawable has that name, and the checks below depend on
        // that. A null or blank code has already become "en" at this point, so only one lookup is
        // made for it.
        int resourceId = getResources().getIdentifier(
                prefix + langCode, "drawable", getPackageName());

        // If not found and langCode was not English, fallback to English
        if (resourceId == 0 && !"en".equals(langCode)) {
            // Second lookup with the English suffix. For example, prefix "banner_pps_recharge_"
            // and code "vi" with no _vi drawable resolves to banner_pps_recharge_en; if that is
            // missing too, the result stays 0.
            Log.w("MainActivity", "Drawable not found for langCode=" + langCode + ", fallback to en");
            resourceId = getResources().getIdentifier(
                    prefix + "en", "drawable", getPackageName());
        }

        // A 0 returned from here reaches safeSetBannerImage, which then tries its own English
        // fallback and hides the banner if that is also 0.
        if (resourceId == 0) {
            Log.e("MainActivity", "Drawable not found for prefix=" + prefix + " (langCode tried: " + langCode + " and en)");
        }

        return resourceId;
    }

    private void setupBanners(int mangoRechargeBannerId, int ppsRechargeBannerId,
                              int ppsMonthRechargeBannerId, int topUpRechargeBannerId,
                              int ticketRechargeBannerId, int customerServiceBannerId) {
        // 리소스가 없으면 기본 이미지 사용
        int fallbackId;

        // Builds the English id for each banner as the fallback passed to safeSetBannerImage
        // whenever the language-specific id is 0.
        fallbackId = getResources().getIdentifier(
                "banner_mango_recharge_en", "drawable", getPackageName());
        final int mangoRechargeBannerId_def = fallbackId;

        fallbackId = getResources().getIdentifier(
                "banner_pps_recharge_en", "drawable", getPackageName());
        final int ppsRechargeBannerId_def = fallbackId;

        fallbackId = getResources().getIdentifier(
                "banner_pps_month_recharge_en", "drawable", getPackageName());
        final int ppsMonthRechargeBannerId_def = fallbackId;

        fallbackId = getResources().getIdentifier(
                "banner_top_up_recharge_en", "drawable", getPackageName());
        final int topUpRechargeBannerId_def = fallbackId;

        fallbackId = getResources().getIdentifier(
                "banner_ticket_recharge_en", "drawable", getPackageName());
        final int ticketRechargeBannerId_def = fallbackId;

        fallbackId = getResources().getIdentifier(
                "banner_customer_service_en", "drawable", getPackageName());
        final int customerServiceBannerId_def = fallbackId;

        // Slot order is not parameter order: slot 3 gets the ticket image and slot 4 the top-up
        // image. The listeners below are paired slot by slot, so an image and its listener must be
        // moved together.
        safeSetBannerImage(mBtnBanner1, mangoRechargeBannerId, mangoRechargeBannerId_def);
        safeSetBannerImage(mBtnBanner2, ppsRechargeBannerId, ppsRechargeBannerId_def);
        safeSetBannerImage(mBtnBanner3, ticketRechargeBannerId, ticketRechargeBannerId_def);
        safeSetBannerImage(mBtnBanner4, topUpRechargeBannerId, topUpRechargeBannerId_def);
        safeSetBannerImage(mBtnBanner5, ppsMonthRechargeBannerId, ppsMonthRechargeBannerId_def);
        safeSetBannerImage(mBtnBanner6, customerServiceBannerId, customerServiceBannerId_def);

        // Listeners are attached even to banners that safeSetBannerImage hid; a GONE view cannot
        // be tapped, so this causes no effect.
        mBtnBanner1.setOnClickListener(MangoCardClickListener);
        mBtnBanner2.setOnClickListener(PpsClickListener);
        mBtnBanner3.setOnClickListener(AirClickListener);
        mBtnBanner4.setOnClickListener(TopupClickListener);
        mBtnBanner5.setOnClickListener(PpsMonthClickListener);
        mBtnBanner6.setOnClickListener(CustomerServiceClickListener);
    }

    private void safeSetBannerImage(ImageView banner, int targetResId, int fallbackResId) {
        // Picks the target id when it is non-zero, otherwise the fallback. A 0 means getIdentifier
        // found no drawable.
        int resourceId = targetResId != 0 ? targetResId : fallbackResId;
        try {
            if (resourceId == 0) {
                Log.e("MainActivity", "Both resource and fallback are 0, hiding banner button");
                banner.setVisibility(View.GONE);
                return;
            }
            // Set back to VISIBLE explicitly, because an earlier resume may have hidden this
            // banner when its drawable was missing then.
            banner.setVisibility(View.VISIBLE);
            // getDrawable throws Resources.NotFoundException for an id that does not resolve; the
            // catch below then hides the banner instead of letting the exception end the resume.
            banner.setImageDrawable(getResources().getDrawable(resourceId));
        } catch (Exception e) {
            Log.e("MainActivity", "Failed to set banner image: " + e.getMessage(), e);
            // 마지막 방어선: drawable 설정 실패 시 배너 숨김
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the charge result carried in this activity's intent extras into one info dialog. The
     * result, goods code and type code choose the dialog. It runs from every onResume while
     * pushPopupOpon is true and none of its dialogs is showing. The flag turns false only in a
     * dialog's dismiss listener, so the same intent can show its dialog again on a later resume
     * until the user closes it. Combinations that match no branch show nothing and leave the flag
     * true.
     */
    public void execNotice() {
        // Reads the intent the activity currently holds, so the same extras are looked at again on
        // every resume until a dismissal clears the gate.
        Intent intent = this.getIntent();
        // The defaults are "" but extras.getString returns null for absent keys. With no extras at
        // all, pushResult stays "" and the goods code stays "": the else branch runs, no goods
        // code matches, and nothing is shown. With extras but no "result", the failure branch is
        // chosen by goods code.
        String pushResult = "";
        String pushCtnNo = "";
        String pushCharge_req_amount = "";
        String pushCharge_res_amount = "";
        String pushCharge_type_code = "";
        String pushCharge_type_code_nm = "";
        String pushCharge_goods_code = "";
        String pushCharging_goods_code_nm = "";
        String pushPps_goods_code = "";
        String pushPps_goods_code_nm = "";
        String pushCharging_data_goods_code_nm = "";
        String pushCharging_pps_event_name = "";
        String pushCoupon_name = "";
        String pushCharging_pps_charge_phone_number = "";
        String push_serial_number = "";
        String topup_eventName = "";
        String topup_item_name = "";
        String topup_coupon_nation = "";

        Log.d(this.getLocalClassName(), "########## pushPopupOpen ########## : " +  pushPopupOpon);

        // Both dialog slots are checked, so a resume that arrives while a result dialog is still
        // up does not create a second dialog over it.
        if(pushPopupOpon
                && !(mMangoChargeInfoDialog != null && mMangoChargeInfoDialog.isShowing())
                && !(mangoBankDial != null && mangoBankDial.isShowing())) {
            try{
                Log.d(this.getLocalClassName(), "########## PUSH POPUP END ##########");
                Bundle extras = intent.getExtras();
                // A null bundle skips extraction, and every field keeps its "" default.
                if(extras == null) {
                    Log.w(this.getLocalClassName(), "########## Intent extras is null - skipping push data extraction ##########");
                } else {
                    // Every value comes from the bundle as a String; numeric codes sent under
                    // another type would come back null here.
                    pushResult = extras.getString("result");
                    pushCtnNo = extras.getString("ctn_no");
                    pushCharging_pps_charge_phone_number = extras.getString("pps_charge_phone_number");

                    pushCharge_req_amount = extras.getString("charge_req_amount");
                    pushCharge_res_amount = extras.getString("charge_res_amount");
                    pushCharge_type_code = extras.getString("charge_type_code");

                    pushCharge_type_code_nm = extras.getString("charge_type_code_nm");
                    pushCharge_goods_code = extras.getString("charge_goods_code");
                    pushCharging_goods_code_nm = extras.getString("charge_goods_code_nm");

                    pushPps_goods_code = extras.getString("pps_goods_code");
                    pushPps_goods_code_nm = extras.getString("pps_goods_code_nm");
                    extras.getString("pps_data_goods_code");
                    pushCharging_data_goods_code_nm = extras.getString("pps_data_goods_code_nm");
                    topup_eventName = extras.getString("topup_event_item_name");

                    // For UZ or RU, the item label is built from the result amount plus a
                    // localized currency suffix instead of the "topup_item_name" extra. For
                    // example, amount "10000" becomes "10000" followed by that suffix string.
                    if("UZ".equalsIgnoreCase(MyProperty.getInstance().getLangCode())
                            || "RU".equalsIgnoreCase(MyProperty.getInstance().getLangCode())) {
                        topup_item_name = pushCharge_res_amount + getString(R.string.title_activity_topup_notice_won);
                    }else{
                        topup_item_name = extras.getString("topup_item_name");
                    }

                    pushCoupon_name = extras.getString("topup_coupon_name");
                    topup_coupon_nation = extras.getString("topup_coupon_nation");

                    pushCharging_pps_event_name = extras.getString("pps_event_name");
                    push_serial_number = extras.getString("topup_serial_no");

                    Log.d(this.getLocalClassName(), "########## PUSH POPUP START ##########");
                    Log.d(this.getLocalClassName(), "########## result \t\t\t\t\t########## : " + pushResult);
                    Log.d(this.getLocalClassName(), "########## ctn_no \t\t\t\t\t########## : " + pushCtnNo);
                    Log.d(this.getLocalClassName(), "########## pps_charge_phone_number \t########## : " + pushCharging_pps_charge_phone_number);
                    Log.d(this.getLocalClassName(), "########## charge_req_amount \t\t########## : " + pushCharge_req_amount);
                    Log.d(this.getLocalClassName(), "########## charge_res_amount \t\t########## : " + pushCharge_res_amount);
                    Log.d(this.getLocalClassName(), "########## charge_type_code \t\t########## : " + pushCharge_type_code);
                    Log.d(this.getLocalClassName(), "########## charge_type_code_nm \t\t########## : " + pushCharge_type_code_nm);
                    Log.d(this.getLocalClassName(), "########## charge_goods_code \t\t########## : " + pushCharge_goods_code);
                    Log.d(this.getLocalClassName(), "########## charge_goods_code_nm \t########## : " + pushCharging_goods_code_nm);
                    Log.d(this.getLocalClassName(), "########## pps_goods_code \t\t\t########## : " + pushCharge_goods_code);
                    Log.d(this.getLocalClassName(), "########## pps_goods_code_nm \t\t########## : " + pushPps_goods_code_nm);
                    Log.d(this.getLocalClassName(), "########## pps_data_goods_code_nm \t########## : " + pushCharging_data_goods_code_nm);
                    Log.d(this.getLocalClassName(), "########## pps_event_name           ########## : " + topup_eventName);
                    Log.d(this.getLocalClassName(), "########## topup_eventName          ########## : " + extras.getString("topup_event_item_name"));
                    Log.d(this.getLocalClassName(), "########## topup_item_name          ########## : " + extras.getString("topup_item_name"));
                    Log.d(this.getLocalClassName(), "########## topup_coupon_name        ########## : " + extras.getString("topup_coupon_name"));
                    Log.d(this.getLocalClassName(), "########## topup_coupon_nation      ########## : " + extras.getString("topup_coupon_nation"));
                    Log.d(this.getLocalClassName(), "########## alarm_yn      ########## : " + extras.getString("alarm_yn"));
                    Log.d(this.getLocalClassName(), "########## alarm_msg      ########## : " + extras.getString("alarm_msg"));
                }
            }catch(Exception e){
                // An exception part-way through extraction keeps the values already read and
                // leaves the rest at their defaults; branching below still runs on them.
                Log.e(this.getLocalClassName(), "########## Error extracting push data ##########", e);
            }

            // The anonymous dismiss listener can capture only effectively final locals, and
            // topup_coupon_nation is reassigned above, hence this copy.
            final String finalPushCouponNation = topup_coupon_nation;

            // Only the exact result "1000" takes this branch; every other value, including null or
            // "", goes to the failure branch below.
            if("1000".equals(pushResult)){
                // Under goods code CHG0600001, only type CHG0300003 shows a dialog; any other type
                // shows nothing and leaves pushPopupOpon true.
                if("CHG0600001".equals(pushCharge_goods_code)){
                    if("CHG0300003".equals(pushCharge_type_code)){
                        Log.d(this.getLocalClassName(), "########## pushCouponName        ########## : " + pushCoupon_name);
                        Log.d(this.getLocalClassName(), "########## pushCouponNation      ########## : " + finalPushCouponNation);
                        // A non-empty coupon name selects the bonus dialog. A null or empty one
                        // selects the plain charge dialog, which shows topup_item_name.
                        if(pushCoupon_name != null
                                && pushCoupon_name.length() != 0 ){
                            mMangoChargeInfoDialog = new MangoChargeInfoDialog(mContext, "MANGO_BONUS_SUC_TYP",
                                    getResources().getString(R.string.title_charge_info_title),
                                    "Mango Card",
                                    getResources().getString(R.string.title_activity_topup_notice_bounus_ok),
                                    pushCharge_res_amount,
                                    pushCoupon_name,
                                    ""
                            );
                            mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // After the bonus dialog closes, the top-up screen opens for
                                    // the coupon's nation with the bonus flag set. The coupon
                                    // counter button is made visible before it opens.
                                    Intent intent = new Intent(mContext, RechargeTopupActivity.class);
                                    intent.putExtra("goods", "phone");
                                    intent.putExtra("country", finalPushCouponNation);
                                    intent.putExtra("mango_bonus", "Y");

                                    ivTopupCoupon.setVisibility(View.VISIBLE);
                                    pushPopupOpon = false;
                                    startActivity(intent);
                                }
                            });
                            mMangoChargeInfoDialog.show();
                        }else{
                            //충전 정보 출력
                            mMangoChargeInfoDialog = new MangoChargeInfoDialog(mContext, "MANGO_CARD_SUC_TYP",
                                    getResources().getString(R.string.title_charge_info_title),
                                    getResources().getString(R.string.title_charge_info_charge_goods_mango),
                                    getResources().getString(R.string.title_charge_info_charge_success),
                                    topup_item_name,
                                    "",
                                    ""
                            );
                            mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    pushPopupOpon = false;
                                }
                            });
                            mMangoChargeInfoDialog.show();
                        }
                    }
                }else if("CHG0600002".equals(pushCharge_goods_code)){
                    // Goods label for the dialog. CHG1000001 gets the literal "Prepaid Phone";
                    // CHG1000002 and CHG1000003 keep the data goods name; any other code, null
                    // included, gets "".
                    String pushChargeGoodsCode = pushCharging_data_goods_code_nm;
                    if("CHG1000001".equals(pushPps_goods_code)){
                        pushChargeGoodsCode = "Prepaid Phone";
                    }else if(!"CHG1000002".equals(pushPps_goods_code)
                            && !"CHG1000003".equals(pushPps_goods_code)){
                        pushChargeGoodsCode = "";
                    }
                    // Type CHG0300008 shows the SK bonus dialog with its own success note; every
                    // other type goes on to the event check.
                    if("CHG0300008".equals(pushCharge_type_code)){
                        mangoBankDial = new MangoChargeInfoDialog(mContext
                                , "SK_BONUS_SUCC_TYPE"
                                , getResources().getString(R.string.title_charge_info_title)
                                , pushCharging_pps_charge_phone_number
                                , pushChargeGoodsCode
                                , ""
                                , getResources().getString(R.string.title_charge_info_charge_success)
                                , getString(R.string.title_notive_sk_free_suc));
                        mangoBankDial.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                pushPopupOpon = false;
                            }
                        });
                        mangoBankDial.show();
                    }else{
                        // The checks are ordered so that null never reaches a method call.
                        // !"".equals(null) is true, and then the null test stops it. The literal
                        // text "null" is also treated as no event.
                        if(!"".equals(pushCharging_pps_event_name)
                                && pushCharging_pps_event_name != null
                                && !"null".equals(pushCharging_pps_event_name)){
                            MangoChargeInfoDialog skDataBonusDial = new MangoChargeInfoDialog(mContext
                                    , "SK_DATA_BONUS_SUC_TYP"
                                    , getResources().getString(R.string.title_charge_info_title)
                                    , pushCharging_pps_charge_phone_number
                                    , pushChargeGoodsCode + "\n" + "+"
                                    , pushCharge_res_amount
                                    , pushCharging_pps_event_name
                                    , getResources().getString(R.string.title_charge_info_charge_success));
                            skDataBonusDial.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    pushPopupOpon = false;
                                }
                            });
                            skDataBonusDial.show();
                            // The local bonus dialog is stored in mangoBankDial after it is shown,
                            // so the "already showing" guard at the top also sees it.
                            mangoBankDial = skDataBonusDial;
                        }else{
                            mangoBankDial = new MangoChargeInfoDialog(mContext
                                    , "SK_DATA_SUCC_TYPE"
                                    , getResources().getString(R.string.title_charge_info_title)
                                    , pushCharging_pps_charge_phone_number
                                    , pushChargeGoodsCode
                                    + "\n" + getResources().getString(R.string.title_charge_info_charge_success)
                                    , pushCharge_res_amount
                                    , ""
                                    , "");
                            mangoBankDial.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    pushPopupOpon = false;
                                }
                            });
                            mangoBankDial.show();                            
                        }
                    }
                }else if("CHG0600003".equals(pushCharge_goods_code)){
                    // The first line is the charged phone number, except for pps goods CHG1000201,
                    // where it is replaced by "Internet".
                    String addMsg = pushCharging_pps_charge_phone_number;
                    if("CHG1000201".equals(pushPps_goods_code))
                        addMsg = "Internet";
                    mangoBankDial = new MangoChargeInfoDialog(mContext
                            , "PPS_SUC_TYP"
                            , getResources().getString(R.string.title_charge_info_title)
                            , addMsg
                            , pushCharging_data_goods_code_nm
                            , getResources().getString(R.string.title_charge_info_charge_success)
                            , pushCharge_res_amount
                            , ""
                    );
                    // Closing this success dialog clears the gate and sends the user to the
                    // recharge tabs. CLEAR_TOP removes anything above an existing instance of that
                    // screen.
                    mangoBankDial.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            pushPopupOpon = false;
                            Intent intent = new Intent(mContext, RechargeTabActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("banner_topup_recharge", "Y");
                            startActivity(intent);
                        }
                    });
                    mangoBankDial.show();

                }else if("CHG0600004".equals(pushCharge_goods_code)){
                    // Top-up success under CHG0600004: type CHG0300007 shows the bonus coupon
                    // dialog. Otherwise a serial number selects the serial/PIN dialog, then an
                    // event name selects the bonus variant, and the plain variant is the last
                    // case.
                    if("CHG0300007".equals(pushCharge_type_code)){
                        mMangoChargeInfoDialog = new MangoChargeInfoDialog(mContext
                                , "TOPUP_BONUS_SUC_TYP"
                                , getResources().getString(R.string.title_charge_info_title)
                                , pushCharging_pps_charge_phone_number
                                , getResources().getString(R.string.title_activity_topup_notice_bonus_coupon)
                                + "\n"
                                + getResources().getString(R.string.title_activity_topup_notice_bounus_ok)
                                , ""
                                , topup_item_name
                                , "");
                        mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                pushPopupOpon = false;
                            }
                        });
                        mMangoChargeInfoDialog.show();
                    }else{
                        // Same null-safe order as the event check: a null serial passes the first
                        // test, fails the null test, and falls through to the event branches.
                        if(!"".equals(push_serial_number)
                                && push_serial_number != null){

                            mMangoChargeInfoDialog = new MangoChargeInfoDialog(mContext
                                    , "TOPUP_SUCC_SERIAL_TYPE"
                                    , getResources().getString(R.string.title_charge_info_title)
                                    , getResources().getString(R.string.title_activity_topup_notice_bonus)
                                    + " "
                                    + getResources().getString(R.string.title_activity_topup_notice_bounus_ok)
                                    , topup_item_name
                                    , getResources().getString(R.string.title_activity_topup_notice_pin_no)
                                    + " : " + MyProperty.getInstance().getPinNumber()
                                    , getResources().getString(R.string.title_activity_topup_notice_serail_no)
                                    + " : " + push_serial_number
                                    , "");
                            mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    pushPopupOpon = false;
                                }
                            });
                            mMangoChargeInfoDialog.show();
                        }else{

                            // A missing, empty or literal "null" event name selects TOPUP_SUC_TYP,
                            // which shows no event line.
                            if(!"".equals(topup_eventName)
                                    && topup_eventName != null
                                    && !"null".equals(topup_eventName)){
                                Log.d("Bonus", "EVENT");

                                mMangoChargeInfoDialog = new MangoChargeInfoDialog(mContext
                                        , "TOPUP_SUC_TYP_BONUS"
                                        , getResources().getString(R.string.title_charge_info_title)
                                        , pushCharging_pps_charge_phone_number
                                        , getResources().getString(R.string.title_activity_topup_notice_bonus)
                                        + " "
                                        + getResources().getString(R.string.title_activity_topup_notice_bounus_ok)
                                        , getResources().getString(R.string.title_activity_recharge_coupon_topup_some_charge_amount_text)
                                        + " : "
                                        + topup_item_name
                                        , topup_eventName
                                        , "");
                                mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        pushPopupOpon = false;
                                    }
                                });
                                mMangoChargeInfoDialog.show();
                            }else{
                                Log.d("Bonus", "EVENT null");
                                mMangoChargeInfoDialog = new MangoChargeInfoDialog(mContext
                                        , "TOPUP_SUC_TYP"
                                        , getResources().getString(R.string.title_charge_info_title)
                                        , pushCharging_pps_charge_phone_number
                                        , getResources().getString(R.string.title_activity_topup_notice_bonus)
                                        + " "
                                        + getResources().getString(R.string.title_activity_topup_notice_bounus_ok)
                                        , getResources().getString(R.string.title_activity_recharge_coupon_topup_some_charge_amount_text)
                                        + " : "
                                        + topup_item_name
                                        , ""
                                        , "");
                                mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        pushPopupOpon = false;
                                    }
                                });
                                mMangoChargeInfoDialog.show();
                            }
                        }
                    }
                }
            }else{
                // The failure side mirrors the goods codes above. Under CHG0600001 only type
                // CHG0300003 shows a dialog, and closing it opens the my-page tabs with CLEAR_TOP.
                if("CHG0600001".equals(pushCharge_goods_code)){
                    if("CHG0300003".equals(pushCharge_type_code)){
                        mangoBankDial = new MangoChargeInfoDialog(mContext, "MANGO_BANK_FAIL_TYP",
                                getResources().getString(R.string.title_charge_info_title),
                                getResources().getString(R.string.title_charge_info_charge_goods_mango),
                                getResources().getString(R.string.title_charge_info_charge_fail),
                                getResources().getString(R.string.title_charge_info_charge_fail_mango_notice_01),
                                getResources().getString(R.string.title_charge_info_charge_fail_mango_notice_02),
                                getResources().getString(R.string.title_charge_info_charge_fail_mango_notice_03)
                        );
                        mangoBankDial.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                pushPopupOpon = false;
                                Intent intent = new Intent(mContext, MypageTabActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                        mangoBankDial.show();
                    }
                }else if("CHG0600002".equals(pushCharge_goods_code)){
                    // Same goods-label rule as on success, except that CHG1000001 uses the
                    // localized prepaid-phone string instead of a literal.
                    String pushChargeGoodsCode = pushCharging_data_goods_code_nm;
                    if("CHG1000001".equals(pushPps_goods_code)){
                        pushChargeGoodsCode = getResources().getString(R.string.title_charge_info_charge_goods_pps);
                    }else if(!"CHG1000002".equals(pushPps_goods_code)
                            && !"CHG1000003".equals(pushPps_goods_code)){
                        pushChargeGoodsCode = "";
                    }

                    String chargingNotive03 = "";

                    // Fourth dialog line: pps notice 02 by default. For CHG1000003 it becomes the
                    // goods label followed by notice 01, so that goods code names the product in
                    // the message.
                    String chargingNotive04 = getResources().getString(R.string.title_charge_info_charge_fail_pps_notice_02);
                    if("CHG1000003".equals(pushPps_goods_code))
                        chargingNotive04 = pushChargeGoodsCode + getResources().getString(R.string.title_charge_info_charge_fail_pps_notice_01);
                    // Third dialog line by charge type: CHG0300003 gives pps notice 03, CHG0300008
                    // gives no line, and any other type gives the card-fail text. For example,
                    // CHG1000003 with type CHG0300003 shows "label + notice 01" and then notice
                    // 03.
                    if("CHG0300003".equals(pushCharge_type_code)){
                        chargingNotive03 = getResources().getString(R.string.title_charge_info_charge_fail_pps_notice_03);
                    }else if("CHG0300008".equals(pushCharge_type_code)){
                        chargingNotive03 = "";
                    }else{
                        if("CHG1000003".equals(pushPps_goods_code))
                            chargingNotive03 = getResources().getString(R.string.title_charge_info_charge_card_fail);
                        else
                            chargingNotive03 = getResources().getString(R.string.title_charge_info_charge_card_fail);
                    }

                    // A failed CHG0300008 charge reuses the SK bonus dialog key but passes the
                    // fail title and the SK free-fail note.
                    if("CHG0300008".equals(pushCharge_type_code)){
                        mangoBankDial = new MangoChargeInfoDialog(mContext
                                , "SK_BONUS_SUCC_TYPE"
                                , getResources().getString(R.string.title_charge_info_title)
                                , pushCharging_pps_charge_phone_number
                                , pushChargeGoodsCode
                                , ""
                                , getResources().getString(R.string.title_charge_info_charge_fail)
                                , getString(R.string.title_notive_sk_free_fail)
                        );
                        mangoBankDial.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                pushPopupOpon = false;
                            }
                        });
                        mangoBankDial.show();
                    }else{
                        mangoBankDial = new MangoChargeInfoDialog(mContext
                                , "SK_DATA_FAIL_TYP"
                                , getResources().getString(R.string.title_charge_info_title)
                                , pushCharging_pps_charge_phone_number
                                , getResources().getString(R.string.title_charge_info_charge_fail)
                                , chargingNotive04
                                , chargingNotive03
                                , ""
                        );
                        mangoBankDial.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                pushPopupOpon = false;
                            }
                        });
                        mangoBankDial.show();
                    }
                }else if("CHG0600003".equals(pushCharge_goods_code)){
                    // Under CHG0600003, type CHG0300007 shows the top-up coupon error and returns
                    // to the recharge tabs; every other type shows the PPS failure and opens the
                    // coupon screen.
                    if("CHG0300007".equals(pushCharge_type_code)){
                        mMangoChargeInfoDialog = new MangoChargeInfoDialog(mContext
                                , "TOPUP_FAIL_TYP"
                                , getResources().getString(R.string.title_charge_info_title)
                                , ""
                                , getResources().getString(R.string.title_activity_topup_notice_bonus)
                                + " "
                                + getResources().getString(R.string.title_activity_topup_notice_bounus_fail)
                                , getResources().getString(R.string.title_activity_topup_coupon_err)
                                , ""
                                , "");
                        mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Intent intent = new Intent(mContext, RechargeTabActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.putExtra("banner_topup_recharge", "Y");
                                pushPopupOpon = false;
                                startActivity(intent);
                            }
                        });
                        mMangoChargeInfoDialog.show();
                    }else{
                        // The first line is the phone number, or "Internet" for pps goods
                        // CHG1000201. The third line is always pps notice 02.
                        String chargeGoodsCode = pushCharging_pps_charge_phone_number;
                        String chargingNotive03 = getResources().getString(R.string.title_charge_info_charge_fail_pps_notice_02);
                        if("CHG1000201".equals(pushPps_goods_code))
                            chargeGoodsCode = "Internet";
                        // The fourth line is the card-fail text, except for charge type
                        // CHG0300003, where it is pps notice 03.
                        String chargingNotive04 = getResources().getString(R.string.title_charge_info_charge_card_fail);
                        if("CHG0300003".equals(pushCharge_type_code))
                            chargingNotive04 = getResources().getString(R.string.title_charge_info_charge_fail_pps_notice_03);

                        mangoBankDial = new MangoChargeInfoDialog(mContext
                                , "PPS_FAIL_TYP"
                                , getResources().getString(R.string.title_charge_info_title)
                                , chargeGoodsCode
                                , ""
                                , getResources().getString(R.string.title_charge_info_charge_fail)
                                , chargingNotive03
                                , chargingNotive04
                        );
                        mangoBankDial.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                pushPopupOpon = false;
                                Intent intent = new Intent(mContext, CouponActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                        mangoBankDial.show();
                    }
                }else if("CHG0600004".equals(pushCharge_goods_code)){
                    // Failed top-ups under CHG0600004 show only four type codes: CHG0300002
                    // (recharge card error), CHG0300003 and CHG0300005 (virtual account error) and
                    // CHG0300007 (coupon error). Every other type shows nothing and keeps the gate
                    // open. All four return to the recharge tabs with NO_HISTORY.
                    if("CHG0300002".equals(pushCharge_type_code)){
                        mMangoChargeInfoDialog = new MangoChargeInfoDialog(mContext
                                , "TOPUP_FAIL_TYP"
                                , getResources().getString(R.string.title_charge_info_title)
                                , ""
                                , getResources().getString(R.string.title_activity_topup_notice_bonus)
                                + " "
                                + getResources().getString(R.string.title_activity_topup_notice_bounus_fail)
                                , getResources().getString(R.string.title_activity_topup_notice_recharge_card_err)
                                , ""
                                , "");
                        mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Intent intent = new Intent(mContext, RechargeTabActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.putExtra("banner_topup_recharge", "Y");
                                pushPopupOpon = false;
                                startActivity(intent);
                            }
                        });
                        mMangoChargeInfoDialog.show();
                    }else if("CHG0300003".equals(pushCharge_type_code)){
                        mMangoChargeInfoDialog = new MangoChargeInfoDialog(mContext
                                , "TOPUP_FAIL_TYP"
                                , getResources().getString(R.string.title_charge_info_title)
                                , ""
                                , getResources().getString(R.string.title_activity_topup_notice_bonus)
                                + getResources().getString(R.string.title_activity_topup_notice_bounus_fail)
                                , getResources().getString(R.string.title_activity_topup_notice_recharge_virtual_err)
                                , ""
                                , "");
                        mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Intent intent = new Intent(mContext, RechargeTabActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.putExtra("banner_topup_recharge", "Y");
                                pushPopupOpon = false;
                                startActivity(intent);
                            }
                        });
                        mMangoChargeInfoDialog.show();
                    }else if("CHG0300005".equals(pushCharge_type_code)){
                        mMangoChargeInfoDialog = new MangoChargeInfoDialog(mContext
                                , "TOPUP_FAIL_TYP"
                                , getResources().getString(R.string.title_charge_info_title)
                                , ""
                                , getResources().getString(R.string.title_activity_topup_notice_bonus)
                                + getResources().getString(R.string.title_activity_topup_notice_bounus_fail)
                                , getResources().getString(R.string.title_activity_topup_notice_recharge_virtual_err)
                                , ""
                                , "");
                        mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Intent intent = new Intent(mContext, RechargeTabActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.putExtra("banner_topup_recharge", "Y");
                                pushPopupOpon = false;
                                startActivity(intent);
                            }
                        });
                        mMangoChargeInfoDialog.show();
                    }else if("CHG0300007".equals(pushCharge_type_code)){
                        mMangoChargeInfoDialog = new MangoChargeInfoDialog(mContext
                                , "TOPUP_FAIL_TYP"
                                , getResources().getString(R.string.title_charge_info_title)
                                , ""
                                , getResources().getString(R.string.title_activity_topup_notice_bonus)
                                + " "
                                + getResources().getString(R.string.title_activity_topup_notice_bounus_fail)
                                , getResources().getString(R.string.title_activity_topup_coupon_err)
                                , ""
                                , "");
                        mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Intent intent = new Intent(mContext, RechargeTabActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.putExtra("banner_topup_recharge", "Y");
                                pushPopupOpon = false;
                                startActivity(intent);
                            }
                        });
                        mMangoChargeInfoDialog.show();
                    }
                }

            }
        }
    }

    private void showBlackListDialog(HashMap<String, String> map){
        // String.valueOf turns a missing "centerNumber" into the text "null" rather than passing
        // null to the dialog.
        String centerNumber = String.valueOf(map.get("centerNumber"));

        BlackListDialog blackListDial = new BlackListDialog(this, centerNumber, "1", "", "");
        // Fixed window width in pixels, written into the window attributes before show so the
        // first layout already uses it.
        int width = 500;
        WindowManager.LayoutParams params = blackListDial.getWindow().getAttributes();
        params.width = width;
        blackListDial.getWindow().setAttributes(params);
        blackListDial.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The locale is reapplied before any text is refreshed, so that initText and the banner
        // lookups below follow the stored language code.
        ResourceUtil.setLocale(this, MyProperty.getInstance().getLangCode());

        tabNaviComplaintBase.initText();

        tabMainArrow.setVisibility(View.INVISIBLE);

        // check usim pairing
        UUID = MyUtil.getUUID(this);

        // usimYN changes only to "Y", and only when MyUtil returned a non-empty id.
        if(UUID != null && !"".equalsIgnoreCase(UUID)) usimYN = "Y";

        // Order matters: banners and the coupon request first, then the charge-result dialog, then
        // the blacklist check, which reads the usimYN and UUID set just above.
        settingMainBanner();
        execNotice();

        // Runs on every resume, so a blacklisted user sees the blacklist dialog each time the
        // screen returns.
        checkBadUser();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    private void facebookHashKey(){
        PackageInfo info;
        try {
            // Reads the signing certificates of the package with this fixed name through
            // GET_SIGNATURES; NameNotFoundException is caught below if it is not installed.
            info = getPackageManager().getPackageInfo("com.allelin.mango", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                // "SHA" is the JCA alias for SHA-1. Each certificate's 20-byte digest is
                // Base64-encoded; with DEFAULT flags the text ends in a newline, and that text is
                // then logged.
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String sHash = new String(Base64.encodeToString(md.digest(), Base64.DEFAULT));
                Log.d("MainActivity", "Print the hashKey for Facebook :" + sHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private void startTextAnimation(){
        // text animation
        Animation fadeInAnimation = new AlphaAnimation(0, 1);
        // Fade-in and fade-out each run 2000 ms, from alpha 0 to 1 and from 1 to 0.
        fadeInAnimation.setDuration(2000);

        Animation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(2000);

        // true makes the set share one interpolator across its child animations.
        AnimationSet fadeInOutAnimationSet = new AnimationSet(true);
        fadeInOutAnimationSet.addAnimation(fadeOutAnimation);

        // The fade-in starts 100 ms into the set, while the fade-out starts at 0, so both overlap
        // for most of their 2000 ms.
        fadeInAnimation.setStartOffset(100);

        fadeInOutAnimationSet.addAnimation(fadeInAnimation);
    }


    /**
     * Static nested class, because the framework recreates fragments by reflection through a
     * public no-argument constructor, which a non-static inner class cannot offer.
     */
    public static class CardFrontFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            return inflater.inflate(R.layout.fragment_card_front, container, false);
        }
    }

    /**
     * Inflates the back-of-card layout and returns it as inflated; attachToRoot is false because
     * the FragmentManager attaches the view itself.
     */
    public static class CardBackFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.fragment_card_back, container, false);

            ImageView ivPaycode = (ImageView) view.findViewById(R.id.iv_paycode);
            ImageView ivPincode = (ImageView) view.findViewById(R.id.iv_pincode);

            return view;
        }
    }

    public void toolbarClicked(View view) {
        // The notice header and the notice content both open the same notice web page; any other
        // view id does nothing.
        switch(view.getId()) {
            case R.id.tv_notice:
            case R.id.tv_notice_content:
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.title_activity_more_notice));
                intent.putExtra("url", new WebLinkURL().getNotice());
                startActivity(intent);
                break;
        }
    }

    private void launchAirticketActivity() {
        // The extras tell the ticket screen that it was opened from the banner and that the
        // channel plugin is marked as checked in.
        Intent intent = new Intent(this, AirTicketActivity.class);
        intent.putExtra("is_channel_plugin_checked_in", true);
        intent.putExtra("banner_ticket", "Y");
        // CLEAR_TOP with SINGLE_TOP reuses an existing AirTicketActivity: activities above it are
        // closed and it receives this intent in onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    public void tabMainClicked(View view) {
        view.getId();
    }

    private void getNotice() {
        BasisInfoClient client = new BasisInfoClient();
        client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            @Override
            public void onSuccess(HashMap<String, String> map) {
                // "title" feeds both paths: it becomes the strip text, or the first line of the
                // popup.
                String result = map.get("title");  // 타이틀 가져오기
                String popup = map.get("popup");
                // Only "1" selects the popup path; any other value, null included, shows the text
                // strip.
                if(!"1".equals(popup)) {
                    handleTextNotice(result);
                } else {
                    handlePopupNotice(map, result);
                }

            }
            @Override
            public void onSuccess(List list) {

            }
            @Override
            public void onSuccess(String msg) {

            }
            @Override
            public void onFailure() {
                // On failure both notice views are hidden, so no stale or empty strip stays on
                // screen.
                mNoticeContentTextView.setVisibility(View.GONE);
                mNoticeHeaderTextView.setVisibility(View.GONE);
            }
        });
        client.getNotice();
    }

    private void handleTextNotice(String result) {
        // The strip shows only the title; "content" is used only by the popup path.
        mNoticeContentTextView.setText(result);
        mNoticeContentTextView.setVisibility(View.VISIBLE);
        mNoticeHeaderTextView.setVisibility(View.VISIBLE);
    }

    private void handlePopupNotice(HashMap<String, String> map, String result) {
        mNoticeContentTextView.setVisibility(View.GONE);
        mNoticeHeaderTextView.setVisibility(View.GONE);

        String content = map.get("content");
        String seq = map.get("seq_no");
        String img = map.get("img");

        // The stored notice number and hide date come from hidePopupView: the number is written
        // there and in showAlertDialog, the date only in hidePopupView.
        String num = MyProperty.getInstance().getNoticeNum(); //최근에 보여진 공지사항
        String last_time = MyProperty.getInstance().getNoticeNumTime(); //마지막 시간
        String today = DateUtil.getToday(0, 52);
        int lastTime = 0;
        int todayTime = 0;

        // An empty or null stored time counts as 0. A non-empty value must be decimal integer
        // text, as must today's value, or Integer.parseInt throws.
        if(last_time != null && !"".equals(last_time))
            lastTime = Integer.parseInt(last_time);
        todayTime = Integer.parseInt(today);

        // 다른 공지사항이거나 마지막으로 숨긴 날짜가 오늘이 아니면 보여줌.
        if(!num.equals(seq) || (num.equals(seq) && lastTime != todayTime)){
            // Reached unless this seq equals the stored number and the stored time equals today's
            // value. For example, with stored number "12" hidden today, seq "12" stays hidden, seq
            // "13" is shown, and seq "12" shows again on the next day.
            String popupContext = result + "\r\n" + content;
            // mSeqNo is set before the popup opens, so that hidePopupView saves the number of the
            // notice actually on screen.
            mSeqNo = seq;
            showPopupView(popupContext, img);
        }
    }

    public void showAlertDialog(String content, final String seq_no) {
        // The checkbox view is inflated separately and placed in the dialog with setView, so both
        // buttons can read its state.
        final View checkBoxView = LayoutInflater.from(this).inflate(R.layout.notshowagain, null);

        final CheckBox ask = (CheckBox) checkBoxView.findViewById(R.id.skip);

        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
        dlgAlert.setTitle(getResources().getString(R.string.title_activity_alert_title));
        // Not cancelable, so the dialog can close only through one of its two buttons, and each
        // button records the checkbox state.
        dlgAlert
                .setMessage(content)
                .setView(checkBoxView)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.title_notice_popup_show), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Either button saves only the notice number when the box is checked. The
                        // hide date is not written here, so the daily comparison in
                        // handlePopupNotice keeps the time stored earlier.
                        if (ask.isChecked()) {
                            MyProperty.getInstance().setNoticeNum(seq_no);
                        }

                        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                        intent.putExtra("title", getResources().getString(R.string.title_activity_more_notice));
                        intent.putExtra("url", new WebLinkURL().getNotice());
                        startActivity(intent);
                    }
                }).setNegativeButton(getResources().getString(R.string.title_notice_popup_close), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (ask.isChecked()) {
                            MyProperty.getInstance().setNoticeNum(seq_no);
                        }
                        dialog.cancel();
                    }
                });

        AlertDialog alert = dlgAlert.create();
        alert.show();

        // The message TextView exists only after show() has built the dialog's content, so the
        // font is applied after show and not on the builder.
        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
        // apply the app font to the message text
        Typeface myFont =  ResourceUtil.getMyFont(mContext);
        messageText.setTypeface(myFont);
    }

    public void showPopupView(String content, String imgName) {
        RelativeLayout blockLayout = (RelativeLayout) findViewById(R.id.block_layout);
        RelativeLayout popupView = (RelativeLayout) findViewById(R.id.popup_layout);
        TextView txtTitle = (TextView) findViewById(R.id.popup_title);
        ImageView imgView = (ImageView) findViewById(R.id.ivPopup);


        // An image is loaded only when a non-empty name is given; its URL is the base from the
        // "mango.noticeImageUrl" system property, or the built-in default, with the name appended
        // directly.
        if(imgName != null && !imgName.equalsIgnoreCase("")) {
            String img  = System.getProperty("mango.noticeImageUrl", "http://app-server.example:8080/images/")+imgName;
            Log.d("==== imgName ====", "img : " +img);
            imgView.setVisibility(View.VISIBLE);
            Picasso.get().load(img).into(imgView);

        }
        // block_layout is shown behind the popup to cover the screen while the notice is open.
        blockLayout.setVisibility(View.VISIBLE);
        popupView.setVisibility(View.VISIBLE);
        txtTitle.setText(content);

    }

    public void hidePopupView() {
        RelativeLayout blockLayout = (RelativeLayout) findViewById(R.id.block_layout);
        RelativeLayout popupView = (RelativeLayout) findViewById(R.id.popup_layout);
        ImageButton checkBox = (ImageButton) findViewById(R.id.btn_check_box);
        // Today's value uses the same DateUtil call as handlePopupNotice, so the stored time and
        // the later comparison use the same format.
        String today = DateUtil.getToday(0, 52);

        // The checkbox state lives in the view's tag, set by toggleCheckBox; only "on" saves the
        // number and date, which hides this notice for the rest of the day.
        if("on".equals(checkBox.getTag())) {
            MyProperty.getInstance().setNoticeNum(mSeqNo);
            MyProperty.getInstance().setNoticeNumTime(today);
        }
        blockLayout.setVisibility(View.GONE);
        popupView.setVisibility(View.GONE);
    }

    public void popupTouched(View view) {
        // One click handler serves the popup's close text and its checkbox button; other ids fall
        // through without effect.
        int VID = view.getId();
        if(VID == R.id.tv_close) {
            hidePopupView();
        }

        if(VID == R.id.btn_check_box) {
            toggleCheckBox(view);
        }
    }

    private void toggleCheckBox(View view) {
        ImageButton checkBox = (ImageButton) view;
        // The tag is the checkbox state and the image only mirrors it. Any tag other than "on",
        // including the initial null, counts as unchecked, so the first tap turns it on.
        if ("on".equals(view.getTag())) {
            view.setTag("");
            checkBox.setImageResource(R.drawable.popup_check_off);
        }else {
            view.setTag("on");
            checkBox.setImageResource(R.drawable.popup_check_on);
        }
    }

    //탑업쿠폰 개수 조회
    public void getTopupCouponCnt() {
        // The reply is handled only through the List callback; the map, message and failure
        // callbacks leave both coupon views as they are.
        CouponClient client = new CouponClient();
        client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            @Override public void onSuccess(HashMap<String, String> map) {
            }
            @Override public void onSuccess(List list) {
                // The list's contents are not read: any list reply shows the coupon-only image for
                // "ko" and the counter button for every other language.
                if("ko".equals(MyProperty.getInstance().getLangCode())) {
                    ivTopupCoupon.setVisibility(View.GONE);
                    ivTopupOnlyCoupon.setVisibility(View.VISIBLE);
                }else {
                    ivTopupCoupon.setVisibility(View.VISIBLE);
                    ivTopupOnlyCoupon.setVisibility(View.GONE);
                }
            }

            @Override public void onSuccess(String msg) {}
            @Override public void onFailure() {
            }
        });
        // The request is keyed by the phone number stored in MyProperty.
        client.reqTopupCouponCnt(MyProperty.getInstance().getPhoneNumber());
    }

    public void backClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both result dialogs are dismissed while the activity's window still exists, so none
        // stays attached to a destroyed window.
        if(mMangoChargeInfoDialog != null)
            mMangoChargeInfoDialog.dismiss();
        if(mangoBankDial != null)
            mangoBankDial.dismiss();
    }

    public void checkBadUser(){
        Log.d("checkBadUser", "블랙리스트 체크중");
        // A new client and handler are created on every call, and onResume calls this each time,
        // so blacklist requests repeat on every return to the screen.
        BasisInfoClient client = new BasisInfoClient();
        client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onSuccess(List list) {

            }

            @Override
            public void onSuccess(HashMap<String, String> map) {
                String resultCode = String.valueOf(map.get("resultCode"));
                String resultMsg = String.valueOf(map.get("desc"));
                // 블랙리스트 체크
                String blackListYn = String.valueOf(map.get("blackListYn"));
                Log.d("getUniqeID", "blackListYn : " + blackListYn);

                // String.valueOf turns a missing "blackListYn" into the text "null", which is not
                // "Y", so a missing value shows no dialog. The comparison ignores case, so "y"
                // also counts.
                if("Y".equalsIgnoreCase(blackListYn)){
                    Log.d("getUniqeID", "블랙리스트 임");
                    showBlackListDialog(map);
                }else{
                    Log.d("getUniqeID", "블랙리스트 아님");
                }
            }

            @Override
            public void onFailure() {

            }
        });
        // Sends usimYN and UUID as set in onResume; before the first resume they are still "N" and
        // "".
        client.getCheckBlackList(this, usimYN, UUID);
    }
}
