/*
 * Drives a recharge tab screen with a domestic section (mango card and PPS entries) and an
 * overseas top-up section whose service tiles depend on a country picked in a spinner or derived
 * from the language code. setItemSelect is the hub: it shows the tiles for one country, stores its
 * two-letter code in the shared field country, and asks CouponClient for coupon counts. The coupon
 * handler then decides whether the badge appears for that country and, when the screen was opened
 * from a banner, redraws the overseas section. Handlers taking a View switch on its id to toggle
 * sections or start the next screen.
 */
package com.allelin.mango;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allelin.mango.adapter.SpinnerImageTextAdapter;
import com.allelin.mango.adapter.SpinnerImageTextItemData;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.TopupCouponItem;
import com.allelin.mango.model.network.CouponClient;
import com.allelin.mango.model.network.MangoClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All screen state lives in fields: view references found once in onCreate, the selected country
 * code, coupon data from the last response, and string flags recording which section is open and
 * how the screen was opened.
 */
public class RechargeTabActivity extends BaseTabActivity {

    private Context mContext;

    /**
     * Decorative backgrounds of the three cards; every handler that switches sections sets all
     * three together, hiding the top-up one when the domestic cards show and the other way round.
     */
    private ImageView mIvRechargeTopupCardBottombg;
    private ImageView mIvRechargeMangoCardTopgb;
    private ImageView mIvRechargePpsCardBottombg;

    /**
     * Section containers: the mango and PPS layouts form the domestic section, the top-up layout
     * the overseas one. Every tab switch sets all three as a group, so one section replaces the
     * other.
     */
    private RelativeLayout llyRechargeTopupLayout;
    private RelativeLayout llyRechargeMangoLayout;
    private RelativeLayout llyRechargePpsLayout;

    /**
     * Tab controls: each tab has a round background image, an icon and a label. Selection is shown
     * by swapping in the focus background and the choice icon and turning the label white;
     * deselection uses the default drawables and a light gray label.
     */
    private ImageView IvChoiceRechargeDomesticChargesTab;
    private ImageView IvChoiceRechargeOverseasChargesTab;
    private ImageView IvRechargeDomestic;
    private ImageView IvRechargeOverseas;
    private TextView TvDomestricChargeRecharge;
    private TextView TvOverseasChargesRecharge;
    private TextView TvRechargeTopupCard;
    /**
     * Country spinner; its positions index the arrData list built in onCreate, and setNationSelect
     * relies on those positions.
     */
    private Spinner choiceCountry;

    /**
     * Distinct from mIvRechargePhone: this view only gets its image swapped per country in
     * setItemSelect and is never hidden here, while mIvRechargePhone is the top-up tile whose
     * visibility changes.
     */
    private ImageView ivRechargePhone;
    /**
     * Thirteen top-up service tiles. Each pairs with the RelativeLayout of the same service below,
     * and every code path here that changes a tile sets its container to the same visibility.
     */
    private ImageView mIvRechargePhone;
    private ImageView mIvRechargeInternet;
    private ImageView mIvRechargeWireLine;
    private ImageView mIvRechargeEletricty;
    private ImageView mIvRechargeEntertain;
    private ImageView mIvRechargeTV;
    private ImageView mIvRechargeShopping;
    private ImageView mIvRechargeProperty;
    private ImageView mIvRechargeGCard;
    private ImageView mIvRechargeTCard;
    private ImageView mIvRechargeGas;
    private ImageView mIvRechargeHomePhone;
    private ImageView mIvRechargeEService;

    /**
     * Containers matching the tiles above, in the same order; setItemSelect writes each with the
     * same VISIBLE or GONE value as its tile, so keep the pairs in step when adding a country
     * case.
     */
    private RelativeLayout llyRechargePhoneLayout;
    private RelativeLayout llyRechargeInternetLayout;
    private RelativeLayout llyRechargeWireLineLayout;
    private RelativeLayout llyRechargeEletronicityLayout;
    private RelativeLayout llyRechargeEntertainLayout;
    private RelativeLayout llyRechargeTVLayout;
    private RelativeLayout llyRechargeShoppingLayout;
    private RelativeLayout llyRechargePropertyLayout;
    private RelativeLayout llyRechargeGCardLayout;
    private RelativeLayout llyRechargeTCardLayout;
    private RelativeLayout llyRechargeGasLayout;
    private RelativeLayout llyRechargeHomePhoneLayout;
    private RelativeLayout llyRechargeEServiceLayout;

    /**
     * Both lead to MainActivity through tabMainClicked; onCreate makes only the arrow visible.
     */
    private ImageView tabMainArrow;
    private ImageView tabMainMango;

    //쿠폰 관련
    private ImageView ivTopupCoupon;

    /**
     * Two-letter code of the selected top-up country, sent as the country extra to
     * RechargeTopupActivity and compared with coupon nations. KR stands for no overseas country
     * chosen; setItemSelect's default branch and the spinner prompt row both restore it.
     */
    private String country = "KR";
    /**
     * Set to Y by the coupon handler once any entry has a positive count; nothing in this class
     * sets it back, so a Y can come from an earlier response.
     */
    private String strTopupCoupon = "";
    /**
     * Section flag: 0 after the domestic tab is chosen, 1 after the overseas tab or a banner or
     * bonus opening, empty before either. Only 0 makes setTopupCouponView hide the badge.
     */
    private String strDemesticOversease = "";
    /**
     * Y when opened from a main-screen banner. onCreate overwrites it with the intent extra, null
     * when absent, and the coupon handler clears it to an empty string on each response.
     */
    private String strBannerClick = "N";

    private LinearLayout lyTabLayout;

    /**
     * Language code from MyProperty; it gates the overseas tab, picks the default spinner row and
     * doubles as a setItemSelect key such as ne or bd.
     */
    String langCode;

    /**
     * Size of the last coupon response, used as the handler's loop bound.
     */
    int topupCouponCnt = 0;
    /**
     * Nation names of the last non-empty response, in response order.
     */
    private CharSequence[] arrTopupCouponTxt;
    /**
     * Entries of the last non-empty response; null until one arrives, which setTopupCouponView
     * checks before looping.
     */
    private List<TopupCouponItem> topupCouponList;
    /**
     * Nation of the last entry in the response with a positive count, with that entry's count
     * below. Example: counts 2, 0, 1 for three nations leave the third nation here and couponCnt
     * 1.
     */
    private String couponNation = "";
    private Integer couponCnt = 0;

    /**
     * Y when the caller asked for the overseas top-up section; read once in onCreate and checked
     * in onResume.
     */
    private String mangoTopup = "N";
    /**
     * Same role as mangoTopup, but re-read from the intent on every onResume.
     */
    private String mangoBonusClickBack = "N";

