/*
 * Collects card details and submits a card charge for a goods code handed over by the launching
 * intent, then routes the user according to the server's reply. For CHG0600001 three requests are
 * chained: language list, then price list, then billing method. Each success callback starts the
 * next one. The other goods codes take price and auth type straight from the intent. The auth type
 * decides which input areas show, what checkValidation demands and how a typed card is captured. A
 * stored card in MyProperty is restored, refilled or removed under control of the save switch and
 * a server setting. All requests share one progress dialog field.
 */
package com.allelin.mango;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.allelin.mango.dialog.BirthDatePickerDialog;
import com.allelin.mango.dialog.BlackListDialog;
import com.allelin.mango.dialog.MangoChargeInfoDialog;
import com.allelin.mango.dialog.TermsDialog;
import com.allelin.mango.listener.OnDialogResultListener;
import com.allelin.mango.model.ArsLanguage;
import com.allelin.mango.model.CreditCardInfo;
import com.allelin.mango.model.GoodsPriceItem;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.network.ArsLanguageClient;
import com.allelin.mango.model.network.BasisInfoClient;
import com.allelin.mango.model.network.ChargeClient;
import com.allelin.mango.model.network.GoodsPriceClient;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.model.network.WebLinkURL;
import com.allelin.mango.util.MyDialog;
import com.allelin.mango.util.MyUtil;
import com.allelin.mango.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Form state lives in fields that the server callbacks and listeners share. The amount and code
 * fields feed the charge request. creditCardInfo collects the card to be stored after a successful
 * charge, and savedCardInfo holds whatever MyProperty returned when the screen opened.
 */
public class RechargeCheckCardActivity extends BaseActivity {

	private final String TAG = RechargeCheckCardActivity.class.getSimpleName();

	/* 카드 이미지 */
	private ImageView ivRechargePpsCard = null;

	/* 카드번호 영역 */
	private EditText etCardNumber01 = null, etCardNumber02 = null, etCardNumber03 = null, etCardNumber04 = null;
	
	/* 만료년 월영역 */
	private EditText etCardExpMonth = null, etCardExpYear = null;
	
	/* 생년월일 */
	private EditText etBirthDay = null;
	
	/* 카드 비밀번호 */
	private EditText etCardPassword = null;
	
	/* 카드번호 정보 저장 */
	private LinearLayout lyCardInfoSave = null;

	/* 카드번호 저장 스위치 */
	private Switch swCardSave = null;
	/* 카드번호 저장 텍스트 */
	private TextView tvCardSave = null;
	
	/* 카드번호 입력 영역 */
	private LinearLayout lyChargeCardNumber = null;

	/* 유효기간 입력영역 */
	private LinearLayout lyChargeCardExp = null;
	
	/* 생년월일 영역 */
	private LinearLayout lyChargeCardBirth = null;
	
	/* 카드 비밀번호 영역 */
	private LinearLayout lyChargeCardPW = null;
	
	/* 카드 이미지 영역 */
	private LinearLayout lyChargeCardImg = null;

	/* 카드 충전 버튼 */
	private Button btnCardCharge = null;
	
	/* 카드 충전 금액 */
	private TextView tvChargeAmount = null;
	
	/* 카드 충전금액 영역 */
	private ImageView ivChargeAmountBackground = null;

	/* 카드 충전금액 텍스트뷰 */
	private TextView tvCardChargeAmountTxt = null;
	
	/**
	 * Bound in onCreate to the same view id as tvChargeAmount, so both fields point at one
	 * TextView. The price dialog, the default price and the topup text all end up in that single
	 * view.
	 */
	private TextView tvChargeAmountTextView = null;

	/* 충전 금액 선택 화살표 */
	private ImageView ivSelectDownAmount = null;

	/* 컨텍스트 */
	private Context mContext = null;

	/* Progressbar */
	private ProgressDialog mLoadDialog = null;

	/**
	 * Order and goods parameters. Every one starts as an empty string, so on paths that never
	 * assign a field, the trim() calls in getServerCardCharge still receive a string. Values come
	 * from intent extras in onCreate or, for CHG0600001, from the chosen GoodsPriceItem.
	 */
	private String mChargeAmount = "", 
			mChargeAmountText = "",
			mChargeGoodsCode = "", 
			mPpsGoodsCode = "", 
			mPpsDataGoodsCode = "",
			mPpsChargePhoneNumber = "", 
			mTopupGoodsCode = "", 
			mTopupDataGoodsCode = "", 
			mTopupChargePhoneNumber = "", 
			mOrgChargeAmount = "",
			mChargeAmountCode = "", 
			mGoodsCodeBig = "",
			mGoodsCodeMiddle = "",
			mLangCode = "",
			realCardCode = "",
			mArsLanguageCode = "";
	
	/**
	 * pgID, authType and billingCode start from intent extras. They are replaced by
	 * checkBillingMethod when it gets result 1000, or by a failed charge whose result code allows
	 * an auth change. authType is read by settingPGUI, checkValidation, swCheckOn and the
	 * expiry-year watcher.
	 */
	private String pgID = "";			// PG 체계
	private String authType = "";		// 인증유형
	private String billingCode = "";	// 결제방식
	private String billingMsg = "";		// 결제작유효성 메시지

	/* 충강 상품 리스트 */
	private List<GoodsPriceItem> goodsPriceList = null;

	/* PpsAMount */
	private CharSequence[] arrGoodsPriceTxt = null;

	/* 보너스 */
	private String bonus = "";

	/* 탑업 상품 */
	private String TopupItemName = "", 
			TopupItemCate = "", 
			TopupItemNation = "";
	
	/* 해외전화 통신사 국가 체계 */
	private String mTopupTelecomCode = "", 
			mTopupTelecomSubCode = "", 
			mTopupLocationCode = "",
			regionCodeNm = "",
			regionDetailCode = "",
			regionDetailCodeNm = "",
			mTopupInternetId = "";

	/* 폰트 */
	private Typeface mTypeface = null;

	/**
	 * Language picker views. They are made visible only on the CHG0600001 path, where the language
	 * request supplies their content.
	 */
	LinearLayout layoutSelectLanguage;
	ImageView ivSelectLanguageBackround;
	TextView tvCardSelectLanguageLabel, tvCardSelectLanguage, tvCheckCardTitle;

	/**
	 * Parallel data: arrArsLanguageTxt[i] is the name of arsLanguageList.get(i). The index chosen
	 * in showSelectLanguageDialog therefore picks the code from the list. Both stay null until the
	 * language request returns a list.
	 */
	List<ArsLanguage> arsLanguageList;
	CharSequence[] arrArsLanguageTxt;
	
	/* 기본 충천 금액 */
	private final String DEFUALT_AMOUNT = "10000";
	ScrollView scView;
	
	/* 체크 카드 삭제 플래그
	 * Y : 카드번호 저장
	 * 그 외 : 카드번호 삭제*/
	private String isCardInfoSave = "Y";
	
	/* 카드 정보 저장 설정값 키값 */
	private final String CARD_INFO_SAVE_SETTING_KEY = "CARD_INFO_SAVE";
	 
	/* 현재 입력된 카드 정보 */
	private CreditCardInfo creditCardInfo = null;
	
	/* 저장된 카드 정보  */
	private CreditCardInfo savedCardInfo = null;
	
	/* 카드 정보 저장 스위치 체크 */
	private boolean checkSwCard = true;
	
	/**
	 * usimYN becomes Y once MyUtil.getUUID returns a non-empty value. Both usimYN and UUID are
	 * sent with every charge request, topup included.
	 */
	String usimYN = "N";
	String UUID = "";

	/**
	 * Binds views, reads the intent and starts the server calls. setTextWatcher must run before
	 * any stored card is written into the fields, because each setText fires those watchers. That
	 * is why restoring a card walks focus from group to group and through the month and year
	 * checks. The goods-code branch runs before settingPGUI, and settingPGUI runs before any
	 * billing lookup that may change authType.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recharge_ckeck_card);
		super.onCreate(savedInstanceState);
		
		// 컨텍스트
		mContext = this;

		// ScrillView
		scView = (ScrollView) findViewById(R.id.sc_view);
		 
		// 카드번호 입력 영역
		lyChargeCardNumber = (LinearLayout) findViewById(R.id.layout_charge_card_number);
		
		// 생년월일 영역
		lyChargeCardBirth = (LinearLayout) findViewById(R.id.layout_charge_card_birthday);
		
		// 카드전보 저장 영역
		lyCardInfoSave = (LinearLayout) findViewById(R.id.layout_card_info_save);
		
		// 유효기간 입력 영역
		lyChargeCardExp = (LinearLayout) findViewById(R.id.layout_charge_card_exp);
		
		// 카드 비밀번호 영역
		lyChargeCardPW = (LinearLayout) findViewById(R.id.layout_charge_card_password);
		
		// 카드 이미지 영역
		lyChargeCardImg = (LinearLayout) findViewById(R.id.layout_recharge_card_image);

		// 카드 충전 버튼
		btnCardCharge = (Button) findViewById(R.id.btn_card_charge);
		
		// 카드 정보 저장  스위치
		swCardSave = (Switch) findViewById(R.id.sw_card_save);
		
		// 카드 정보 저장 텍스트
		tvCardSave = (TextView) findViewById(R.id.tv_card_save);
		
		// 카드번호
		etCardNumber01 = (EditText) findViewById(R.id.et_card_number_01);
		etCardNumber02 = (EditText) findViewById(R.id.et_card_number_02);
		etCardNumber03 = (EditText) findViewById(R.id.et_card_number_03);
		etCardNumber04 = (EditText) findViewById(R.id.et_card_number_04);
		
		// 유효기간 월영역
		etCardExpMonth = (EditText) findViewById(R.id.et_card_exp_month);
		
		// 유효기간 년영역
		etCardExpYear = (EditText) findViewById(R.id.et_card_exp_year);
		
		// 카드 비밀번호
		etCardPassword = (EditText) findViewById(R.id.et_card_password);
		
		// 생년월일
		etBirthDay = (EditText) findViewById(R.id.etBirthDay);

		// ARS 언어
		layoutSelectLanguage = (LinearLayout) findViewById(R.id.layout_select_language);
		tvCardSelectLanguageLabel = (TextView) findViewById(R.id.tv_card_select_language_label);
		tvCardSelectLanguage = (TextView) findViewById(R.id.tv_card_select_language);
		ivSelectLanguageBackround = (ImageView) findViewById(R.id.iv_select_down_language);

		// 충전 금액
		tvChargeAmount = (TextView) findViewById(R.id.card_charge_amount_text);

		// 충전금액 텍스트뷰
		tvChargeAmountTextView = (TextView) findViewById(R.id.card_charge_amount_text);

		// 충전 금액 영역
		ivChargeAmountBackground = (ImageView) findViewById(R.id.charge_amount_backround_img);
		
		// 카드 이미지
		ivRechargePpsCard = (ImageView) findViewById(R.id.iv_recharge_pps_card);
		
		// 충전 금액 선택 화살표
		ivSelectDownAmount = (ImageView) findViewById(R.id.iv_select_down_amount);

		// 충전금액 텍스트 뷰
		tvCardChargeAmountTxt = (TextView) findViewById(R.id.tv_card_charge_amount_txt);
		
		// 충전타이틀
		tvCheckCardTitle = (TextView)findViewById(R.id.tv_check_card_title);
		
		// 스크롤뷰 위치 초기화
		scView.scrollTo(0, 0);
		
		// Language code from MyProperty. On the PPS path a handful of these codes select a
		// different title text.
		mLangCode = MyProperty.getInstance().getLangCode();
		
		/* TextWatcher */
		setTextWatcher();
		
