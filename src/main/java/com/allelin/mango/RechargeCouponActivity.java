/*
 * Runs a coupon recharge screen with three top-level modes, chosen by tab buttons, that spend the
 * coupon balances passed in by the starting Intent. Each button handler rewrites the mode fields
 * mChargeGoodsCode and mPpsGoodsCode and then asks the server for a price list through
 * getGoodsPrice. The amount dialogs copy the chosen item's prices and codes into shared fields,
 * which checkValidation reads and useCouponNew or useSKCouponNew send. At creation a background
 * task looks up the phone's monthly plan, caches it in MyProperty and passes it to settingMonthUI,
 * which either locks the monthly selectors to that plan or loads the carrier list. The third mode
 * replaces the form with a country spinner and service icons that open a separate top-up screen.
 */
package com.allelin.mango;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.allelin.mango.adapter.SpinnerImageTextAdapter;
import com.allelin.mango.adapter.SpinnerImageTextItemData;
import com.allelin.mango.model.ArsLanguage;
import com.allelin.mango.model.GoodsPriceItem;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.PpsMonthPayment;
import com.allelin.mango.model.PpsMonthTelecom;
import com.allelin.mango.model.TopupInfoItem;
import com.allelin.mango.model.network.ArsLanguageClient;
import com.allelin.mango.model.network.CouponClient;
import com.allelin.mango.model.network.GoodsPriceClient;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.model.network.MangoClient.MangoClientResultHandler;
import com.allelin.mango.model.network.PpsClient;
import com.allelin.mango.util.AsyncTaskUtil;
import com.allelin.mango.util.MyDialog;
import com.allelin.mango.util.MyUtil;
import com.allelin.mango.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * All screen state lives in fields of this activity. The dialogs, network callbacks and the
 * plan-lookup task read and overwrite the same code and amount fields, so a handler that runs
 * later sees whatever the previous one left. Dialog clicks arrive on the main thread.
 * doInBackground in checkPpsMonth writes strMonthResult, ppsResult and monthResult on a worker
 * thread before onPostExecute reads them on the main thread.
 */
public class RechargeCouponActivity extends BaseActivity {
	private static final String TAG = "RechargeCouponActivity";

	/**
	 * Single slot for the loading spinner. Any method that shows a new spinner overwrites this
	 * reference, and the callbacks dismiss whatever it holds at the moment they run. Overlapping
	 * requests therefore share one reference; each does not close its own spinner.
	 */
	private ProgressDialog mLoadDialog;

	/**
	 * Top-level mode. btnGoodsMango writes "CHG0600001", the PPS handlers write "CHG0600002" and
	 * btnGoodsTopup writes "CHG0600004". onCreate, itemClicked, checkValidation, getGoodsPrice,
	 * btnChargeOk and the useCouponNew result handler all branch on it, so a new mode needs a case
	 * in each of them.
	 */
	private String mChargeGoodsCode = "CHG0600001"; // 충전상품코드
	/**
	 * Sub-mode within the current mode. btnGoodsMango writes "CHG1000100", while btnPpsGoodsVoice,
	 * btnPpsGoodsData and btnPpsGoodsMonth write "CHG1000001", "CHG1000002" and "CHG1000003". The
	 * value decides which amount dialog itemClicked opens, which extra checks checkValidation
	 * applies and how getGoodsPrice clears the previous selection.
	 */
	private String mPpsGoodsCode = "CHG1000100"; // PPS 분류코드
	private String mTopupGoodsCode = "CHG1000200"; // Topup 분류코드
	private String mTopupChargeInternetLocationCode; // TopUp 통신사 결제방법 부과코드
	private int mTopupChargeInternetTelecomId; // TopUp 통신사 인덱스
	private String mTopupChargeInternetTelecomCode; // TopUp 통신사 부과코드
	private int mTopupChargeInternetTelecomSubId; // TopUp 통신사 행정구역 인덱스
	private String mTopupChargeInternetTelecomSubCode; // TopUp 통신사 행정구역 부과코드
	private int mTopupChargeInternetLocationId; // TopUp 통신사 결제방법 인덱스
	/**
	 * Target number sent through useCoupon. It starts empty and is rebuilt only in useCouponNew,
	 * and only when mChargeGoodsCode is "CHG0600003" at send time; in every other case the empty
	 * default is sent.
	 */
	private String mChargePhoneNumber = ""; // 충전번호
	/**
	 * Holds a different code in each sub-mode. The data dialog puts the chosen item's charge
	 * amount code here. The monthly carrier dialog puts the carrier's mvno code here, and a later
	 * plan pick replaces it with the plan's charge amount code. Every mode switch blanks it, and
	 * itemClicked will not open the plan dialog while it is empty, so the carrier has to be chosen
	 * first.
	 */
	private String mPpsDataGoodsCode; // PPS 충전 관리코드
	private String mOrgChargeAmount = ""; // 원 충전 요금
	/**
	 * Amounts are kept as strings exactly as the price items return them. checkValidation parses
	 * mChargeAmount with Integer.parseInt, so it must be empty or all digits. mOrgChargeAmount and
	 * mChargeAmountCode are only checked for emptiness, and only in the two PPS sub-modes. A
	 * mChargeAmountCode of "CHG1100008" makes btnChargeOk send through useSKCouponNew.
	 */
	private String mChargeAmount; // 충전 요금
	private String mChargeAmountCode = ""; // 충전 요금 관리 코드
	private String mChargeAmountText; // 충전요금 텍스트
	private String mChargeSomAmount;
	private String mPpsMonthChargeAmountCode = ""; // PPS 충전요금 관리 코드
	private String mPpsMonthChargeMsg = ""; // PPS 충전 메세지
	/**
	 * This pair is sent to reqGoodsPrice, and the middle code also goes to reqPpsMonthGoodsList.
	 * The mode handlers copy the current mode codes into both before they call getGoodsPrice, so
	 * the price request follows the last mode the user picked.
	 */
	private String mGoodsCodeBig = ""; // 상품 대분류 코드
	private String mGoodsCodeMiddle = ""; // 상품 중분류 코드

	/**
	 * Language code sent as the last argument of useCoupon. getArsLanguageInfo sets it to the
	 * first entry of the returned list and the language dialog replaces it. An empty list leaves
	 * the previous value in place, which is empty at first.
	 */
	private String mArsLanguageCode = ""; // 통화사별 ARS 언어 코드

	/**
	 * Track the sizes of goodsTelecomList and goodsPaymentList. The two reset methods set them
	 * back to zero together with their lists.
	 */
	private int telCnt = 0; // 통신사 갯수
	private int payCnt = 0; // 납부종류별 갯수

	// 쿠폰정보
	private int mMangoCouponCnt = 0; // 망고쿠폰 갯수
	/**
	 * Coupon balances come from Intent extras in onCreate and default to 0 when absent.
	 * checkValidation compares them with the parsed charge amount. btnGoodsPps and btnGoodsTopup
	 * refuse their modes while mPpsCouponAmount is below 1.
	 */
	private int mMangoCouponAmount = 0;
	private int mPpsCouponCnt = 0; // 망고쿠폰중 PPS 잔액사용가능 쿠폰 갯수
	private int mPpsCouponAmount = 0; // 망고쿠폰중 PPS 잔액사용가능 금액
	private int mTotalCouponCnt = 0; // 사용가능 쿠폰 총 갯수 (망고쿠폰 + PPS 쿠폰)
	private int mTotalCouponAmount = 0; // 사용가능 쿠폰 총 금액 (망고쿠폰 + PPS 쿠폰)

	private ImageView chargeAmountBackround, chargePaymentBackround;

	// 픽스카드 언어 리스트
	private LinearLayout layoutSelectLanguage;
	private TextView tvCardSelectLanguage, tvCardSelectLanguageLabel;
	private ImageView ivSelectLanguageBackround;
	/**
	 * Kept parallel to arsLanguageList: entry i of the dialog text is the language_name of element
	 * i. The language dialog relies on this to map a click back to its code.
	 */
	private CharSequence[] arrArsLanguageTxt;
	private List<ArsLanguage> arsLanguageList;

	// PPS 관련
	private CharSequence[] arrGoodsTelecomTxt;
	/**
	 * The carrier and plan dialog texts are built the same way from goodsTelecomList and
	 * goodsPaymentList, so a dialog index selects the matching list element. Both arrays are null
	 * until their request succeeds and again after the reset methods run.
	 */
	private CharSequence[] arrGoodsPaymentTxt;

	/**
	 * Tab buttons. The focused one gets the focus background and white text, the others the
	 * default background and black text. Each mode handler restyles its own group of buttons.
	 */
	private Button btnGoodsMango, btnGoodsPps, btnPpsGoodsData, btnPpsGoodsVoice, btnPpsGoodsMonth, btnGoodsTopup;

	private TextView mTvTopupChargeAmountText;
	private TextView mTvTopupSomChargeAmountText;
	private EditText mEtTopupChargePhoneNumber;
	private EditText mEtTpupChargeInternetId;
	private Button btnOK;

	private TextView mTvTopupChargeInternetLocationText;
	private TextView mTvTopupChargeInternetTelecomSubText;
	private TextView mTvTopupChargeInternetTelecomText;

	private EditText etChargePhoneNumber;

	private EditText etTopupPrefixNumber;

	private LinearLayout llyChargeAmount, llyChargePpsMonth, llyChargePpsPayment;

	private LinearLayout llyChargePpsNoticeData, llyChargePpsNoticeMonth, llyChargePpsNoticeVoice, llyChargePpsGoods;

	private LinearLayout lyMonthBand, lyMonthUserBand;

	private TextView tvMonthData, tvMonthCall, tvMonthSms, tvMonthPhone, tvMonthRecharge;
	private TextView tvBandPayment, tvBandUserPayment, tvBandUserExp, tvBandExp;

	private RelativeLayout lytopupServiceTab, llyRechargeMangoLayout, llyRechargePpsLayout, llyChargeAmountSel, rlyChargeSelectPayment, rlyChargePpsPayment;

	private Spinner choiceCountry;

	private TextView tvChargePayment, tvChargeAmount, tvRechargeCouponAmountSel, tvRechargeCouponPaymentSel;

	private ImageView ivSelectdownAmount, ivSelectDownPayment;

	private ImageView ivRechargePhone;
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

	private RelativeLayout llyRechargeEServiceLayout;
	private RelativeLayout llyRechargeGasLayout;
	private RelativeLayout llyRechargeHomePhoneLayout;
	private RelativeLayout llyRechargeTCardLayout;
	private RelativeLayout llyRechargeGCardLayout;
	private RelativeLayout llyRechargePropertyLayout;
	private RelativeLayout llyRechargeShoppingLayout;
	private RelativeLayout llyRechargeTVLayout;
	private RelativeLayout llyRechargeEntertainLayout;
	private RelativeLayout llyRechargeEletronicityLayout;
	private RelativeLayout llyRechargeWireLineLayout;
	private RelativeLayout llyRechargeInternetLayout;
	private RelativeLayout llyRechargePhoneLayout;

	/**
	 * Becomes true only when the monthly-plan sub-tab button is pressed; every other tab button
	 * sets it back to false. checkPpsMonth reads it to decide whether to close the spinner when
	 * the lookup finishes.
	 */
	private boolean ppsMonth;
	/**
	 * Outcome of the plan lookup. ppsResult means the server returned a non-empty body.
	 * monthResult means that body had result code "1000" and its required fields parsed. Both
	 * start false and are reset in onPreExecute. settingMonthUI, btnPpsGoodsMonth, btnChargeOk and
	 * getGoodsPrice read them together to decide whether a subscribed plan applies.
	 */
	private boolean ppsResult;
	private boolean monthResult;

	/**
	 * country starts as "Korea", but setItemSelect and the spinner prompt replace it with a
	 * two-letter code such as "UZ" or "KR". topupServiceClicked sends whatever it holds as the
	 * "country" extra.
	 */
	private String strMonthResult, country;
	private PpsMonthPayment ppsMonthPayment;

	/**
	 * Read from MyProperty when the activity object is constructed and never refreshed afterwards.
	 * myPhone goes to the plan lookup, the price request and useSKCouponNew. strMyPhone is its
	 * getPhoneNumberMask form, shown in the monthly detail panel and in the monthly alert.
	 */
	private String myPhone;
	private String strMyPhone;