    /**
     * Finds every view, fills the spinner, reads the open-mode extras, then decides the first
     * section: overseas tab visibility by language, and the full overseas layout when a banner
     * opened the screen. Coupon requests are sent here both directly and through setItemSelect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before BaseTabActivity's onCreate body runs, so the layout's
        // views already exist while the base class executes.
        setContentView(R.layout.activity_recharge_tab);

        super.onCreate(savedInstanceState);

        mContext = this;

        mIvRechargeTopupCardBottombg = (ImageView)findViewById(R.id.iv_recharge_topup_card_bottombg);
        mIvRechargeMangoCardTopgb = (ImageView)findViewById(R.id.iv_recharge_mango_card_topgb);
        mIvRechargePpsCardBottombg = (ImageView)findViewById(R.id.iv_recharge_pps_card_bottombg);

        llyRechargeTopupLayout = (RelativeLayout)findViewById(R.id.recharge_topup_layout);
        llyRechargeMangoLayout = (RelativeLayout)findViewById(R.id.recharge_mango_card_layout);
        llyRechargePpsLayout = (RelativeLayout)findViewById(R.id.recharge_pps_card_layout);

        IvChoiceRechargeDomesticChargesTab = (ImageView)findViewById(R.id.iv_choice_recharge_domestic_charges_tab);
        IvChoiceRechargeOverseasChargesTab = (ImageView)findViewById(R.id.iv_choice_recharge_overseas_charges_tab);
        IvRechargeDomestic = (ImageView)findViewById(R.id.iv_domestric_rates_recharge);
        IvRechargeOverseas = (ImageView)findViewById(R.id.iv_recharge_overseas_charges);
        TvDomestricChargeRecharge = (TextView)findViewById(R.id.tv_domestric_charge_recharge);
        TvOverseasChargesRecharge = (TextView)findViewById(R.id.tv_recharge_overseas_charges);
        TvRechargeTopupCard = (TextView)findViewById(R.id.tv_recharge_topup_card);

        lyTabLayout = (LinearLayout)findViewById(R.id.linearLayout);

        // Spinner rows by position: 0 prompt, 1 Uzbekistan, 2 Russia, 3 Kazakhstan, 4 Kyrgyzstan,
        // 5 Tajikistan, 6 Nepal, 7 SriLanka, 8 Bangladesh, 9 Pakistan, 10 Phippiness, 11
        // Indonesia, 12 Myanmar, 13 Vietnam, 14 Cambodia, 15 Thailand. setNationSelect hard-codes
        // these positions and setItemSelect matches these labels, so reordering or renaming an
        // entry means changing both.
        ArrayList<SpinnerImageTextItemData> arrData = new ArrayList<SpinnerImageTextItemData>();

        // Row 0 is a localized prompt with image id 0; the spinner listener treats it as a reset
        // to KR instead of passing it to setItemSelect.
        arrData.add(new SpinnerImageTextItemData(getResources().getString(R.string.title_activity_recharge_tab_topup_choice_country), 0));
        arrData.add(new SpinnerImageTextItemData("Uzbekistan", R.drawable.country_square_uzbekistan));
        arrData.add(new SpinnerImageTextItemData("Russia", R.drawable.country_square_russia));
        arrData.add(new SpinnerImageTextItemData("Kazakhstan", R.drawable.country_square_kazakhstan));
        arrData.add(new SpinnerImageTextItemData("Kyrgyzstan", R.drawable.country_square_kyrgyzstan));
        arrData.add(new SpinnerImageTextItemData("Tajikistan", R.drawable.country_square_tajikistan));
        arrData.add(new SpinnerImageTextItemData("Nepal", R.drawable.country_square_nepal));
        arrData.add(new SpinnerImageTextItemData("SriLanka", R.drawable.country_square_sri_lanka));
        arrData.add(new SpinnerImageTextItemData("Bangladesh", R.drawable.country_square_bangladesh));
        arrData.add(new SpinnerImageTextItemData("Pakistan", R.drawable.country_square_pakistan));
        arrData.add(new SpinnerImageTextItemData("Phippiness", R.drawable.country_square_phillippines));
        arrData.add(new SpinnerImageTextItemData("Indonesia", R.drawable.country_square_indonesia));
        arrData.add(new SpinnerImageTextItemData("Myanmar",R.drawable.country_square_mm));
        arrData.add(new SpinnerImageTextItemData("Vietnam", R.drawable.country_square_vietnam));
        arrData.add(new SpinnerImageTextItemData("Cambodia", R.drawable.country_square_cambodia));
        arrData.add(new SpinnerImageTextItemData("Thailand",R.drawable.country_square_thailand));

        choiceCountry = (Spinner)findViewById(R.id.spiner_choice_country);
        // The adapter gets the row layout and the id of the image view inside it, plus the list
        // above.
        SpinnerImageTextAdapter myAdapter = new SpinnerImageTextAdapter(RechargeTabActivity.this, R.layout.spinner_image_text, R.id.spImageTextImg, arrData);
        choiceCountry.setAdapter(myAdapter);

        ivRechargePhone = (ImageView)findViewById(R.id.iv_recharge_phone);
        mIvRechargePhone = (ImageView)findViewById(R.id.iv_recharge_topup_phone);

        mIvRechargeInternet = (ImageView)findViewById(R.id.iv_recharge_topup_internet);
        mIvRechargeWireLine = (ImageView)findViewById(R.id.iv_recharge_topup_wireline);
        mIvRechargeEletricty = (ImageView)findViewById(R.id.iv_recharge_topup_electronic);
        mIvRechargeEntertain = (ImageView)findViewById(R.id.iv_recharge_topup_entertainment);
        mIvRechargeTV = (ImageView)findViewById(R.id.iv_recharge_topup_tv);
        mIvRechargeShopping = (ImageView)findViewById(R.id.iv_recharge_topup_shopping);
        mIvRechargeProperty = (ImageView)findViewById(R.id.iv_recharge_topup_property);
        mIvRechargeGCard = (ImageView)findViewById(R.id.iv_recharge_topup_game);
        mIvRechargeTCard = (ImageView)findViewById(R.id.iv_recharge_topup_tcard);
        mIvRechargeGas = (ImageView)findViewById(R.id.iv_recharge_topup_gas);
        mIvRechargeHomePhone = (ImageView)findViewById(R.id.iv_recharge_topup_homephone);
        mIvRechargeEService = (ImageView)findViewById(R.id.iv_recharge_topup_e_service);

        llyRechargePhoneLayout = (RelativeLayout)findViewById(R.id.recharge_phone_layout);
        llyRechargeInternetLayout = (RelativeLayout)findViewById(R.id.recharge_internet_layout);
        llyRechargeWireLineLayout = (RelativeLayout)findViewById(R.id.recharge_wireline_layout);
        llyRechargeEletronicityLayout = (RelativeLayout)findViewById(R.id.recharge_electronic_layout);
        llyRechargeEntertainLayout = (RelativeLayout)findViewById(R.id.recharge_entertisn_layout);
        llyRechargeTVLayout = (RelativeLayout)findViewById(R.id.recharge_tv_layout);
        llyRechargeShoppingLayout = (RelativeLayout)findViewById(R.id.recharge_shopping_layout);
        llyRechargePropertyLayout = (RelativeLayout)findViewById(R.id.recharge_property_layout);
        llyRechargeGCardLayout = (RelativeLayout)findViewById(R.id.recharge_game_layout);
        llyRechargeTCardLayout = (RelativeLayout)findViewById(R.id.recharge_tcard_layout);
        llyRechargeGasLayout = (RelativeLayout)findViewById(R.id.recharge_gas_layout);
        llyRechargeHomePhoneLayout = (RelativeLayout)findViewById(R.id.recharge_homephone_layout);
        llyRechargeEServiceLayout = (RelativeLayout)findViewById(R.id.recharge_e_service_layout);

        ivTopupCoupon = (ImageView) findViewById(R.id.topup_coupon_cnt);

        // Read once here; every later language check in this class uses this copy.
        langCode = MyProperty.getInstance().getLangCode();

        // getStringExtra gives null for a missing extra; every check on these three flags puts the
        // literal first, as in "Y".equals(...), so null counts as not Y.
        strBannerClick = getIntent().getStringExtra("banner_topup_recharge");
        mangoTopup = getIntent().getStringExtra("mango_topup");
        mangoBonusClickBack = getIntent().getStringExtra("mango_bonus_click_back");

        tabMainArrow = (ImageView)findViewById(R.id.tab_main_arrow);
        tabMainMango = (ImageView)findViewById(R.id.tab_main_mango);

        // 메인가기 버튼 visible
        tabMainArrow.setVisibility(View.VISIBLE);

        //Overseas Charge Visible
        if(("ko".equals(langCode)) || ("vi".equals(langCode)) || ("th".equals(langCode)) || ("ne".equals(langCode)) ||
                ("in".equals(langCode)) || ("uz".equals(langCode)) || ("my".equals(langCode)) || ("kh".equals(langCode)) ||
                ("bd".equals(langCode)) || ("ph".equals(langCode)) || ("pk".equals(langCode)) || ("lk".equals(langCode)) ||
                ("ru".equals(langCode))) {

            // 충전 쿠폰 체크
            getTopupCouponCnt();

            // Reached only for the thirteen language codes in the condition: the tab row is shown
            // and the overseas tab is drawn unselected until a banner or a tap selects it.
            lyTabLayout.setVisibility(View.VISIBLE);

            IvRechargeOverseas.setImageResource(R.drawable.overseas_charges);
            IvChoiceRechargeOverseasChargesTab.setImageResource(R.drawable.background_round_small_default);
            TvOverseasChargesRecharge.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colr_gray_light));
        } else {
            // For other languages the whole tab row is hidden and no coupon request is sent at
            // this point; the banner branch below can still send one through setItemSelect.
            lyTabLayout.setVisibility(View.GONE);
        }

        //메인 배너 클릭 시
        if ("Y".equals(strBannerClick)) {
            // Banner entry opens straight on the overseas section: flag 1, spinner and tiles set
            // from the language code, domestic cards hidden and the overseas tab drawn selected.
            // The coupon handler repeats the same steps for any response handled while
            // strBannerClick is still Y.
            strDemesticOversease = "1";

            // setNationSelect only moves the spinner; setItemSelect(langCode) is what sets tiles
            // and country. Example: langCode th selects spinner row 15 and stores TH.
            setNationSelect();
            setItemSelect(langCode);

            //Recharge Tab 기본 세팅 (모바일 충전 선택)
            mIvRechargeMangoCardTopgb.setVisibility(View.GONE);
            mIvRechargePpsCardBottombg.setVisibility(View.GONE);
            mIvRechargeTopupCardBottombg.setVisibility(View.VISIBLE);

            llyRechargeMangoLayout.setVisibility(View.GONE);
            llyRechargePpsLayout.setVisibility(View.GONE);
            llyRechargeTopupLayout.setVisibility(View.VISIBLE);

            // Domestic tab drawn unselected and overseas tab selected, with the same drawables and
            // colours btnRechargeClicked uses for the overseas case.
            IvRechargeDomestic.setImageResource(R.drawable.domestic_rates);
            IvChoiceRechargeDomesticChargesTab.setImageResource(R.drawable.background_round_small_default);
            TvDomestricChargeRecharge.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colr_gray_light));

            IvRechargeOverseas.setImageResource(R.drawable.choice_overseas_charges);
            IvChoiceRechargeOverseasChargesTab.setImageResource(R.drawable.background_round_small_focus);
            TvOverseasChargesRecharge.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_white));

        }

        // Runs on every path, after the banner branch too, so a row chosen above by
        // setNationSelect is replaced by the prompt row here; the listener below is attached only
        // after this call.
        choiceCountry.setSelection(0);

        // The only place where a spinner choice reaches setItemSelect.
        choiceCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                // Non-prompt rows pass their label, such as Vietnam, to setItemSelect, which
                // matches it against its case labels.
                if (0 != position) {
                    SpinnerImageTextItemData item = (SpinnerImageTextItemData) parent.getItemAtPosition(position);
                    setItemSelect(item.getText());
                }
                else {
                    // Prompt row: every tile and container is hidden directly, without going
                    // through setItemSelect.
                    mIvRechargePhone.setVisibility(View.GONE);
                    mIvRechargeInternet.setVisibility(View.GONE);
                    mIvRechargeWireLine.setVisibility(View.GONE);
                    mIvRechargeEletricty.setVisibility(View.GONE);
                    mIvRechargeEntertain.setVisibility(View.GONE);
                    mIvRechargeTV.setVisibility(View.GONE);
                    mIvRechargeShopping.setVisibility(View.GONE);
                    mIvRechargeProperty.setVisibility(View.GONE);
                    mIvRechargeGCard.setVisibility(View.GONE);
                    mIvRechargeTCard.setVisibility(View.GONE);
                    mIvRechargeGas.setVisibility(View.GONE);
                    mIvRechargeHomePhone.setVisibility(View.GONE);
                    mIvRechargeEService.setVisibility(View.GONE);


                    llyRechargePhoneLayout.setVisibility(View.GONE);
                    llyRechargeInternetLayout.setVisibility(View.GONE);
                    llyRechargeWireLineLayout.setVisibility(View.GONE);
                    llyRechargeEletronicityLayout.setVisibility(View.GONE);
                    llyRechargeEntertainLayout.setVisibility(View.GONE);
                    llyRechargeTVLayout.setVisibility(View.GONE);
                    llyRechargeShoppingLayout.setVisibility(View.GONE);
                    llyRechargePropertyLayout.setVisibility(View.GONE);
                    llyRechargeGCardLayout.setVisibility(View.GONE);
                    llyRechargeTCardLayout.setVisibility(View.GONE);
                    llyRechargeGasLayout.setVisibility(View.GONE);
                    llyRechargeHomePhoneLayout.setVisibility(View.GONE);
                    llyRechargeEServiceLayout.setVisibility(View.GONE);

                    // Unlike setItemSelect's default branch, this path sends no coupon request and
                    // leaves the badge as it was.
                    country = "KR";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        enableTabView();
    }

    /**
     * Marks the third tab entry as current by recolouring its label and swapping its icon to the
     * pressed drawable.
     */
    private void enableTabView() {
        TextView text = (TextView) findViewById(R.id.tab_03_tv);
        ImageView icon = (ImageView) findViewById(R.id.tab_03_iv);

        text.setTextColor(getResources().getColor(R.color.color_top_pre));
        icon.setImageResource(R.drawable.top_btn_recharge_pres);
    }