		// Extras are read with Bundle.getString, which returns null for an absent key. Values read
		// here are trimmed when the charge request is built, so the launching screen must supply
		// every extra used by the branch it triggers.
		Intent intent = getIntent();
		
		// 충전 상품 코드
		mChargeGoodsCode = intent.getExtras().getString("charge_goods_code");
		
		// 보너스
		bonus = intent.getExtras().getString("topup_charge_bonus");
		
		// 결제방식, PG ID, 인증유형
		billingCode = intent.getExtras().getString("billing_method_no");
		pgID = intent.getExtras().getString("pg_id");
		authType = intent.getExtras().getString("auth_type");

		// Initial card-and-amount code from the intent. On the CHG0600001 path it is overwritten
		// by the default or chosen GoodsPriceItem before any charge can be sent.
		realCardCode = intent.getExtras().getString("real_card_code");
		
		// PPS
		if ("CHG0600002".equals(mChargeGoodsCode) || "CHG0600003".equals(mChargeGoodsCode)) {
			
			// PPS 상품코드
			mPpsGoodsCode = intent.getExtras().getString("pps_goods_code");
			
			// Pps 테이터 상품코드
			mPpsDataGoodsCode = intent.getExtras().getString("pps_data_goods_code");
			
			// 충전 금액
			mChargeAmountText = intent.getExtras().getString("charge_amount_text");;
			
			// 충전 금액
			mChargeAmount = intent.getExtras().getString("charge_amount");
			
			// 충전전화번호
			mPpsChargePhoneNumber = intent.getExtras().getString("pps_charge_phone_number");
			
			// 편성 금액
			mOrgChargeAmount = intent.getExtras().getString("org_charge_amount");
			
			// 금액 코드
			mChargeAmountCode = intent.getExtras().getString("charge_amount_code");

			// 통신사, 지역 정보 추가
			if ("CHG1000200".equals(mPpsGoodsCode)
					|| "CHG1000201".equals(mPpsGoodsCode)) {
				// Only these two PPS goods codes bring telecom, sub telecom, location and internet
				// id. For any other PPS goods code these fields keep their empty defaults and are
				// sent empty.
				mTopupTelecomCode = intent.getExtras().getString("topup_telcom_code");
				mTopupTelecomSubCode = intent.getExtras().getString("topup_telcom_sub_code");
				mTopupLocationCode = intent.getExtras().getString("topup_location_code");
				mTopupInternetId = intent.getExtras().getString("topup_charge_internet_id");
			}
			
			// 충전금액
			tvChargeAmount.setText(mChargeAmountText);
			
			// 충전금액 선택 비활성화
			ivChargeAmountBackground.setEnabled(false);
			
			// 충전금액 타이틀
			tvCardChargeAmountTxt.setText(getResources().getString(R.string.title_activity_recharge_pps_charge_real_amount_text));
			
			// Pps 일경우
			ivSelectDownAmount.setVisibility(View.VISIBLE);
			
			if ("ko".equals(mLangCode) || "ph".equals(mLangCode) || "lk".equals(mLangCode) || "pk".equals(mLangCode) || "kh".equals(mLangCode)) {
				// 국가별 타이틀
				tvCheckCardTitle.setText(getResources().getString(R.string.title_activity_recharge_check_card_intro_pps));
			}
			
			// PPS일 경우만 아래 셀렉트 버튼 제거한다
			ivSelectDownAmount.setVisibility(View.GONE);
			
		} else if ("CHG0600004".equals(mChargeGoodsCode)) {

			// Topup
			// 탑업 상품
			mTopupGoodsCode = intent.getExtras().getString("topup_goods_code");
			
			// 충전금액
			mChargeAmount = intent.getExtras().getString("itemPayment");
			
			// 원충전금액
			mOrgChargeAmount = intent.getExtras().getString("itemPayment");
			
			// 금액코드
			mChargeAmountCode = intent.getExtras().getString("itemCode");
			
			// 탑업상품 이름
			TopupItemName = intent.getExtras().getString("topup_item_name");
			
			// 탑업상품 카테고리
			TopupItemCate = intent.getExtras().getString("topup_item_cate");
			
			// 탑업상품 국가
			TopupItemNation = intent.getExtras().getString("topup_item_nation");

			// 에어타임일경우
			if ("CHG1000200".equals(mTopupGoodsCode)) {
				
				// 충전전화번호
				mTopupChargePhoneNumber = intent.getExtras().getString("topup_charge_phone_number");

				// Telecom
				if (intent.getExtras().getString("topup_goods_telcom_code") != null) {
					// The null check keeps the empty default when the extra is absent, because
					// mTopupTelecomCode is trimmed later when the topup request is built.
					mTopupTelecomCode = intent.getExtras().getString("topup_goods_telcom_code");
				}
			} else {
				// Non-airtime topups carry a telecom code, a region code with its name, and a
				// region detail code with its name. regionCodeNm and both regionDetail fields are
				// sent only by reqCardChargeTopup.
				mTopupTelecomCode = intent.getExtras().getString("topup_goods_telcom_code");
				mTopupLocationCode = intent.getExtras().getString("topup_goods_region_code");
				regionCodeNm = intent.getExtras().getString("topup_goods_region_code_nm");
				regionDetailCode = intent.getExtras().getString("topup_goods_region_code_detail");
				regionDetailCodeNm = intent.getExtras().getString("topup_goods_region_code_detail_nm");
				mTopupInternetId = intent.getExtras().getString("topup_charge_internet_id");
			}
			
			// 데이터 충전
			if (("NE".equals(TopupItemNation) && ("DATA".equals(TopupItemCate) || "LANDLINE".equals(TopupItemCate))) || "HOMEPHONE".equalsIgnoreCase(TopupItemCate)) {
				// 충전전화번호
				mTopupChargePhoneNumber = intent.getExtras().getString("topup_charge_phone_number");
			}
			
			// 충전금액
			tvChargeAmount.setText(intent.getExtras().getString("strItemPayment"));
			
			// The topup price arrives as display text in strItemPayment. The price image is made
			// non-clickable and its arrow hidden, so no other amount can be picked on this path.
			tvChargeAmountTextView.setText(intent.getExtras().getString("strItemPayment"));
			ivChargeAmountBackground.setClickable(false);
			ivSelectDownAmount.setVisibility(View.INVISIBLE);
			
		} else if ("CHG0600001".equals(mChargeGoodsCode)) {
			mGoodsCodeBig = mChargeGoodsCode;	// 상품코드가 하나이므로 바로 대입
			// getGoodsPrice is keyed by this big/middle pair. Only this branch sets the pair, and
			// getGoodsPrice is reached only through getArsLanguageInfo, which is called just
			// below.
			mGoodsCodeMiddle = "CHG1000100";

			// Shows the language picker and starts the load chain. The chain runs: language list,
			// then prices, then billing method, which finally lays out the form through
			// settingPGUI.
			layoutSelectLanguage.setVisibility(View.VISIBLE);
			ivSelectDownAmount.setVisibility(View.VISIBLE);
			getArsLanguageInfo();
		}

		mTypeface = ResourceUtil.getMyFont(this);

		// 망고 카드가 아닌 경우 인증유형에 따라 UI 설정
		if (!"CHG0600001".equals(mChargeGoodsCode)) {
			// Other goods codes already carry authType in the intent, so their input areas are
			// laid out now. CHG0600001 waits until checkBillingMethod supplies an auth type.
			settingPGUI(authType);
		}
		
		// UUID가 있으면 USIM 여부 Y
		UUID = MyUtil.getUUID(this);
		// Any non-null, non-empty UUID marks usimYN as Y. Otherwise usimYN keeps its N default.
		if(UUID != null && !"".equalsIgnoreCase(UUID)) {
			usimYN = "Y";
		}
		
		/* 터치 리스너 처리 */
		setOnTouchListener();
		
		// 전역 설정 정보를 받아온다.
		getGlobalSettingInfo();
		
		// 키보드 감추기
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden with the month field's window token; any view attached to this
		// window would serve. The stored card is then restored synchronously, before the
		// asynchronous global-setting reply, which may restore it again or wipe it.
		imm.hideSoftInputFromWindow(etCardExpMonth.getWindowToken(), 0);
		
