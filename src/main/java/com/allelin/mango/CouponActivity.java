/*
 * Shows the user's coupon balance as a grid of icons with per-kind counts and won amounts, and
 * lets the user spend Mango coupons in bundles of 10, 20 or 30, share, recharge or refund. Counts
 * and amounts live in the activity's fields and are filled by getCouponCnt, which runs a
 * CouponClient request and then redraws the grid, amounts and layout height; getMyPageInfo also
 * sets the Mango count. Spending runs showCouponConfirmPopup, then couponProcessClicked, then
 * useCoupon, then getMyPageInfo, which ends by calling getCouponCnt again. Returning with
 * RESULT_OK from the recharge or refund screen also calls getCouponCnt. Each request replaces
 * mLoadDialog with a new progress dialog that every one of its callbacks dismisses.
 */
package com.allelin.mango;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.network.CouponClient;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.model.network.MyPageClient;
import com.allelin.mango.util.MyDialog;
import com.allelin.mango.util.MyUtil;

import java.util.HashMap;
import java.util.List;

public class CouponActivity extends BaseActivity {

    private Context mContext;

    private LinearLayout mCouponMainLayout;
    private LinearLayout mPpsCouponInfoLayout;

    private TextView mCouponPpsTextView;
    private TextView mCouponMangoTextView;

    private TextView mTvCouponTopMenu;
    private Button mBtnCouponRefund;
    private LinearLayout mPpsCouponNoticeLayout;

    private Button mBtnUseCoupon;
    private Button mBtnShareFriend;

    private RelativeLayout mBlockLayout;
    private RelativeLayout mPopupLayout;
    private TextView mPopupTitleTextView;
    private LinearLayout mComboLayout;
    private ProgressDialog mLoadDialog;

    private TextView mTvCouponPpsAmount;
    private TextView mTvCouponMangoAmount;

    /**
     * Counts and won amounts stay 0 until the first successful getCouponCnt response, so a tap on
     * the grid before then shows the not-enough dialog.
     */
    private int mMangoCouponCnt = 0;
    private int mMangoCouponAmount = 0;
    private int mPpsCouponCnt = 0;
    private int mPpsCouponAmount = 0;
    private int mTotalCouponCnt = 0;
    private int mTotalCouponAmount = 0;

    /**
     * Bundle size sent to the server by useCoupon, one of "10", "20" or "30"; the popup's radio
     * buttons set it and a string result from the use request resets it to "10".
     */
    private String mUseCouponCount = "10";

    /**
     * Made visible only when the app language code is "in", see onCreate.
     */
    private TextView couponIndo;