    /**
     * Handles the two section tabs; the background and label of each tab lead to the same case.
     * Choosing a tab redraws both tabs, swaps which card section is visible and updates
     * strDemesticOversease.
     */
    public void btnRechargeClicked(View view) {

        getIntent();

        switch (view.getId()) {

            // Domestic: mango and PPS cards shown, top-up card hidden, domestic tab drawn
            // selected.
            case R.id.iv_choice_recharge_domestic_charges_tab:
            case R.id.tv_domestric_charge_recharge:

                mIvRechargeMangoCardTopgb.setVisibility(View.VISIBLE);
                mIvRechargePpsCardBottombg.setVisibility(View.VISIBLE);
                mIvRechargeTopupCardBottombg.setVisibility(View.GONE);

                llyRechargeMangoLayout.setVisibility(View.VISIBLE);
                llyRechargePpsLayout.setVisibility(View.VISIBLE);
                llyRechargeTopupLayout.setVisibility(View.GONE);

                IvRechargeDomestic.setImageResource(R.drawable.choice_domestic_rates);
                IvChoiceRechargeDomesticChargesTab.setImageResource(R.drawable.background_round_small_focus);
                TvDomestricChargeRecharge.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_white));

                // 0 makes setTopupCouponView hide the badge for any coupon response handled while
                // this section is open.
                strDemesticOversease = "0";