	private static final String DEFUALT_AMOUNT = "10000";

	private String mLangCode;

	private String strSKTCust;

	private Context mContext;

	/**
	 * Defaults are set here rather than in onCreate. The phone number is taken from MyProperty at
	 * construction time, so it has to be stored there before this activity is created.
	 */
	public RechargeCouponActivity() {
		country = "Korea";
		strSKTCust = "N";
		strMonthResult = "";
		ppsMonth = false;
		ppsResult = false;
		monthResult = false;

		myPhone = MyProperty.getInstance().getPhoneNumber();
		strMyPhone = MyUtil.getPhoneNumberMask(myPhone);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views already exist when BaseActivity's
		// onCreate runs.
		setContentView(R.layout.activity_recharge_coupon);

		super.onCreate(savedInstanceState);

		// Kept so the anonymous callbacks and dialog builders can reach the activity as a Context.
		mContext = this;

		btnGoodsMango = (Button) findViewById(R.id.btn_charge_goods_mango);
		btnGoodsPps = (Button) findViewById(R.id.btn_charge_goods_pps);
		btnPpsGoodsVoice = (Button) findViewById(R.id.btn_pps_goods_voice);
		btnPpsGoodsData = (Button) findViewById(R.id.btn_pps_goods_data);
		btnPpsGoodsMonth = (Button) findViewById(R.id.btn_pps_goods_month);
		btnGoodsTopup = (Button) findViewById(R.id.btn_charge_goods_topup);

		layoutSelectLanguage = (LinearLayout) findViewById(R.id.layout_select_language);
		tvCardSelectLanguageLabel = (TextView) findViewById(R.id.tv_card_select_language_label);
		tvCardSelectLanguage = (TextView) findViewById(R.id.tv_card_select_language);
		ivSelectLanguageBackround = (ImageView) findViewById(R.id.iv_select_down_language);

		tvChargeAmount = (TextView) findViewById(R.id.tv_charge_amount_text);
		tvChargePayment = (TextView) findViewById(R.id.pps_charge_paymnet_text);
		ivSelectdownAmount = (ImageView) findViewById(R.id.iv_select_down_amount);
		ivSelectDownPayment = (ImageView) findViewById(R.id.iv_select_down_payment);

		tvRechargeCouponAmountSel = (TextView) findViewById(R.id.tv_recharge_coupon_amount_sel);
		// Same view id as tvChargePayment, so both fields refer to one TextView.
		tvRechargeCouponPaymentSel = (TextView) findViewById(R.id.pps_charge_paymnet_text);

		llyChargePpsGoods = (LinearLayout) findViewById(R.id.layout_charge_pps_goods);
		llyChargeAmount = (LinearLayout) findViewById(R.id.layout_charge_amount);
		llyChargePpsMonth = (LinearLayout) findViewById(R.id.layout_charge_pps_month);
		llyChargeAmountSel = (RelativeLayout) findViewById(R.id.layout_charge_amount_sel);
		rlyChargeSelectPayment = (RelativeLayout) findViewById(R.id.layout_charge_select_payment);

		chargeAmountBackround = (ImageView) findViewById(R.id.charge_amount_backround_img);
		chargePaymentBackround = (ImageView) findViewById(R.id.charge_payment_backround_img);
		// Same id as rlyChargeSelectPayment, so both fields refer to one layout.
		rlyChargePpsPayment = (RelativeLayout) findViewById(R.id.layout_charge_select_payment);
		llyChargePpsPayment = (LinearLayout) findViewById(R.id.ly_charge_pps_payment);
		tvMonthPhone = (TextView) findViewById(R.id.tv_month_phone);
		lyMonthUserBand = (LinearLayout) findViewById(R.id.ly_month_user_band);
		lyMonthBand = (LinearLayout) findViewById(R.id.ly_month_band);
		tvBandUserPayment = (TextView) findViewById(R.id.tv_band_user_payment);
		tvBandUserExp = (TextView) findViewById(R.id.tv_band_user_exp);
		tvBandPayment = (TextView) findViewById(R.id.tv_band_payment);
		tvBandExp = (TextView) findViewById(R.id.tv_band_exp);
		tvMonthData = (TextView) findViewById(R.id.tv_month_data);
		tvMonthCall = (TextView) findViewById(R.id.tv_month_call);
		tvMonthSms = (TextView) findViewById(R.id.tv_month_sms);
		tvMonthRecharge = (TextView) findViewById(R.id.tv_month_recharge);
		btnOK = (Button) findViewById(R.id.btn_charge_coupon_charge_ok);

		// execute runs onPreExecute at once on this thread, and its resets write to tvChargeAmount
		// and tvChargePayment. That is why those two views are looked up above this line.
		// onPostExecute is queued on the main thread, so it can only run after onCreate returns,
		// and settingMonthUI then finds every view assigned below.
		new checkPpsMonth(myPhone).execute();

		Intent paramIntent = getIntent();
		// A missing extra counts as 0. With all balances at 0, btnGoodsPps and btnGoodsTopup fall
		// back to the first mode, and checkValidation rejects any positive amount.
		mMangoCouponCnt = paramIntent.getIntExtra("mangoCouponCnt", 0);
		mMangoCouponAmount = paramIntent.getIntExtra("mangoCouponAmount", 0);
		mPpsCouponCnt = paramIntent.getIntExtra("ppsCouponCnt", 0);
		mPpsCouponAmount = paramIntent.getIntExtra("ppsCouponAmount", 0);
		mTotalCouponCnt = paramIntent.getIntExtra("totalCouponCnt", 0);
		mTotalCouponAmount = paramIntent.getIntExtra("totalCouponAmount", 0);
		// Starts in the mode btnGoodsMango sets: the big code comes from mChargeGoodsCode and the
		// middle code from the field default "CHG1000100".
		mGoodsCodeBig = mChargeGoodsCode;
		mGoodsCodeMiddle = mPpsGoodsCode;

		mLangCode = MyProperty.getInstance().getLangCode();

		mEtTopupChargePhoneNumber = (EditText) findViewById(R.id.et_topup_charge_phone_number);
		mTvTopupChargeAmountText = (TextView) findViewById(R.id.tv_topup_charge_amount_text);
		mTvTopupSomChargeAmountText = (TextView) findViewById(R.id.tv_topup_som_charge_amount_text);
		mEtTpupChargeInternetId = (EditText) findViewById(R.id.et_topup_charge_interner_id);

		etTopupPrefixNumber = (EditText) findViewById(R.id.et_topup_prefix_number);

		// Position 0 is a prompt without an image. Positions 1 to 15 are the countries in the
		// order that setNationSelect and the Vietnam case of setItemSelect hard-code, so inserting
		// or moving an entry shifts every one of those indices.
		ArrayList<SpinnerImageTextItemData> arrImageTextItem = new ArrayList<SpinnerImageTextItemData>();
		arrImageTextItem.add(new SpinnerImageTextItemData(getResources().getString(R.string.title_activity_recharge_tab_topup_choice_country), 0));

		// For example, Uzbekistan is position 1, Nepal 6 and Vietnam 13; setNationSelect uses
		// exactly these numbers for "uz", "ne" and "vi".
		arrImageTextItem.add(new SpinnerImageTextItemData("Uzbekistan", R.drawable.country_square_uzbekistan));
		arrImageTextItem.add(new SpinnerImageTextItemData("Russia", R.drawable.country_square_russia));
		arrImageTextItem.add(new SpinnerImageTextItemData("Kazakhstan", R.drawable.country_square_kazakhstan));
		arrImageTextItem.add(new SpinnerImageTextItemData("Kyrgyzstan", R.drawable.country_square_kyrgyzstan));
		arrImageTextItem.add(new SpinnerImageTextItemData("Tajikistan", R.drawable.country_square_tajikistan));
		arrImageTextItem.add(new SpinnerImageTextItemData("Nepal", R.drawable.country_square_nepal));
		arrImageTextItem.add(new SpinnerImageTextItemData("SriLanka", R.drawable.country_square_sri_lanka));
		arrImageTextItem.add(new SpinnerImageTextItemData("Bangladesh", R.drawable.country_square_bangladesh));
		arrImageTextItem.add(new SpinnerImageTextItemData("Pakistan", R.drawable.country_square_pakistan));
		arrImageTextItem.add(new SpinnerImageTextItemData("Phippiness", R.drawable.country_square_phillippines));
		arrImageTextItem.add(new SpinnerImageTextItemData("Indonesia", R.drawable.country_square_indonesia));
		arrImageTextItem.add(new SpinnerImageTextItemData("Myanmar", R.drawable.country_square_mm));
		arrImageTextItem.add(new SpinnerImageTextItemData("Vietnam", R.drawable.country_square_vietnam));
		arrImageTextItem.add(new SpinnerImageTextItemData("Cambodia", R.drawable.country_square_cambodia));
		arrImageTextItem.add(new SpinnerImageTextItemData("Thailand", R.drawable.country_square_thailand));

		choiceCountry = (Spinner) findViewById(R.id.spiner_choice_country);
		SpinnerImageTextAdapter sitAdapter = new SpinnerImageTextAdapter(this, R.layout.spinner_image_text, R.id.spImageTextImg, arrImageTextItem);
		choiceCountry.setAdapter(sitAdapter);

		choiceCountry.setSelection(0);
		// Any selection other than the prompt passes the entry's display text to setItemSelect,
		// which has a case for each display name next to its language codes. The prompt hides
		// every service icon and layout and sets country "KR", as setItemSelect's default does.
		// The icon and layout fields used here are assigned further down in onCreate, so the
		// listener must not fire before onCreate finishes.
		choiceCountry.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				if (i != 0) {
					SpinnerImageTextItemData spinnerTexItemData = (SpinnerImageTextItemData) adapterView.getItemAtPosition(i);
					setItemSelect(spinnerTexItemData.getText());
				} else {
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
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		lytopupServiceTab = (RelativeLayout) findViewById(R.id.topup_service_tab);

		ivRechargePhone = (ImageView) findViewById(R.id.iv_recharge_phone);
		mIvRechargePhone = (ImageView) findViewById(R.id.iv_recharge_topup_phone);
		mIvRechargeInternet = (ImageView) findViewById(R.id.iv_recharge_topup_internet);
		mIvRechargeWireLine = (ImageView) findViewById(R.id.iv_recharge_topup_wireline);
		mIvRechargeEletricty = (ImageView) findViewById(R.id.iv_recharge_topup_electronic);
		mIvRechargeEntertain = (ImageView) findViewById(R.id.iv_recharge_topup_entertainment);
		mIvRechargeTV = (ImageView) findViewById(R.id.iv_recharge_topup_tv);
		mIvRechargeShopping = (ImageView) findViewById(R.id.iv_recharge_topup_shopping);
		mIvRechargeProperty = (ImageView) findViewById(R.id.iv_recharge_topup_property);
		mIvRechargeGCard = (ImageView) findViewById(R.id.iv_recharge_topup_game);
		mIvRechargeTCard = (ImageView) findViewById(R.id.iv_recharge_topup_tcard);
		mIvRechargeGas = (ImageView) findViewById(R.id.iv_recharge_topup_gas);
		mIvRechargeHomePhone = (ImageView) findViewById(R.id.iv_recharge_topup_homephone);
		mIvRechargeEService = (ImageView) findViewById(R.id.iv_recharge_topup_e_service);

		llyRechargePhoneLayout = (RelativeLayout) findViewById(R.id.recharge_phone_layout);
		llyRechargeInternetLayout = (RelativeLayout) findViewById(R.id.recharge_internet_layout);
		llyRechargeWireLineLayout = (RelativeLayout) findViewById(R.id.recharge_wireline_layout);
		llyRechargeEletronicityLayout = (RelativeLayout) findViewById(R.id.recharge_electronic_layout);
		llyRechargeEntertainLayout = (RelativeLayout) findViewById(R.id.recharge_entertisn_layout);
		llyRechargeTVLayout = (RelativeLayout) findViewById(R.id.recharge_tv_layout);
		llyRechargeShoppingLayout = (RelativeLayout) findViewById(R.id.recharge_shopping_layout);
		llyRechargePropertyLayout = (RelativeLayout) findViewById(R.id.recharge_property_layout);
		llyRechargeGCardLayout = (RelativeLayout) findViewById(R.id.recharge_game_layout);
		llyRechargeTCardLayout = (RelativeLayout) findViewById(R.id.recharge_tcard_layout);
		llyRechargeGasLayout = (RelativeLayout) findViewById(R.id.recharge_gas_layout);
		llyRechargeHomePhoneLayout = (RelativeLayout) findViewById(R.id.recharge_homephone_layout);
		llyRechargeEServiceLayout = (RelativeLayout) findViewById(R.id.recharge_e_service_layout);

		// The top-up tab button is shown only when the stored language code, compared ignoring
		// case, is one of the codes listed; any other code hides it.
		if (!"ko".equalsIgnoreCase(mLangCode) && !"vi".equalsIgnoreCase(mLangCode) && !"th".equalsIgnoreCase(mLangCode) && !"ph".equalsIgnoreCase(mLangCode) && !"ne".equalsIgnoreCase(mLangCode) && !"in".equalsIgnoreCase(mLangCode) && !"uz".equalsIgnoreCase(mLangCode) && !"my".equalsIgnoreCase(mLangCode) && !"kh".equalsIgnoreCase(mLangCode) && !"bd".equalsIgnoreCase(mLangCode) && !"ph".equalsIgnoreCase(mLangCode) && !"pk".equalsIgnoreCase(mLangCode) && !"lk".equalsIgnoreCase(mLangCode) && !"ru".equalsIgnoreCase(mLangCode)) {
			btnGoodsTopup.setVisibility(View.GONE);
		} else {
			btnGoodsTopup.setVisibility(View.VISIBLE);
		}

		// 월정액 항목 제목 굵게 표시
		TextView tvMonthUserBandTitle = (TextView) findViewById(R.id.tv_month_user_band_title);
		TextView tvMonthBandTitle = (TextView) findViewById(R.id.tv_month_band_title);
		TextView tvMonthRechargeTitle = (TextView) findViewById(R.id.tv_month_recharge_title);
		TextView tvMonthRechargeDot = (TextView) findViewById(R.id.tv_month_recharge_dot);

		// OR-ing the fake-bold flag into the current paint flags keeps every flag that is already
		// set.
		tvMonthUserBandTitle.setPaintFlags(tvMonthUserBandTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		tvMonthBandTitle.setPaintFlags(tvMonthBandTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		tvMonthRechargeTitle.setPaintFlags(tvMonthRechargeTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		tvMonthRechargeDot.setPaintFlags(tvMonthRechargeDot.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		tvMonthRecharge.setPaintFlags(tvMonthRecharge.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

		Log.d("RechargeCouponActivity", "mPpsGoodsCode : " + mPpsGoodsCode);
		// 초기 화면설정
		if ("CHG0600001".equals(mChargeGoodsCode)) {
			getArsLanguageInfo();
		} else {
			getGoodsPrice();
		}

		// setNationSelect moves the spinner to the position for the stored language, and its
		// listener fires later with the display name. setItemSelect applies the same country at
		// once from the language code, so the panel is right before that callback arrives. Both
		// calls reach the same case, because "uz" and "Uzbekistan" share one, for example.
		setNationSelect();
		setItemSelect(mLangCode);
	}

	/**
	 * Called by checkPpsMonth with the lookup result, and again by the tab and amount handlers
	 * with the cached plan. Only the first branch reads the argument, so the null that
	 * doInBackground stores for a user without a plan is never dereferenced. When a plan exists
	 * but the mode is not "CHG0600002", the method changes nothing.
	 */
	public void settingMonthUI(PpsMonthPayment ppsMonthPayment) {
		if (ppsResult) {
			if (monthResult) {
				Log.d("RechargeCouponActivity", "mChargeGoodsCode : " + mChargeGoodsCode);

				if ("CHG0600002".equals(mChargeGoodsCode)) {
					// btnPpsGoodsMonth clears mChargeAmount and mPpsDataGoodsCode and starts a
					// price request, so it must run before the assignments below. In the reverse
					// order the plan's amounts would be wiped and checkValidation would reject the
					// charge.
					btnPpsGoodsMonth();

					chargeAmountBackround.setBackgroundResource(R.drawable.pps_background_spinner_gray);
					chargePaymentBackround.setBackgroundResource(R.drawable.pps_background_spinner_gray);

					tvChargeAmount.setText(ppsMonthPayment.getMvnoName());
					tvChargePayment.setText(ppsMonthPayment.getGoodsNm());

					llyChargeAmountSel.setClickable(false);
					rlyChargeSelectPayment.setClickable(false);
					ivSelectdownAmount.setVisibility(View.GONE);
					ivSelectDownPayment.setVisibility(View.GONE);

					// The plan's last price fills both the charge and the original amount, and its
					// charge amount code fills both code fields. This lets checkValidation's
					// "CHG1000003" branch pass without any pick in a dialog.
					mChargeAmount = ppsMonthPayment.getLastGoodsPrice();
					mOrgChargeAmount = ppsMonthPayment.getLastGoodsPrice();
					mChargeAmountCode = ppsMonthPayment.getChargeAmountCode();
					mPpsDataGoodsCode = ppsMonthPayment.getChargeAmountCode();
					// setStrPrice formats the price for display; for example "33000" becomes
					// "￦33,000".
					mChargeAmountText = setStrPrice(ppsMonthPayment.getLastGoodsPrice());

					llyChargePpsPayment.setVisibility(View.VISIBLE);

					llyChargePpsMonth.setVisibility(View.VISIBLE);

					// Only telecom code "S" reopens the plan selector, shows the two band rows
					// with the current and planned expiry dates, and loads the plan list for the
					// plan's mvno code so a different plan can be chosen. Any other code leaves
					// both selectors locked.
					if ("S".equals(ppsMonthPayment.getTelecomCode())) {
						rlyChargeSelectPayment.setClickable(true);
						ivSelectDownPayment.setVisibility(View.VISIBLE);

						chargePaymentBackround.setBackgroundResource(R.drawable.pps_background_spinner);

						lyMonthUserBand.setVisibility(View.VISIBLE);
						lyMonthBand.setVisibility(View.VISIBLE);

						tvBandUserPayment.setText(ppsMonthPayment.getGoodsNm());
						tvBandPayment.setText(ppsMonthPayment.getGoodsNm());

						tvBandUserExp.setText(ppsMonthPayment.getExpDate());
						tvBandExp.setText(ppsMonthPayment.getPlanExpDate());

						getPaymentList(ppsMonthPayment.getMvnoCode());
					}

					tvMonthPhone.setText(strMyPhone);

					// 상세 정보
					tvMonthData.setText(ppsMonthPayment.getMonthData());
					tvMonthCall.setText(ppsMonthPayment.getMonthVoice());
					tvMonthSms.setText(ppsMonthPayment.getMonthSms());

					tvMonthRecharge.setText(setStrPrice(ppsMonthPayment.getLastGoodsPrice()));
				}
			} else {
				// The lookup worked but found no plan. Both selectors are unlocked and the summary
				// panel is hidden. The cache is cleared so later checks see no plan, and the
				// carrier list is fetched for the carrier dialog.
				Log.d("settingMonthUI", "비가입자 입니다");

				chargeAmountBackround.setBackgroundResource(R.drawable.pps_background_spinner);
				chargePaymentBackround.setBackgroundResource(R.drawable.pps_background_spinner);

				llyChargeAmountSel.setClickable(true);
				rlyChargeSelectPayment.setClickable(true);
				ivSelectdownAmount.setVisibility(View.VISIBLE);
				ivSelectDownPayment.setVisibility(View.VISIBLE);

				llyChargePpsPayment.setVisibility(View.GONE);

				MyProperty.getInstance().resetPpsMonthUserInfo();
				getTelecomList();
			}
		} else {
			// The lookup itself returned nothing. The screen is set up exactly as for a user
			// without a plan.
			Log.d("settingMonthUI", "가입자 조회 err 입니다");

			chargeAmountBackround.setBackgroundResource(R.drawable.pps_background_spinner);
			chargePaymentBackround.setBackgroundResource(R.drawable.pps_background_spinner);

			llyChargeAmountSel.setClickable(true);
			rlyChargeSelectPayment.setClickable(true);
			ivSelectdownAmount.setVisibility(View.VISIBLE);
			ivSelectDownPayment.setVisibility(View.VISIBLE);

			llyChargePpsPayment.setVisibility(View.GONE);

			MyProperty.getInstance().resetPpsMonthUserInfo();
			getTelecomList();
		}
	}

	/**
	 * Fetches the carrier list for the monthly carrier dialog. On success the list and its names
	 * are stored side by side, so a dialog index maps to a carrier. On failure the previous values
	 * stay, which after checkPpsMonth's resets means null. In both cases any spinner held in
	 * mLoadDialog is closed.
	 */
	public void getTelecomList() {
		PpsClient ppsClient = new PpsClient();
		ppsClient.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {

			@Override
			public void onSuccess(List list) {
				if (mLoadDialog != null) {
					mLoadDialog.dismiss();
				}

				// The raw list is stored as it is; its elements must be PpsMonthTelecom, as the
				// cast below and the carrier dialog assume.
				goodsTelecomList = list;
				telCnt = goodsTelecomList.size();
				arrGoodsTelecomTxt = null;

				List<CharSequence> items = new ArrayList<CharSequence>();

				for (int i = 0; i < telCnt; i++) {
					items.add(((PpsMonthTelecom) list.get(i)).getPmtm_mvno_name());
				}

				arrGoodsTelecomTxt = items.toArray(new CharSequence[items.size()]);
			}

			@Override
			public void onSuccess(String res) {
			}

			@Override
			public void onSuccess(HashMap<String, String> res) {
			}

			@Override
			public void onFailure() {
				if (mLoadDialog != null) {
					mLoadDialog.dismiss();
				}
			}
		});

		ppsClient.reqPpsMonthTelecomGoodsList();
	}

	/**
	 * Same pattern as getTelecomList, for the plans of one carrier. The texts hold each plan's
	 * goods name in list order, and the request sends the given carrier code with the current
	 * mGoodsCodeMiddle.
	 */
	public void getPaymentList(String mvnoCode) {
		PpsClient ppsClient = new PpsClient();
		ppsClient.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {

			@Override
			public void onSuccess(List list) {
				if (mLoadDialog != null) {
					mLoadDialog.dismiss();
				}

				goodsPaymentList = list;
				payCnt = goodsPaymentList.size();
				arrGoodsPaymentTxt = null;

				List<CharSequence> items = new ArrayList<CharSequence>();

				for (int i = 0; i < payCnt; i++) {
					items.add(((PpsMonthPayment) list.get(i)).getGoodsNm());
				}

				arrGoodsPaymentTxt = items.toArray(new CharSequence[items.size()]);
			}

			@Override
			public void onSuccess(String res) {
			}

			@Override
			public void onSuccess(HashMap<String, String> res) {
			}

			@Override
			public void onFailure() {
				if (mLoadDialog != null) {
					mLoadDialog.dismiss();
				}
			}
		});

		ppsClient.reqPpsMonthGoodsList(mvnoCode, mGoodsCodeMiddle);
	}

	/**
	 * Called from checkPpsMonth's onPreExecute so that lists from an earlier lookup cannot be
	 * picked while a new one runs. The label returns to the select prompt.
	 */
	public void resetTelecomList() {
		goodsTelecomList = null;
		telCnt = 0;
		arrGoodsTelecomTxt = null;
		tvChargeAmount.setText(R.string.title_etc_select_notice);
	}

	public void resetPaymentList() {
		goodsPaymentList = null;
		payCnt = 0;
		arrGoodsPaymentTxt = null;
		tvChargePayment.setText(R.string.title_etc_select_notice);
	}

	/**
	 * Inserts one comma based on the string's length: after the first digit when it is shorter
	 * than five characters, otherwise after the second. "5000" gives "￦5,000" and "33000" gives
	 * "￦33,000". An empty string makes substring throw, so callers must pass a non-empty price.
	 */
	public String setStrPrice(String price) {
		if (price.length() < 5) {
			return "￦" + price.substring(0, 1) + "," + price.substring(1);
		} else {

			return "￦" + price.substring(0, 2) + "," + price.substring(2);
		}
	}

	/**
	 * Lists the language names with nothing preselected (-1). The clicked index picks the label
	 * text and also, from arsLanguageList, the code stored in mArsLanguageCode, which requires the
	 * two to stay parallel.
	 */
	public void showSelectLanguageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.select_language);

		builder.setSingleChoiceItems(arrArsLanguageTxt, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tvCardSelectLanguage.setText(arrArsLanguageTxt[which]);
				mArsLanguageCode = arsLanguageList.get(which).getArs_language_code();
				Log.d(TAG, mArsLanguageCode);

				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Amount picker for the first mode. The chosen price item supplies the charge amount, original
	 * amount and code, and mPpsDataGoodsCode is blanked because only the data picker fills it.
	 * goodsPriceList and arrGoodsPriceTxt come from the same getGoodsPrice reply, so which indexes
	 * both.
	 */
	public void showChargeAmountMangoDial() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(mContext.getResources().getString(R.string.title_activity_recharge_coupon_charge_amount));

		builder.setSingleChoiceItems(arrGoodsPriceTxt, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tvChargeAmount.setText(goodsPriceList.get(which).getGoodsNm());
				mPpsDataGoodsCode = "";
				mChargeAmount = goodsPriceList.get(which).getLastGoodsPrice();
				mOrgChargeAmount = goodsPriceList.get(which).getOrgGoodsPrice();
				mChargeAmountCode = goodsPriceList.get(which).getChargeAmountCode();

				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Works like the first-mode picker, except that the label shows the item's original goods name
	 * while the list rows, built in getGoodsPrice for this mode, show the goods name.
	 */
	public void showChargeAmountPpsVoiceDial() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(mContext.getResources().getString(R.string.title_activity_recharge_coupon_charge_amount));

		builder.setSingleChoiceItems(arrGoodsPriceTxt, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tvChargeAmount.setText(goodsPriceList.get(which).getOrgGoodsNm());

				mPpsDataGoodsCode = "";
				mChargeAmount = goodsPriceList.get(which).getLastGoodsPrice();
				mOrgChargeAmount = goodsPriceList.get(which).getOrgGoodsPrice();
				mChargeAmountCode = goodsPriceList.get(which).getChargeAmountCode();

				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The data picker also copies the item's charge amount code into mPpsDataGoodsCode, which
	 * checkValidation requires in the "CHG1000002" sub-mode.
	 */
	public void showChargeAmountPpsDataDial() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(mContext.getResources().getString(R.string.title_activity_recharge_coupon_charge_amount_data));

		builder.setSingleChoiceItems(arrGoodsPriceTxt, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tvChargeAmount.setText(goodsPriceList.get(which).getGoodsNm());
				mChargeAmount = goodsPriceList.get(which).getLastGoodsPrice();
				mOrgChargeAmount = goodsPriceList.get(which).getOrgGoodsPrice();
				mChargeAmountCode = goodsPriceList.get(which).getChargeAmountCode();
				mPpsDataGoodsCode = goodsPriceList.get(which).getChargeAmountCode();

				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Carrier picker for the monthly sub-mode. Choosing a carrier stores its mvno code in
	 * mPpsDataGoodsCode, which unlocks the plan picker in itemClicked. It also blanks the three
	 * amount fields, so the "CHG1000003" check fails until a plan is chosen. The plan list for
	 * that carrier is then requested.
	 */
	public void showChargeAmountPpsMonthDial() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_telecom_text));

		builder.setSingleChoiceItems(arrGoodsTelecomTxt, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tvChargeAmount.setText(goodsTelecomList.get(which).getPmtm_mvno_name());
				mPpsDataGoodsCode = goodsTelecomList.get(which).getPmtm_mvno_code();
				mChargeAmount = "";
				mOrgChargeAmount = "";
				mChargeAmountCode = "";
				tvChargePayment.setText(R.string.title_etc_select_notice);

				llyChargePpsPayment.setVisibility(View.GONE);
				llyChargePpsMonth.setVisibility(View.VISIBLE);

				getPaymentList(goodsTelecomList.get(which).getPmtm_mvno_code());
				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Plan picker. The plan's last price fills both the charge and the original amount, and its
	 * charge amount code fills both mPpsDataGoodsCode and mChargeAmountCode.
	 */
	public void showChargePayMonthDial() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.title_activity_recharge_pps_charge_payment_text));

		builder.setSingleChoiceItems(arrGoodsPaymentTxt, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tvChargePayment.setText(goodsPaymentList.get(which).getGoodsNm());
				mChargeAmountText = setStrPrice(goodsPaymentList.get(which).getLastGoodsPrice());
				mPpsDataGoodsCode = goodsPaymentList.get(which).getChargeAmountCode();
				mChargeAmount = goodsPaymentList.get(which).getLastGoodsPrice();
				mOrgChargeAmount = goodsPaymentList.get(which).getLastGoodsPrice();
				mChargeAmountCode = goodsPaymentList.get(which).getChargeAmountCode();
				mChargeAmountText = setStrPrice(goodsPaymentList.get(which).getLastGoodsPrice());

				llyChargePpsPayment.setVisibility(View.VISIBLE);

				// The detail panel is filled only when a plan is cached. Telecom code "S" also
				// shows the band rows, with the newly chosen plan's name next to the cached
				// planned expiry date. Without a cached plan only the selection fields and the
				// summary's visibility change.
				PpsMonthPayment ppsMonthPayment = MyProperty.getInstance().getPpsMonthUserInfo();

				// 유저 가입 정보에 따라 화면 컨트롤
				if (ppsMonthPayment != null) {
					if ("S".equals(ppsMonthPayment.getTelecomCode())) {
						lyMonthUserBand.setVisibility(View.VISIBLE);
						lyMonthBand.setVisibility(View.VISIBLE);

						tvBandPayment.setText(goodsPaymentList.get(which).getGoodsNm());
						tvBandExp.setText(ppsMonthPayment.getPlanExpDate());
					} else {
						lyMonthUserBand.setVisibility(View.GONE);
						lyMonthBand.setVisibility(View.GONE);
					}

					tvMonthPhone.setText(strMyPhone);

					// 필요내역 및 결제금액 조회
					tvMonthData.setText(goodsPaymentList.get(which).getMonthData());
					tvMonthCall.setText(goodsPaymentList.get(which).getMonthVoice());
					tvMonthSms.setText(goodsPaymentList.get(which).getMonthSms());
					tvMonthRecharge.setText(setStrPrice(goodsPaymentList.get(which).getLastGoodsPrice()));
				}

				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Runs checkValidation first and then picks the sender. A charge amount code of "CHG1100008"
	 * goes to useSKCouponNew. A user with a plan who is in PPS mode but not in the monthly
	 * sub-mode gets an alert with the masked phone number and is moved to the monthly tab, and no
	 * charge is sent. Every other case goes to useCouponNew.
	 */
	public void btnChargeOk(View v) {
		boolean validChk = checkValidation();
		if (validChk == false) {
			return;
		} else {
			if ("CHG1100008".equals(mChargeAmountCode)) {
				useSKCouponNew();
			} else {
				if (ppsResult && monthResult) {
					if ("CHG0600002".equals(mChargeGoodsCode) && !"CHG1000003".equals(mPpsGoodsCode)) {

						final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();

						alertDialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));

						// For language code "my" the message goes into a TextView so a custom
						// typeface can be set. The second setTypeface call replaces the first, so
						// the font from ResourceUtil.getMyFont is the one shown.
						if ("my".equals(MyProperty.getInstance().getLangCode())) {
							TextView tvAlertMsg = new TextView(mContext);
							tvAlertMsg.setText(strMyPhone + "\n\n" + mContext.getResources().getString(R.string.title_activity_recharge_pps_dialog_month_err));

							Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "ZAWGYI-ONE.ttf");
							tvAlertMsg.setTypeface(typeface);
							tvAlertMsg.setTypeface(ResourceUtil.getMyFont(mContext));
							alertDialog.setView(tvAlertMsg, 100, 100, 100, 0);
						} else {
							alertDialog.setMessage(strMyPhone + "\n\n" + mContext.getResources().getString(R.string.title_activity_recharge_pps_dialog_month_err));
						}

						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.dismiss();
							}
						});

						alertDialog.show();

						btnPpsGoodsMonth();
					} else {
						useCouponNew();
					}
				} else {
					useCouponNew();
				}
			}
		}
	}

	/**
	 * Routes taps on the amount, language and plan selectors. The amount selector opens a picker
	 * chosen by mode and sub-mode. In the monthly sub-mode, a cached plan that has a carrier code
	 * re-applies the plan screen instead of offering the carrier list.
	 */
	public void itemClicked(View v) {
		Log.d("RechargeCouponActivity", "itemClicked mPpsGoodsCode : " + mPpsGoodsCode);

		switch (v.getId()) {
		case R.id.charge_amount_backround_img:
			if ("CHG0600001".equals(mChargeGoodsCode)) {
				showChargeAmountMangoDial();
			} else if ("CHG0600002".equals(mChargeGoodsCode)) {
				switch (mPpsGoodsCode) {
				case "CHG1000001":
					showChargeAmountPpsVoiceDial();
					break;
				case "CHG1000002":
					showChargeAmountPpsDataDial();
					break;
				case "CHG1000003":
					// A cached plan whose mvno code is null or empty still sends the user to the
					// carrier picker. A non-empty code means the plan is known, and the screen is
					// rebuilt from it.
					String mvnoCode = MyProperty.getInstance().getPpsMonthUserInfo().getMvnoCode();
					if (mvnoCode == null || mvnoCode.isEmpty()) {
						showChargeAmountPpsMonthDial();
					} else {
						PpsMonthPayment userInfo = MyProperty.getInstance().getPpsMonthUserInfo();
						settingMonthUI(userInfo);
					}

					break;
				}
			}
			break;

		// 픽스카드 언어 선택
		case R.id.iv_select_language_backround:
			showSelectLanguageDialog();
			break;

		case R.id.charge_payment_backround_img:
			// The plan picker needs a carrier code first; without one an info dialog is shown
			// instead.
			if (mPpsDataGoodsCode == null || mPpsDataGoodsCode.isEmpty()) {
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_notice_charge_amount_data));
			} else {
				showChargePayMonthDial();
			}
			break;
		}
	}

	/**
	 * Tab and sub-tab handler. Every case except the monthly one clears ppsMonth and resets both
	 * selector labels to the select prompt before switching mode.
	 */
	public void btnGoodsClicked(View v) {
		Log.d("RechargeCouponActivity", "btnGoodsClicked mPpsGoodsCode : " + mPpsGoodsCode);
		switch (v.getId()) {
		case R.id.btn_charge_goods_mango:
			ppsMonth = false;

			tvChargeAmount.setText(R.string.title_etc_select_notice);
			tvChargePayment.setText(R.string.title_etc_select_notice);

			btnGoodsMango();
			break;

		case R.id.btn_charge_goods_pps:
			ppsMonth = false;

			tvChargeAmount.setText(R.string.title_etc_select_notice);
			tvChargePayment.setText(R.string.title_etc_select_notice);

			btnGoodsPps();
			break;

		case R.id.btn_pps_goods_voice:

			ppsMonth = false;

			tvChargeAmount.setText(R.string.title_etc_select_notice);
			tvChargePayment.setText(R.string.title_etc_select_notice);

			btnPpsGoodsVoice();
			break;

		case R.id.btn_pps_goods_data:

			ppsMonth = false;

			tvChargeAmount.setText(R.string.title_etc_select_notice);
			tvChargePayment.setText(R.string.title_etc_select_notice);

			btnPpsGoodsData();
			break;

		case R.id.btn_pps_goods_month:

			// A spinner is shown only while no lookup result exists. The price request that
			// btnPpsGoodsMonth sends closes it and shows its own.
			if (!ppsResult) {
				mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);
			}

			// ppsMonth is set before btnPpsGoodsMonth so that a lookup still running dismisses the
			// spinner when it finishes. A cached plan is then applied through settingMonthUI,
			// which restores the amounts that btnPpsGoodsMonth has just cleared.
			ppsMonth = true;

			btnPpsGoodsMonth();

			if (MyProperty.getInstance().getPpsMonthUserInfo() != null) {
				settingMonthUI(MyProperty.getInstance().getPpsMonthUserInfo());
			}

			break;

		case R.id.btn_charge_goods_topup:

			ppsMonth = false;

			tvChargeAmount.setText(R.string.title_etc_select_notice);
			tvChargePayment.setText(R.string.title_etc_select_notice);

			btnGoodsTopup();
			break;
		}
	}

	/**
	 * Switches to the first mode. It restyles the three tab buttons, hides the PPS and top-up
	 * panels, and shows the language selector and amount picker. It resets the codes to
	 * "CHG0600001" and "CHG1000100" and clears the picked amount and item code. getArsLanguageInfo
	 * then reloads the languages and, through its success handler, the price list.
	 */
	private void btnGoodsMango() {
		btnGoodsMango.setBackgroundResource(R.drawable.background_round_small_focus);
		btnGoodsMango.setTextColor(Color.WHITE);
		btnGoodsPps.setBackgroundResource(R.drawable.background_round_small_default);
		btnGoodsPps.setTextColor(Color.BLACK);
		btnGoodsTopup.setBackgroundResource(R.drawable.background_round_small_default);
		btnGoodsTopup.setTextColor(Color.BLACK);
		llyChargePpsGoods.setVisibility(View.GONE);
		llyChargePpsMonth.setVisibility(View.GONE);
		lytopupServiceTab.setVisibility(View.GONE);

		mChargeGoodsCode = "CHG0600001";
		mPpsGoodsCode = "CHG1000100";

		tvChargeAmount.setText(R.string.title_etc_select_notice);
		tvRechargeCouponAmountSel.setText(R.string.title_activity_recharge_coupon_charge_amount_notice);
		mChargeAmount = "";
		mPpsDataGoodsCode = "";
		mGoodsCodeBig = mChargeGoodsCode;
		mGoodsCodeMiddle = "CHG1000100";

		layoutSelectLanguage.setVisibility(View.VISIBLE);
		ivSelectdownAmount.setVisibility(View.VISIBLE);

		llyChargePpsMonth.setVisibility(View.GONE);
		llyChargeAmount.setVisibility(View.VISIBLE);
		llyChargeAmountSel.setVisibility(View.VISIBLE);
		btnOK.setVisibility(View.VISIBLE);

		getArsLanguageInfo();
	}

	/**
	 * The PPS tab needs a PPS coupon amount of at least 1. Below that an info dialog is shown and
	 * the first mode is applied instead. Otherwise the PPS sub-tabs appear and the voice sub-mode
	 * is selected, which sends the price request.
	 */
	private void btnGoodsPps() {
		if (mPpsCouponAmount < 1) {
			MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_coupon_notice_pps_charge_fail));
			btnGoodsMango();
		} else {
			btnGoodsPps.setBackgroundResource(R.drawable.background_round_small_focus);
			btnGoodsPps.setTextColor(Color.WHITE);
			btnGoodsMango.setBackgroundResource(R.drawable.background_round_small_default);
			btnGoodsMango.setTextColor(Color.BLACK);
			btnGoodsTopup.setBackgroundResource(R.drawable.background_round_small_default);
			btnGoodsTopup.setTextColor(Color.BLACK);
			llyChargePpsGoods.setVisibility(View.VISIBLE);
			llyChargePpsMonth.setVisibility(View.GONE);
			lytopupServiceTab.setVisibility(View.GONE);

			mChargeGoodsCode = "CHG0600002";
			mPpsGoodsCode = "CHG1000001";

			tvChargeAmount.setText(R.string.title_etc_select_notice);
			tvRechargeCouponAmountSel.setText(R.string.title_activity_recharge_coupon_charge_amount_notice);
			mChargeAmount = "";
			mPpsDataGoodsCode = "";

			ivSelectdownAmount.setVisibility(View.VISIBLE);

			llyChargePpsMonth.setVisibility(View.GONE);
			layoutSelectLanguage.setVisibility(View.GONE);
			llyChargeAmount.setVisibility(View.VISIBLE);
			llyChargeAmountSel.setVisibility(View.VISIBLE);
			btnOK.setVisibility(View.VISIBLE);

			btnPpsGoodsVoice();
		}
	}

	/**
	 * Voice sub-mode. It sets "CHG0600002" and "CHG1000001", copies them into the request codes,
	 * clears the picked amount and item code, and requests prices. The price callback then clears
	 * the rest of the old selection.
	 */
	private void btnPpsGoodsVoice() {
		btnPpsGoodsVoice.setBackgroundResource(R.drawable.background_circle_small_focus);
		btnPpsGoodsVoice.setTextColor(Color.WHITE);
		btnPpsGoodsData.setBackgroundResource(R.drawable.background_circle_small_default);
		btnPpsGoodsData.setTextColor(Color.BLACK);
		btnPpsGoodsMonth.setBackgroundResource(R.drawable.background_circle_small_default);
		btnPpsGoodsMonth.setTextColor(Color.BLACK);

		mChargeGoodsCode = "CHG0600002";
		mPpsGoodsCode = "CHG1000001";

		tvChargeAmount.setText(R.string.title_etc_select_notice);
		tvRechargeCouponAmountSel.setText(R.string.title_activity_recharge_coupon_charge_amount_notice);
		mChargeAmount = "";
		mPpsDataGoodsCode = "";
		mGoodsCodeBig = mChargeGoodsCode;
		mGoodsCodeMiddle = mPpsGoodsCode;

		ivSelectdownAmount.setVisibility(View.VISIBLE);
		llyChargePpsMonth.setVisibility(View.GONE);
		llyChargeAmount.setVisibility(View.VISIBLE);
		llyChargeAmountSel.setVisibility(View.VISIBLE);
		lytopupServiceTab.setVisibility(View.GONE);
		btnOK.setVisibility(View.VISIBLE);
		layoutSelectLanguage.setVisibility(View.GONE);

		getGoodsPrice();
	}

	/**
	 * Data sub-mode. It follows the same steps as the voice sub-mode, using "CHG1000002" and the
	 * data notice text.
	 */
	private void btnPpsGoodsData() {
		btnPpsGoodsData.setBackgroundResource(R.drawable.background_circle_small_focus);
		btnPpsGoodsData.setTextColor(Color.WHITE);
		btnPpsGoodsVoice.setBackgroundResource(R.drawable.background_circle_small_default);
		btnPpsGoodsVoice.setTextColor(Color.BLACK);
		btnPpsGoodsMonth.setBackgroundResource(R.drawable.background_circle_small_default);
		btnPpsGoodsMonth.setTextColor(Color.BLACK);

		mChargeGoodsCode = "CHG0600002";
		mPpsGoodsCode = "CHG1000002";

		tvChargeAmount.setText(R.string.title_etc_select_notice);
		tvRechargeCouponAmountSel.setText(R.string.title_activity_recharge_coupon_charge_amount_data);
		mChargeAmount = "";
		mPpsDataGoodsCode = "";
		mGoodsCodeBig = mChargeGoodsCode;
		mGoodsCodeMiddle = mPpsGoodsCode;

		ivSelectdownAmount.setVisibility(View.VISIBLE);
		llyChargePpsMonth.setVisibility(View.GONE);
		llyChargeAmount.setVisibility(View.VISIBLE);
		llyChargeAmountSel.setVisibility(View.VISIBLE);
		lytopupServiceTab.setVisibility(View.GONE);

		btnOK.setVisibility(View.VISIBLE);
		layoutSelectLanguage.setVisibility(View.GONE);
		getGoodsPrice();
	}

	/**
	 * Monthly sub-mode. When a plan is cached and both lookup flags confirm it, settintPayment
	 * shows it in locked form; otherwise the amount label returns to the prompt. The amount and
	 * item code are cleared in both cases, so callers that want the plan's amounts back must run
	 * settingMonthUI afterwards, as btnGoodsClicked does.
	 */
	private void btnPpsGoodsMonth() {
		btnPpsGoodsMonth.setBackgroundResource(R.drawable.background_circle_small_focus);
		btnPpsGoodsMonth.setTextColor(Color.WHITE);
		btnPpsGoodsData.setBackgroundResource(R.drawable.background_circle_small_default);
		btnPpsGoodsData.setTextColor(Color.BLACK);
		btnPpsGoodsVoice.setBackgroundResource(R.drawable.background_circle_small_default);
		btnPpsGoodsVoice.setTextColor(Color.BLACK);

		mChargeGoodsCode = "CHG0600002";
		mPpsGoodsCode = "CHG1000003";

		PpsMonthPayment ppsMonthPayment = MyProperty.getInstance().getPpsMonthUserInfo();

		tvRechargeCouponAmountSel.setText(R.string.title_activity_recharge_pps_charge_amount_choice_month);

		if (ppsMonthPayment != null && ppsResult && monthResult) {
			settintPayment(ppsMonthPayment);
		} else {
			tvChargeAmount.setText(R.string.title_etc_select_notice);
		}

		mChargeAmount = "";
		mPpsDataGoodsCode = "";
		mGoodsCodeBig = mChargeGoodsCode;
		mGoodsCodeMiddle = mPpsGoodsCode;

		llyChargePpsMonth.setVisibility(View.VISIBLE);
		llyChargeAmount.setVisibility(View.VISIBLE);
		llyChargeAmountSel.setVisibility(View.VISIBLE);
		lytopupServiceTab.setVisibility(View.GONE);

		btnOK.setVisibility(View.VISIBLE);
		layoutSelectLanguage.setVisibility(View.GONE);

		getGoodsPrice();
	}

	/**
	 * Top-up mode, behind the same PPS-coupon check as the PPS tab. It hides the amount form and
	 * the OK button, because charges in this mode go through the service icons and
	 * topupServiceClicked. It then applies the country for the stored language again.
	 */
	private void btnGoodsTopup() {
		if (mPpsCouponAmount < 1) {
			MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_coupon_notice_pps_charge_fail));
			btnGoodsMango();
		} else {
			btnGoodsTopup.setBackgroundResource(R.drawable.background_round_small_focus);
			btnGoodsTopup.setTextColor(Color.WHITE);
			btnGoodsPps.setBackgroundResource(R.drawable.background_round_small_default);
			btnGoodsPps.setTextColor(Color.BLACK);
			btnGoodsMango.setBackgroundResource(R.drawable.background_round_small_default);
			btnGoodsMango.setTextColor(Color.BLACK);
			llyChargePpsGoods.setVisibility(View.GONE);
			llyChargePpsMonth.setVisibility(View.GONE);
			lytopupServiceTab.setVisibility(View.INVISIBLE);

			mChargeGoodsCode = "CHG0600004";
			mTopupGoodsCode = "CHG1000200";

			llyChargePpsMonth.setVisibility(View.GONE);
			llyChargeAmount.setVisibility(View.GONE);
			lytopupServiceTab.setVisibility(View.VISIBLE);
			btnOK.setVisibility(View.GONE);
			layoutSelectLanguage.setVisibility(View.GONE);

			setNationSelect();
			setItemSelect(mLangCode);
		}
	}

	/**
	 * Shows a cached plan in locked form: grey, unclickable selectors without drop-down arrows,
	 * the carrier and plan names, and the detail panel. Telecom code "S" reopens only the plan
	 * selector and loads that carrier's plans. Unlike settingMonthUI, it sets no amount fields.
	 */
	public void settintPayment(PpsMonthPayment ppsMonthPayment) {
		chargeAmountBackround.setBackgroundResource(R.drawable.pps_background_spinner_gray);
		chargePaymentBackround.setBackgroundResource(R.drawable.pps_background_spinner_gray);

		tvChargeAmount.setText(ppsMonthPayment.getMvnoName());
		tvChargePayment.setText(ppsMonthPayment.getGoodsNm());

		llyChargeAmountSel.setClickable(false);
		rlyChargeSelectPayment.setClickable(false);
		ivSelectdownAmount.setVisibility(View.GONE);
		ivSelectDownPayment.setVisibility(View.GONE);

		llyChargePpsMonth.setVisibility(View.VISIBLE);

		if ("S".equals(ppsMonthPayment.getTelecomCode())) {
			rlyChargeSelectPayment.setClickable(true);
			ivSelectDownPayment.setVisibility(View.VISIBLE);

			chargePaymentBackround.setBackgroundResource(R.drawable.pps_background_spinner);

			lyMonthUserBand.setVisibility(View.VISIBLE);
			lyMonthBand.setVisibility(View.VISIBLE);

			tvBandUserPayment.setText(ppsMonthPayment.getGoodsNm());
			tvBandPayment.setText(ppsMonthPayment.getGoodsNm());

			tvBandUserExp.setText(ppsMonthPayment.getExpDate());
			tvBandExp.setText(ppsMonthPayment.getPlanExpDate());

			getPaymentList(ppsMonthPayment.getMvnoCode());
		}

		tvMonthPhone.setText(strMyPhone);

		// 상세 정보
		tvMonthData.setText(ppsMonthPayment.getMonthData());
		tvMonthCall.setText(ppsMonthPayment.getMonthVoice());
		tvMonthSms.setText(ppsMonthPayment.getMonthSms());

		tvMonthRecharge.setText(setStrPrice(ppsMonthPayment.getLastGoodsPrice()));
	}

	/**
	 * Maps a tapped service view to the goods key sent to the top-up screen. The tab-row views
	 * (tv_ and iv_recharge_ ids) and the country-panel views (iv_recharge_topup_ ids) share keys.
	 * Any id outside the switch returns without starting anything. logName only changes the log
	 * text, for two of the keys.
	 */
	public void topupServiceClicked(View v) {
		String goods = "";
		String logName = null;
		switch (v.getId()) {
		// 통신
		case R.id.tv_recharge_phone:
		case R.id.iv_recharge_phone: // 음성충전
			goods = "phone";
			break;
		case R.id.iv_recharge_topup_phone: // 음성충전
			goods = "phone";
			break;
		// 인터넷
		case R.id.tv_recharge_internet:
		case R.id.iv_recharge_internet:
			goods = "data";
			break;
		case R.id.iv_recharge_topup_internet:
			goods = "data";
			break;
		// 브로드밴드
		case R.id.tv_recharge_wireline:
		case R.id.iv_recharge_wireline:
			goods = "landline";
			break;
		case R.id.iv_recharge_topup_wireline:
			goods = "landline";
			break;
		// 도시가스
		case R.id.tv_recharge_gas:
		case R.id.iv_recharge_gas:
			goods = "gas";
			break;
		case R.id.iv_recharge_topup_gas:
			goods = "gas";
			break;
		// 전기
		case R.id.tv_recharge_electronic:
		case R.id.iv_recharge_electronic:
			goods = "electric";
			break;
		case R.id.iv_recharge_topup_electronic:
			goods = "electric";
			break;
		// TV
		case R.id.tv_recharge_tv:
		case R.id.iv_recharge_tv:
			goods = "tv";
			break;
		case R.id.iv_recharge_topup_tv:
			goods = "tv";
			break;
		// 홈폰
		case R.id.tv_recharge_homephone:
		case R.id.iv_recharge_homephone:
			goods = "homephone";
			logName = "home phone";
			break;
		case R.id.iv_recharge_topup_homephone:
			goods = "homephone";
			logName = "home phone";
			break;
		// 오락
		case R.id.tv_recharge_entertain:
		case R.id.iv_recharge_entertain:
			goods = "entertainment";
			break;
		case R.id.iv_recharge_topup_entertainment:
			goods = "entertainment";
			break;
		// 부동산
		case R.id.tv_recharge_property:
		case R.id.iv_recharge_property:
			goods = "realestate";
			break;
		case R.id.iv_recharge_topup_property:
			goods = "realestate";
			break;
		// e-서비스 'eservice'
		case R.id.tv_recharge_e_service:
		case R.id.iv_recharge_e_service:
			goods = "eservice";
			logName = "e_service";
			break;
		case R.id.iv_recharge_topup_e_service:
			goods = "eservice";
			logName = "e_service";
			break;
		// 쇼핑
		case R.id.tv_recharge_shopping:
		case R.id.iv_recharge_shopping:
			goods = "shopping";
			break;
		case R.id.iv_recharge_topup_shopping:
			goods = "shopping";
			break;
		// 게임쿠폰
		case R.id.tv_recharge_game:
		case R.id.iv_recharge_game:
			goods = "gcard";
			break;
		case R.id.iv_recharge_topup_game:
			goods = "gcard";
			break;
		// 티카드 'tcard'
		case R.id.tv_recharge_tcard:
		case R.id.iv_recharge_tcard:
			goods = "tcard";
			break;
		case R.id.iv_recharge_topup_tcard:
			goods = "tcard";
			break;
		default:
			return;
		}

		Log.d("Recharge", logName != null ? logName : goods);

		// The top-up screen receives the goods key, the bonus flag "N", the country code from the
		// last setItemSelect or spinner choice, and the PPS coupon amount.
		// FLAG_ACTIVITY_NO_HISTORY keeps that screen out of the back stack once the user leaves
		// it.
		Intent topitent = new Intent(this, RechargeCouponTopupActivity.class);
		topitent.putExtra("goods", goods);
		topitent.putExtra("mango_bonus", "N");
		// 국가코드
		topitent.putExtra("country", country);
		topitent.putExtra("topup_coupon_amount", mPpsCouponAmount);
		topitent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(topitent);
	}

	/**
	 * Checks rules in a fixed order and stops at the first failure, showing one info dialog and
	 * returning false. The order is: top-up field checks keyed on mPpsGoodsCode, PPS sub-mode
	 * selection checks, presence of an amount and a mode, then the coupon balance for the mode. It
	 * returns true only when every rule that applies passes.
	 */
	public boolean checkValidation() {
		if ("CHG1000200".equals(mPpsGoodsCode)) {
			if (mEtTopupChargePhoneNumber.length() < 7) {
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_coupon_topup_charge_notice_voice_phone_number));
				mEtTopupChargePhoneNumber.requestFocus();
				return false;
			}

			// Taking two characters is safe here, because the length check above guarantees at
			// least seven.
			String phoneTwo = mEtTopupChargePhoneNumber.getText().toString().substring(0, 2);

			if ("uz".equals(mLangCode)) {
				// With language "uz", the first two digits must be one of the listed prefixes.
				if (!"90".equals(phoneTwo) && !"91".equals(phoneTwo) && !"93".equals(phoneTwo) && !"94".equals(phoneTwo) && !"95".equals(phoneTwo) && !"97".equals(phoneTwo) && !"98".equals(phoneTwo) && !"99".equals(phoneTwo) && !"88".equals(phoneTwo) && !"50".equals(phoneTwo)) {
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_coupon_topup_charge_notice_error_phone_number));
					return false;
				}
			}
		} else if ("CHG1000201".equals(mPpsGoodsCode)) {
			if (mTopupChargeInternetTelecomCode.length() < 1) {
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_notice_charge_amount_data));
				return false;
			}

			if (mTopupChargeInternetLocationCode.length() < 1) {
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_notice_charge_amount_data));
				return false;
			}

			if (mEtTpupChargeInternetId.length() < 1) {
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_coupon_topup_charge_notice_internet_id));
				mEtTpupChargeInternetId.requestFocus();
				return false;
			}
		}

		if ("CHG0600002".equals(mChargeGoodsCode)) {
			if (mPpsGoodsCode == null || "".equals(mPpsGoodsCode)) {
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_coupon_notice_charge_pps_goods));
				return false;
			} else {
				if ("CHG1000003".equals(mPpsGoodsCode)) {
					if (mPpsDataGoodsCode == null || "".equals(mPpsDataGoodsCode)) {
						MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_notice_charge_amount_data));
						return false;
					} else {
						if (mChargeAmount == null || "".equals(mChargeAmount) || mOrgChargeAmount == null || "".equals(mOrgChargeAmount) || mChargeAmountCode == null || "".equals(mChargeAmountCode)) {
							MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_notice_charge_amount_month));
							return false;
						}
					}


				} else if ("CHG1000002".equals(mPpsGoodsCode)) {
					if (mPpsDataGoodsCode == null || "".equals(mPpsDataGoodsCode) || mChargeAmount == null || "".equals(mChargeAmount) || mOrgChargeAmount == null || "".equals(mOrgChargeAmount) || mChargeAmountCode == null || "".equals(mChargeAmountCode)) {
						MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_notice_charge_amount_data));
						return false;
					}
				}
			}
		}

		// 충전금액 유효성 판단
		if (mChargeAmount == null || "".equals(mChargeAmount)) {
			MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_notice_charge_amount));
			return false;
		} else {
			if (mChargeGoodsCode == null || "".equals(mChargeGoodsCode)) {
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_coupon_notice_charge_goods));
				return false;
			} else {
				// mChargeAmount is known to be non-empty here. parseInt still throws
				// NumberFormatException on non-digit text, and nothing here catches it.
				int cAmount = Integer.parseInt(mChargeAmount);

				if ("CHG0600001".equals(mChargeGoodsCode)) {
					// First mode: the check fails when the mango coupons alone cannot cover the
					// amount and there is no PPS coupon; otherwise it fails when the combined
					// total is short. Example: amount 10000, mango 5000, one PPS coupon and total
					// 12000 make the first test false, and 12000 covers 10000, so it passes. With
					// a total of 8000 it fails.
					if (mMangoCouponAmount < cAmount && mPpsCouponCnt < 1) {
						MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_coupon_notice_mango_charge_cnt));

						return false;
					} else {
						if (mTotalCouponAmount < cAmount) {
							MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_coupon_notice_mango_charge_cnt));
							return false;
						}
					}
				} else if ("CHG0600002".equals(mChargeGoodsCode)) {

					// PPS 충전요금은 PPS 쿠폰금액 범위내어야 한다.
					if (mPpsCouponAmount < 1) {
						MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_coupon_notice_pps_charge_fail));
						return false;
					} else {
						// For example, a PPS balance of 5000 against a charge of 10000 fails here,
						// while 10000 against 10000 passes.
						if (mPpsCouponAmount < cAmount) {
							MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_coupon_notice_pps_charge_fail));
							return false;
						}
					}
				} else if ("CHG0600004".equals(mChargeGoodsCode)) {

					// PPS 충전요금은 PPS 쿠폰금액 범위내어야 한다.
					if (mPpsCouponAmount < 1) {
						MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_coupon_notice_pps_charge_fail));
						return false;
					} else {
						if (mPpsCouponAmount < cAmount) {
							MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_coupon_notice_pps_charge_fail));
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Shows the spinner, sends the current selection through CouponClient and handles the reply.
	 * Result code "1000" in "rc" sets RESULT_OK with the server's used_coupon_cnt and shows a
	 * success alert whose OK button finishes the activity. Any other code shows the server message
	 * from "rm", except in top-up mode. A network failure shows the network error dialog.
	 */
	private void useCouponNew() {
		mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);

		CouponClient couponClient = new CouponClient();

		couponClient.setOnMangoClinetResultHandler(new MangoClientResultHandler() {

			@Override
			public void onSuccess(String res) {
				mLoadDialog.dismiss();
			}

			@Override
			public void onSuccess(List list) {
				mLoadDialog.dismiss();
			}

			@Override
			public void onSuccess(HashMap<String, String> res) {
				mLoadDialog.dismiss();
				String resultCode = res.get("rc");
				String resultMessage = res.get("rm");

				if ("1000".equals(resultCode)) {
					Intent intent = new Intent();
					// A "1000" reply must contain a numeric used_coupon_cnt; otherwise parseInt
					// throws.
					intent.putExtra("used_coupon_cnt", Integer.parseInt(res.get("used_coupon_cnt")));
					// The result is set before the alert, so it is already in place when OK calls
					// finish.
					setResult(Activity.RESULT_OK, intent);
					// The success alert depends on the mode. A "1000" reply in a mode without a
					// case here sets the result but shows nothing and leaves the activity open.
					if ("CHG0600001".equals(mChargeGoodsCode)) {

						final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();

						alertDialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));
						alertDialog.setMessage(mContext.getResources().getString(R.string.title_activity_recharge_coupon_notice_mango_charge_success));
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.dismiss();
								finish();
							}
						});

						alertDialog.show();

					} else if ("CHG0600002".equals(mChargeGoodsCode)) {

						final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();

						alertDialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));

						if ("my".equals(MyProperty.getInstance().getLangCode())) {
							TextView tvAlertMsg = new TextView(mContext);
							tvAlertMsg.setText(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));

							Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "ZAWGYI-ONE.ttf");
							tvAlertMsg.setTypeface(typeface);
							tvAlertMsg.setTypeface(ResourceUtil.getMyFont(mContext));
							alertDialog.setView(tvAlertMsg, 100, 100, 100, 0);
						} else {
							alertDialog.setMessage(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));
						}

						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.dismiss();
								finish();

							}
						});

						alertDialog.show();
					} else if ("CHG0600003".equals(mChargeGoodsCode)) {
						final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();

						alertDialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));

						if ("my".equals(MyProperty.getInstance().getLangCode())) {
							TextView tvAlertMsg = new TextView(mContext);
							tvAlertMsg.setText(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));

							Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "ZAWGYI-ONE.ttf");
							tvAlertMsg.setTypeface(typeface);
							tvAlertMsg.setTypeface(ResourceUtil.getMyFont(mContext));
							alertDialog.setView(tvAlertMsg, 100, 100, 100, 0);
						} else {
							alertDialog.setMessage(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));
						}

						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.dismiss();
								finish();

							}
						});

						alertDialog.show();
					}

				} else {
					// In top-up mode, a reply other than "1000" shows the same notice as a PPS
					// success and finishes the activity on OK, without setting a result.
					if ("CHG0600004".equals(mChargeGoodsCode)) {
						final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();

						alertDialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));

						if ("my".equals(MyProperty.getInstance().getLangCode())) {
							TextView tvAlertMsg = new TextView(mContext);
							tvAlertMsg.setText(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));

							Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "ZAWGYI-ONE.ttf");
							tvAlertMsg.setTypeface(typeface);
							tvAlertMsg.setTypeface(ResourceUtil.getMyFont(mContext));
							alertDialog.setView(tvAlertMsg, 100, 100, 100, 0);
						} else {
							alertDialog.setMessage(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));
						}

						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.dismiss();
								finish();

							}
						});

						alertDialog.show();
					} else {
						MyDialog.showInfoDialog(mContext, resultMessage);
					}
				}
			}

			@Override
			public void onFailure() {
				mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(mContext);
			}
		});

		// Only this mode builds the number from the two top-up fields, joined with no separator; a
		// prefix "12" and a number "3456789" give "123456789".
		if ("CHG0600003".equals(mChargeGoodsCode)) {
			mChargePhoneNumber = etTopupPrefixNumber.getText().toString() + mEtTopupChargePhoneNumber.getText().toString();
		}

		couponClient.useCoupon(mChargeGoodsCode, mChargeAmount, mPpsGoodsCode, mPpsDataGoodsCode, mChargePhoneNumber, mOrgChargeAmount, mChargeAmountCode, mTopupChargeInternetTelecomCode, mTopupChargeInternetTelecomSubCode, mTopupChargeInternetLocationCode, "", mArsLanguageCode);
	}

	// SK용 충전
	private void useSKCouponNew() {
		// Charge path for the "CHG1100008" amount code. No spinner is shown, and it sends myPhone
		// instead of mChargePhoneNumber, together with the original amount and code. On success it
		// shows the notice, and OK starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears
		// any activities above an existing MainActivity in the task. The isFinishing check skips
		// the alert if the activity is already closing.
		CouponClient couponClient = new CouponClient();

		couponClient.setOnMangoClinetResultHandler(new MangoClientResultHandler() {

			@Override
			public void onSuccess(String res) {
			}

			@Override
			public void onSuccess(List list) {
			}

			@Override
			public void onSuccess(HashMap<String, String> res) {
				String resultCode = res.get("rc");
				String resultMessage = res.get("rm");

				if ("1000".equals(resultCode)) {
					final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();

					alertDialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));

					if ("my".equals(MyProperty.getInstance().getLangCode())) {
						TextView tvAlertMsg = new TextView(mContext);
						tvAlertMsg.setText(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));

						Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "ZAWGYI-ONE.ttf");
						tvAlertMsg.setTypeface(typeface);
						tvAlertMsg.setTypeface(ResourceUtil.getMyFont(mContext));
						alertDialog.setView(tvAlertMsg, 100, 100, 100, 0);
					} else {
						alertDialog.setMessage(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));
					}

					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();

							Intent mIntent = new Intent(mContext, MainActivity.class);
							mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(mIntent);
						}
					});

					if (!isFinishing()) {
						alertDialog.show();
					}
				} else {
					MyDialog.showInfoDialog(mContext, resultMessage);
				}
			}

			@Override
			public void onFailure() {
				MyDialog.showNetworkErrorDialog(mContext);
			}
		});

		couponClient.useCouponSK(mChargeGoodsCode, mPpsGoodsCode, mPpsDataGoodsCode, myPhone, mOrgChargeAmount, mChargeAmountCode);
	}

	/**
	 * 통신사별 ARS 언어리스트 받아오기
	 **/
	public void getArsLanguageInfo() {
		// Loads the language list for the first mode. A list reply fills the parallel arrays,
		// preselects the first language and calls getGoodsPrice, which replaces this spinner with
		// its own. The other reply types only close the spinner, so no prices are requested.
		mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);

		ArsLanguageClient arsClient = new ArsLanguageClient();

		arsClient.setOnMangoClinetResultHandler(new MangoClientResultHandler() {

			@Override
			public void onSuccess(String res) {
				mLoadDialog.dismiss();
			}

			@Override
			public void onSuccess(HashMap<String, String> res) {
				mLoadDialog.dismiss();
			}

			@Override
			public void onSuccess(List list) {
				mLoadDialog.dismiss();

				int arsLanguageCnt = list.size();

				List<CharSequence> items = new ArrayList<CharSequence>();

				for (int i = 0; i < arsLanguageCnt; i++) {
					items.add(((ArsLanguage) list.get(i)).getLanguage_name());
				}

				arrArsLanguageTxt = items.toArray(new CharSequence[items.size()]);
				arsLanguageList = list;

				// An empty list leaves the label and mArsLanguageCode unchanged, but getGoodsPrice
				// still runs below.
				if (!arsLanguageList.isEmpty()) {
					tvCardSelectLanguage.setText(arsLanguageList.get(0).getLanguage_name());
					mArsLanguageCode = arsLanguageList.get(0).getArs_language_code();
				}

				// 쿠폰충전에서는 가격 정보를 망고, PPS 충전 정보 불러옴
				getGoodsPrice();
			}

			@Override
			public void onFailure() {
				mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(mContext);
			}
		});

		arsClient.reqArsLanguage(MyProperty.getInstance().getPhoneNumber(), "", MyUtil.getAppVersion(mContext));
	}

	/***
	 * 쿠폰충전에서는 가격 정보를 망고, PPS 충전 정보 불러옴
	 ***/
	public void getGoodsPrice() {
		// Each call closes any dialog still showing and replaces mLoadDialog. Only the newest
		// dialog is referenced and dismissed by these callbacks.
		if (mLoadDialog != null && mLoadDialog.isShowing()) {
			mLoadDialog.dismiss();
		}
		mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);

		GoodsPriceClient goodsPriceClient = new GoodsPriceClient();

		goodsPriceClient.setOnMangoClinetResultHandler(new MangoClientResultHandler() {

			@Override
			public void onSuccess(String res) {
				// A plain string reply is handled as the service being unavailable: an alert
				// explains this, and OK opens CouponActivity with FLAG_ACTIVITY_NO_HISTORY.
				AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();

				alertDialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));
				alertDialog.setMessage(getString(R.string.title_activity_topup_notice_service_err));

				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent couponIntent = new Intent(RechargeCouponActivity.this, CouponActivity.class);
						couponIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						startActivity(couponIntent);
					}
				});
				alertDialog.show();
			}

			@Override
			public void onSuccess(HashMap<String, String> res) {
				mLoadDialog.dismiss();
			}

			@Override
			public void onSuccess(List list) {
				// Builds the dialog texts from the price items in server order, so
				// arrGoodsPriceTxt[i] describes goodsPriceList.get(i); every amount picker depends
				// on this pairing.
				mLoadDialog.dismiss();

				int dataListCnt = list.size();
				boolean check;

				List<CharSequence> items = new ArrayList<CharSequence>();

				for (int i = 0; i < dataListCnt; i++) {
					GoodsPriceItem data = (GoodsPriceItem) list.get(i);
					if ("CHG1000001".equals(mPpsGoodsCode)) {
						check = DEFUALT_AMOUNT.equals(data.getOrgGoodsPrice());
					} else {
						check = DEFUALT_AMOUNT.equals(data.getLastGoodsPrice());
					}

					// The first two modes list goods names; any other mode lists original goods
					// names.
					if ("CHG0600001".equals(mChargeGoodsCode) || "CHG0600002".equals(mChargeGoodsCode)) {
						items.add(data.getGoodsNm());
					} else {
						items.add(data.getOrgGoodsNm());
					}
				}

				arrGoodsPriceTxt = items.toArray(new CharSequence[items.size()]);
				goodsPriceList = list;
				// The branches clear the previous pick, so a price from an earlier list cannot be
				// submitted against the new one. A subscriber's locked monthly plan is kept.
				if ("CHG1000100".equals(mPpsGoodsCode)) {
					mChargeAmountText = "";
					mChargeAmount = "";
					mOrgChargeAmount = "";
					mChargeAmountCode = "";
					tvChargeAmount.setText(getResources().getString(R.string.title_etc_select_notice));
				} else if ("CHG1000001".equals(mPpsGoodsCode)) {
					mChargeAmountText = "";
					mChargeAmount = "";
					mOrgChargeAmount = "";
					mChargeAmountCode = "";
					tvChargeAmount.setText(getResources().getString(R.string.title_etc_select_notice));
				} else if ("CHG1000002".equals(mPpsGoodsCode)) {
					mChargeAmountText = "";
					mChargeAmount = "";
					tvChargeAmount.setText(getResources().getString(R.string.title_etc_select_notice));
					mOrgChargeAmount = "";
					mChargeAmountCode = "";
				} else if ("CHG1000003".equals(mPpsGoodsCode) && ppsResult && monthResult && MyProperty.getInstance().getPpsMonthUserInfo() != null) {
					// 가입자 월정액 정보 유지
				} else {
					mChargeAmountText = "";
					mChargeAmount = "";
					tvChargeAmount.setText(getResources().getString(R.string.title_etc_select_notice));
					mOrgChargeAmount = "";
					mChargeAmountCode = "";
				}
			}

			@Override
			public void onFailure() {
				mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(mContext);
			}
		});

		goodsPriceClient.reqGoodsPrice(mGoodsCodeBig, mGoodsCodeMiddle, MyUtil.getAppVersion(mContext), myPhone);
	}

	public void backClicked(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	// TOPUP
	private CharSequence[] arrTopupTelecomTxt;
	private CharSequence[] arrTopupTelecomSubTxt;
	private CharSequence[] arrTopupLocationTxt;
	/**
	 * Shared by every amount picker and filled only by getGoodsPrice's list reply, so a picker
	 * opened before that reply arrives has nothing to list.
	 */
	private CharSequence[] arrGoodsPriceTxt;

	private List<TopupInfoItem> topupTelecomList;
	private List<TopupInfoItem> topupLocationList;
	private List<TopupInfoItem> topupTelecomSubList;
	private List<PpsMonthTelecom> goodsTelecomList;
	private List<PpsMonthPayment> goodsPaymentList;
	private List<GoodsPriceItem> goodsPriceList;

	/**
	 * Top-up amount picker that reads the shared price list. Besides the charge fields, it keeps
	 * the item's som price in mChargeSomAmount, shows its som price name, and clears
	 * mPpsDataGoodsCode as the voice picker does.
	 */
	public void showChargeAmountVoiceDial() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.title_activity_recharge_pps_charge_amount));

		builder.setSingleChoiceItems(arrGoodsPriceTxt, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mTvTopupChargeAmountText.setText(goodsPriceList.get(which).getOrgGoodsNm());
				mChargeAmountText = goodsPriceList.get(which).getGoodsNm();
				mPpsDataGoodsCode = "";
				mChargeAmount = goodsPriceList.get(which).getLastGoodsPrice();
				mOrgChargeAmount = goodsPriceList.get(which).getOrgGoodsPrice();
				mChargeAmountCode = goodsPriceList.get(which).getChargeAmountCode();
				mChargeSomAmount = goodsPriceList.get(which).getGoodsSomPrice();
				mTvTopupSomChargeAmountText.setText(goodsPriceList.get(which).getGoodsSomPriceNm());

				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Same as the previous picker, but it also stores the item's charge amount code in
	 * mPpsDataGoodsCode.
	 */
	public void showChargeAmountDataDial() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.title_activity_recharge_pps_charge_telecom_text));

		builder.setSingleChoiceItems(arrGoodsPriceTxt, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mTvTopupChargeAmountText.setText(goodsPriceList.get(which).getGoodsNm());
				mChargeAmountText = goodsPriceList.get(which).getGoodsNm();
				mPpsDataGoodsCode = goodsPriceList.get(which).getChargeAmountCode();
				mChargeAmount = goodsPriceList.get(which).getLastGoodsPrice();
				mOrgChargeAmount = goodsPriceList.get(which).getOrgGoodsPrice();
				mChargeAmountCode = goodsPriceList.get(which).getChargeAmountCode();
				mChargeSomAmount = goodsPriceList.get(which).getGoodsSomPrice();
				mTvTopupSomChargeAmountText.setText(goodsPriceList.get(which).getGoodsSomPriceNm());

				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Opens a top-up amount picker only while mPpsGoodsCode is "CHG1000200" or "CHG1000201"; any
	 * other sub-mode ignores the tap.
	 */
	public void btnAmountClicked(View v) {
		if (v.getId() == R.id.charge_amount_backround_img) {
			if ("CHG1000200".equals(mPpsGoodsCode)) {
				showChargeAmountVoiceDial();
			} else if ("CHG1000201".equals(mPpsGoodsCode)) {
				showChargeAmountDataDial();
			}
		}
	}

	public void btnTopupAddr(View v) {
		startActivityForResult(new Intent(this, PhoneAddressActivity.class), 2000);
	}

	/**
	 * Any RESULT_OK reply puts its "phoneNumber" extra into the top-up phone field, whatever its
	 * request code. A cancelled pick leaves the field as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != RESULT_OK) {
			return;
		}

		String phoneNumber = data.getStringExtra("phoneNumber");
		mEtTopupChargePhoneNumber.setText(phoneNumber);
	}

	/**
	 * Sets up the top-up panel for a country, given either a language code from MyProperty or a
	 * spinner display name. Each case shows the country's image and sets all thirteen icon and
	 * layout pairs, so the visibility left by one country does not carry over to the next. For
	 * example, "ne" or "Nepal" shows phone, internet, wireline, TV and tcard and sets country
	 * "NE". Values with no case, such as "ko", hide everything and set "KR".
	 */
	public void setItemSelect(String countryCode) {
		Log.d("setItemSelect", countryCode);
		switch (countryCode) {
		/*** Russia ***/
		case "ru":
		case "Russia":
			// ivRechargePhone is the phone icon in the tab row. Only its image changes per
			// country; its visibility is left as it is.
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

			// country is the value topupServiceClicked forwards; the language code and the spinner
			// name of a country lead to the same value.
			country = "RU";
			break;
		/*** Uzbekistan ***/
		case "uz":
		case "Uzbekistan":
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
		/*** Kazakhstan ***/
		case "kz":
		case "Kazakhstan":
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
		/*** Kyrgyzstan ***/
		case "kg":
		case "Kyrgyzstan":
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
		/*** Indonesia ***/
		case "in":
		case "Indonesia":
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
		/*** Tajikistan ***/
		case "tj":
		case "Tajikistan":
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
		/*** Nepal ***/
		case "ne":
		case "Nepal":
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

			country = "NE";
			break;
		/*** SriLanka ***/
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
		/*** Bangladesh ***/
		case "bd":
		case "Bangladesh":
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
		/*** Pakistan ***/
		case "pk":
		case "Pakistan":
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
		/*** Phippiness ***/
		case "ph":
		case "Phippiness":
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

		/*** Myanmar ***/
		case "my":
		case "Myanmar":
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
		/*** Vietnam ***/
		case "vi":
		case "Vietnam":
			// Unlike the other cases, this one also moves the spinner. When the case is reached
			// from the listener, the spinner is already at 13, so the selection does not change.
			// From onCreate or btnGoodsTopup it repeats what setNationSelect did for "vi".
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

			// 스피너의 Vietnam 항목
			choiceCountry.setSelection(13);

			country = "VN";
			break;
		/*** Cambodia ***/
		case "kh":
		case "Cambodia":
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
		/*** Thailand ***/
		case "th":
		case "Thailand":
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
		// Covers every value without a case: it hides all services and falls back to country "KR",
		// the same as the spinner prompt.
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
	}

	/**
	 * Maps the stored language code to a spinner position, comparing case-sensitively. The
	 * positions must match the order of arrImageTextItem in onCreate. Codes without a mapping
	 * select the prompt at 0.
	 */
	public void setNationSelect() {
		if ("vi".equals(mLangCode)) {
			choiceCountry.setSelection(13);
		} else if ("th".equals(mLangCode)) {
			choiceCountry.setSelection(15);
		} else if ("ne".equals(mLangCode)) {
			choiceCountry.setSelection(6);
		} else if ("in".equals(mLangCode)) {
			choiceCountry.setSelection(11);
		} else if ("uz".equals(mLangCode)) {
			choiceCountry.setSelection(1);
		} else if ("my".equals(mLangCode)) {
			choiceCountry.setSelection(12);
		} else if ("kh".equals(mLangCode)) {
			choiceCountry.setSelection(14);
		} else if ("bd".equals(mLangCode)) {
			choiceCountry.setSelection(8);
		} else if ("pk".equals(mLangCode)) {
			choiceCountry.setSelection(9);
		} else if ("ph".equals(mLangCode)) {
			choiceCountry.setSelection(10);
		} else if ("lk".equals(mLangCode)) {
			choiceCountry.setSelection(7);
		} else if ("ru".equals(mLangCode)) {
			choiceCountry.setSelection(2);
		} else {
			choiceCountry.setSelection(0);
		}
	}

	/**
	 * Clears the plan cached in MyProperty when the screen is destroyed, so code that reads the
	 * cache afterwards sees no plan.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		MyProperty.getInstance().resetPpsMonthUserInfo();

		ppsResult = false;
		ppsMonth = false;

	}

	/**
	 * Looks up the monthly plan for one phone number. onPreExecute clears the flags and the
	 * carrier and plan lists on the main thread. doInBackground sends the request, parses the JSON
	 * into this task's own PpsMonthPayment and stores it in MyProperty. onPostExecute passes the
	 * outcome to settingMonthUI.
	 */
	class checkPpsMonth extends AsyncTask<String, String, String> {
		String phone;
		PpsMonthPayment ppsMonthPayment;

		public checkPpsMonth(String phone) {
			this.phone = phone;
			// A new object for each task, so a lookup never writes into the instance that an
			// earlier lookup cached.
			this.ppsMonthPayment = new PpsMonthPayment();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			ppsResult = false;
			monthResult = false;

			resetTelecomList();
			resetPaymentList();
		}

		@Override
		protected String doInBackground(String... params) {

			if (ppsMonth && mLoadDialog != null) {
				mLoadDialog = ProgressDialog.show(RechargeCouponActivity.this, "", getResources().getString(R.string.title_activity_loading), true);
			}

			// A null or empty body counts as a failed lookup (ppsResult false). Any non-empty body
			// counts as a server answer, even if parsing it fails later.
			strMonthResult = AsyncTaskUtil.request(MangoClient.getBaseURL() + "/mango/app/reqPpsMonthCustInfo/v2", phone);

			if (strMonthResult != null && strMonthResult.length() > 0) {
				ppsResult = true;

				try {
					JSONParser jsonParser = new JSONParser();
					JSONObject jsonResult = (JSONObject) jsonParser.parse(strMonthResult);

					// Code "1000" means a plan exists. The three required fields are read
					// directly, and a missing one throws into the outer catch, which clears the
					// plan as for a user without one.
					if ("1000".equals(jsonResult.get("result"))) {
						monthResult = true;

						ppsMonthPayment.setChargeAmountCode(jsonResult.get("charge_amount_code").toString());
						ppsMonthPayment.setGoodsNm(jsonResult.get("org_goods_nm").toString());
						ppsMonthPayment.setLastGoodsPrice(jsonResult.get("last_goods_price").toString());

						// Each optional group has its own try, so a missing or malformed group
						// falls back to empty strings without affecting the required fields or the
						// other groups.
						try {
							if (jsonResult.get("plan_info") != null) {
								// plan_info is parsed again from its string form, whereas
								// mvno_info below is cast to JSONObject directly.
								JSONObject jsonInfo = (JSONObject) jsonParser.parse(jsonResult.get("plan_info").toString());

								ppsMonthPayment.setMonthData(jsonInfo.get("data").toString());
								ppsMonthPayment.setMonthVoice(jsonInfo.get("voice").toString());
								ppsMonthPayment.setMonthSms(jsonInfo.get("sms").toString());
							} else {
								ppsMonthPayment.setMonthData("");
								ppsMonthPayment.setMonthVoice("");
								ppsMonthPayment.setMonthSms("");
							}
						} catch (Exception e) {
							ppsMonthPayment.setMonthData("");
							ppsMonthPayment.setMonthVoice("");
							ppsMonthPayment.setMonthSms("");
						}

						try {
							if (jsonResult.get("telecom_code") != null) {
								ppsMonthPayment.setTelecomCode(jsonResult.get("telecom_code").toString());
							} else {
								ppsMonthPayment.setTelecomCode("");
							}
						} catch (Exception e) {
							ppsMonthPayment.setTelecomCode("");
						}

						try {
							if (jsonResult.get("exp_date") != null) {
								ppsMonthPayment.setExpDate(jsonResult.get("exp_date").toString());
								// plan_exp_date is read only when exp_date is present. If
								// plan_exp_date is then missing, toString throws and both dates
								// become empty.
								ppsMonthPayment.setPlanExpDate(jsonResult.get("plan_exp_date").toString());
							} else {
								ppsMonthPayment.setExpDate("");
								ppsMonthPayment.setPlanExpDate("");
							}
						} catch (Exception e) {
							ppsMonthPayment.setExpDate("");
							ppsMonthPayment.setPlanExpDate("");
						}

						try {
							if (jsonResult.get("mvno_info") != null) {
								JSONObject jsonInfo = (JSONObject) jsonResult.get("mvno_info");

								ppsMonthPayment.setMvnoName(jsonInfo.get("mvno_name").toString());
								ppsMonthPayment.setMvnoCode(jsonInfo.get("mvno_code").toString());
							} else {
								ppsMonthPayment.setMvnoName("");
								ppsMonthPayment.setMvnoCode("");
							}
						} catch (Exception e) {
							ppsMonthPayment.setMvnoName("");
							ppsMonthPayment.setMvnoCode("");
						}

						// The cache is written only for result code "1000"; other results clear
						// it.
						MyProperty.getInstance().setPpsMonthUserInfo(ppsMonthPayment);
					} else {
						monthResult = false;
						// The task's object is dropped here, so settingMonthUI receives null; it
						// only reads the argument when monthResult is true.
						ppsMonthPayment = null;
						MyProperty.getInstance().resetPpsMonthUserInfo();
					}
				} catch (Exception e) {
					e.printStackTrace();
					monthResult = false;
					MyProperty.getInstance().resetPpsMonthUserInfo();
				}
			} else {
				ppsResult = false;
				monthResult = false;
				MyProperty.getInstance().resetPpsMonthUserInfo();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String str) {
			super.onPostExecute(str);

			// The spinner is closed here only for the monthly tab; in the other modes it is left
			// to the request that showed it.
			if (ppsMonth && mLoadDialog != null) {
				mLoadDialog.dismiss();
			}

			// Runs on the main thread, so settingMonthUI can update views; when no plan was found
			// it also fetches the carrier list.
			settingMonthUI(ppsMonthPayment);
		}
	}
}