    /**
     * Request codes that onActivityResult matches to tell which screen returned.
     */
    private final int REFUND_COUPON_ACTIVITY = 1;
    private final int RECHARGE_COUPON_ACTIVITY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon);
        super.onCreate(savedInstanceState);

        mContext = this;

        mCouponMainLayout = (LinearLayout) findViewById(R.id.img_couponbackground);
        // Tapping the coupon grid opens the spend popup, which first checks that at least 10 Mango
        // coupons are held.
        mCouponMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCouponConfirmPopup();
            }
        });
        mCouponPpsTextView = (TextView) findViewById(R.id.tv_mycoupon_pps_coupon_cnt);
        mCouponMangoTextView = (TextView) findViewById(R.id.tv_mycoupon_mango_coupon_cnt);

        mPopupTitleTextView = (TextView) findViewById(R.id.popup_title);

        mBlockLayout = (RelativeLayout) findViewById(R.id.block_layout);
        mPopupLayout = (RelativeLayout) findViewById(R.id.popup_layout);
        mComboLayout = (LinearLayout) findViewById(R.id.combo_layout);

        mTvCouponPpsAmount = (TextView) findViewById(R.id.tv_mycoupon_pps_amount);
        mTvCouponMangoAmount = (TextView) findViewById(R.id.tv_mycoupon_mango_amount);
        mPpsCouponInfoLayout = (LinearLayout) findViewById(R.id.lly_pps_coupon_info);

        mBtnCouponRefund = (Button) findViewById(R.id.btn_coupon_refund);
        mTvCouponTopMenu = (TextView) findViewById(R.id.tv_coupon_top_menu);

        mPpsCouponNoticeLayout = (LinearLayout) findViewById(R.id.lly_pps_coupon_notice_text);

        mBtnUseCoupon = (Button) findViewById(R.id.btn_use_coupon);
        mBtnShareFriend = (Button) findViewById(R.id.btn_share_freind);

        couponIndo = (TextView) findViewById(R.id.coupon_indo);

        TextView textViewPpsCouponNotice = (TextView)findViewById(R.id.tv_collection);
        // ScrollingMovementMethod lets these notice texts scroll when they are longer than their
        // views.
        textViewPpsCouponNotice.setMovementMethod(new ScrollingMovementMethod());
        TextView textViewMangoCouponNotice = (TextView)findViewById(R.id.tv_coupon_use);
        textViewMangoCouponNotice.setMovementMethod(new ScrollingMovementMethod());

        // Starts the count request; the grid, amounts and PPS-dependent sections are filled in
        // only by its callback.
        getCouponCnt();

        if("in".equals(MyProperty.getInstance().getLangCode())) {
            couponIndo.setVisibility(View.VISIBLE);
        } else {
            couponIndo.setVisibility(View.GONE);
        }

        // Starts at the default height with the popup, its dimming layer and the combo options
        // hidden.
        ajuestLayout("DEFAULT_VIEW");
        hideCouponConfirmPopup();
    }


    /**
     * @param totalCnt
     * @param mangoCnt
     * @param ppsCnt
     * <pre>
     * 쿠폰 갯수에 따라 쿠폰 아이콘을 표시한다.
     * </pre>
     */
    private void createCouponLayout(int totalCnt, int mangoCnt, int ppsCnt) {

        // Clears earlier rows so a repeated refresh does not stack a second grid below the first.
        mCouponMainLayout.removeAllViews();

        // PPS coupons are drawn in units: each full 10 becomes one x10 icon and the remainder
        // single icons, so 24 gives 2 x10 icons and 4 single ones.
        int ppsOneCoupCount = ppsCnt % 10;
        int ppsTenCouponCount = ppsCnt / 10;

        // Builds 3 rows of 7 icons, 21 slots in all; index runs from 0 to 20 across the rows, so
        // slots fill row by row.
        for (int k = 0, index=0; k < 3; k++) {
            LinearLayout lp = new LinearLayout(this);

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

            // Margins are raw pixel values, 15 above the first row and 10 between rows.
            if(k == 0){
                lp1.topMargin = 15;
            } else {
                lp1.topMargin = 10;
            }

            lp.setLayoutParams(lp1);
            lp.setOrientation(LinearLayout.HORIZONTAL);

            mCouponMainLayout.addView(lp);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 1 on every icon splits the row width equally among the 7 images.
            lp2.weight = 1;

            for (int j = 0; j < 7; j++, index++) {
                ImageView myImageView= new ImageView(this);
                myImageView.setLayoutParams(lp2);
                lp.addView(myImageView);

                // Slots are filled in order: Mango coupons, then single PPS, then x10 PPS, then
                // empty Mango icons. With mangoCnt 3 and ppsCnt 24, slots 1 to 3 are Mango, 4 to 7
                // single PPS, 8 and 9 x10, and 10 to 21 empty. Icons past slot 21 are not drawn,
                // while the text counts still show the full numbers.
                if(index+1 <= mangoCnt) {
                    myImageView.setImageResource(R.drawable.mango_coupon_pres_01);
                } else if(index+1 < mangoCnt  + ppsOneCoupCount + 1) {
                    myImageView.setImageResource(R.drawable.pps_coupon);
                } else if(index+1 < mangoCnt + ppsOneCoupCount + ppsTenCouponCount + 1) {
                    myImageView.setImageResource(R.drawable.pps_coupon_x10);
                } else {
                    myImageView.setImageResource(R.drawable.mango_coupon_nor);
                }
            }
        }

        // The text labels show the raw totals, e.g. "x24", not the icon units.
        mCouponPpsTextView.setText("x"+ppsCnt);
        mCouponMangoTextView.setText("x"+mangoCnt);
    }

    /**
     * @param viewState
     * <pre>
     * 화면구성을 재조정 한다.
     * PPS쿠폰 유무에 따라 화면구성을 재조정한다.
     * </pre>
     */
    private void ajuestLayout(String viewState) {

        // Any state other than "PPS_VIEW" keeps 170 dp; "PPS_VIEW" makes room for the PPS section
        // with 205 dp.
        int mainLayoutHeight = 170;

        if("DEFAULT_VIEW".equals(viewState)) {
            mainLayoutHeight = 170;

        }

        if("PPS_VIEW".equals(viewState)) {
            mainLayoutHeight = 205;
        }

        Log.d(getLocalClassName(), "soft key enable");

        RelativeLayout rl = (RelativeLayout)findViewById(R.id.coupon_main_layout);
        // The dp height is converted with MyUtil.dpToPx and written into the layout params;
        // requestLayout makes the new height take effect.
        rl.getLayoutParams().height = MyUtil.dpToPx(mainLayoutHeight);
        rl.requestLayout();

    }

    /**
     * @param view
     * <pre>
     * 쿠폰 공유 버튼클릭시 발생하는 이벤트 함수
     * </pre>
     */
    public void shareClicked(View view){
        // Opens the share screen without a request code, so its return does not refresh the
        // counts.
        Intent i = new Intent(this, ShareSMSActivity.class);
        startActivity(i);
    }

    /**
     * @param view
     * <pre>
     * 쿠폰 사용하기 버튼 클릭시 발생하는 이벤트 함수
     * </pre>
     */
    public void useCouponClicked(View view) {
        Intent i = new Intent(this, RechargeCouponActivity.class);
        // Passes all six counts and amounts; the request code lets onActivityResult refetch them
        // when the recharge screen returns RESULT_OK.
        i.putExtra("mangoCouponCnt", mMangoCouponCnt);
        i.putExtra("mangoCouponAmount", mMangoCouponAmount);
        i.putExtra("ppsCouponCnt", mPpsCouponCnt);
        i.putExtra("ppsCouponAmount", mPpsCouponAmount);
        i.putExtra("totalCouponCnt", mTotalCouponCnt);
        i.putExtra("totalCouponAmount", mTotalCouponAmount);

        startActivityForResult(i, RECHARGE_COUPON_ACTIVITY);
    }

    /**
     * @param view
     * <pre>
     * 쿠폰 환불버튼 클릭시 발생하는 이벤트 함수
     * </pre>
     */
    public void couponRefundClicked(View view) {
        // Passes only the PPS count and amount; the refund button is hidden in getCouponCnt when
        // there are no PPS coupons.
        Intent i = new Intent(this, RefundCouponActivity.class);
        i.putExtra("ppsCouponCnt", mPpsCouponCnt);
        i.putExtra("ppsCouponAmount", mPpsCouponAmount);

        startActivityForResult(i, REFUND_COUPON_ACTIVITY);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On RESULT_OK from either screen the counts are reloaded with getCouponCnt, so the
        // displayed numbers come from that request rather than from the returned extras. Other
        // result codes leave the screen unchanged.
        switch (requestCode) {
            case REFUND_COUPON_ACTIVITY:
                if(resultCode== Activity.RESULT_OK){
                    data.getIntExtra("use_refund_coupon_cnt", 0);

                    getCouponCnt();
                }
                break;

            case RECHARGE_COUPON_ACTIVITY:
                if(resultCode== Activity.RESULT_OK){
                    data.getIntExtra("used_coupon_cnt", 0);
                    getCouponCnt();
                }
                break;
        }

    }

    /**
     * <pre>
     * Mango쿠폰 사용 컨펌 팝업을 표시한다.
     * Mango쿠폰으로 사용하기 위해서는 10개이상의 쿠폰이 있어야 한다.
     * </pre>
     */
    private void showCouponConfirmPopup() {

        Log.d(getLocalClassName(), "==current coupon count : " + mMangoCouponCnt);

        // Fewer than 10 Mango coupons: only an info dialog appears and the popup stays hidden.
        if(mMangoCouponCnt < 10){
            MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_coupon_not_enough));
            return;

        } else if(mMangoCouponCnt >= 10 && mMangoCouponCnt < 20) {
            // 10 to 19 coupons: the bundle is fixed at "10" and the combo options, hidden by
            // hideCouponConfirmPopup, stay hidden.
            mUseCouponCount = "10";
            mPopupTitleTextView.setText(getResources().getString(R.string.title_activity_coupon_use));

        } else {
            // 20 or more: selecting button 1 through couponProcessClicked resets the radio icons
            // and the bundle to 10 before the combo choices are shown.
            couponProcessClicked(findViewById(R.id.btn_coupon_use_1));

            if(mMangoCouponCnt >= 20) {
                mPopupTitleTextView.setText(getResources().getString(R.string.title_activity_coupon_combo_title));
                mComboLayout.setVisibility(View.VISIBLE);

                // The 30-coupon option appears only at 30 or more; 25 coupons offers 10 and 20.
                if(mMangoCouponCnt >= 30) {
                    ((Button) findViewById(R.id.btn_coupon_use_3)).setVisibility(View.VISIBLE);
                } else {
                    ((Button) findViewById(R.id.btn_coupon_use_3)).setVisibility(View.GONE);
                }

            }
        }
        // The dimming block layer and the popup are shown together; hideCouponConfirmPopup hides
        // both again.
        mBlockLayout.setVisibility(View.VISIBLE);
        mPopupLayout.setVisibility(View.VISIBLE);
    }


    /**
     * <pre>
     * Mango쿠폰 사용시 적용되는 컨펌 팝업을 mBlockLayout, mPopupLayout, mComboLayout layout을 안보이게 구성.
     * </pre>
     */
    private void hideCouponConfirmPopup() {
        mBlockLayout.setVisibility(View.GONE);
        mPopupLayout.setVisibility(View.GONE);
        // Hiding the combo too keeps a popup opened with 10 to 19 coupons from showing options
        // left visible by an earlier one opened with 20 or more.
        mComboLayout.setVisibility(View.GONE);
    }

    /**
     * @param view
     * <pre>
     * 쿠폰 컨펌 팝업레이어에 대한 클릭 이벤트 함수
     * </pre>
     */
    public void couponProcessClicked(View view) {

        Button button1 = (Button)findViewById(R.id.btn_coupon_use_1);
        Button button2 = (Button)findViewById(R.id.btn_coupon_use_2);
        Button button3 = (Button)findViewById(R.id.btn_coupon_use_3);

        // Dispatches on the clicked view's id; ids not listed below do nothing.
        int id = view.getId();

        if (id == R.id.btn_coupon_use_1) {

            // Each radio button sets the bundle size and swaps icons so only the chosen button
            // shows the pressed drawable.
            mUseCouponCount = "10";

            button1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_radio_pres, 0, 0, 0);
            button2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_radio_nor, 0, 0, 0);
            button3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_radio_nor, 0, 0, 0);

        } else if (id == R.id.btn_coupon_use_2) {

            mUseCouponCount = "20";

            button1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_radio_nor, 0, 0, 0);
            button2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_radio_pres, 0, 0, 0);
            button3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_radio_nor, 0, 0, 0);

        } else if (id == R.id.btn_coupon_use_3) {

            mUseCouponCount = "30";

            button1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_radio_nor, 0, 0, 0);
            button2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_radio_nor, 0, 0, 0);
            button3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_radio_pres, 0, 0, 0);

        } else if (id == R.id.block_layout) {
            // Tapping the dimming layer or No closes the popup without any request.
            hideCouponConfirmPopup();

        } else if (id == R.id.btn_coupon_reg_yes) {
            // Yes closes the popup and spends mUseCouponCount coupons.
            hideCouponConfirmPopup();
            useCoupon();

        } else if (id == R.id.btn_coupon_reg_no) {
            hideCouponConfirmPopup();
        }

    }

    /**
     * <pre>
     * Mango쿠폰 사용시 발생하는 이벤트 함수
     * </pre>
     */
    private void useCoupon(){
        // An indeterminate progress dialog stays up while the request runs; every callback
        // dismisses it.
        mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);

        CouponClient client = new CouponClient();
        client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {

            @Override
            public void onSuccess(String result) {
                mLoadDialog.dismiss();
                // The bundle returns to "10" so the next popup starts from the smallest choice.
                mUseCouponCount = "10";

                // "1000" is the success code; on success My Page info is fetched, which updates
                // the Mango count and then reloads all counts.
                if("1000".equals(result)){
                    getMyPageInfo();
                } else {
                    MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_coupon_use_fail));
                }
            }

            @Override
            public void onSuccess(HashMap<String, String> map) {
                mLoadDialog.dismiss();
            }

            @Override
            public void onSuccess(List list) {
                mLoadDialog.dismiss();
            }

            @Override
            public void onFailure() {
                mLoadDialog.dismiss();
                MyDialog.showNetworkErrorDialog(mContext);
            }
        });
        // Sends the pay number, PIN and the chosen bundle size as a string.
        client.use(
            MyProperty.getInstance().getPayNumber(), //-- MDN
            MyProperty.getInstance().getPinNumber(),//-- PIN
            mUseCouponCount //-- 쿠폰 갯수
        );
    }

    /**
     * <pre>
     * 사용자 충전 정보를 조회한다.
     * </pre>
     */
    private void getMyPageInfo(){
        mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);

        MyPageClient client = new MyPageClient();

        client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            @Override
            public void onSuccess(HashMap<String, String> map) {
                mLoadDialog.dismiss();
                // rc holds the result code and rm a message that is shown as is when rc is not
                // "1000".
                String rc = map.get("rc");
                String rm = map.get("rm");

                // Integer.parseInt below throws if saved_coupon is missing or not a number.
                if ("1000".equals(rc)) {
                    // On success, the Mango count is reloaded here and the layout is redrawn
                    // with it; then all counts and amounts are reloaded from the server.
                    mMangoCouponCnt = Integer.parseInt(map.get("saved_coupon"));
                    createCouponLayout(mTotalCouponCnt, mMangoCouponCnt, mPpsCouponCnt);
                    getCouponCnt();

                } else {
                    MyDialog.showInfoDialog(mContext, rm);
                }
            }

            @Override
            public void onSuccess(List list) {
                mLoadDialog.dismiss();
            }

            @Override
            public void onSuccess(String result) {
                mLoadDialog.dismiss();
            }

            @Override
            public void onFailure() {
                mLoadDialog.dismiss();
                MyDialog.showNetworkErrorDialog(mContext);
            }
        });

        // Sends the app version along with the pay number and PIN.
        client.getMyPageInfo(
            MyProperty.getInstance().getPayNumber(), //-- MDN
            MyProperty.getInstance().getPinNumber(), //-- PIN
            MyUtil.getAppVersion(mContext)
        );
    }

    /**
     * <pre>
     * 사용자 쿠폰정보를 가져온다.
     * </pre>
     */
    private void getCouponCnt() {

        mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);

        CouponClient client = new CouponClient();
        client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {

            @Override
            public void onSuccess(String result) {
                mLoadDialog.dismiss();
            }

            @Override
            public void onSuccess(List list) {
                mLoadDialog.dismiss();
            }

            @Override
            public void onSuccess(HashMap<String, String> map) {
                mLoadDialog.dismiss();

                // "1000" in rc marks success; any other code applies the default layout and shows
                // rm.
                String rc = map.get("rc");
                String rm = map.get("rm");

                if("1000".equals(rc)){

                    Log.d(getLocalClassName(), "########## COUPON CNT START \t##########");
                    Log.d(getLocalClassName(), "########## coupon_mango_cnt \t########## : " + map.get("coupon_mango_cnt"));
                    Log.d(getLocalClassName(), "########## coupon_pps_cnt \t\t########## : " + map.get("coupon_pps_cnt"));
                    Log.d(getLocalClassName(), "########## coupon_total_cnt \t########## : " + map.get("coupon_total_cnt"));
                    Log.d(getLocalClassName(), "########## coupon_mango_amt \t########## : " + map.get("coupon_mango_amt"));
                    Log.d(getLocalClassName(), "########## coupon_pps_amt \t\t########## : " + map.get("coupon_pps_amt"));
                    Log.d(getLocalClassName(), "########## coupon_total_amt \t########## : " + map.get("coupon_total_amt"));
                    Log.d(getLocalClassName(), "########## COUPON CNT END \t\t##########");

                    // Each value goes through Integer.parseInt, which throws if its key is missing
                    // or not a number.
                    mMangoCouponCnt = Integer.parseInt(map.get("coupon_mango_cnt"));
                    mPpsCouponCnt = Integer.parseInt(map.get("coupon_pps_cnt"));
                    mTotalCouponCnt = Integer.parseInt(map.get("coupon_total_cnt"));

                    mMangoCouponAmount = Integer.parseInt(map.get("coupon_mango_amt"));
                    mPpsCouponAmount = Integer.parseInt(map.get("coupon_pps_amt"));
                    mTotalCouponAmount = Integer.parseInt(map.get("coupon_total_amt"));

                    createCouponLayout(mTotalCouponCnt, mMangoCouponCnt, mPpsCouponCnt);

                    // Amounts get a won sign and the default locale's grouping, so 12345 becomes
                    // "₩ 12,345" in an English locale.
                    mTvCouponPpsAmount.setText("\u20A9 "+ String.format("%,d", mPpsCouponAmount));
                    mTvCouponMangoAmount.setText("\u20A9 "+ String.format("%,d", mMangoCouponAmount));


                    // With PPS coupons the taller PPS view is used and the use and share buttons
                    // are set to 30 dp; without them the PPS info, refund button and notice are
                    // hidden and the buttons get 50 dp in the default view.
                    if(mPpsCouponCnt > 0) {
                        ajuestLayout("PPS_VIEW");

                        mBtnUseCoupon.setHeight(MyUtil.dpToPx(30));
                        mBtnShareFriend.setHeight(MyUtil.dpToPx(30));
                    } else {
                        mPpsCouponInfoLayout.setVisibility(View.GONE);
                        mBtnCouponRefund.setVisibility(View.GONE);
                        mPpsCouponNoticeLayout.setVisibility(View.GONE);

                        ajuestLayout("DEFAULT_VIEW");
                        mBtnUseCoupon.getLayoutParams().height = MyUtil.dpToPx(50);
                        mBtnShareFriend.getLayoutParams().height = MyUtil.dpToPx(50);
                    }

                } else {
                    ajuestLayout("DEFAULT_VIEW");
                    MyDialog.showInfoDialog(mContext, rm);
                }
            }

            @Override
            public void onFailure() {
                // A network failure shows a generic error dialog, and all count and amount fields
                // keep their previous values.
                mLoadDialog.dismiss();
                MyDialog.showNetworkErrorDialog(mContext);
            }
        });

        client.getCouponCnt();
    }

    /**
     * <pre>
     * @param view
     * 액티비티 끝내는 이벤트 함수
     * </pre>
     */
    public void backClicked(View view){
        // Passes the back button to the superclass's back handling.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