                // Same language list as onCreate; for these languages a coupon request is sent and
                // the overseas tab is redrawn unselected.
                if(("ko".equals(langCode)) || ("vi".equals(langCode)) || ("th".equals(langCode)) || ("ne".equals(langCode)) ||
                        ("in".equals(langCode)) || ("uz".equals(langCode)) || ("my".equals(langCode)) || ("kh".equals(langCode)) ||
                        ("bd".equals(langCode)) || ("ph".equals(langCode)) || ("pk".equals(langCode)) || ("lk".equals(langCode)) ||
                        ("ru".equals(langCode))){

                    // 충전 쿠폰 체크
                    getTopupCouponCnt();

                    IvRechargeOverseas.setImageResource(R.drawable.overseas_charges);
                    IvChoiceRechargeOverseasChargesTab.setImageResource(R.drawable.background_round_small_default);
                    TvOverseasChargesRecharge.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colr_gray_light));

                } else {
                    // Other languages: the overseas icon is removed from the layout while its
                    // background and label are made invisible but keep their space.
                    IvRechargeOverseas.setVisibility(View.GONE);
                    IvChoiceRechargeOverseasChargesTab.setVisibility(View.INVISIBLE);
                    TvOverseasChargesRecharge.setVisibility(View.INVISIBLE);
                }

                // All tiles and containers are hidden; country is left unchanged, and choosing the
                // overseas tab later recomputes it through setItemSelect.
                mIvRechargePhone.setVisibility(View.GONE);
                mIvRechargeInternet.setVisibility(View.GONE);
                mIvRechargeWireLine.setVisibility(View.GONE);
                mIvRechargeEletricty.setVisibility(View.GONE);
                mIvRechargeEntertain.setVisibility(View.GONE);
                mIvRechargeTV.setVisibility(View.GONE);
                mIvRechargeShopping.setVisibility(View.GONE);
                mIvRechargeProperty.setVisibility(View.GONE);
                mIvRechargeGCard.setVisibility(View.GONE);
                mIvRechargeTCard.setVisibility(View.GONE);
                mIvRechargeGas.setVisibility(View.GONE);
                mIvRechargeHomePhone.setVisibility(View.GONE);
                mIvRechargeEService.setVisibility(View.GONE);


                llyRechargePhoneLayout.setVisibility(View.GONE);
                llyRechargeInternetLayout.setVisibility(View.GONE);
                llyRechargeWireLineLayout.setVisibility(View.GONE);
                llyRechargeEletronicityLayout.setVisibility(View.GONE);
                llyRechargeEntertainLayout.setVisibility(View.GONE);
                llyRechargeTVLayout.setVisibility(View.GONE);
                llyRechargeShoppingLayout.setVisibility(View.GONE);
                llyRechargePropertyLayout.setVisibility(View.GONE);
                llyRechargeGCardLayout.setVisibility(View.GONE);
                llyRechargeTCardLayout.setVisibility(View.GONE);
                llyRechargeGasLayout.setVisibility(View.GONE);
                llyRechargeHomePhoneLayout.setVisibility(View.GONE);
                llyRechargeEServiceLayout.setVisibility(View.GONE);

                break;

            // Overseas: the inverse of the domestic case, then spinner, tiles and country are
            // reset from the language code, replacing any country picked in the spinner before.
            case R.id.iv_choice_recharge_overseas_charges_tab:
            case R.id.tv_recharge_overseas_charges:

                mIvRechargeMangoCardTopgb.setVisibility(View.GONE);
                mIvRechargePpsCardBottombg.setVisibility(View.GONE);
                mIvRechargeTopupCardBottombg.setVisibility(View.VISIBLE);

                llyRechargeMangoLayout.setVisibility(View.GONE);
                llyRechargePpsLayout.setVisibility(View.GONE);
                llyRechargeTopupLayout.setVisibility(View.VISIBLE);

                IvRechargeDomestic.setImageResource(R.drawable.domestic_rates);
                IvChoiceRechargeDomesticChargesTab.setImageResource(R.drawable.background_round_small_default);
                TvDomestricChargeRecharge.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colr_gray_light));

                IvRechargeOverseas.setImageResource(R.drawable.choice_overseas_charges);
                IvChoiceRechargeOverseasChargesTab.setImageResource(R.drawable.background_round_small_focus);
                TvOverseasChargesRecharge.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_white));

                // 1 lets setTopupCouponView show the badge.
                strDemesticOversease = "1";

                // Example: langCode uz selects row 1, stores UZ and shows seven tiles. For a code
                // such as ko, row 0 is selected and the default branch stores KR with no tiles.
                setNationSelect();
                setItemSelect(langCode);

                // Uses the previous response: the badge shows only when couponNation, the last
                // nation with coupons, equals the new country. Example: couponNation VN and
                // country VN show it; country TH leaves it as it was. The request sent by
                // setItemSelect above has its own handler, which redraws the badge when it runs.
                if(("Y".equals(strTopupCoupon)) && (country.equals(couponNation))) {
                    ivTopupCoupon.setImageResource(R.drawable.topup_coupon);
                    ivTopupCoupon.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    //클릭 시 화면전환
    public void itemClicked(View view) {

        Intent intent = null;

        switch(view.getId()){

            case R.id.iv_recharge_mango_card:
            case R.id.tv_recharge_mango_card:
            case R.id.iv_recharge_mango_card_next_btn:
            case R.id.iv_recharge_mango_card_topgb:
                intent = new Intent(this, RechargeMangoCardActivity.class);
                // NO_HISTORY keeps the started screen out of the back stack once the user leaves
                // it; CLEAR_TOP closes activities above an existing instance of the target in the
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case R.id.iv_recharge_pps_card:
            case R.id.tv_recharge_pps_card:
            case R.id.iv_recharge_pps_card_next_btn:
            case R.id.iv_recharge_pps_card_bottombg:
                intent = new Intent(this, RechargePpsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * Launches RechargeTopupActivity for the tapped service. Each case sends three extras: goods
     * as the service key, mango_bonus fixed at N, and country as it stands at tap time, from the
     * last setItemSelect or spinner reset.
     */
    public void topupServiceClicked(View view) {

        Intent intent;

        Log.d("country", country);
        Log.d("lang", langCode);

        switch(view.getId()) {
            case R.id.iv_recharge_phone:
            case R.id.tv_recharge_phone:
            case R.id.iv_recharge_topup_phone:

                Log.d("Recharge", "phone");

                // Only NO_HISTORY is set here, without the CLEAR_TOP used for the card screens.
                intent = new Intent(this, RechargeTopupActivity.class);
                intent.putExtra("goods", "phone");
                intent.putExtra("mango_bonus", "N");
                intent.putExtra("country", country);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;
            case R.id.iv_recharge_topup_internet:
            case R.id.iv_recharge_internet:
            case R.id.tv_recharge_internet:

                Log.d("Recharge", "data");

                intent = new Intent(this, RechargeTopupActivity.class);
                intent.putExtra("goods", "data");
                intent.putExtra("mango_bonus", "N");
                intent.putExtra("country", country);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;

            case R.id.iv_recharge_topup_tv:
            case R.id.iv_recharge_tv:
            case R.id.tv_recharge_tv:

                Log.d("Recharge", "tv");

                intent = new Intent(this, RechargeTopupActivity.class);
                intent.putExtra("goods", "tv");
                intent.putExtra("mango_bonus", "N");
                intent.putExtra("country", country);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;

            case R.id.iv_recharge_topup_shopping:
            case R.id.iv_recharge_shopping:
            case R.id.tv_recharge_shopping:

                Log.d("Recharge", "shopping");

                intent = new Intent(this, RechargeTopupActivity.class);
                intent.putExtra("goods", "shopping");
                intent.putExtra("mango_bonus", "N");
                intent.putExtra("country", country);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;

            case R.id.iv_recharge_topup_property:
            case R.id.iv_recharge_property:
            case R.id.tv_recharge_property:

                Log.d("Recharge", "realestate");

                intent = new Intent(this, RechargeTopupActivity.class);
                // The goods key differs from the view name here: property views send realestate.
                intent.putExtra("goods", "realestate");
                intent.putExtra("mango_bonus", "N");
                intent.putExtra("country", country);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;

            case R.id.iv_recharge_topup_electronic:
            case R.id.iv_recharge_electronic:
            case R.id.tv_recharge_electronic:

                Log.d("Recharge", "electric");

                intent = new Intent(this, RechargeTopupActivity.class);
                // Electronic views send electric.
                intent.putExtra("goods", "electric");
                intent.putExtra("mango_bonus", "N");
                intent.putExtra("country", country);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;

            case R.id.iv_recharge_topup_entertainment:
            case R.id.iv_recharge_entertain:
            case R.id.tv_recharge_entertain:

                Log.d("Recharge", "entertainment");

                intent = new Intent(this, RechargeTopupActivity.class);
                intent.putExtra("goods", "entertainment");
                intent.putExtra("mango_bonus", "N");
                intent.putExtra("country", country);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;

            case R.id.iv_recharge_topup_homephone:
            case R.id.iv_recharge_homephone:
            case R.id.tv_recharge_homephone:

                Log.d("Recharge", "home phone");

                intent = new Intent(this, RechargeTopupActivity.class);
                // Home phone views send homephone without an underscore or space.
                intent.putExtra("goods", "homephone");
                intent.putExtra("mango_bonus", "N");
                intent.putExtra("country", country);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;

            case R.id.iv_recharge_topup_gas:
            case R.id.iv_recharge_gas:
            case R.id.tv_recharge_gas:

                Log.d("Recharge", "gas");

                intent = new Intent(this, RechargeTopupActivity.class);
                intent.putExtra("goods", "gas");
                intent.putExtra("mango_bonus", "N");
                intent.putExtra("country", country);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;

            case R.id.iv_recharge_topup_wireline:
            case R.id.iv_recharge_wireline:
            case R.id.tv_recharge_wireline:

                Log.d("Recharge", "landline");

                intent = new Intent(this, RechargeTopupActivity.class);
                // Wireline views send landline.
                intent.putExtra("goods", "landline");
                intent.putExtra("mango_bonus", "N");
                intent.putExtra("country", country);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;

            case R.id.iv_recharge_topup_e_service:
            case R.id.iv_recharge_e_service:
            case R.id.tv_recharge_e_service:

                Log.d("Recharge", "e_service");

                intent = new Intent(this, RechargeTopupActivity.class);
                // e_service views send eservice without the underscore.
                intent.putExtra("goods", "eservice");
                intent.putExtra("mango_bonus", "N");
                intent.putExtra("country", country);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;

            // The top-up game tile and the other game icon and label are separate cases but send
            // identical extras, with goods gcard.
            case R.id.iv_recharge_topup_game:

                Log.d("Recharge", "gcard");

                intent = new Intent(this, RechargeTopupActivity.class);
                intent.putExtra("goods", "gcard");
                intent.putExtra("mango_bonus", "N");
                intent.putExtra("country", country);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;

            case R.id.iv_recharge_game:
            case R.id.tv_recharge_game:

                Log.d("Recharge", "gcard");

                intent = new Intent(this, RechargeTopupActivity.class);
                intent.putExtra("goods", "gcard");
                intent.putExtra("mango_bonus", "N");
                intent.putExtra("country", country);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;

            case R.id.iv_recharge_topup_tcard:
            case R.id.iv_recharge_tcard:
            case R.id.tv_recharge_tcard:

                Log.d("Recharge", "tcard");

                intent = new Intent(this, RechargeTopupActivity.class);
                intent.putExtra("goods", "tcard");
                intent.putExtra("mango_bonus", "N");
                intent.putExtra("country", country);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;
        }
    }

    //국가 선택 시 충전 항목 표시 설정
    public void setItemSelect(String item) {

        // Accepts either a spinner label such as Nepal or a language code such as ne for the same
        // country. Each case sets all thirteen tiles and containers explicitly, swaps the phone
        // image and stores country; every call ends by requesting coupon counts again. item must
        // not be null, since a switch on a String dereferences it.
        Log.d("setItemSelect", item);

        // Visible services per case: Nepal phone, internet, wireline, TV and tcard; Uzbekistan
        // phone, internet, electricity, entertainment, gas, home phone and e-service; Vietnam
        // phone, game and tcard; Kazakhstan, Kyrgyzstan, Tajikistan and Russia phone and
        // e-service; every other named country phone only. No case shows shopping or property.
        switch (item){
            case "Nepal":
            case "ne":
                // Each country case sets its own image here; the default branch leaves the last
                // image in place.
                ivRechargePhone.setImageResource(R.drawable.choice_topup_nepal);
                mIvRechargePhone.setVisibility(View.VISIBLE);
                mIvRechargeInternet.setVisibility(View.VISIBLE);
                mIvRechargeWireLine.setVisibility(View.VISIBLE);
                mIvRechargeEletricty.setVisibility(View.GONE);
                mIvRechargeEntertain.setVisibility(View.GONE);
                mIvRechargeTV.setVisibility(View.VISIBLE);
                mIvRechargeShopping.setVisibility(View.GONE);
                mIvRechargeProperty.setVisibility(View.GONE);
                mIvRechargeGCard.setVisibility(View.GONE);
                mIvRechargeTCard.setVisibility(View.VISIBLE);
                mIvRechargeGas.setVisibility(View.GONE);
                mIvRechargeHomePhone.setVisibility(View.GONE);
                mIvRechargeEService.setVisibility(View.GONE);

                llyRechargePhoneLayout.setVisibility(View.VISIBLE);
                llyRechargeInternetLayout.setVisibility(View.VISIBLE);
                llyRechargeWireLineLayout.setVisibility(View.VISIBLE);
                llyRechargeEletronicityLayout.setVisibility(View.GONE);
                llyRechargeEntertainLayout.setVisibility(View.GONE);
                llyRechargeTVLayout.setVisibility(View.VISIBLE);
                llyRechargeShoppingLayout.setVisibility(View.GONE);
                llyRechargePropertyLayout.setVisibility(View.GONE);
                llyRechargeGCardLayout.setVisibility(View.GONE);
                llyRechargeTCardLayout.setVisibility(View.VISIBLE);
                llyRechargeGasLayout.setVisibility(View.GONE);
                llyRechargeHomePhoneLayout.setVisibility(View.GONE);
                llyRechargeEServiceLayout.setVisibility(View.GONE);

                // The stored code is uppercase and need not match the case label: ne gives NE, vi
                // gives VN, my gives MM, in gives IN.
                country = "NE";
                break;

            case "Bangladesh":
            case "bd":
                ivRechargePhone.setImageResource(R.drawable.choice_topup_bangladesh);
                mIvRechargePhone.setVisibility(View.VISIBLE);
                mIvRechargeInternet.setVisibility(View.GONE);
                mIvRechargeWireLine.setVisibility(View.GONE);
                mIvRechargeEletricty.setVisibility(View.GONE);
                mIvRechargeEntertain.setVisibility(View.GONE);
                mIvRechargeTV.setVisibility(View.GONE);
                mIvRechargeShopping.setVisibility(View.GONE);
                mIvRechargeProperty.setVisibility(View.GONE);
                mIvRechargeGCard.setVisibility(View.GONE);
                mIvRechargeTCard.setVisibility(View.GONE);
                mIvRechargeGas.setVisibility(View.GONE);
                mIvRechargeHomePhone.setVisibility(View.GONE);
                mIvRechargeEService.setVisibility(View.GONE);

                llyRechargePhoneLayout.setVisibility(View.VISIBLE);
                llyRechargeInternetLayout.setVisibility(View.GONE);
                llyRechargeWireLineLayout.setVisibility(View.GONE);
                llyRechargeEletronicityLayout.setVisibility(View.GONE);
                llyRechargeEntertainLayout.setVisibility(View.GONE);
                llyRechargeTVLayout.setVisibility(View.GONE);
                llyRechargeShoppingLayout.setVisibility(View.GONE);
                llyRechargePropertyLayout.setVisibility(View.GONE);
                llyRechargeGCardLayout.setVisibility(View.GONE);
                llyRechargeTCardLayout.setVisibility(View.GONE);
                llyRechargeGasLayout.setVisibility(View.GONE);
                llyRechargeHomePhoneLayout.setVisibility(View.GONE);
                llyRechargeEServiceLayout.setVisibility(View.GONE);

                country = "BD";
                break;

            case "SriLanka":
            case "lk":
                ivRechargePhone.setImageResource(R.drawable.choice_topup_srilanka);
                mIvRechargePhone.setVisibility(View.VISIBLE);
                mIvRechargeInternet.setVisibility(View.GONE);
                mIvRechargeWireLine.setVisibility(View.GONE);
                mIvRechargeEletricty.setVisibility(View.GONE);
                mIvRechargeEntertain.setVisibility(View.GONE);
                mIvRechargeTV.setVisibility(View.GONE);
                mIvRechargeShopping.setVisibility(View.GONE);
                mIvRechargeProperty.setVisibility(View.GONE);
                mIvRechargeGCard.setVisibility(View.GONE);
                mIvRechargeTCard.setVisibility(View.GONE);
                mIvRechargeGas.setVisibility(View.GONE);
                mIvRechargeHomePhone.setVisibility(View.GONE);
                mIvRechargeEService.setVisibility(View.GONE);

                llyRechargePhoneLayout.setVisibility(View.VISIBLE);
                llyRechargeInternetLayout.setVisibility(View.GONE);
                llyRechargeWireLineLayout.setVisibility(View.GONE);
                llyRechargeEletronicityLayout.setVisibility(View.GONE);
                llyRechargeEntertainLayout.setVisibility(View.GONE);
                llyRechargeTVLayout.setVisibility(View.GONE);
                llyRechargeShoppingLayout.setVisibility(View.GONE);
                llyRechargePropertyLayout.setVisibility(View.GONE);
                llyRechargeGCardLayout.setVisibility(View.GONE);
                llyRechargeTCardLayout.setVisibility(View.GONE);
                llyRechargeGasLayout.setVisibility(View.GONE);
                llyRechargeHomePhoneLayout.setVisibility(View.GONE);
                llyRechargeEServiceLayout.setVisibility(View.GONE);

                country = "LK";
                break;

            // kz, kg and tj are in neither the overseas-tab language list nor setNationSelect, so
            // these three cases are reached by their spinner labels or by the banner and onResume
            // paths that pass langCode.
            case "Kazakhstan":
            case "kz":
                ivRechargePhone.setImageResource(R.drawable.choice_topup_kazakhstan);
                mIvRechargePhone.setVisibility(View.VISIBLE);
                mIvRechargeInternet.setVisibility(View.GONE);
                mIvRechargeWireLine.setVisibility(View.GONE);
                mIvRechargeEletricty.setVisibility(View.GONE);
                mIvRechargeEntertain.setVisibility(View.GONE);
                mIvRechargeTV.setVisibility(View.GONE);
                mIvRechargeShopping.setVisibility(View.GONE);
                mIvRechargeProperty.setVisibility(View.GONE);
                mIvRechargeGCard.setVisibility(View.GONE);
                mIvRechargeTCard.setVisibility(View.GONE);
                mIvRechargeGas.setVisibility(View.GONE);
                mIvRechargeHomePhone.setVisibility(View.GONE);
                mIvRechargeEService.setVisibility(View.VISIBLE);

                llyRechargePhoneLayout.setVisibility(View.VISIBLE);
                llyRechargeInternetLayout.setVisibility(View.GONE);
                llyRechargeWireLineLayout.setVisibility(View.GONE);
                llyRechargeEletronicityLayout.setVisibility(View.GONE);
                llyRechargeEntertainLayout.setVisibility(View.GONE);
                llyRechargeTVLayout.setVisibility(View.GONE);
                llyRechargeShoppingLayout.setVisibility(View.GONE);
                llyRechargePropertyLayout.setVisibility(View.GONE);
                llyRechargeGCardLayout.setVisibility(View.GONE);
                llyRechargeTCardLayout.setVisibility(View.GONE);
                llyRechargeGasLayout.setVisibility(View.GONE);
                llyRechargeHomePhoneLayout.setVisibility(View.GONE);
                llyRechargeEServiceLayout.setVisibility(View.VISIBLE);

                country = "KZ";
                break;

            case "Kyrgyzstan":
            case "kg":
                ivRechargePhone.setImageResource(R.drawable.choice_topup_kyrgystan);
                mIvRechargePhone.setVisibility(View.VISIBLE);
                mIvRechargeInternet.setVisibility(View.GONE);
                mIvRechargeWireLine.setVisibility(View.GONE);
                mIvRechargeEletricty.setVisibility(View.GONE);
                mIvRechargeEntertain.setVisibility(View.GONE);
                mIvRechargeTV.setVisibility(View.GONE);
                mIvRechargeShopping.setVisibility(View.GONE);
                mIvRechargeProperty.setVisibility(View.GONE);
                mIvRechargeGCard.setVisibility(View.GONE);
                mIvRechargeTCard.setVisibility(View.GONE);
                mIvRechargeGas.setVisibility(View.GONE);
                mIvRechargeHomePhone.setVisibility(View.GONE);
                mIvRechargeEService.setVisibility(View.VISIBLE);

                llyRechargePhoneLayout.setVisibility(View.VISIBLE);
                llyRechargeInternetLayout.setVisibility(View.GONE);
                llyRechargeWireLineLayout.setVisibility(View.GONE);
                llyRechargeEletronicityLayout.setVisibility(View.GONE);
                llyRechargeEntertainLayout.setVisibility(View.GONE);
                llyRechargeTVLayout.setVisibility(View.GONE);
                llyRechargeShoppingLayout.setVisibility(View.GONE);
                llyRechargePropertyLayout.setVisibility(View.GONE);
                llyRechargeGCardLayout.setVisibility(View.GONE);
                llyRechargeTCardLayout.setVisibility(View.GONE);
                llyRechargeGasLayout.setVisibility(View.GONE);
                llyRechargeHomePhoneLayout.setVisibility(View.GONE);
                llyRechargeEServiceLayout.setVisibility(View.VISIBLE);

                country = "KG";
                break;

            case "Tajikistan":
            case "tj":
                ivRechargePhone.setImageResource(R.drawable.choice_topup_tajikistan);
                mIvRechargePhone.setVisibility(View.VISIBLE);
                mIvRechargeInternet.setVisibility(View.GONE);
                mIvRechargeWireLine.setVisibility(View.GONE);
                mIvRechargeEletricty.setVisibility(View.GONE);
                mIvRechargeEntertain.setVisibility(View.GONE);
                mIvRechargeTV.setVisibility(View.GONE);
                mIvRechargeShopping.setVisibility(View.GONE);
                mIvRechargeProperty.setVisibility(View.GONE);
                mIvRechargeGCard.setVisibility(View.GONE);
                mIvRechargeTCard.setVisibility(View.GONE);
                mIvRechargeGas.setVisibility(View.GONE);
                mIvRechargeHomePhone.setVisibility(View.GONE);
                mIvRechargeEService.setVisibility(View.VISIBLE);

                llyRechargePhoneLayout.setVisibility(View.VISIBLE);
                llyRechargeInternetLayout.setVisibility(View.GONE);
                llyRechargeWireLineLayout.setVisibility(View.GONE);
                llyRechargeEletronicityLayout.setVisibility(View.GONE);
                llyRechargeEntertainLayout.setVisibility(View.GONE);
                llyRechargeTVLayout.setVisibility(View.GONE);
                llyRechargeShoppingLayout.setVisibility(View.GONE);
                llyRechargePropertyLayout.setVisibility(View.GONE);
                llyRechargeGCardLayout.setVisibility(View.GONE);
                llyRechargeTCardLayout.setVisibility(View.GONE);
                llyRechargeGasLayout.setVisibility(View.GONE);
                llyRechargeHomePhoneLayout.setVisibility(View.GONE);
                llyRechargeEServiceLayout.setVisibility(View.VISIBLE);

                country = "TJ";
                break;

            // Uzbekistan shows the most services, seven of the thirteen.
            case "Uzbekistan":
            case "uz":
                ivRechargePhone.setImageResource(R.drawable.choice_topup_uzbek);
                mIvRechargePhone.setVisibility(View.VISIBLE);
                mIvRechargeInternet.setVisibility(View.VISIBLE);
                mIvRechargeWireLine.setVisibility(View.GONE);
                mIvRechargeEletricty.setVisibility(View.VISIBLE);
                mIvRechargeEntertain.setVisibility(View.VISIBLE);
                mIvRechargeTV.setVisibility(View.GONE);
                mIvRechargeShopping.setVisibility(View.GONE);
                mIvRechargeProperty.setVisibility(View.GONE);
                mIvRechargeGCard.setVisibility(View.GONE);
                mIvRechargeTCard.setVisibility(View.GONE);
                mIvRechargeGas.setVisibility(View.VISIBLE);
                mIvRechargeHomePhone.setVisibility(View.VISIBLE);
                mIvRechargeEService.setVisibility(View.VISIBLE);

                llyRechargePhoneLayout.setVisibility(View.VISIBLE);
                llyRechargeInternetLayout.setVisibility(View.VISIBLE);
                llyRechargeWireLineLayout.setVisibility(View.GONE);
                llyRechargeEletronicityLayout.setVisibility(View.VISIBLE);
                llyRechargeEntertainLayout.setVisibility(View.VISIBLE);
                llyRechargeTVLayout.setVisibility(View.GONE);
                llyRechargeShoppingLayout.setVisibility(View.GONE);
                llyRechargePropertyLayout.setVisibility(View.GONE);
                llyRechargeGCardLayout.setVisibility(View.GONE);
                llyRechargeTCardLayout.setVisibility(View.GONE);
                llyRechargeGasLayout.setVisibility(View.VISIBLE);
                llyRechargeHomePhoneLayout.setVisibility(View.VISIBLE);
                llyRechargeEServiceLayout.setVisibility(View.VISIBLE);

                country = "UZ";
                break;

            // Both the label Vietnam and the code vi store VN.
            case "Vietnam":
            case "vi":
                ivRechargePhone.setImageResource(R.drawable.choice_topup_vietnam);
                mIvRechargePhone.setVisibility(View.VISIBLE);
                mIvRechargeInternet.setVisibility(View.GONE);
                mIvRechargeWireLine.setVisibility(View.GONE);
                mIvRechargeEletricty.setVisibility(View.GONE);
                mIvRechargeEntertain.setVisibility(View.GONE);
                mIvRechargeTV.setVisibility(View.GONE);
                mIvRechargeShopping.setVisibility(View.GONE);
                mIvRechargeProperty.setVisibility(View.GONE);
                mIvRechargeGCard.setVisibility(View.VISIBLE);
                mIvRechargeTCard.setVisibility(View.VISIBLE);
                mIvRechargeGas.setVisibility(View.GONE);
                mIvRechargeHomePhone.setVisibility(View.GONE);
                mIvRechargeEService.setVisibility(View.GONE);

                llyRechargePhoneLayout.setVisibility(View.VISIBLE);
                llyRechargeInternetLayout.setVisibility(View.GONE);
                llyRechargeWireLineLayout.setVisibility(View.GONE);
                llyRechargeEletronicityLayout.setVisibility(View.GONE);
                llyRechargeEntertainLayout.setVisibility(View.GONE);
                llyRechargeTVLayout.setVisibility(View.GONE);
                llyRechargeShoppingLayout.setVisibility(View.GONE);
                llyRechargePropertyLayout.setVisibility(View.GONE);
                llyRechargeGCardLayout.setVisibility(View.VISIBLE);
                llyRechargeTCardLayout.setVisibility(View.VISIBLE);
                llyRechargeGasLayout.setVisibility(View.GONE);
                llyRechargeHomePhoneLayout.setVisibility(View.GONE);
                llyRechargeEServiceLayout.setVisibility(View.GONE);

                country = "VN";
                break;

            case "Thailand":
            case "th":
                ivRechargePhone.setImageResource(R.drawable.choice_topup_thailand);
                mIvRechargePhone.setVisibility(View.VISIBLE);
                mIvRechargeInternet.setVisibility(View.GONE);
                mIvRechargeWireLine.setVisibility(View.GONE);
                mIvRechargeEletricty.setVisibility(View.GONE);
                mIvRechargeEntertain.setVisibility(View.GONE);
                mIvRechargeTV.setVisibility(View.GONE);
                mIvRechargeShopping.setVisibility(View.GONE);
                mIvRechargeProperty.setVisibility(View.GONE);
                mIvRechargeGCard.setVisibility(View.GONE);
                mIvRechargeTCard.setVisibility(View.GONE);
                mIvRechargeGas.setVisibility(View.GONE);
                mIvRechargeHomePhone.setVisibility(View.GONE);
                mIvRechargeEService.setVisibility(View.GONE);

                llyRechargePhoneLayout.setVisibility(View.VISIBLE);
                llyRechargeInternetLayout.setVisibility(View.GONE);
                llyRechargeWireLineLayout.setVisibility(View.GONE);
                llyRechargeEletronicityLayout.setVisibility(View.GONE);
                llyRechargeEntertainLayout.setVisibility(View.GONE);
                llyRechargeTVLayout.setVisibility(View.GONE);
                llyRechargeShoppingLayout.setVisibility(View.GONE);
                llyRechargePropertyLayout.setVisibility(View.GONE);
                llyRechargeGCardLayout.setVisibility(View.GONE);
                llyRechargeTCardLayout.setVisibility(View.GONE);
                llyRechargeGasLayout.setVisibility(View.GONE);
                llyRechargeHomePhoneLayout.setVisibility(View.GONE);
                llyRechargeEServiceLayout.setVisibility(View.GONE);

                country = "TH";
                break;

            case "Cambodia":
            case "kh":
                ivRechargePhone.setImageResource(R.drawable.choice_topup_cambodia);
                mIvRechargePhone.setVisibility(View.VISIBLE);
                mIvRechargeInternet.setVisibility(View.GONE);
                mIvRechargeWireLine.setVisibility(View.GONE);
                mIvRechargeEletricty.setVisibility(View.GONE);
                mIvRechargeEntertain.setVisibility(View.GONE);
                mIvRechargeTV.setVisibility(View.GONE);
                mIvRechargeShopping.setVisibility(View.GONE);
                mIvRechargeProperty.setVisibility(View.GONE);
                mIvRechargeGCard.setVisibility(View.GONE);
                mIvRechargeTCard.setVisibility(View.GONE);
                mIvRechargeGas.setVisibility(View.GONE);
                mIvRechargeHomePhone.setVisibility(View.GONE);
                mIvRechargeEService.setVisibility(View.GONE);

                llyRechargePhoneLayout.setVisibility(View.VISIBLE);
                llyRechargeInternetLayout.setVisibility(View.GONE);
                llyRechargeWireLineLayout.setVisibility(View.GONE);
                llyRechargeEletronicityLayout.setVisibility(View.GONE);
                llyRechargeEntertainLayout.setVisibility(View.GONE);
                llyRechargeTVLayout.setVisibility(View.GONE);
                llyRechargeShoppingLayout.setVisibility(View.GONE);
                llyRechargePropertyLayout.setVisibility(View.GONE);
                llyRechargeGCardLayout.setVisibility(View.GONE);
                llyRechargeTCardLayout.setVisibility(View.GONE);
                llyRechargeGasLayout.setVisibility(View.GONE);
                llyRechargeHomePhoneLayout.setVisibility(View.GONE);
                llyRechargeEServiceLayout.setVisibility(View.GONE);

                country = "KH";
                break;

            case "Myanmar":
            case "my":
                ivRechargePhone.setImageResource(R.drawable.choice_topup_myanmar);
                mIvRechargePhone.setVisibility(View.VISIBLE);
                mIvRechargeInternet.setVisibility(View.GONE);
                mIvRechargeWireLine.setVisibility(View.GONE);
                mIvRechargeEletricty.setVisibility(View.GONE);
                mIvRechargeEntertain.setVisibility(View.GONE);
                mIvRechargeTV.setVisibility(View.GONE);
                mIvRechargeShopping.setVisibility(View.GONE);
                mIvRechargeProperty.setVisibility(View.GONE);
                mIvRechargeGCard.setVisibility(View.GONE);
                mIvRechargeTCard.setVisibility(View.GONE);
                mIvRechargeGas.setVisibility(View.GONE);
                mIvRechargeHomePhone.setVisibility(View.GONE);
                mIvRechargeEService.setVisibility(View.GONE);

                llyRechargePhoneLayout.setVisibility(View.VISIBLE);
                llyRechargeInternetLayout.setVisibility(View.GONE);
                llyRechargeWireLineLayout.setVisibility(View.GONE);
                llyRechargeEletronicityLayout.setVisibility(View.GONE);
                llyRechargeEntertainLayout.setVisibility(View.GONE);
                llyRechargeTVLayout.setVisibility(View.GONE);
                llyRechargeShoppingLayout.setVisibility(View.GONE);
                llyRechargePropertyLayout.setVisibility(View.GONE);
                llyRechargeGCardLayout.setVisibility(View.GONE);
                llyRechargeTCardLayout.setVisibility(View.GONE);
                llyRechargeGasLayout.setVisibility(View.GONE);
                llyRechargeHomePhoneLayout.setVisibility(View.GONE);
                llyRechargeEServiceLayout.setVisibility(View.GONE);

                country = "MM";
                break;

            case "Indonesia":
            case "in":
                ivRechargePhone.setImageResource(R.drawable.choice_topup_indonesia);
                mIvRechargePhone.setVisibility(View.VISIBLE);
                mIvRechargeInternet.setVisibility(View.GONE);
                mIvRechargeWireLine.setVisibility(View.GONE);
                mIvRechargeEletricty.setVisibility(View.GONE);
                mIvRechargeEntertain.setVisibility(View.GONE);
                mIvRechargeTV.setVisibility(View.GONE);
                mIvRechargeShopping.setVisibility(View.GONE);
                mIvRechargeProperty.setVisibility(View.GONE);
                mIvRechargeGCard.setVisibility(View.GONE);
                mIvRechargeTCard.setVisibility(View.GONE);
                mIvRechargeGas.setVisibility(View.GONE);
                mIvRechargeHomePhone.setVisibility(View.GONE);
                mIvRechargeEService.setVisibility(View.GONE);

                llyRechargePhoneLayout.setVisibility(View.VISIBLE);
                llyRechargeInternetLayout.setVisibility(View.GONE);
                llyRechargeWireLineLayout.setVisibility(View.GONE);
                llyRechargeEletronicityLayout.setVisibility(View.GONE);
                llyRechargeEntertainLayout.setVisibility(View.GONE);
                llyRechargeTVLayout.setVisibility(View.GONE);
                llyRechargeShoppingLayout.setVisibility(View.GONE);
                llyRechargePropertyLayout.setVisibility(View.GONE);
                llyRechargeGCardLayout.setVisibility(View.GONE);
                llyRechargeTCardLayout.setVisibility(View.GONE);
                llyRechargeGasLayout.setVisibility(View.GONE);
                llyRechargeHomePhoneLayout.setVisibility(View.GONE);
                llyRechargeEServiceLayout.setVisibility(View.GONE);

                country = "IN";
                break;

            case "Phippiness":
            case "ph":
                ivRechargePhone.setImageResource(R.drawable.choice_topup_phippiness);
                mIvRechargePhone.setVisibility(View.VISIBLE);
                mIvRechargeInternet.setVisibility(View.GONE);
                mIvRechargeWireLine.setVisibility(View.GONE);
                mIvRechargeEletricty.setVisibility(View.GONE);
                mIvRechargeEntertain.setVisibility(View.GONE);
                mIvRechargeTV.setVisibility(View.GONE);
                mIvRechargeShopping.setVisibility(View.GONE);
                mIvRechargeProperty.setVisibility(View.GONE);
                mIvRechargeGCard.setVisibility(View.GONE);
                mIvRechargeTCard.setVisibility(View.GONE);
                mIvRechargeGas.setVisibility(View.GONE);
                mIvRechargeHomePhone.setVisibility(View.GONE);
                mIvRechargeEService.setVisibility(View.GONE);

                llyRechargePhoneLayout.setVisibility(View.VISIBLE);
                llyRechargeInternetLayout.setVisibility(View.GONE);
                llyRechargeWireLineLayout.setVisibility(View.GONE);
                llyRechargeEletronicityLayout.setVisibility(View.GONE);
                llyRechargeEntertainLayout.setVisibility(View.GONE);
                llyRechargeTVLayout.setVisibility(View.GONE);
                llyRechargeShoppingLayout.setVisibility(View.GONE);
                llyRechargePropertyLayout.setVisibility(View.GONE);
                llyRechargeGCardLayout.setVisibility(View.GONE);
                llyRechargeTCardLayout.setVisibility(View.GONE);
                llyRechargeGasLayout.setVisibility(View.GONE);
                llyRechargeHomePhoneLayout.setVisibility(View.GONE);
                llyRechargeEServiceLayout.setVisibility(View.GONE);

                country = "PH";
                break;

            case "Pakistan":
            case "pk":
                ivRechargePhone.setImageResource(R.drawable.choice_topup_pakistan);
                mIvRechargePhone.setVisibility(View.VISIBLE);
                mIvRechargeInternet.setVisibility(View.GONE);
                mIvRechargeWireLine.setVisibility(View.GONE);
                mIvRechargeEletricty.setVisibility(View.GONE);
                mIvRechargeEntertain.setVisibility(View.GONE);
                mIvRechargeTV.setVisibility(View.GONE);
                mIvRechargeShopping.setVisibility(View.GONE);
                mIvRechargeProperty.setVisibility(View.GONE);
                mIvRechargeGCard.setVisibility(View.GONE);
                mIvRechargeTCard.setVisibility(View.GONE);
                mIvRechargeGas.setVisibility(View.GONE);
                mIvRechargeHomePhone.setVisibility(View.GONE);
                mIvRechargeEService.setVisibility(View.GONE);

                llyRechargePhoneLayout.setVisibility(View.VISIBLE);
                llyRechargeInternetLayout.setVisibility(View.GONE);
                llyRechargeWireLineLayout.setVisibility(View.GONE);
                llyRechargeEletronicityLayout.setVisibility(View.GONE);
                llyRechargeEntertainLayout.setVisibility(View.GONE);
                llyRechargeTVLayout.setVisibility(View.GONE);
                llyRechargeShoppingLayout.setVisibility(View.GONE);
                llyRechargePropertyLayout.setVisibility(View.GONE);
                llyRechargeGCardLayout.setVisibility(View.GONE);
                llyRechargeTCardLayout.setVisibility(View.GONE);
                llyRechargeGasLayout.setVisibility(View.GONE);
                llyRechargeHomePhoneLayout.setVisibility(View.GONE);
                llyRechargeEServiceLayout.setVisibility(View.GONE);

                country = "PK";
                break;

            case "Russia":
            case "ru":
                ivRechargePhone.setImageResource(R.drawable.choice_topup_russia);
                mIvRechargePhone.setVisibility(View.VISIBLE);
                mIvRechargeInternet.setVisibility(View.GONE);
                mIvRechargeWireLine.setVisibility(View.GONE);
                mIvRechargeEletricty.setVisibility(View.GONE);
                mIvRechargeEntertain.setVisibility(View.GONE);
                mIvRechargeTV.setVisibility(View.GONE);
                mIvRechargeShopping.setVisibility(View.GONE);
                mIvRechargeProperty.setVisibility(View.GONE);
                mIvRechargeGCard.setVisibility(View.GONE);
                mIvRechargeTCard.setVisibility(View.GONE);
                mIvRechargeGas.setVisibility(View.GONE);
                mIvRechargeHomePhone.setVisibility(View.GONE);
                mIvRechargeEService.setVisibility(View.VISIBLE);

                llyRechargePhoneLayout.setVisibility(View.VISIBLE);
                llyRechargeInternetLayout.setVisibility(View.GONE);
                llyRechargeWireLineLayout.setVisibility(View.GONE);
                llyRechargeEletronicityLayout.setVisibility(View.GONE);
                llyRechargeEntertainLayout.setVisibility(View.GONE);
                llyRechargeTVLayout.setVisibility(View.GONE);
                llyRechargeShoppingLayout.setVisibility(View.GONE);
                llyRechargePropertyLayout.setVisibility(View.GONE);
                llyRechargeGCardLayout.setVisibility(View.GONE);
                llyRechargeTCardLayout.setVisibility(View.GONE);
                llyRechargeGasLayout.setVisibility(View.GONE);
                llyRechargeHomePhoneLayout.setVisibility(View.GONE);
                llyRechargeEServiceLayout.setVisibility(View.VISIBLE);

                country = "RU";
                break;

            // Any other value, including ko and labels not listed, hides every service and falls
            // back to KR; the coupon request below still runs.
            default:
                mIvRechargePhone.setVisibility(View.GONE);
                mIvRechargeInternet.setVisibility(View.GONE);
                mIvRechargeWireLine.setVisibility(View.GONE);
                mIvRechargeEletricty.setVisibility(View.GONE);
                mIvRechargeEntertain.setVisibility(View.GONE);
                mIvRechargeTV.setVisibility(View.GONE);
                mIvRechargeShopping.setVisibility(View.GONE);
                mIvRechargeProperty.setVisibility(View.GONE);
                mIvRechargeGCard.setVisibility(View.GONE);
                mIvRechargeTCard.setVisibility(View.GONE);
                mIvRechargeGas.setVisibility(View.GONE);
                mIvRechargeHomePhone.setVisibility(View.GONE);
                mIvRechargeEService.setVisibility(View.GONE);

                llyRechargePhoneLayout.setVisibility(View.GONE);
                llyRechargeInternetLayout.setVisibility(View.GONE);
                llyRechargeWireLineLayout.setVisibility(View.GONE);
                llyRechargeEletronicityLayout.setVisibility(View.GONE);
                llyRechargeEntertainLayout.setVisibility(View.GONE);
                llyRechargeTVLayout.setVisibility(View.GONE);
                llyRechargeShoppingLayout.setVisibility(View.GONE);
                llyRechargePropertyLayout.setVisibility(View.GONE);
                llyRechargeGCardLayout.setVisibility(View.GONE);
                llyRechargeTCardLayout.setVisibility(View.GONE);
                llyRechargeGasLayout.setVisibility(View.GONE);
                llyRechargeHomePhoneLayout.setVisibility(View.GONE);
                llyRechargeEServiceLayout.setVisibility(View.GONE);

                country = "KR";
                break;
        }

        //국가 변경되면 서버에 쿠폰 유무 체크 다시 한다.
        getTopupCouponCnt();
    }

    //모바일 국가 리스트 선택 초기 세팅
    public void setNationSelect(){

        // Moves the spinner to the row for langCode using the arrData positions: vi 13, th 15, ne
        // 6, in 11, uz 1, my 12, kh 14, bd 8, pk 9, ph 10, lk 7, ru 2; anything else, ko included,
        // goes to the prompt row. It does not call setItemSelect itself.
        Log.d("########banner", "langCode:" + langCode);

        // Example: vi gives row 13, labelled Vietnam, the same country setItemSelect reaches
        // through vi.
        if("vi".equals(langCode)) {
            choiceCountry.setSelection(13);
        } else if ("th".equals(langCode)) {
            choiceCountry.setSelection(15);
        } else if ("ne".equals(langCode)) {
            choiceCountry.setSelection(6);
        } else if ("in".equals(langCode)) {
            choiceCountry.setSelection(11);
        } else if ("uz".equals(langCode)) {
            choiceCountry.setSelection(1);
        } else if ("my".equals(langCode)) {
            choiceCountry.setSelection(12);
        } else if ("kh".equals(langCode)) {
            choiceCountry.setSelection(14);
        } else if ("bd".equals(langCode)) {
            choiceCountry.setSelection(8);
        } else if ("pk".equals(langCode)) {
            choiceCountry.setSelection(9);
        } else if ("ph".equals(langCode)) {
            choiceCountry.setSelection(10);
        } else if ("lk".equals(langCode)) {
            choiceCountry.setSelection(7);
        } else if ("ru".equals(langCode)) {
            choiceCountry.setSelection(2);
        } else {
            choiceCountry.setSelection(0);
        }
    }

    // 충전 쿠폰 개수 조회
    public void getTopupCouponCnt() {

        // Each call builds a new client and handler; the handler reads country, the section flag
        // and strBannerClick when it runs, not when the request was made.
        CouponClient client = new CouponClient();
        client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler(){
            @Override
            public void onSuccess(final List list) {

                // The list is treated as TopupCouponItem entries; its size bounds the loop.
                topupCouponCnt = list.size();

                List listNation = new ArrayList<String>();
                // dRow ends as the index of the last entry with a positive count, or -1 if none.
                // Example: counts 0, 3, 0 give dRow 1.
                int dRow = -1;

                for (int i = 0; i < topupCouponCnt; i++) {

                    TopupCouponItem topupCouponItem = (TopupCouponItem) list.get(i);

                    listNation.add(topupCouponItem.getTopupNation());

                    if (topupCouponItem.getCouponCnt() > 0) {
                        dRow = i;
                    }

                    // Rebuilt and reassigned on every iteration; with an empty list none of this
                    // runs and the previous nation array, list, couponNation and strTopupCoupon
                    // stay as they were.
                    arrTopupCouponTxt = (CharSequence[]) listNation.toArray(new CharSequence[listNation.size()]);
                    topupCouponList = list;

                    // Once an entry with coupons has been seen, later iterations re-read the row
                    // at dRow, so couponNation and couponCnt end as the last such entry.
                    if (dRow > -1) {
                        couponNation = topupCouponList.get(dRow).getTopupNation();
                        couponCnt = topupCouponList.get(dRow).getCouponCnt();

                        strTopupCoupon = "Y";
                    }
                }

                // Hidden first, then setTopupCouponView may show it again, so each successful
                // response recomputes the badge from scratch.
                ivTopupCoupon.setVisibility(View.INVISIBLE);
                setTopupCouponView();

                // Banner opening: the overseas layout from onCreate is applied again.
                // setItemSelect here sends a further coupon request.
                if ("Y".equals(strBannerClick)) {
                    strDemesticOversease = "1";

                    setNationSelect();
                    setItemSelect(langCode);

                    mIvRechargeMangoCardTopgb.setVisibility(View.GONE);
                    mIvRechargePpsCardBottombg.setVisibility(View.GONE);
                    mIvRechargeTopupCardBottombg.setVisibility(View.VISIBLE);

                    llyRechargeMangoLayout.setVisibility(View.GONE);
                    llyRechargePpsLayout.setVisibility(View.GONE);
                    llyRechargeTopupLayout.setVisibility(View.VISIBLE);

                    IvRechargeDomestic.setImageResource(R.drawable.domestic_rates);
                    IvChoiceRechargeDomesticChargesTab.setImageResource(R.drawable.background_round_small_default);
                    TvDomestricChargeRecharge.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colr_gray_light));

                    IvRechargeOverseas.setImageResource(R.drawable.choice_overseas_charges);
                    IvChoiceRechargeOverseasChargesTab.setImageResource(R.drawable.background_round_small_focus);
                    TvOverseasChargesRecharge.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_white));

                }
                // Cleared on every response, banner or not; this keeps later responses out of the
                // block above, and from then on onResume's banner condition no longer matches.
                strBannerClick = "";
            }

            @Override
            public void onSuccess(HashMap<String, String> data) {
            }

            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure() {
                // On failure only the badge is hidden; coupon fields keep the values of the last
                // successful response.
                ivTopupCoupon.setVisibility(View.INVISIBLE);
            }
        });

        // The request is made with the phone number stored in MyProperty.
        client.reqTopupCouponCnt(MyProperty.getInstance().getPhoneNumber());
    }

    // 충전 쿠폰 유무에 따라서 view set
    public void setTopupCouponView(){

        // Shows the badge if any entry of the last list has the current country as its nation and
        // a positive count, then hides it when the domestic section is open. Example: country KZ
        // and an entry KZ with 2 coupons show it; the same data with strDemesticOversease 0 hide
        // it.
        Boolean boCouponCheck = false;

        // 빈 결과만 받은 경우 목록이 아직 없다
        if (topupCouponList != null) {
            for (int i = 0; i < topupCouponList.size(); i++) {
                // Exact, case-sensitive comparison of the stored uppercase code with the nation
                // string from the response.
                if (country.equals(topupCouponList.get(i).getTopupNation()) && topupCouponList.get(i).getCouponCnt() > 0) {
                    boCouponCheck = true;
                    break;
                }
            }
        }

        // Only ever turns the badge on; the handler hides it before calling this.
        if(boCouponCheck){
            ivTopupCoupon.setVisibility(View.VISIBLE);
        }

        if ("0".equals(strDemesticOversease)) {
            ivTopupCoupon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs after onCreate and on each return to this screen. When the banner flag (until a coupon
     * response clears it), mango_topup or mango_bonus_click_back is Y, it forces the overseas
     * section.
     */
    @Override
    protected void onResume() {

        super.onResume();

        // Re-read from the launching intent each time, unlike mangoTopup, which keeps the value
        // read in onCreate.
        mangoBonusClickBack = getIntent().getStringExtra("mango_bonus_click_back") ;

        if("Y".equals(strBannerClick) || "Y".equals(mangoTopup) || "Y".equals(mangoBonusClickBack)){

            strDemesticOversease = "1";

            setNationSelect();
            // Each forced opening calls setItemSelect and so sends a fresh coupon request.
            setItemSelect(langCode);

            // Unlike onCreate, the tab row is shown here whatever langCode is.
            lyTabLayout.setVisibility(View.VISIBLE);

            mIvRechargeMangoCardTopgb.setVisibility(View.GONE);
            mIvRechargePpsCardBottombg.setVisibility(View.GONE);
            mIvRechargeTopupCardBottombg.setVisibility(View.VISIBLE);

            llyRechargeMangoLayout.setVisibility(View.GONE);
            llyRechargePpsLayout.setVisibility(View.GONE);
            llyRechargeTopupLayout.setVisibility(View.VISIBLE);

            IvRechargeDomestic.setImageResource(R.drawable.domestic_rates);
            IvChoiceRechargeDomesticChargesTab.setImageResource(R.drawable.background_round_small_default);
            TvDomestricChargeRecharge.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colr_gray_light));

            IvRechargeOverseas.setImageResource(R.drawable.choice_overseas_charges);
            IvChoiceRechargeOverseasChargesTab.setImageResource(R.drawable.background_round_small_focus);
            TvOverseasChargesRecharge.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_white));
        }
    }

    /**
     * Returns to MainActivity from either the arrow or the mango icon.
     */
    public void tabMainClicked(View view) {

        Intent intent;

        switch (view.getId()) {
            case R.id.tab_main_arrow:
            case R.id.tab_main_mango:
                intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP closes the activities above an existing MainActivity in the task, this
                // screen included; NO_ANIMATION skips the transition.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                break;
        }
    }
}