		// 이전 등록된 결제정보가 있을경우 카드 유효기간까지 자동 완성 처리한다.
		checkSavedCreditCardInfo();
	}

	/**
	 * Dismisses a progress dialog that is still visible, so it does not stay attached to the
	 * window of a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mLoadDialog!=null && mLoadDialog.isShowing()) {
			mLoadDialog.dismiss();
		}
	}

	/*
	 * settingPGUI
	 * 
	 * 인증 유형에 따른 UI 처리
	 * 
	 * 00 - 모든 입력 영역 표시
	 * 01 - 카드 비밀번호, 카드 이미지 영역 숨김
	 * 99 - 생년월일, 카드 비밀번호 영역 숨김
	 */
	public void settingPGUI(String authType) {
		// authType must be non-null, because a switch on a null String throws
		// NullPointerException. A code other than 00, 01 or 99 leaves every area exactly as it
		// was. The card number, expiry and save areas are visible in all three handled cases.
		switch (authType) {
		case "00":
			lyChargeCardNumber.setVisibility(View.VISIBLE);
			lyChargeCardBirth.setVisibility(View.VISIBLE);
			lyCardInfoSave.setVisibility(View.VISIBLE);
			lyChargeCardExp.setVisibility(View.VISIBLE);
			lyChargeCardPW.setVisibility(View.VISIBLE);
			lyChargeCardImg.setVisibility(View.VISIBLE);
			break;
			
		case "01":
			lyChargeCardNumber.setVisibility(View.VISIBLE);
			lyChargeCardBirth.setVisibility(View.VISIBLE);
			lyCardInfoSave.setVisibility(View.VISIBLE);
			lyChargeCardExp.setVisibility(View.VISIBLE);
			lyChargeCardPW.setVisibility(View.GONE);
			lyChargeCardImg.setVisibility(View.GONE);
			break;
			
		case "99":
			lyChargeCardNumber.setVisibility(View.VISIBLE);
			lyChargeCardBirth.setVisibility(View.GONE);
			lyCardInfoSave.setVisibility(View.VISIBLE);
			lyChargeCardExp.setVisibility(View.VISIBLE);
			lyChargeCardPW.setVisibility(View.GONE);
			lyChargeCardImg.setVisibility(View.VISIBLE);
			break;
		}
	}


	/*
	 * checkBillingMethod
	 * 
	 * 결제방식 조회
	 * @param kind   충전/구매  1 : 충전, 2:구매
	 * @param originPrice   원가
	 * @param price   가격
	 * @param itemsCate   충전 상품 코드
	 * @param itemsId   금액 코드
	 */
	public void checkBillingMethod(String kind, // 1:충전, 2:구매
									String originPrice,	   // 원가
									String price,	// 가격
									String itemsCate,	// 충전 상품 코드
									String itemsId	// 금액 코드
									) {
		
		// Looks up the payment method for one amount and applies it. On result 1000 the billing
		// code, PG id and auth type are replaced and the form is re-laid out through settingPGUI.
		// Any other result shows msgInfo in an OK dialog and leaves the earlier values in force.
		Log.d("checkBillingMethod", getLocalClassName());

		ChargeClient client = new ChargeClient();
		
		// Replaces the shared mLoadDialog. The callbacks below dismiss whatever dialog that field
		// holds when they run, so requests must not overlap; the load chain starts each request
		// only after the previous one has answered.
		mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading),
				true);
		
		client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
			@Override
			public void onSuccess(String response) {
			}

			@Override
			public void onSuccess(List response) {
			}

			@Override
			public void onSuccess(HashMap<String, String> result) {
				
				mLoadDialog.dismiss();
				
				String resultCode = result.get("result");
				
				if("1000".equals(resultCode)) {
					billingCode = result.get("billingMethodNo");
					String billingKindName = result.get("billingKindName");
					pgID = result.get("pgId");
					String pgName = result.get("pgName");
					authType = result.get("authType");
					
					// 설정값에 따라서 UI 처리
					settingPGUI(authType);
				} else {
					billingMsg = result.get("msgInfo");
					// The dialog text is msgInfo from the reply. billingCode, pgID and authType
					// keep their previous values, so the layout does not change on this path.
					AlertDialog.Builder builder = new AlertDialog.Builder(RechargeCheckCardActivity.this);
			        builder.setMessage(billingMsg)
			                .setCancelable(true)
			                .setPositiveButton("OK", new DialogInterface.OnClickListener()
			                {
			                    public void onClick(DialogInterface dialog, int id){
			                        dialog.dismiss();
			                    }
			                });
			                AlertDialog alert11 = builder.create();
			                alert11.show();
				}
				
			}

			@Override
			public void onFailure() {
				// On network failure the previous billing values and layout stay in force, and
				// only the progress dialog is closed.
				mLoadDialog.dismiss();
			}
		});
		
		 // realCardCode is read from the field, not passed in. Callers therefore set it first, as
		 // showChargeAmountDial and getGoodsPrice both do before calling here.
		 client.reqGetBillingMethod(
		 		this,
				kind,
				originPrice,
				price,
				itemsCate,
				itemsId,
				realCardCode);
	}
	
	/**
	 * checkSavedCreditCardInfo
	 * - 저장된 카드정보가 있을경우 카드정보 자동셋팅
	 * - 저장된 카드정보가 없을경우 첫 번째 카드번호로 포커스 이동
	 */
	public void checkSavedCreditCardInfo() {
		
		// 이전 선택한 카드 정보 정보 복원
		savedCardInfo = MyProperty.getInstance().getCreditCardInfo();
		// Restores only when a card number exists. The stored number holds the first three
		// four-digit groups: 111122223333 fills the fields with 1111, 2222 and 3333. The fourth
		// group is never stored, so focus ends on etCardNumber04. Expiry is month then year, two
		// characters each, and birth date is six characters split two by two. A stored value too
		// short for its substring throws, is caught, and leaves the fields filled up to that
		// point.
		if (savedCardInfo != null && savedCardInfo.getCardNo() != null) {

			// 스위치 ON
			swCardSave.setChecked(true);

			// 저장된 카드정보 입력
			try {
				// 카드번호 규칙이 없어서 4자리로 잘라서 셋팅
				String cardNo01 = savedCardInfo.getCardNo().substring(0, 4);
				String cardNo02 = savedCardInfo.getCardNo().substring(4, 8);
				String cardNo03 = savedCardInfo.getCardNo().substring(8, 12);

				etCardNumber01.setText(cardNo01);
				etCardNumber02.setText(cardNo02);
				etCardNumber03.setText(cardNo03);

				// 유효기간 월년 자동 처리
				String expMonth = savedCardInfo.getExpDate().substring(0, 2);
				String expYear = savedCardInfo.getExpDate().substring(2, 4);

				etCardExpMonth.setText(expMonth);
				etCardExpYear.setText(expYear);

				// 생년월일 자동처리
				String yy = savedCardInfo.getBirthDate().substring(0, 2);
				String mm = savedCardInfo.getBirthDate().substring(2, 4);
				String dd = savedCardInfo.getBirthDate().substring(4, 6);

				etBirthDay.setText(yy + mm + dd);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// 네 번째 카드번호로 포커스 이동
			etCardNumber04.requestFocus();
			
			// 키보드 감추기
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The restored values are copied into a fresh creditCardInfo. If a later successful
			// charge finds the fields incomplete, these restored values are what gets stored.
			imm.hideSoftInputFromWindow(etCardExpMonth.getWindowToken(), 0);
			
			// 생성
			creditCardInfo = new CreditCardInfo();
			
			// 저장된 카드번호 복사
			creditCardInfo.setCardNo(savedCardInfo.getCardNo());
			
			// 저장된 유효기간 복사
			creditCardInfo.setExpDate(savedCardInfo.getExpDate());
			
			// 저장된 생년월일 복사
			creditCardInfo.setBirthDate(savedCardInfo.getBirthDate());
			
		} else {
			// 첫 번째 카드번호로 포커스 이동
			etCardNumber01.requestFocus();
		}
	}
	
	
	
	/**
	 * setSavedCreditCardInfo
	 * - 카드정보 입력후 저장 스위치 ON/OFF 처리
	 */
	public void setSavedCreditCardInfo(View v) {
		// Runs on a click of the save switch, after the switch has already flipped its checked
		// state. Turning it on refills or captures the card through swCheckOn. Turning it off asks
		// for confirmation while checkSwCard is true. The yes label sits on the negative button,
		// wired to swCardListener, which keeps the switch off. The no label sits on the positive
		// button, wired to swCardOnListener, which turns it back on.
		if (v.getId() == R.id.sw_card_save) {
			
			// 카드정보 사용여부 체크
			if (swCardSave.isChecked()) {
					// 최종 스위치 ON/OFF 상태
					checkSwCard = true;
					
					// 스위치 ON
					swCardSave.setChecked(true);
					
					// 카드번호 자동 처리
					tvCardSave.setText(getResources().getString(R.string.switch_on_card_save));
					
					// 스위치 ON 처리
					swCheckOn();

			} else {
				
				// The switch is already unchecked here. The label changes to its off text before
				// the confirmation appears, so the screen shows off while the dialog is open.
				swCardSave.setChecked(false);
				
				// 카드번호 자동 처리
				tvCardSave.setText(getResources().getString(R.string.switch_off_card_save));
				
				if (checkSwCard) {
					AlertDialog.Builder adb = new AlertDialog.Builder(this);
					adb.setTitle("Notice");
					
					// 미얀마어는 폰트를 적용한 텍스트로 처리
					String langCode = MyProperty.getInstance().getLangCode();
					if ("my".equals(langCode)) {

						TextView charge_error = new TextView(this);
						charge_error.setText(getResources().getString(R.string.switch_off_msg));
						
						Typeface zawgyone = Typeface.createFromAsset(getAssets(),"ZAWGYI-ONE.ttf");
						charge_error.setTypeface(zawgyone);
						charge_error.setTypeface(ResourceUtil.getMyFont(RechargeCheckCardActivity.this));
						
						adb.setMessage(charge_error.getText().toString());
					} else {
						adb.setMessage(getResources().getString(R.string.switch_off_msg));
					}

					adb.setNegativeButton(getResources().getString(R.string.yes), swCardListener);
					adb.setPositiveButton(getResources().getString(R.string.no), swCardOnListener);
					AlertDialog ad = adb.create();
					ad.show();
				}
			}
		}
	}
	
	// 스위치 OFF 확정
	DialogInterface.OnClickListener swCardListener = new DialogInterface.OnClickListener() {
		// Confirms the off state only. Nothing is removed here; the stored card is dropped in
		// onStop if the switch is still off when the screen stops.
		public void onClick(DialogInterface dialog, int which) {
			// 스위치 OFF
			swCardSave.setChecked(false);
			
			// 카드번호 자동 처리
			tvCardSave.setText(getResources().getString(R.string.switch_off_card_save));
		}
	};
	// 스위치 ON 복귀
	DialogInterface.OnClickListener swCardOnListener = new DialogInterface.OnClickListener() {
		// Reverses the user's toggle: the switch goes back on, and swCheckOn either refills the
		// form from the saved card or captures what was typed.
		public void onClick(DialogInterface dialog, int which) {
			
			swCardSave.setChecked(true);
			
			// 카드번호 자동 처리
			tvCardSave.setText(getResources().getString(R.string.switch_on_card_save));
			
			// 스위치 ON 처리
			swCheckOn();
		}
	};
	
	/**
	 * With a saved card object, refills number, expiry and birth date, puts focus on the month
	 * field and returns. Without one, captures the typed card into creditCardInfo, but only when
	 * every field is complete: four characters in each group, two in month and year, and, for any
	 * authType except 99, six in the birth date. An incomplete form leaves creditCardInfo
	 * unchanged.
	 */
	public void swCheckOn() {
				// 이전에 저장된 카드정보가 있는 경우
			  	if(savedCardInfo != null) {
			  		
					// 스위치 ON
					swCardSave.setChecked(true);
					
					// 카드번호 자동 처리
					tvCardSave.setText(getResources().getString(R.string.switch_on_card_save));
					
					// 저장된 카드정보 입력
					try {
						// 카드번호 규칙이 없어서 4자리로 잘라서 셋팅
						String cardNo01 = savedCardInfo.getCardNo().substring(0, 4);
						String cardNo02 = savedCardInfo.getCardNo().substring(4, 8);
						String cardNo03 = savedCardInfo.getCardNo().substring(8, 12);

						etCardNumber01.setText(cardNo01);
						etCardNumber02.setText(cardNo02);
						etCardNumber03.setText(cardNo03);

						// 유효기간 월년 자동 처리
						String expMonth = savedCardInfo.getExpDate().substring(0, 2);
						String expYear = savedCardInfo.getExpDate().substring(2, 4);

						etCardExpMonth.setText(expMonth);
						etCardExpYear.setText(expYear);

						// 생년월일 자동처리
						String yy = savedCardInfo.getBirthDate().substring(0, 2);
						String mm = savedCardInfo.getBirthDate().substring(2, 4);
						String dd = savedCardInfo.getBirthDate().substring(4, 6);

						etBirthDay.setText(yy + mm + dd);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// 만료월 포커스 이동
					etCardExpMonth.requestFocus();
					
					// Returning here skips the capture below. The saved card stays in
					// savedCardInfo, and creditCardInfo is not rebuilt from the refilled fields.
					return;
				}
			
		String expDate;

		if ("99".equals(authType) ) {
			// 인증유형 99 : 생년월일 없이 카드정보 셋팅
			if (etCardNumber01.getText().length() == 4
					&& etCardNumber02.getText().length() == 4
					&& etCardNumber03.getText().length() == 4
					&& etCardNumber04.getText().length() == 4
					&& etCardExpMonth.getText().length() == 2
					&& etCardExpYear.getText().length() == 2) {

				// Only the first three groups are kept: groups 1111, 2222, 3333 and 4444 give
				// 111122223333. Expiry is stored month first, then year. This is the same form
				// that checkSavedCreditCardInfo splits back apart.
				String cardNo = etCardNumber01.getText().toString()
						+ etCardNumber02.getText().toString()
						+ etCardNumber03.getText().toString();

				expDate = "" + etCardExpMonth.getText()
						+ etCardExpYear.getText();

				// 카드정보 셋팅
				creditCardInfo = new CreditCardInfo();
				creditCardInfo.setCardNo(cardNo);
				creditCardInfo.setExpDate(expDate);
			}
		} else {
			// 그 외 인증유형 : 생년월일 포함 카드정보 셋팅
			if (etCardNumber01.getText().length() == 4
					&& etCardNumber02.getText().length() == 4
					&& etCardNumber03.getText().length() == 4
					&& etCardNumber04.getText().length() == 4
					&& etCardExpMonth.getText().length() == 2
					&& etCardExpYear.getText().length() == 2 && 
					etBirthDay.getText().length() == 6) {

				String cardNo = etCardNumber01.getText().toString()
						+ etCardNumber02.getText().toString()
						+ etCardNumber03.getText().toString();

				expDate = "" + etCardExpMonth.getText()
						+ etCardExpYear.getText();
				
				String birthDate = etBirthDay.getText().toString();

				// 카드정보 셋팅
				creditCardInfo = new CreditCardInfo();
				creditCardInfo.setCardNo(cardNo);
				creditCardInfo.setExpDate(expDate);
				creditCardInfo.setBirthDate(birthDate);
			}
		}
	}
	
    /*
     * setTextWatcher
     * 
     * EditText 에 TextWatcher 세팅
     */
    public void setTextWatcher() {
    	// 카드번호 01
    	etCardNumber01.addTextChangedListener(new TextWatcher() {

			// Once the field holds four characters, focus jumps to the next group; groups 02 and
			// 03 follow the same rule. Because setText also triggers this, restoring a stored card
			// moves focus across the groups by itself.
			@Override
			public void afterTextChanged(Editable s) {
				
				if(s.length() > 3) {
					// 다음 자리로 이동
					etCardNumber02.requestFocus();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});
    	
    	// 카드번호 02
    	etCardNumber02.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				if(s.length() > 3) {
					// 다음 자리로 이동
					etCardNumber03.requestFocus();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});
    	
    	// 카드번호 03
    	etCardNumber03.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				if(s.length() > 3) {
					// 다음 자리로 이동
					etCardNumber04.requestFocus();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});
    	
    	// 카드번호 04
    	etCardNumber04.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// The fourth group moves focus to the expiry month. With a stored card, the
				// keyboard is also hidden and the month cursor made invisible. The month field's
				// touch listener shows the cursor again.
				if(s.length() > 3) {
					
					// 카드번호가 셋팅된 정보가 있을경우 4자리 입력시 키보드를 감추고 만료월에 포커스를 이동한다.
					if(savedCardInfo != null && savedCardInfo.getCardNo() != null) {
						// 키보드 감추기
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(etCardExpMonth.getWindowToken(), 0);
						
						// 만료월 포커스 이동
						etCardExpMonth.requestFocus();
						
						// 만료월 커서 숨김
						etCardExpMonth.setCursorVisible(false);
					} else {
						// 해당 정보가 없을경우 그냥 만료월 포커스 이동
						etCardExpMonth.requestFocus();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});
    	
    	// 만료년도
    	etCardExpYear.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// This watcher acts only on more than two characters, where it toggles the soft
				// keyboard. The year range is checked by the second watcher registered on the same
				// field further down. Both watchers fire on every change.
				if(s.length() > 2) {
					// 키보드 토글
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});
    	
    	// 만료월
    	etCardExpMonth.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// Runs once two characters are present. Integer.parseInt turns 07 into 7, so 01 to
				// 12 advance focus to the year. Values such as 00 or 13 show an error and clear
				// the field. That clearing setText re-enters this watcher with length 0, which
				// does nothing.
				if (s.length() > 1) {

					// 월 체크하는 로직 추가
					String month = etCardExpMonth.getText().toString();

					int intMonth = Integer.parseInt(month);
					
					if (intMonth >= 1 && intMonth <= 12) {
							// 다음 자리로 이동
							etCardExpYear.requestFocus();
					} else {
						MyDialog.showInfoDialog(mContext, getResources()
								.getString(
										R.string.title_activity_recharge_check_card_notice_card_exp_month_error_1_12));
						etCardExpMonth.setText("");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});
    	
    	// 만료년도
    	etCardExpYear.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// Runs once two characters are present. It compares the input with the two year
				// digits taken from getCurrentDate, which returns year, month and day, so
				// substring(2, 4) is the last two digits of the year. The accepted span is that
				// year through seven more: with year digits 30, inputs 30 to 37 pass, while 29 or
				// 38 show an error dialog and clear the field.
				if (s.length() > 1) {

					String today = getCurrentDate();
					if(today != null) {
						String nowYear = today.substring(2, 4);
						// 올해부터 7년 이내만 허용
						if ((Integer.parseInt(String.valueOf(etCardExpYear.getText())) >= Integer.parseInt(nowYear) &&
								Integer.parseInt(String.valueOf(etCardExpYear.getText())) <= (Integer.parseInt(nowYear)+7))) {

							// For auth types 99 and 01 only the keyboard is hidden. For any other
							// auth type, focus also moves to the birth date field.
							if ("99".equals(authType) || "01".equals(authType)) {
								// 키보드 감추기
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(etCardExpYear.getWindowToken(), 0);
							} else {
								// 카드 생일로 포커스 이동
								etBirthDay.requestFocus();
								
								// 키보드 감추기
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(etCardExpYear.getWindowToken(), 0);
							}
						} else {
							MyDialog.showInfoDialog(mContext, getResources()
									.getString(
											R.string.title_activity_recharge_check_card_notice_card_exp_year_error));
							etCardExpYear.setText("");
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});
    	
    	// 생년월일 처리
    	etBirthDay.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});
    	
    	// 카드 비밀번호
    	etCardPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// At two characters, focus moves to the card image and the keyboard closes. The
				// image is first made focusable in touch mode, otherwise requestFocus would not
				// take effect in touch mode. checkValidation asks for the same two characters when
				// authType is 00.
				if (s.length() > 1) {
					
					// 카드 이미지로 포커스 이동
					ivRechargePpsCard.setFocusableInTouchMode(true);
					ivRechargePpsCard.requestFocus();
					
					// 키보드 감추기
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(etCardPassword.getWindowToken(), 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});

    }
    
    /**
     * 터치 리스너 처리
     */
    public void setOnTouchListener() {
    	// 카드 번호1
    	etCardNumber01.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger down with the save switch on, the touched group is emptied, so a
                // restored value is retyped rather than edited. Returning false leaves the event
                // to the EditText, which still takes focus and places the cursor. The other card
                // groups and the month field follow the same pattern; the birth date field clears
                // without requesting focus.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                	// 카드정보 저장 스위치가 ON 인 경우 클릭시 클리어 처리한다.
                	if(swCardSave.isChecked()) {
                		// 카드번호 1번째 클리어 처리
            			etCardNumber01.setText("");
            			etCardNumber01.requestFocus();
                	}
                }
                return false;
            }
        });
    	
    	// 카드 번호2
    	etCardNumber02.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                	// 카드정보 저장 스위치가 ON 인 경우 클릭시 클리어 처리한다.
                	if(swCardSave.isChecked()) {
                		// 카드번호 2번째 클리어 처리
            			etCardNumber02.setText("");
            			etCardNumber02.requestFocus();
                	}
                }
                return false;
            }
        });
    	
    	// 카드 번호3
    	etCardNumber03.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                	// 카드정보 저장 스위치가 ON 인 경우 클릭시 클리어 처리한다.
                	if(swCardSave.isChecked()) {
                		// 카드번호 3번째 클리어 처리
            			etCardNumber03.setText("");
            			etCardNumber03.requestFocus();
                	}
                }
                return false;
            }
        });
    	
    	// 카드 번호4
    	etCardNumber04.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                	// 카드정보 저장 스위치가 ON 인 경우 클릭시 클리어 처리한다.
                	if(swCardSave.isChecked()) {
                		// 카드번호 4번째 클리어 처리
            			etCardNumber04.setText("");
            			etCardNumber04.requestFocus();
                	}
                }
                return false;
            }
        });
    	
    	// 생년월일
    	etBirthDay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                	// 카드정보 저장 스위치가 ON 인 경우 클릭시 클리어 처리한다.
                	if(swCardSave.isChecked()) {
                		// 생년월일 클리어 처리
            			etBirthDay.setText("");
                	}
                }
                return false;
            }
        });
    	
    	// 만료월
    	etCardExpMonth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Besides the optional clear, every touch makes the month cursor visible again
                // after the fourth-group watcher hid it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                	
                	// 카드정보 저장 스위치가 ON 인 경우 클리어 처리 한다. 
                	if(swCardSave.isChecked()) {
                		// 만료월 클리어 처리
                		etCardExpMonth.setText("");
            			etCardExpMonth.requestFocus();
                	}
					
					// 월클릭 시 커서 상태 활성 처리
					etCardExpMonth.setCursorVisible(true);
					
                }
                
                return false;
            }
        });
    }
    
    /**
     * 카드 정보 제거
     */
    public void clearCardInfoText() {
    	// 카드번호 1번째 클리어 처리
		etCardNumber01.setText("");
		
		// 카드번호 2번째 클리어 처리
		etCardNumber02.setText("");
		
		// 카드번호 3번째 클리어 처리
		etCardNumber03.setText("");
		
		// 카드번호 4번째 클리어 처리
		etCardNumber04.setText("");
		
		// 만료 월 클리어 처리
		etCardExpMonth.setText("");
		
		// 만료 년 클리어 처리
		etCardExpYear.setText("");
		
		// 카드 번호 포거스 설정
		etCardNumber01.requestFocus();
    }
    
  /**
     * 생년월일 및 비밀번호 제거
     */
    public void clearExpDatePWInfoText() {
		// 생년월일 제거
    	etBirthDay.setText("");
		
		// 비밀번호 제거
		etCardPassword.setText("");
    }
    
    /**
     * 글로벌 세팅 리스트
     */
	public void getGlobalSettingInfo() {
		// Asks the server for the CARD_INFO_SAVE setting. Any value other than Y turns the switch
		// off, hides the save area and removes the stored card from MyProperty. Y runs
		// checkSavedCreditCardInfo again, because this reply arrives after onCreate has already
		// tried once. On failure nothing changes, and isCardInfoSave keeps its Y default.
		BasisInfoClient client = new BasisInfoClient();
		client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
			@Override
			public void onSuccess(HashMap<String, String> response) {
				// 조회 결과
				isCardInfoSave = response.get("setting_value").toString();
				if (!"Y".equals(isCardInfoSave)) {
					
					// 스위치 OFF
					swCardSave.setChecked(false);
					
					// 카드번호 자동 처리
					tvCardSave.setText(getResources().getString(R.string.switch_off_card_save));
					
					// 카드 정보 저장 영역 제거
					lyCardInfoSave.setVisibility(View.GONE);
					
					// 이전 체크카드 정보들 제거
					MyProperty.getInstance().removeCreditCardInfo();
					
				} else {
					
					// 저장된 카드 정보가 있는지 확인 및 처리
					checkSavedCreditCardInfo();
				}
			}

			@Override
			public void onSuccess(String response) {
				
			}

			@Override
			public void onSuccess(List response) {

			}

			@Override
			public void onFailure() {

			}
		});
		
		client.getGlobalSettingInfo(
				CARD_INFO_SAVE_SETTING_KEY,	// key
				MyUtil.getAppVersion(mContext)	// appVersion
				);
	}
    

	/*
	 * showChargeAmountDial
	 * AlertDialog popup
	 */
	public void showChargeAmountDial() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.title_activity_recharge_check_card_charge_amount_dial);
		
		// No item is preselected (-1). arrGoodsPriceTxt and goodsPriceList were built in the same
		// loop, so which addresses the same item in both. A pick replaces amount, original amount,
		// amount code and realCardCode, then fetches the billing method for that amount, which may
		// change authType and the layout. With a stored card and the switch on, the stored values
		// are written back into the fields.
		builder.setSingleChoiceItems(arrGoodsPriceTxt, -1, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				tvChargeAmountTextView.setText(arrGoodsPriceTxt[which]);
				mChargeAmount = goodsPriceList.get(which).getLastGoodsPrice();
				mOrgChargeAmount = goodsPriceList.get(which).getOrgGoodsPrice();
				mChargeAmountCode = goodsPriceList.get(which).getChargeAmountCode();
				
				realCardCode = goodsPriceList.get(which).getRealCardCode();
				
				//pgid 호출
				checkBillingMethod("1", mOrgChargeAmount, mChargeAmount, mChargeGoodsCode, mChargeAmountCode);
				
				// 이전에 저장된 카드정보가 있는 경우
				if(savedCardInfo != null && savedCardInfo.getCardNo() != null) {
					
					// 스위치 ON 되었을 경우 자동으로 다시 재 설정..
					if(swCardSave.isChecked()) {
						// 저장된 카드 정보가 있는지 확인 및 처리
						checkSavedCreditCardInfo();
					}
				}

				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
				
	}


	// 언어 선택 popup
	public void showSelectLanguageDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.select_language);

		// The index which is shared by the name array and arsLanguageList. Only mArsLanguageCode
		// changes; it is sent with every charge except topups.
		builder.setSingleChoiceItems(arrArsLanguageTxt, -1,
				new DialogInterface.OnClickListener() {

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
	
	/*
	 * itemClicked
	 * 
	 * 버튼 클릭 이벤트 처리
	 */
	public void itemClicked(final View view) {
		
		// Dispatches by view id. Ids other than the price image and the language background are
		// ignored.
		switch (view.getId()) { // 판매 가격
						
			case R.id.charge_amount_backround_img:
				showChargeAmountDial();
				break;
				
			case R.id.iv_select_language_backround:
				showSelectLanguageDialog();
				break;				
				
			default:
				break;
		}
	}

	/*
	 * cardChargeClicked
	 * 
	 * 카드 충전 버튼 클릭 이벤트 처리
	 */
	public void cardChargeClicked(View v) {
		
		// The button is disabled before the request, so a second tap cannot send another charge.
		// Paths that expect a retry enable it again: failed validation, an auth type change, or
		// dismissal of a failure dialog that keeps the user on this screen.
		if (v.getId() == R.id.btn_card_charge) {
			// 버튼 클릭 처리
			btnCardCharge.setEnabled(false);
			
			// 충전처리
			getServerCardCharge();
			
			// UUID가 있으면 USIM 여부 Y
			UUID = MyUtil.getUUID(this);
			// The USIM flag is refreshed after getServerCardCharge has already assembled its
			// request. The values sent are those read in onCreate or on an earlier tap.
			if(UUID != null && !"".equalsIgnoreCase(UUID)) {
				usimYN = "Y";
			}
			
		}
	}
	
    /*
     * getServerCardCharge
     * 
     * 카드 충전 요청
     */
    public void getServerCardCharge() {
		
		// 입력 체크
		if(!checkValidation()) {
			// Validation failure re-enables the button here, because no server reply will arrive
			// to do it.
			btnCardCharge.setEnabled(true);
			return;
		}
		
		mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading),
				true);
		
		ChargeClient client = new ChargeClient();
		client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {

			@Override
			public void onSuccess(String response) {
				mLoadDialog.dismiss();
			}

			@Override
			public void onSuccess(List response) {
				mLoadDialog.dismiss();
			}

			// Every outcome of a charge arrives through this map. rc decides between success
			// (00000) and failure, and the other keys steer the follow-up dialogs and screens.
			@Override
			public void onSuccess(final HashMap<String, String> result) {
  
				// Get Data
				if(mLoadDialog!=null) {
					mLoadDialog.dismiss();
				}
				
				Log.d(getLocalClassName(), "########## rc ########## : " + result.get("rc"));
				Log.d(getLocalClassName(), "########## rm ########## : " + result.get("rm"));
				Log.d(getLocalClassName(), "########## topup_coupon_name ########## : " + result.get("topup_coupon_name"));
				Log.d(getLocalClassName(), "########## topup_coupon_nation ########## : " + result.get("topup_coupon_nation"));
				Log.d(getLocalClassName(), "########## alarm_yn ########## : " + result.get("alarm_yn"));
				Log.d(getLocalClassName(), "########## alarm_msg ########## : " + result.get("alarm_msg"));
				Log.d(getLocalClassName(), "########## recharge_result_code ########## : " + result.get("recharge_result_code"));

				// 결제가 정상처리된 경우
				if ("00000".equals(result.get("rc"))) {
								
					// 카드정보 저장 스위치 확인 처리
					if(swCardSave.isChecked()) {
						
						// On success with the switch on, the typed card is captured under the same
						// rules as swCheckOn. If a field is incomplete the capture is skipped, and
						// whatever creditCardInfo already held is what gets stored, for example
						// the copy made when a stored card was restored.
						String expDate;

						if ("99".equals(authType) ) {
							// 인증유형 99 : 생년월일 없이 카드정보 셋팅
							if (etCardNumber01.getText().length() == 4
									&& etCardNumber02.getText().length() == 4
									&& etCardNumber03.getText().length() == 4
									&& etCardNumber04.getText().length() == 4
									&& etCardExpMonth.getText().length() == 2
									&& etCardExpYear.getText().length() == 2) {

								String cardNo = etCardNumber01.getText().toString()
										+ etCardNumber02.getText().toString()
										+ etCardNumber03.getText().toString();

								expDate = "" + etCardExpMonth.getText()
										+ etCardExpYear.getText();

								// 카드정보 셋팅
								creditCardInfo = new CreditCardInfo();
								creditCardInfo.setCardNo(cardNo);
								creditCardInfo.setExpDate(expDate);
							}
						} else {
							// 그 외 인증유형 : 생년월일 포함 카드정보 셋팅
							if (etCardNumber01.getText().length() == 4
									&& etCardNumber02.getText().length() == 4
									&& etCardNumber03.getText().length() == 4
									&& etCardNumber04.getText().length() == 4
									&& etCardExpMonth.getText().length() == 2
									&& etCardExpYear.getText().length() == 2
									&& etBirthDay.getText().length() == 6) {

								String cardNo = etCardNumber01.getText().toString()
										+ etCardNumber02.getText().toString()
										+ etCardNumber03.getText().toString();

								expDate = "" + etCardExpMonth.getText()
										+ etCardExpYear.getText();
								
								String birthDate = etBirthDay.getText().toString();

								// 카드정보 셋팅
								creditCardInfo = new CreditCardInfo();
								creditCardInfo.setCardNo(cardNo);
								creditCardInfo.setExpDate(expDate);
								creditCardInfo.setBirthDate(birthDate);
							}
						}
						
						// 카드정보 저장
						MyProperty.getInstance().setCreditCardInfo(creditCardInfo);
					}

					// 보너스 지급시 보너스 있슴을 알여야 함
					if ("CHG0600001".equals(mChargeGoodsCode)) {

						// topup_coupon_name 이 있으면 보너스 안내 후 해외전화 화면 이동
						if( !"".equals(result.get("topup_coupon_name")) && result.get("topup_coupon_name") != null ) {
							
							// With a coupon name, the bonus dialog appears. Its dismissal opens
							// RechargeTopupActivity for phone goods in the coupon's nation, with
							// NO_HISTORY, so that screen does not stay in the back stack once the
							// user leaves it.
							final MangoChargeInfoDialog mMangoChargeInfoDialog = new MangoChargeInfoDialog(
									mContext,
									"MANGO_BONUS_SUC_TYP",
									getResources().getString(R.string.title_charge_info_title),
									"Mango Card",
									getResources().getString(R.string.title_activity_topup_notice_bounus_ok), mChargeAmount,
									result.get("topup_coupon_name"), "");
							
							mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								
								@Override
								public void onDismiss(DialogInterface dialog) { // 팝업을 닫을때...  해외전화 페이지 이동...
									
									// 해외전화 페이지 이동
									Intent intent = new Intent(RechargeCheckCardActivity.this, RechargeTopupActivity.class);
									intent.putExtra("goods", "phone");
									intent.putExtra("country", result.get("topup_coupon_nation"));
									intent.putExtra("mango_bonus", "Y");
									intent.putExtra("mango_topup", "Y");
									intent.putExtra("mango_bonus_click_back", "Y");
									
									intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
									startActivity(intent);
									mMangoChargeInfoDialog.dismiss();
								}
							});
							mMangoChargeInfoDialog.show();
							
						} else {
							
							// Without a coupon, the plain success dialog appears and its dismissal
							// opens MypageTabActivity with CLEAR_TOP and NO_HISTORY.
							final MangoChargeInfoDialog mMangoChargeInfoDialog = new MangoChargeInfoDialog(
									mContext,
									"MANGO_CARD_SUC_TYP",
									getResources().getString(R.string.title_charge_info_title),
									getResources().getString(R.string.title_charge_info_charge_goods_mango),
									getResources().getString(R.string.title_charge_info_charge_success), 
									mChargeAmount,
									"", "");
							mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								
								@Override
								public void onDismiss(DialogInterface dialog) { // 팝업을 닫을때...

									Intent intent = new Intent(mContext, MypageTabActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
							});
							mMangoChargeInfoDialog.show();
							
						}

					} else if("CHG0600002".equals(mChargeGoodsCode)) {
						// Goods codes 0002, 0003 and 0004 show the same notice and then open the
						// charge history page in WebViewActivity. Only 0002 also adds CLEAR_TOP.
						AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
						alertDialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));

						String langCode = MyProperty.getInstance().getLangCode();
						if ("my".equals(langCode)) {

							TextView myTxt = new TextView(mContext);
							myTxt.setText(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));
							
							Typeface zawgyone = Typeface.createFromAsset(mContext.getAssets(),"ZAWGYI-ONE.ttf");
							myTxt.setTypeface(zawgyone);
							myTxt.setTypeface(ResourceUtil.getMyFont(mContext));
							
							// For language code my, the notice goes into a custom TextView with
							// 100-pixel spacing on the left, top and right instead of a plain
							// message.
							alertDialog.setView(myTxt, 100, 100, 100, 0);
							
						} else {
							alertDialog.setMessage(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));
						}
						
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, final int which) {
								alertDialog.dismiss();

								// 충전 이력으로 전환

								Intent intent = new Intent(mContext, WebViewActivity.class);
								intent.putExtra("title", getResources().getString(R.string.title_activity_mypage_tab_charge_history));
								intent.putExtra("url", new WebLinkURL().getChargeHistory());
								intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);

							}
						});
						alertDialog.show();
					
					} else if("CHG0600003".equals(mChargeGoodsCode)) {
						AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
						alertDialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));

						String langCode = MyProperty.getInstance().getLangCode();
						if ("my".equals(langCode)) {

							TextView myTxt = new TextView(mContext);
							myTxt.setText(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));
							
							Typeface zawgyone = Typeface.createFromAsset(mContext.getAssets(),"ZAWGYI-ONE.ttf");
							myTxt.setTypeface(zawgyone);
							myTxt.setTypeface(ResourceUtil.getMyFont(mContext));
							
							alertDialog.setView(myTxt, 100, 100, 100, 0);
							
						} else {
							alertDialog.setMessage(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));
						}
						
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, final int which) {
								alertDialog.dismiss();

								// 충전 이력으로 전환

								Intent intent = new Intent(mContext, WebViewActivity.class);
								intent.putExtra("title", getResources().getString(R.string.title_activity_mypage_tab_charge_history));
								intent.putExtra("url", new WebLinkURL().getChargeHistory());

								intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								startActivity(intent);

							}
						});
						alertDialog.show();

					} else if("CHG0600004".equals(mChargeGoodsCode)) {

						AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
						alertDialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));

						String langCode = MyProperty.getInstance().getLangCode();
						if ("my".equals(langCode)) {

							TextView myTxt = new TextView(mContext);
							myTxt.setText(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));
							
							Typeface zawgyone = Typeface.createFromAsset(mContext.getAssets(),"ZAWGYI-ONE.ttf");
							myTxt.setTypeface(zawgyone);
							myTxt.setTypeface(ResourceUtil.getMyFont(mContext));
							
							alertDialog.setView(myTxt, 100, 100, 100, 0);
							
						} else {
							alertDialog.setMessage(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));
						}
						
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, final int which) {
								alertDialog.dismiss();

								// 충전 이력으로 전환

								Intent intent = new Intent(mContext, WebViewActivity.class);
								intent.putExtra("title", getResources().getString(R.string.title_activity_mypage_tab_charge_history));
								intent.putExtra("url", new WebLinkURL().getChargeHistory());

								intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								startActivity(intent);

							}
						});
						alertDialog.show();
					}
					
				} else { // 충전 실패...
				
					// Failure handling runs in a fixed order: an allowed auth-type change first,
					// then the blacklist flag, then per goods code. alarm_yn and alarm_msg pass
					// through String.valueOf, so a missing key becomes the text null rather than a
					// null reference.
					String rm = result.get("rm");
					String alarmYn = String.valueOf(result.get("alarm_yn")); // 블랙리스트면 Y
					String alarmMsg = String.valueOf(result.get("alarm_msg")); // 블랙리스트 팝업안에 표시될 text
					
					// 인증 실패되었을 경우 결제 방식 변경이 가능하다면 변경된 결제 방식대로 재처리들어간다...
					if(MyUtil.checkChangeAuthType(result.get("recharge_result_code"))) {
						// 결재 방식 변경..
						billingCode = result.get("recharge_billing_method_no");
						
						// 인증 방식 변경
						authType = result.get("recharge_auth_type");
						
						// 카드 정보 템프 제거
						clearCardInfoText();
						
						// 생년월일 & 카드비밀번호 제거
						clearExpDatePWInfoText();
						
						// 설정값에 따라서 UI 처리
						settingPGUI(authType);
						
						// 충전버튼 활성화
						btnCardCharge.setEnabled(true);
						// Returning here keeps the button enabled so the card can be retyped under
						// the new auth type. The fields were cleared, so the user must enter
						// everything again.
						return;
					}
					
					if ("Y".equals(alarmYn)) {
						String centerNumber = String.valueOf(result.get("centerNumber"));
						// The error code shown is the first parenthesised part of rm, brackets
						// included: an rm of Declined (E12) gives (E12). Without an opening
						// bracket, the text ERROR is used instead.
						int Spos = rm.indexOf("(");
						int Epos = rm.indexOf(")");
						String Errlog;
						if (!rm.contains("(")) {
							Errlog = "ERROR";
						} else {
							Errlog = rm.substring(Spos, Epos + 1);
						}
						
						// BlackListDialog receives the center number from the reply, the value 2,
						// the extracted code and alarm_msg. Its window width is set to 500 pixels
						// before it is shown.
						BlackListDialog dialog = new BlackListDialog(RechargeCheckCardActivity.this, centerNumber, "2", Errlog, alarmMsg);

						WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
						params.width = 500;
						dialog.getWindow().setAttributes(params);
						dialog.show();
						
					} else { // 블랙리스트 아닌 경우...
						
						if ("CHG0600001".equals(mChargeGoodsCode)) {
							
							// 결과 코드가 5자리 이상인 경우 rm 메시지 표시
							if(result.get("rc").length() > 4) {
								
								// For CHG0600001, the length of rc chooses the dialog. More than
								// four characters shows rm, keeps the user here and re-enables the
								// button on dismissal. Four or fewer shows a generic failure, and
								// dismissal returns to MainActivity with CLEAR_TOP. The other
								// goods codes apply the same split after their special codes.
								final MangoChargeInfoDialog mMangoChargeInfoDialog = new MangoChargeInfoDialog(
										mContext,
										"MANGO_CARD_FAIL_TYP",
										getResources().getString(R.string.title_charge_info_title),
										getResources().getString(R.string.title_charge_info_charge_goods_mango),
										getResources().getString(R.string.title_charge_info_charge_fail), 
										getResources().getString(R.string.title_charge_info_charge_card_fail),
										getResources().getString(R.string.title_charge_info_charge_fail_card_notice_01) , rm);
								mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									
									@Override
									public void onDismiss(DialogInterface dialog) { // 팝업을 닫을때...
										
										mMangoChargeInfoDialog.dismiss();
										
										// 충전버튼 활성화
										btnCardCharge.setEnabled(true);
									}
								});
								mMangoChargeInfoDialog.show();
							} else {
								
								final MangoChargeInfoDialog mMangoChargeInfoDialog = new MangoChargeInfoDialog(
										mContext,
										"MANGO_PCMS_FAIL_TYP",
										getResources().getString(R.string.title_charge_info_title),
										getResources().getString(R.string.title_charge_info_charge_goods_mango),
										getResources().getString(R.string.title_charge_info_charge_fail), 
										getResources().getString(R.string.title_charge_info_charge_card_fail),
										"", "");
								mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									
									@Override
									public void onDismiss(DialogInterface dialog) { // 팝업을 닫을때...
										
										Intent main = new Intent(mContext, MainActivity.class);
										main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(main);
									}
								});
								mMangoChargeInfoDialog.show();
								
							}
							
						} else if("CHG0600002".equals(mChargeGoodsCode)) {
							
							// 980000 is tested before the length rule. This six-character code
							// therefore leads to the in-progress text and MainActivity instead of
							// the rm dialog that its length would otherwise select.
							if("980000".equals(result.get("rc"))) {
								
								final MangoChargeInfoDialog mMangoChargeInfoDialog = new MangoChargeInfoDialog(
										mContext,
										"MANGO_CARD_FAIL_TYP",
										getResources().getString(R.string.title_charge_info_title),
										getResources().getString(R.string.title_charge_info_charge_goods_pps),
										getResources().getString(R.string.title_charge_info_charge_fail), 
										getResources().getString(R.string.title_charge_info_charge_card_fail),
										getResources().getString(R.string.title_pps_charge_ing_text) , "");
								
								mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									
									@Override
									public void onDismiss(DialogInterface dialog) { // 팝업을 닫을때...
										
										Intent main = new Intent(mContext, MainActivity.class);
										main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(main);
									}
								});
								mMangoChargeInfoDialog.show();
								
							} else {
								
								// 결과 코드가 5자리 이상인 경우 rm 메시지 표시
								if(result.get("rc").length() > 4) {
									
									final MangoChargeInfoDialog mMangoChargeInfoDialog = new MangoChargeInfoDialog(
											mContext,
											"MANGO_CARD_FAIL_TYP",
											getResources().getString(R.string.title_charge_info_title),
											getResources().getString(R.string.title_charge_info_charge_goods_pps),
											getResources().getString(R.string.title_charge_info_charge_fail), 
											getResources().getString(R.string.title_charge_info_charge_card_fail),
											getResources().getString(R.string.title_charge_info_charge_fail_card_notice_01) , rm);
									mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
										
										@Override
										public void onDismiss(DialogInterface dialog) { // 팝업을 닫을때...
											
											mMangoChargeInfoDialog.dismiss();
											
											// 충전버튼 활성화
											btnCardCharge.setEnabled(true);
										}
									});
									mMangoChargeInfoDialog.show();
								} else {
									
									final MangoChargeInfoDialog mMangoChargeInfoDialog = new MangoChargeInfoDialog(
											mContext,
											"MANGO_PCMS_FAIL_TYP",
											getResources().getString(R.string.title_charge_info_title),
											getResources().getString(R.string.title_charge_info_charge_goods_pps),
											getResources().getString(R.string.title_charge_info_charge_fail), 
											getResources().getString(R.string.title_charge_info_charge_card_fail),
											"", "");
									mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
										
										@Override
										public void onDismiss(DialogInterface dialog) { // 팝업을 닫을때...
											
											Intent main = new Intent(mContext, MainActivity.class);
											main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(main);
										}
									});
									mMangoChargeInfoDialog.show();
									
								}
								
								
							}
							
						} else if ("CHG0600004".equals(mChargeGoodsCode)) {
							
							// 7777 is tested first; it shows the phone-number notice and keeps the
							// user here with the button re-enabled. With only four characters it
							// would otherwise fall into the generic branch, which returns to
							// MainActivity.
							if("7777".equals(result.get("rc"))) {
								
								final MangoChargeInfoDialog mMangoChargeInfoDialog = new MangoChargeInfoDialog(
										mContext,
										"MANGO_CARD_FAIL_TYP",
										getResources().getString(R.string.title_charge_info_title),
										getResources().getString(R.string.title_activity_recharge_topup_contact),
										getResources().getString(R.string.title_charge_info_charge_fail), 
										getResources().getString(R.string.title_charge_info_charge_card_fail),
										getResources().getString(R.string.title_activity_recharge_topup_charge_notice_error_phone_number) , "");
								
								mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									
									@Override
									public void onDismiss(DialogInterface dialog) { // 팝업을 닫을때...
										
										mMangoChargeInfoDialog.dismiss();
										
										// 충전버튼 활성화
										btnCardCharge.setEnabled(true);
									}
								});
								mMangoChargeInfoDialog.show();
								
							} else {
								
								// 결과 코드가 5자리 이상인 경우 rm 메시지 표시
								if(result.get("rc").length() > 4) {
									
									final MangoChargeInfoDialog mMangoChargeInfoDialog = new MangoChargeInfoDialog(
											mContext,
											"MANGO_CARD_FAIL_TYP",
											getResources().getString(R.string.title_charge_info_title),
											getResources().getString(R.string.title_activity_recharge_topup_contact),
											getResources().getString(R.string.title_charge_info_charge_fail), 
											getResources().getString(R.string.title_charge_info_charge_card_fail),
											getResources().getString(R.string.title_charge_info_charge_fail_card_notice_01) , rm);
									mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
										
										@Override
										public void onDismiss(DialogInterface dialog) { // 팝업을 닫을때...
											
											mMangoChargeInfoDialog.dismiss();
											
											// 충전버튼 활성화
											btnCardCharge.setEnabled(true);
										}
									});
									mMangoChargeInfoDialog.show();
								} else {
									
									final MangoChargeInfoDialog mMangoChargeInfoDialog = new MangoChargeInfoDialog(
											mContext,
											"MANGO_PCMS_FAIL_TYP",
											getResources().getString(R.string.title_charge_info_title),
											getResources().getString(R.string.title_activity_recharge_topup_contact),
											getResources().getString(R.string.title_charge_info_charge_fail), 
											getResources().getString(R.string.title_charge_info_charge_card_fail),
											"", "");
									mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
										
										@Override
										public void onDismiss(DialogInterface dialog) { // 팝업을 닫을때...
											
											Intent main = new Intent(mContext, MainActivity.class);
											main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(main);
										}
									});
									mMangoChargeInfoDialog.show();
									
								}
							}
						} else if ("CHG0600003".equals(mChargeGoodsCode)) {
							
							// CHG0600003 is handled with the same 7777 rule and topup texts as
							// CHG0600004, not with the 980000 rule used for CHG0600002.
							if("7777".equals(result.get("rc"))) {
								
								final MangoChargeInfoDialog mMangoChargeInfoDialog = new MangoChargeInfoDialog(
										mContext,
										"MANGO_CARD_FAIL_TYP",
										getResources().getString(R.string.title_charge_info_title),
										getResources().getString(R.string.title_activity_recharge_topup_contact),
										getResources().getString(R.string.title_charge_info_charge_fail), 
										getResources().getString(R.string.title_charge_info_charge_card_fail),
										getResources().getString(R.string.title_activity_recharge_topup_charge_notice_error_phone_number) , "");
								
								mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									
									@Override
									public void onDismiss(DialogInterface dialog) { // 팝업을 닫을때...
										
										mMangoChargeInfoDialog.dismiss();
										
										// 충전버튼 활성화
										btnCardCharge.setEnabled(true);
									}
								});
								mMangoChargeInfoDialog.show();
								
							} else {
								
								// 결과 코드가 5자리 이상인 경우 rm 메시지 표시
								if(result.get("rc").length() > 4) {
									
									final MangoChargeInfoDialog mMangoChargeInfoDialog = new MangoChargeInfoDialog(
											mContext,
											"MANGO_CARD_FAIL_TYP",
											getResources().getString(R.string.title_charge_info_title),
											getResources().getString(R.string.title_activity_recharge_topup_contact),
											getResources().getString(R.string.title_charge_info_charge_fail), 
											getResources().getString(R.string.title_charge_info_charge_card_fail),
											getResources().getString(R.string.title_charge_info_charge_fail_card_notice_01) , rm);
									mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
										
										@Override
										public void onDismiss(DialogInterface dialog) { // 팝업을 닫을때...
											
											mMangoChargeInfoDialog.dismiss();
											
											// 충전버튼 활성화
											btnCardCharge.setEnabled(true);
										}
									});
									mMangoChargeInfoDialog.show();
								} else {
									
									final MangoChargeInfoDialog mMangoChargeInfoDialog = new MangoChargeInfoDialog(
											mContext,
											"MANGO_PCMS_FAIL_TYP",
											getResources().getString(R.string.title_charge_info_title),
											getResources().getString(R.string.title_activity_recharge_topup_contact),
											getResources().getString(R.string.title_charge_info_charge_fail), 
											getResources().getString(R.string.title_charge_info_charge_card_fail),
											"", "");
									mMangoChargeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
										
										@Override
										public void onDismiss(DialogInterface dialog) { // 팝업을 닫을때...
											
											Intent main = new Intent(mContext, MainActivity.class);
											main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(main);
										}
									});
									mMangoChargeInfoDialog.show();
									
								}
								
							}
						}
					}
				}

			}

			@Override
			public void onFailure() {
				mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(mContext);
			}
			
		});
		
		String CardNum;
		String birthDay;
		
		birthDay = etBirthDay.getText().toString();
		
		// All four groups are joined here, so the full typed number is sent. The form kept for
		// saving holds only the first three groups.
		CardNum = etCardNumber01.getText().toString() + 
				  etCardNumber02.getText().toString() +
				  etCardNumber03.getText().toString() +
				  etCardNumber04.getText().toString();

		// 망고 카드, PPS
		if ("CHG0600001".equals(mChargeGoodsCode) || "CHG0600003".equals(mChargeGoodsCode) || "CHG0600002".equals(mChargeGoodsCode)) {
			
			logCardChargeRequest(
					mChargeGoodsCode.trim(), 		// chargeGoodsCode
					CardNum.trim(),					// CardNum
					etCardExpMonth.getText().toString().trim(),	// ExpMonth
					etCardExpYear.getText().toString().trim(),		// ExpYear
					birthDay.trim(),				// birthDay
					etCardPassword.getText().toString().trim(),	// etCardPassword
					mChargeAmount.trim(), 			// orderAmount
					mPpsGoodsCode.trim(),			// ppsGoodsCode
					mPpsDataGoodsCode.trim(),		// ppsDataGoodsCode
					mPpsChargePhoneNumber.trim(),	// ppsChargePhoneNumber
					mOrgChargeAmount.trim(),		// orgChargeAmount
					mChargeAmountCode.trim(),		// ChargeAmountCode
					mTopupTelecomCode.trim(),		// topupTelecomCode
					mTopupTelecomSubCode.trim(),	// topupTelecomSubCode
					mTopupLocationCode.trim(),		// topupLocationCode
					mTopupInternetId.trim(),		// topupInternetId
					billingCode.trim(),     		// 결제 방식
					authType.trim(),		   		// 인증 방식
					pgID.trim(),                   	// PG ID
					UUID.trim(),					// Unique ID
					usimYN.trim(),					// USIM 여부
					realCardCode.trim(),			// 카드코드+금액코드
					mArsLanguageCode
					);
			
			// Goods codes 0001, 0002 and 0003 go through reqCardCharge with the PPS and telecom
			// fields and the language code. CHG0600004 goes through reqCardChargeTopup, which
			// carries topup item, phone and region fields instead, and no language code.
			client.reqCardCharge(
					this,
					mChargeGoodsCode.trim(), 		// chargeGoodsCode
					CardNum.trim(),			// CardNum
					etCardExpMonth.getText().toString().trim(),	// ExpMonth
					etCardExpYear.getText().toString().trim(),		// ExpYear
					birthDay.trim(),
					etCardPassword.getText().toString().trim(),	// etCardPassword
					mChargeAmount.trim(), 			// orderAmount
					mPpsGoodsCode.trim(),			// ppsGoodsCode
					mPpsDataGoodsCode.trim(),		// ppsDataGoodsCode
					mPpsChargePhoneNumber.trim(),	// ppsChargePhoneNumber
					mOrgChargeAmount.trim(),		// orgChargeAmount
					mChargeAmountCode.trim(),		// ChargeAmountCode
					mTopupTelecomCode.trim(),		// topupTelecomCode
					mTopupTelecomSubCode.trim(),	// topupTelecomSubCode
					mTopupLocationCode.trim(),		// topupLocationCode
					mTopupInternetId.trim(),		// topupInternetId
					billingCode.trim(),		// 결제 방식
					authType.trim(),		   	// 인증 방식
					pgID.trim(),				// PG ID
					UUID.trim(),					// Unique ID
					usimYN.trim(),					// USIM 여부
					realCardCode.trim(),			// 카드코드+금액코드
					mArsLanguageCode
					);
			
		} else if ("CHG0600004".equals(mChargeGoodsCode)) { // Topup
			
			client.reqCardChargeTopup(
					this,
					mChargeGoodsCode.trim(), 		// chargeGoodsCode
					CardNum.trim(),					// CardNum
					etCardExpMonth.getText().toString().trim(),	// ExpMonth
					etCardExpYear.getText().toString().trim(),		// ExpYear
					birthDay.trim(),				// birthDay
					etCardPassword.getText().toString().trim(),	// etCardPassword
					mChargeAmount.trim(), 			// orderAmount
					mTopupGoodsCode.trim(),			// topupGoodsCode
					mTopupChargePhoneNumber.trim(),	// topupChargePhoneNumber
					mOrgChargeAmount.trim(),		// orgChargeAmount
					mChargeAmountCode.trim(),		// ChargeAmountCode
					mTopupTelecomCode.trim(),		// topupTelecomCode
					mTopupLocationCode.trim(),		// topupLocationCode
					regionCodeNm.trim(),			// regionCodeNm
					regionDetailCode.trim(),		// regionDetailCode
					regionDetailCodeNm.trim(),		// regionDetailCodeNm
					mTopupInternetId.trim(),		// topupInternetId
					TopupItemName.trim(),			// topupItemName
					TopupItemCate.trim(),			// topupItemCate
					TopupItemNation.trim(),			// topupItemNation
					billingCode.trim(),      		// 결제 방식
					authType.trim(),		   		// 인증 방식
					pgID.trim(),                   	// PG ID
					UUID.trim(),					// Unique ID
					usimYN.trim(),					// USIM 여부
					realCardCode.trim()				// 카드코드+금액코드
					);
		}
    }

    
    // ARS 언어 조회
	public void getArsLanguageInfo() {
		
		// First link of the CHG0600001 load chain. A list reply is taken as ArsLanguage items; the
		// first becomes the default language, and getGoodsPrice starts next even when the list is
		// empty. A map or string reply only closes the progress dialog, so the chain stops there.
		mLoadDialog = ProgressDialog.show(this, "",
				getResources().getString(R.string.title_activity_loading),
				true);
		
		ArsLanguageClient client = new ArsLanguageClient();
		client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
			
			@Override
			public void onSuccess(String response) {
				mLoadDialog.dismiss();
			}
			
			@Override
			public void onSuccess(HashMap<String, String> reponse) {
				mLoadDialog.dismiss();
			}
			
			@Override
			public void onSuccess(List response) {

				mLoadDialog.dismiss();
				
				// The list is taken to hold ArsLanguage items. An empty list leaves the default
				// language unset.
				int size = response.size();
				
				List<String> arsLanguageTxt = new ArrayList<String>();
				for (int i = 0; i < size; i++) {
					arsLanguageTxt.add(((ArsLanguage) response.get(i)).getLanguage_name());
				}
				
				// CharSequence 형으로 변환
				arrArsLanguageTxt = arsLanguageTxt.toArray(new CharSequence[arsLanguageTxt.size()]);
				
				// The raw reply list is kept as arsLanguageList, so the index chosen in the dialog
				// maps back to its code.
				arsLanguageList = response;
				
				// 기본 선택
				if (!arsLanguageList.isEmpty()) {
					tvCardSelectLanguage.setText(arsLanguageList.get(0).getLanguage_name());
					mArsLanguageCode = arsLanguageList.get(0).getArs_language_code();
				}
				getGoodsPrice();
				
			}
			
			@Override
			public void onFailure() {
				mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(mContext);
			}
		});
		
		client.reqArsLanguage(
				MyProperty.getInstance().getPhoneNumber(),
				"",
				MyUtil.getAppVersion(mContext)
				);
	}    
    

	// 가격 조회
	public void getGoodsPrice() {
		
		// Second link of the chain: fetches prices for the big/middle goods codes set in onCreate.
		// An empty or null list shows a load-failure alert whose OK button closes the screen
		// through finish().
		mLoadDialog = ProgressDialog.show(this, "",
				getResources().getString(R.string.title_activity_loading),
				true);
		
		GoodsPriceClient client = new GoodsPriceClient();
		client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
			
			@Override
			public void onSuccess(String response) {
				mLoadDialog.dismiss();
			}
			
			@Override
			public void onSuccess(HashMap<String, String> reponse) {
				mLoadDialog.dismiss();
			}
			
			@Override
			public void onSuccess(List response) {

				mLoadDialog.dismiss();
				
				// 충전 상품 리스트가 존재할 경우 처리
				if (response != null && !response.isEmpty()) {

					int size = response.size();
					List<String> chargeAmountCodeTxt = new ArrayList<String>();
					// defaultItem starts at 0 and takes the index of any item whose last price
					// equals the text 10000. If several match, the last one wins; if none does,
					// the first item is used. The comparison is exact text, so 10,000 would not
					// match.
					int defaultItem = 0;
					
					for (int i = 0; i < size; i++) {
						
						final GoodsPriceItem goodsPriceItem = (GoodsPriceItem) response.get(i);
						
						chargeAmountCodeTxt.add(goodsPriceItem.getGoodsNm());
						
						// 기본 금액 : 10,000 원
						if(DEFUALT_AMOUNT.equals(goodsPriceItem.getLastGoodsPrice())) {
							defaultItem = i;
						}
					}

					// CharSequence 형으로 변환
					arrGoodsPriceTxt = chargeAmountCodeTxt.toArray(new CharSequence[chargeAmountCodeTxt.size()]);
					goodsPriceList = response;

					// 기본 선택
					tvChargeAmountTextView.setText(goodsPriceList.get(defaultItem).getGoodsNm());
					// The default item sets amount, original amount, amount code and realCardCode
					// exactly as a manual pick in showChargeAmountDial would.
					mChargeAmount = goodsPriceList.get(defaultItem).getLastGoodsPrice();
					mOrgChargeAmount = goodsPriceList.get(defaultItem).getOrgGoodsPrice();
					mChargeAmountCode = goodsPriceList.get(defaultItem).getChargeAmountCode();
					
					realCardCode = goodsPriceList.get(defaultItem).getRealCardCode();
					
					// 망고 카드일 경우 결제방식 조회
					if("CHG0600001".equals(mChargeGoodsCode)) {
						//pgid 호출
						checkBillingMethod("1", mOrgChargeAmount,	// 원가
								goodsPriceList.get(defaultItem).getLastGoodsPrice(),	// 가격
								mChargeGoodsCode,	// 충전 상품 코드
								goodsPriceList.get(defaultItem).getChargeAmountCode()	// 금액 코드
								);
					}
					
				} else {
					
					final AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
					ab.setTitle("알림").setMessage(R.string.product_info_load_failed)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
									finish();
								}
							});
					ab.show();
				}
			}
			
			@Override
			public void onFailure() {
				mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(mContext);
			}
		});
		
		client.reqGoodsPrice(
				mGoodsCodeBig,
				mGoodsCodeMiddle,
				MyUtil.getAppVersion(mContext),
				MyProperty.getInstance().getPhoneNumber()
				);
	}
	
	/*
	 * checkValidation
	 * 
	 * Validation CHeck
	 */
	public boolean checkValidation() {
		
		// 충전 금액 확인
		if ("".equals(mChargeAmount)) {
			// Collects every problem into one message instead of stopping at the first. Focus goes
			// to the first failing field, because each later check requests focus only while msg
			// is still empty; the card number check comes first and always takes focus when it
			// fails. Example with authType 01, a full number, month 13 and an empty birth date:
			// the month line and the birth date line are added, focus lands on the month, and
			// false is returned.
			MyDialog.showInfoDialog(
					mContext,
					mContext.getResources().getString(
							R.string.title_activity_recharge_check_card_notice_charge_amount));
			return false;
		}
		
		String msg = "";

		// 카드번호
		if (etCardNumber01.length() < 4 || etCardNumber02.length() < 4 || etCardNumber03.length() < 4 || etCardNumber04.length() < 4) {
			msg += "\n" + getResources().getString(R.string.title_activity_recharge_check_card_card_no);
			etCardNumber01.requestFocus();
		}
		
		// 유효기간 월 
		if (etCardExpMonth.length() < 2) {
			if (msg == null || "".equals(msg)) {
				etCardExpMonth.requestFocus();
			}
			msg += "\n" + getResources().getString(R.string.pps_month_exp) + "("
					+ getResources().getString(R.string.title_activity_recharge_check_card_auth_info_month_hint) + ")";
		} else {
			// 유효기간 월 검증, 값의 범위 처리 (ex. 13월이 될 수 없으므로..etc...)
			String monthExp = etCardExpMonth.getText().toString();
			// Only the exact texts 01 to 12 pass. A single digit has already been caught by the
			// length check above.
			if("01".equals(monthExp) || "02".equals(monthExp) ||
			   "03".equals(monthExp) || "04".equals(monthExp) ||
			   "05".equals(monthExp) || "06".equals(monthExp) ||
			   "07".equals(monthExp) || "08".equals(monthExp) ||
			   "09".equals(monthExp) || "10".equals(monthExp) ||
			   "11".equals(monthExp) || "12".equals(monthExp)) {

			} else {
				if (msg == null || "".equals(msg)) {
					etCardExpMonth.requestFocus();
				}
				msg += "\n" + getResources().getString(R.string.pps_month_exp) + "("
						+ getResources().getString(R.string.title_activity_recharge_check_card_auth_info_month_hint) + ")";
			}
		}
		
		// 유효기간 년
		if (etCardExpYear.length() < 2) {
			// Here the year is checked only for length. Its range is enforced earlier by the
			// expiry-year watcher, which clears an out-of-range value.
			if (msg == null || "".equals(msg)) {
				etCardExpYear.requestFocus();
			}
			msg += "\n" + getResources().getString(R.string.pps_month_exp) + "("
					+ getResources().getString(R.string.title_activity_recharge_check_card_auth_info_year_hint) + ")";
		}
		
		// 생년월일
		if(etBirthDay.getText().length() < 6 && !"99".equals(authType)) {
			// Birth date is required for every authType except 99, and the password only for 00.
			// This matches the areas settingPGUI shows for those codes.
			if (msg == null || "".equals(msg)) {
				etBirthDay.requestFocus();
			}
			msg += "\n" + getResources().getString(R.string.title_activity_recharge_check_card_birthday);
		}
		
		// 비밀번호 (인증유형 00)
		if (etCardPassword.length() < 2 && "00".equals(authType)) {
			if (msg == null || "".equals(msg)) {
				etCardPassword.requestFocus();
			}
			msg += "\n" + getResources().getString(R.string.title_activity_recharge_check_card_password);
		}
		
		// An empty msg means every check passed. Otherwise the message is prefixed with the
		// blank-input heading, shown, and false is returned.
		if (msg == null || "".equals(msg)) {
			return true;
		}else {
			
			// 입력 누락 구분
			msg = getResources().getString(R.string.input_alert_blank) + "\n" + msg;
			
			MyDialog.showInfoDialog(this.mContext,
					msg);
		}
		
		return false;
			
	}

	/**
	 * getCurrentDate
	 * - 현재 날짜 (yyyyMMdd)
	 */
	public String getCurrentDate() {

		// Concatenates a four-digit year, a two-digit month and a two-digit day, eight characters
		// in all, each formatted in the default locale. The expiry-year watcher reads only the
		// characters at positions 2 and 3, the last two digits of the year.
		Date currentDate = Calendar.getInstance().getTime();
		SimpleDateFormat sdf1 = new SimpleDateFormat("EE", Locale.getDefault());
		SimpleDateFormat sdf2 = new SimpleDateFormat("dd", Locale.getDefault());
		SimpleDateFormat sdf3 = new SimpleDateFormat("MM", Locale.getDefault());
		SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy",
				Locale.getDefault());

		// the day of the week (abbreviated)
		String day = sdf1.format(currentDate);
		// the day of the month (two digits)
		String d = sdf2.format(currentDate);
		// the month (two digits)
		String m = sdf3.format(currentDate);
		// the year (as four digits)
		String y = sdf4.format(currentDate);

		String todayday = y + m + d;

		return todayday;

	}
	
	/**
	 * 생년월일을 선택한다.
	 */
	public void selectBirth(View v) {
		
		// 키보드 감추기
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Opens the birth date picker when the birth field is clicked. The picked year, month and
		// day strings are concatenated in that order, and that text is what checkValidation
		// measures and swCheckOn stores.
		imm.hideSoftInputFromWindow(etBirthDay.getWindowToken(), 0);
		
		switch (v.getId()) {
		case R.id.etBirthDay:
			
			// 생년월일 얻기 처리
			final BirthDatePickerDialog birthDatePickerDialog = new BirthDatePickerDialog(
					this);
			birthDatePickerDialog
					.setDialogResultListener(new OnDialogResultListener() {
						@Override
						public void finish(HashMap<String, String> result) {
							String yy = result.get("birthYear");
							String mm = result.get("birthMonth");
							String dd = result.get("birthDay");
							etBirthDay.setText(yy + mm + dd);
							
							// 생년월일 선택 이후 비밀번호로 포커스 이동
							final Handler handler = new Handler();
							// Posting to the main-thread handler runs the focus change and the
							// keyboard request after the current callback returns, rather than
							// while the picker is still delivering its result.
							handler.post(new Runnable() {
								@Override
								public void run() {
									etCardPassword.requestFocus();
									// 키보드 표시
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.showSoftInput(etCardPassword, 1);
								}
							});
						}
					});

			birthDatePickerDialog.show();
			break;
		
		default:
			break;
		}
	}

	/*
	 * backClicked 
	 * 
	 * 백 버튼 이벤트
	 */
	public void backClicked(View v) {
		onBackPressed();
	}
	
    
	/*
	 * showTerms
	 * 
	 * 서비스 이용약관 popup
	 */
	public void showTerms(View v) {
		
		
		switch (v.getId()) {
			case R.id.iv_notice_terms:
				TermsDialog dialog = new TermsDialog(RechargeCheckCardActivity.this, getResources().getString(R.string.recharge_terms));
				dialog.show();
				break;
		}
		
	}

	/**
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
    protected void onStop() {
        // Whenever the screen stops with the switch off, the stored card is removed from
        // MyProperty. Turning the switch back on before leaving keeps it.
        super.onStop();
        
        // 스위치가 OFF 되었을 경우
        if(!swCardSave.isChecked()) {
        	// 이전 체크카드 정보들 제거
			MyProperty.getInstance().removeCreditCardInfo();
        }
    }

	private void logCardChargeRequest(
			String chargeGoodsCode,
			String cardNum,
			String expMonth,
			String expYear,
			String birthDay,
			String password,
			String orderAmount,
			String ppsGoodsCode,
			String ppsDataGoodsCode,
			String ppsChargePhoneNumber,
			String orgChargeAmount,
			String chargeAmountCode,
			String topupTelecomCode,
			String topupTelecomSubCode,
			String topupLocationCode,
			String topupInternetId,
			String billingCode,
			String authType,
			String pgId,
			String uniqueId,
			String usimyn,
			String realCardCode,
			String arsLanguageCode
	) {
	}

}
