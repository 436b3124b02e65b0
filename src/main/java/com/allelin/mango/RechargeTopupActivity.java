/*
 * Runs one top-up purchase screen. The launching intent's goods key and country decide which input
 * rows are visible and which category is charged. The screen then loads telecom or region lists
 * and a price list from the server, collects choices through single-choice dialogs, and hands the
 * result to a card screen, a virtual-account screen, or a coupon request. The current selection
 * lives in shared fields (telecomCode, region codes, itemCode, itemPayment, itemWonAmount,
 * itemDesc, eventItem); dialogs write them, and validation, billing and the payment hand-off read
 * them. A paid purchase passes through checkValidation, a billing-method request and a blacklist
 * request, and only the last callback starts the next activity.
 */
package com.allelin.mango;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allelin.mango.dialog.BlackListDialog;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.TopupGoodsPriceItem;
import com.allelin.mango.model.TopupInfoDetailItem;
import com.allelin.mango.model.TopupInfoItem;
import com.allelin.mango.model.network.BasisInfoClient;
import com.allelin.mango.model.network.ChargeClient;
import com.allelin.mango.model.network.CouponClient;
import com.allelin.mango.model.network.GoodsPriceTopupClient;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.model.network.TopupInfoClient;
import com.allelin.mango.util.MyDialog;
import com.allelin.mango.util.MyUtil;
import com.allelin.mango.util.ResourceUtil;
import com.allelin.mango.util.TopUpKgPhoneNumberTextWatcher;
import com.allelin.mango.util.TopUpRuPhoneNumberTextWatcher;
import com.allelin.mango.util.TopUpTjPhoneNumberTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity for a single top-up purchase. The in-progress selection is kept in instance fields
 * rather than passed between methods, so a dialog click, a later validation pass and the final
 * intent building all see the same values. Every server call goes through a
 * MangoClientResultHandler that has String, List and HashMap success variants plus onFailure. Each
 * call site uses only the variant its request produces.
 */
public class RechargeTopupActivity extends BaseActivity{
	private final String TAG = "RechargeTopupActivity";
	
	/**
	 * Charge code sent with the billing-method request, forwarded to the payment screen and sent
	 * as the coupon code in useCouponNew. Nothing here reassigns it.
	 */
	private String mChargeGoodsCode = "CHG0600004";	// 쿠폰
	/**
	 * Default goods code. getTopupGoods replaces it with the code for the goods extra, so this
	 * value survives only when that switch matches no case. It is sent to billing, forwarded to
	 * the payment screen and used in the coupon request.
	 */
	private String mTopupGoodsCode = "CHG1000200";	// 전화
	
	/**
	 * Code of the chosen telecom or service. It starts empty and is filled by the telecom dialog.
	 * Most btnGoods methods clear it again. The price request, the per-service presets in
	 * setStaticCharge, validation and the payment intent all read it.
	 */
	private String telecomCode = "";
	/**
	 * Written only by selectAdslType. For NE DATA with the ADSL service, checkValidation requires
	 * it to be non-empty, and checkBadUser forwards it as the internet id in place of a typed id.
	 */
	private String ADSLTelecomCode = "";
	/**
	 * Region choice written by showTopupRegionDial. Both code and name travel with the purchase.
	 * The name also gates the region-detail picker in btnItemClicked, because an empty name means
	 * no region has been chosen yet.
	 */
	private String regionCode = "";
	private String regionCodeNm = "";
	/**
	 * Region-detail choice from showTopupRegionDetailDial. A new region choice clears it. ELECTRIC
	 * and GAS validation require both this and regionCode to be non-empty.
	 */
	private String regionDetailCode = "";
	private String regionDetailCodeNm = "";
	/**
	 * Prefix of the chosen region detail. It is displayed only for UZ, and only when the server
	 * sent a value other than empty or the literal text null.
	 */
	private String regionPrefix = "";
	/**
	 * Start of the current price selection. The price dialog, the default pick in getGoodsPrice
	 * and the presets in setStaticCharge each write this group together. checkValidation checks
	 * only itemPayment, so any one of those writers is enough to pass the amount step.
	 */
	private String itemCode = "";
	private String itemDesc = "";
	private String itemWonAmount = "";
	/**
	 * Amount checked by checkValidation and parsed as an int for the virtual-account minimum. The
	 * dialog and setStaticCharge fill it from getItemWonAmount. The DEFUALT_AMOUNT pick in
	 * getGoodsPrice fills it from getItemPayment.
	 */
	private String itemPayment = "";
	/**
	 * Display form of itemPayment: a won sign followed by addComa. For example, itemPayment 10000
	 * becomes ￦10,000. Forwarded to the payment screen as strItemPayment.
	 */
	private String strItemPayment = "";
	private String isEvent = ""; 
	/**
	 * Bonus text of the chosen price item, or empty when the item has no event. The dialog clears
	 * it for non-event picks so an older bonus is not forwarded as topup_charge_bonus.
	 */
	private String eventItem = "";
	
	/** 선택한 통신사ID **/ 
	private int mTopupChargeInternetTelecomId;
	/** 선택한 통신사코드명 **/ 
	private String mTopupChargeInternetTelecomCode = "";
	
	/** 선택한 지역ID **/ 
	private int mTopupChargeRegionId;
	/** 선택한 지역코드명 **/ 
	private String mTopupChargeLocationCode = "";
	
	/** 선택한 지역상세ID **/ 
	private int mTopupChargeRegionDetailId;
	/** 선택한 지역상세코드명 **/ 
	private String mTopupChargeLocationDetailCode = "";
	
	/** 상품 금액 배열 **/
	private CharSequence[] arrGoodsPriceTxt;
	
	/** 금액리스트 아이템 개수 **/
	int goodsPriceCnt = 0;
	/** 금액 리스트 **/
	private List<TopupGoodsPriceItem> goodsPriceList;
	
	/** 통신사 정보 배열 **/
	private CharSequence[] arrTopupInternetTelecomTxt;
	/** 지역 정보 배열 **/
	private CharSequence[] arrTopupRegionTxt;
	/** 지역 상세 정보 배열 **/
	private CharSequence[] arrTopupRegionDetailTxt;
	
	/** 통신사 정보 리스트 **/
	private List<TopupInfoItem> topupInternetTelecomList;
	/** 지역 정보 리스트 **/
	private List<TopupInfoItem> topupRegionList;
	/** 지역 상세 정보 리스트 **/
	private List<TopupInfoDetailItem>[] topupRegionDetailList;
	
	/** 초기 기본 금액 **/
	private final String DEFUALT_AMOUNT = "10000";
	/** 국가 **/
	private String country, nationCode ;
	/**
	 * Raw goods key from the launching intent. getTopupGoods switches on it for the layout, and
	 * btnGoodsClicked maps the same key to a category.
	 */
	private String goods;
	/**
	 * Category such as VOICE, DATA or GCARD, set by the btnGoods methods. Dialogs, price loading,
	 * validation, presets and the payment intent all branch on it. It is null until
	 * btnGoodsClicked matches a key.
	 */
	private String itemCate;
	/**
	 * From billingMethodNo in a successful billing-method reply. Forwarded as billing_method_no.
	 */
	private String billingCode;
	/**
	 * From the billing-method reply. Forwarded as auth_type together with pg_id.
	 */
	private String authType;
	/**
	 * Intent extra. When it equals Y, onCreate switches straight to the coupon-only buttons before
	 * any price is loaded.
	 */
	private String mangoBonus;
	/**
	 * The N initializer is replaced in onCreate by the intent extra, which may be null.
	 * setMangoTopupBonusView sets it to Y. onBackPressed opens the tab screen only when it equals
	 * Y.
	 */
	private String mangoBonusClickBack = "N";
	/**
	 * 1 for the card button, 2 for the virtual-account button. checkBadUser reads it later to
	 * choose the next screen, so it must be set before checkBillingMethod starts.
	 */
	private String billingKingNo;
	/**
	 * From pgId in the billing-method reply. Forwarded as pg_id.
	 */
	private String pgID;
	/**
	 * Message from a failed billing-method reply, shown in an OK dialog.
	 */
	private String billingMsg;
	private boolean isCheckedChrage = false;
	/**
	 * Set in btnChargeCouponClicked just before useCouponNew sends it as the last request
	 * argument.
	 */
	private String chargeTypeCode, isCoupon;
	/**
	 * The activity itself, kept for dialogs and resources inside anonymous callbacks.
	 */
	private Context mContext;
	
	/** 프로그래스다이얼로그박스 **/
	private ProgressDialog mLoadDialog;
	
	/**
	 * Follows itemCode: set when a price is picked and again when the card button is pressed. Sent
	 * with the billing-method request and forwarded as real_card_code.
	 */
	private String realCardCode = "";
	/**
	 * Becomes Y only when MyUtil.getUUID returns a non-empty value. Sent with UUID to the
	 * blacklist check in checkBadUser.
	 */
	private String usimYN = "N";
	private String UUID = "";
	
	/**
	 * Input rows whose visibility getTopupGoods sets per goods type. For NE, setDataNapal also
	 * changes them per service.
	 */
	private LinearLayout layoutChargeElectronicRegion;
	private LinearLayout layoutChargetopupAmount;
	private LinearLayout layoutChargeElectronicRegionDetail;
	private LinearLayout layoutChargeInternetID;
	private LinearLayout layoutChargeInternetTelecom;
	/**
	 * Two bonus rows. The UZ row is used for UZ and the other row for every other country. Code
	 * that shows one hides the other, so at most one bonus row is visible.
	 */
	private LinearLayout layoutChargeBonus;
	private LinearLayout layoutChargeBonusUZ;
	
	/**
	 * Landline rows used for NE data services and for LANDLINE. setDataNapal decides which rows
	 * show and what length the number field accepts.
	 */
	private LinearLayout layoutChargeLandLineUserName; 		// 아이디 VERTICAL
	private LinearLayout layoutChargeLandlineNumber; 	// 아이디 Layout
	private LinearLayout layoutLandLineAdsl;				// Layout ADSL 선택
	
	/**
	 * Heading above the second amount label. onCreate swaps its text with tvChargeAmountText for
	 * Korean-language UZ, and ESERVICE puts the normal order back.
	 */
	private TextView tvSomeChargeAmountText;		// 상품금액(소비자가) 선택 text
	/** 금액 선택 text **/
	private TextView mTvTopupChargeAmountText;
	/** 상품금액 (소비자가) 표시 **/
	private TextView mTvTopupSomChargeAmountText;
	/** 번호 입력 edittext **/
	private EditText mEtTopupChargePhoneNumber;
	/** 유선 전화번호 입력 edittext **/
	private EditText mEtTopupChargeLandLineNumber;
	/** 이멜일 입력 **/
	private EditText mEtTopupChargeEmail;
	
	private EditText etChargeUseName;				// 이름 입력
	private LinearLayout lychargeTopupNoticeVoice; // 유의사항
	
	/**
	 * Row holding the mobile number field, visible only for phone and homephone goods.
	 */
	private LinearLayout layoutChargeTopupPhoneNumber; 		// 전화번호 입력
	private RelativeLayout layoutTopupInternetGroup; 			// 서비스, 아이디, 지역 전체 레이아웃
	private LinearLayout layoutUserEmail;					// 이메일 주소
	
	/**
	 * Card and virtual-account buttons. setMangoTopupBonusView hides both and shows the confirm
	 * button. Picking a non-coupon price in the dialog reverses this.
	 */
	private Button btnChargeTopupCheckCard; 						// 카드 결제 버튼 
	private Button btnChargeTopupVirtualBank; 						// 가상 계좌 버튼 
	private Button btnChargeTopupBonusOk; 							// 확인 버튼 
	
	/**
	 * Bound in onCreate only after getTopupGoods has run, and filled by setPrefixNumber.
	 */
	private EditText etTopupPrefixNumber;
	
	/** 입력 아이디 edittext **/
	private EditText mEtTpupChargeInternetTelecomId;
	/**
	 * Label showing the chosen telecom or service name. ESERVICE resets it to the select prompt.
	 */
	private TextView mTvTopupChargeInternetTelecomText;
	private TextView mTvTopupChargeRegionText;
	private TextView mTvTopupChargeRegionDetailText;
	/**
	 * Screen title, replaced per goods type in getTopupGoods.
	 */
	private TextView tvWebviewTitle;	// 헤더 제목
	private TextView tvChargeAmountText;
	private TextView mTVTopupChargePrefix;
	private TextView tvTopupSelectTelecomService; // 텔컴서비스
	private TextView tvTopupCustID; // 고객 아이디
	private TextView tvTopupBonus; // 보너스
	private TextView tvTopupBonusUZ; // 보너스 UZ
	private TextView tvLandLineNum; 
	
	/**
	 * Label above the mobile field. btnGoodsHomePhone renames it.
	 */
	private TextView tvPhoneNumber; 
	/**
	 * Holds the launching intent after onCreate. checkBadUser later replaces it with the intent
	 * for the payment screen.
	 */
	private Intent intent;
	
	/**
	 * Used to hide the soft keyboard before the price dialog opens and when a landline number
	 * reaches its length limit.
	 */
	InputMethodManager imm;

	/**
	 * Binds every view, then reads the intent extras and derives nationCode before anything that
	 * tests country or nationCode runs. The order of the later setup calls matters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recharge_topup);
		super.onCreate(savedInstanceState);
		
		mContext = this;
		
		mEtTopupChargePhoneNumber =(EditText) findViewById(R.id.et_topup_charge_phone_number); // 번호 입력
		mEtTopupChargeLandLineNumber =(EditText) findViewById(R.id.et_topup_charge_landline_phone_number); // 번호 입력
		mEtTopupChargeEmail =(EditText) findViewById(R.id.et_topup_charge_email); // email 입력
		mTvTopupChargeAmountText =(TextView) findViewById(R.id.tv_topup_charge_amount_text);		
		mTvTopupSomChargeAmountText =(TextView) findViewById(R.id.tv_topup_som_charge_amount_text);	
		mEtTpupChargeInternetTelecomId =(EditText) findViewById(R.id.et_topup_charge_interner_id); // 아이디 입력
		mTVTopupChargePrefix = (TextView) findViewById(R.id.tv_topup_prefix);		
		mTvTopupChargeInternetTelecomText =(TextView) findViewById(R.id.tv_topup_charge_internet_telecom_text);	
		mTvTopupChargeRegionText =(TextView) findViewById(R.id.tv_topup_goods_region);	
		mTvTopupChargeRegionDetailText =(TextView) findViewById(R.id.tv_topup_electronic_region_detail);
		tvWebviewTitle = (TextView) findViewById(R.id.tv_webview_title);
		tvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);
		layoutChargeTopupPhoneNumber	= (LinearLayout) findViewById(R.id.layout_charge_topup_phone_number);
		layoutChargetopupAmount	= (LinearLayout) findViewById(R.id.layout_charge_topup_amount);
		layoutTopupInternetGroup = (RelativeLayout) findViewById(R.id.layout_topup_internet_group);
		layoutChargeInternetTelecom = (LinearLayout) findViewById(R.id.layout_topup_charge_topup_telecom);
		layoutChargeInternetID = (LinearLayout) findViewById(R.id.layout_topup_charge_internet_id);
		layoutChargeElectronicRegion = (LinearLayout) findViewById(R.id.layout_topup_charge_topup_region);
		layoutChargeElectronicRegionDetail = (LinearLayout) findViewById(R.id.layout_topup_charge_topup_region_detail);
		layoutChargeLandLineUserName = (LinearLayout) findViewById(R.id.layout_charge_topup_user_name);
		etChargeUseName = (EditText) findViewById(R.id.et_topup_charge_user_name);
		layoutChargeLandlineNumber = (LinearLayout) findViewById(R.id.layout_charge_topup_landline_number);
		tvLandLineNum = (TextView) findViewById(R.id.tv_landline_num);
		layoutLandLineAdsl =  (LinearLayout) findViewById(R.id.layout_charge_topup_adsl);
		layoutUserEmail = (LinearLayout) findViewById(R.id.layout_charge_topup_email);
		layoutChargeBonus = (LinearLayout) findViewById(R.id.layout_charge_bonus);
		tvTopupBonus = (TextView) findViewById(R.id.tv_topup_bonus);
		layoutChargeBonusUZ = (LinearLayout) findViewById(R.id.layout_charge_bonus_uz);
		tvTopupBonusUZ = (TextView) findViewById(R.id.tv_topup_bonus_uz);
		tvTopupSelectTelecomService = (TextView) findViewById(R.id.tv_topup_telecom_service);
		tvTopupCustID = (TextView) findViewById(R.id.tv_topup_cust_id);
		tvChargeAmountText = (TextView) findViewById(R.id.tv_topup_amount_sel);
		tvSomeChargeAmountText = (TextView) findViewById(R.id.tv_topup_amount_som);
		
		btnChargeTopupCheckCard = (Button) findViewById(R.id.btn_charge_topup_check_card);
		btnChargeTopupVirtualBank = (Button) findViewById(R.id.btn_charge_topup_virtual_bank);
		btnChargeTopupBonusOk = (Button) findViewById(R.id.btn_charge_topup_bonus_ok);
		
		lychargeTopupNoticeVoice =(LinearLayout) findViewById(R.id.layout_charge_topup_notice_voice); // 유의사항
		
		// A non-empty id turns usimYN to Y. An empty or null id leaves it N. Both values are sent
		// to the blacklist check.
		UUID = MyUtil.getUUID(this);
		if(UUID != null && !"".equalsIgnoreCase(UUID)){
			usimYN = "Y";
		}
		
		List<String> listNum = new ArrayList<String>();
		listNum.add(0, "");
		
		intent = getIntent();
		// country keeps the case of the raw extra. nationCode is its upper-case form with a KR
		// fallback. Checks use either one, so a lower-case extra such as uz passes nationCode
		// checks but fails the many checks written against country.
		country = getIntent().getStringExtra("country");
		mangoBonus = getIntent().getStringExtra("mango_bonus");
		mangoBonusClickBack = getIntent().getStringExtra("mango_bonus_click_back");
		// Must run before getTopupGoods: the TCARD layout and the list requests started from there
		// read nationCode.
		setNationCode();
		
		/** 우즈벡키스탄 언어 설정에 따른 변화 **/
		if("ko".equals(MyProperty.getInstance().getLangCode()) && "UZ".equals(country)){
			// For Korean with UZ, the two amount headings trade texts. showChargeAmountDial trades
			// the coupon values the same way, so each heading stays above its matching figure.
			tvChargeAmountText.setText(getResources().getString(R.string.title_activity_recharge_topup_some_charge_amount_text));
			tvSomeChargeAmountText.setText(getResources().getString(R.string.title_activity_recharge_topup_charge_amount_text));
		} else{
			tvChargeAmountText.setText(getResources().getString(R.string.title_activity_recharge_topup_charge_amount_text));
			tvSomeChargeAmountText.setText(getResources().getString(R.string.title_activity_recharge_topup_some_charge_amount_text));
		}
		
		// Y from the caller enters coupon mode at once. This also sets mangoBonusClickBack to Y,
		// so Back returns to the tab screen.
		if("Y".equals(mangoBonus)){
			setMangoTopupBonusView();
		}
		// 어떤 충전 상품을 선택했는지 가져오기
		getTopupGoods();
		// getTopupGoods has already called btnGoodsClicked, so itemCate is set by now.
		// setPrefixNumber and checkPhoneNumberCount need it for their UZ VOICE variants.
		etTopupPrefixNumber = (EditText) findViewById(R.id.et_topup_prefix_number);
		setPrefixNumber();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Adds text listeners. It must run only once, because each call would stack another
		// watcher on the same field.
		checkPhoneNumberCount();
		
		// 통신사 선택에 따라 금액이 달라지지 않는 상품은 금액 리스트를 바로 가져온다
		if(!"GCARD".equals(itemCate) && !"TCARD".equals(itemCate) && (!"NE".equals(nationCode) || !"DATA".equals(itemCate)) && !"TV".equals(itemCate) && (!"RU".equals(nationCode) && !"KZ".equals(nationCode) && !"KG".equals(nationCode) && !"TJ".equals(nationCode) || !"VOICE".equals(itemCate)) && !"ESERVICE".equals(itemCate)) {
		
			// The condition above is the exact negation of the reload condition in
			// showTopupInternetDial. Categories whose prices depend on a telecom (GCARD, TCARD,
			// TV, ESERVICE, NE DATA, VOICE in RU/KZ/KG/TJ) load prices only after a telecom is
			// picked; all others load now. Changing one condition without the other makes a
			// category load prices twice or never.
			getGoodsPrice();
			
		}

	}

	/**
	 * 가격리스트 다이얼 로그
	 */
	public void showChargeAmountDial(){
		// 단일 선택 리스트 다이얼로그
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Opens the price list as a single-choice dialog with nothing preselected. Each index maps
        // straight into goodsPriceList because getGoodsPrice builds both from the same reply in
        // the same order, so the dialog needs a successful price load first. UZ gets a different
        // title.
        if("UZ".equals(nationCode)){
        	builder.setTitle(getResources().getString(R.string.title_activity_recharge_coupon_topup_charge_amount_text));
        } else{
        	builder.setTitle(getResources().getString(R.string.title_activity_recharge_topup_charge_amount));
        }
        
        builder.setSingleChoiceItems(arrGoodsPriceTxt, -1,  new DialogInterface.OnClickListener() {
        	
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// The description goes into the first label. Coupon items overwrite it below. The
            	// second label depends on coupon flag, country and category.
            	mTvTopupChargeAmountText.setText(goodsPriceList.get(which).getItemDesc());
            	
            	// UZ 2급 구매권 선택 변화
            	if("Y".equals(goodsPriceList.get(which).getIsCoupon()) && "UZ".equals(country)){
            		if("ko".equals(MyProperty.getInstance().getLangCode())){
            			// Korean UZ swaps which label holds the won price and which holds the
            			// description, matching the swapped headings set in onCreate.
            			mTvTopupChargeAmountText.setText("￦"+goodsPriceList.get(which).getItemWonAmount());
            			mTvTopupSomChargeAmountText.setText(goodsPriceList.get(which).getItemDesc());
            		} else{
            			mTvTopupChargeAmountText.setText(goodsPriceList.get(which).getItemDesc());
            			mTvTopupSomChargeAmountText.setText("￦"+goodsPriceList.get(which).getItemWonAmount());
            		}
            		
            	} else if("UZ".equals(country) && !"ESERVICE".equalsIgnoreCase(itemCate)){ // E-service 제외
            		// Non-coupon UZ items, except ESERVICE, show the local-currency payment with
            		// so'm. For example, a payment of 25000 shows 25,000 so'm.
            		mTvTopupSomChargeAmountText.setText(addComa(goodsPriceList.get(which).getItemPayment()) + " so'm");
            	} else{
            		// All other cases show the won price with a comma. For example, 10000 becomes
            		// ￦10,000.
            		mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(which).getItemWonAmount()));
            	}
            	
            	// The won price is stored as both itemPayment and itemWonAmount. checkValidation
            	// and checkBillingMethod read these values later.
            	itemPayment = goodsPriceList.get(which).getItemWonAmount(); 
            	itemWonAmount = goodsPriceList.get(which).getItemWonAmount(); 
            	itemCode= goodsPriceList.get(which).getItemCode(); 
            	itemDesc = goodsPriceList.get(which).getItemDesc();
            	strItemPayment = "￦" + addComa(itemPayment);
            	// realCardCode follows the chosen item, so the billing request and the payment
            	// screen receive the same code.
            	realCardCode = itemCode;
            	
            	// Y : 2급구매권 금액 선택시 가상계좌 및 신용카드 안보임
            	if("Y".equals(goodsPriceList.get(which).getIsCoupon()))
            	{
            		// A coupon item swaps the payment buttons for the confirm button. Any other
            		// item restores the notice and both payment buttons and hides the confirm
            		// button.
            		setMangoTopupBonusView();
            	} else {
            		lychargeTopupNoticeVoice.setVisibility(View.VISIBLE);
            		btnChargeTopupCheckCard.setVisibility(View.VISIBLE);
            		btnChargeTopupVirtualBank.setVisibility(View.VISIBLE);
            		btnChargeTopupBonusOk.setVisibility(View.GONE);
            	}
            	
            	// 보너스 표시
            	if("Y".equals(goodsPriceList.get(which).getIsEvent())){
            		// UZ 일 경우 보너스 텍스트 UZ 변경
            		if("UZ".equals(country))
        			{
        				// UZ uses its own bonus row. The other row is hidden so only one bonus is
        				// displayed.
        				layoutChargeBonusUZ.setVisibility(View.VISIBLE);
                		layoutChargeBonus.setVisibility(View.GONE);
                		tvTopupBonusUZ.setText(goodsPriceList.get(which).getEventItem());
        				eventItem = goodsPriceList.get(which).getEventItem();
        			} else {
        				layoutChargeBonusUZ.setVisibility(View.GONE);
                		layoutChargeBonus.setVisibility(View.VISIBLE);
                		tvTopupBonus.setText(goodsPriceList.get(which).getEventItem());
                		eventItem = goodsPriceList.get(which).getEventItem();
        			}
            	} else{
            		layoutChargeBonus.setVisibility(View.GONE);
            		layoutChargeBonusUZ.setVisibility(View.GONE);
            		// Cleared so a bonus from an earlier pick is not forwarded with this one.
            		eventItem = "";
            	}
            	
                dialog.dismiss();
            }
        });
        // Create the AlertDialog object and show it
        builder.create().show();
    }
	/**
	 * 통신사 선택 팝업창
	 */
	public void showTopupInternetDial(){
		// 단일 선택 리스트 다이얼로그
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        // 상품 종류에 따라 팝업 제목 변경
        if(("DATA".equals(itemCate) && !"NE".equals(nationCode)) || "TCARD".equals(itemCate) || ("VOICE".equals(itemCate) && ("RU".equals(nationCode) || "KZ".equals(nationCode) || "KG".equals(nationCode) || "TJ".equals(nationCode)))){
        	 // Title depends on category: a telecom prompt for non-NE DATA, TCARD and VOICE in
        	 // RU/KZ/KG/TJ, a card prompt for GCARD, and a service prompt otherwise.
        	 builder.setTitle(getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_telecom_popup));
        } else if("GCARD".equals(itemCate)) {
        	builder.setTitle(getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_gcard_popup));
        }
        // 그 외 : 서비스 선택
        else builder.setTitle(getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_service_popup));
        
        // Rows come from arrTopupInternetTelecomTxt. getTopupTelecomInfo fills it in the same
        // order as topupInternetTelecomList, so one index selects both. The dialog needs that list
        // to have loaded.
        builder.setSingleChoiceItems(arrTopupInternetTelecomTxt, -1,  new DialogInterface.OnClickListener() {    
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	mTvTopupChargeInternetTelecomText.setText(topupInternetTelecomList.get(which).getTopupTelecomCodeNm());
            	// Index, display name and code are stored together. Several validation paths
            	// require both the name and the code to be non-empty.
            	mTopupChargeInternetTelecomId = which;
            	mTopupChargeInternetTelecomCode = topupInternetTelecomList.get(which).getTopupTelecomCodeNm(); 
            	telecomCode = topupInternetTelecomList.get(which).getTopupTelecomCode();
            	
            	// NE : 서비스 선택에 따라 화면 처리
        		if("NE".equals(country)){
        			// For NE, the landline rows change with the chosen service. setDataNapal acts
        			// only on ADSL and SUBISU and leaves the layout as is for other codes.
        			setDataNapal();
        		}
            	
            	// 금액 정보가 통신사 종속인 경우만 금액 재 load
            	if("GCARD".equals(itemCate) || "TCARD".equals(itemCate) || ("NE".equals(nationCode) && "DATA".equals(itemCate)) || "TV".equals(itemCate) ||  (("RU".equals(nationCode) || "KZ".equals(nationCode) || "KG".equals(nationCode) || "TJ".equals(nationCode)) && "VOICE".equals(itemCate)) || "ESERVICE".equals(itemCate)){
            		// Prices for these categories depend on the telecom, so a new pick requests
            		// the matching list. The previous amount and both labels are cleared, so the
            		// user must choose again unless a default or preset is applied when the new
            		// list arrives.
            		getGoodsPrice();
            		
            		itemPayment = ""; 
                	itemWonAmount = ""; 
                	itemCode= ""; 
                	itemDesc = "";
                	strItemPayment = "";
                	mTvTopupChargeAmountText.setText(getString(R.string.title_activity_recharge_topup_charge_sel_text));
                	//상품금액(소비자가) 표시
                	mTvTopupSomChargeAmountText.setText(getString(R.string.title_activity_recharge_topup_charge_sel_text));
            	}
            	
                dialog.dismiss();
            }
        });
        // Create the AlertDialog object and show it
        builder.create().show();
    }
	
	/**
	 * Lets the user pick a region from arrTopupRegionTxt. The chosen index becomes
	 * mTopupChargeRegionId, which showTopupRegionDetailDial uses to pick that region's detail
	 * list.
	 */
	public void showTopupRegionDial(){
		// 단일 선택 리스트 다이얼로그
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_location_popup));
        builder.setSingleChoiceItems(arrTopupRegionTxt, -1,  new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// Name and code come from topupRegionList at the same index as the row tapped.
            	// Both lists were built together in getTopupRegionInfo.
            	mTvTopupChargeRegionText.setText(topupRegionList.get(which).getTopupRegionCodeNm());
            	mTopupChargeRegionId = which;
            	mTopupChargeLocationCode = topupRegionList.get(which).getTopupRegionCodeNm();
            	regionCode = topupRegionList.get(which).getTopupRegionCode(); 
            	regionCodeNm = topupRegionList.get(which).getTopupRegionCodeNm(); 
            	
            	// 지역 상세 초기화
            	mTvTopupChargeRegionDetailText.setText(getResources().getText(R.string.title_etc_select_notice));
            	mTopupChargeLocationDetailCode = ""; 
            	regionDetailCode = ""; 
            	regionDetailCodeNm = ""; 
            	mTVTopupChargePrefix.setText("");
            	mTVTopupChargePrefix.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        // Create the AlertDialog object and show it
        builder.create().show();
    }
	
	/**
	 * Uses the detail list stored for the selected region index. btnItemClicked opens this only
	 * after a region name is set, since mTopupChargeRegionId starts at 0 and would otherwise point
	 * at the first region.
	 */
	public void showTopupRegionDetailDial(){
		List<TopupInfoDetailItem> topupRegionDetail = topupRegionDetailList[mTopupChargeRegionId];
		// Rebuilt every time the dialog opens, because the rows depend on the region currently
		// chosen.
		arrTopupRegionDetailTxt = new CharSequence[topupRegionDetail.size()];
		
		for(int i = 0 ; i < topupRegionDetail.size() ; i++) {
			TopupInfoDetailItem item = (TopupInfoDetailItem) topupRegionDetail.get(i);
			arrTopupRegionDetailTxt[i] = item.getTopupRegionDetailName();
		}
		
		// 단일 선택 리스트 다이얼로그
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.title_activity_recharge_topup_charge_data_region_detail));
        builder.setSingleChoiceItems(arrTopupRegionDetailTxt, -1,  new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// Every value is read through the region index saved at open time, the same list
            	// the rows were built from.
            	mTvTopupChargeRegionDetailText.setText(topupRegionDetailList[mTopupChargeRegionId].get(which).getTopupRegionDetailName());
            	mTopupChargeRegionDetailId = which;
            	mTopupChargeLocationDetailCode = topupRegionDetailList[mTopupChargeRegionId].get(which).getTopupRegionDetailName();
            	regionDetailCode = topupRegionDetailList[mTopupChargeRegionId].get(which).getTopupRegionDetailCode();
            	regionDetailCodeNm = topupRegionDetailList[mTopupChargeRegionId].get(which).getTopupRegionDetailName();
            	regionPrefix = topupRegionDetailList[mTopupChargeRegionId].get(which).getTopupRegionPrefix();
            	// The prefix is shown only for UZ, in any letter case, and only when it holds real
            	// text. Null, empty and the literal string null all hide the prefix label.
            	if("uz".equalsIgnoreCase(country) && regionPrefix != null && !"".equalsIgnoreCase(regionPrefix) && !"null".equalsIgnoreCase(regionPrefix)){
            		mTVTopupChargePrefix.setVisibility(View.VISIBLE);
                	mTVTopupChargePrefix.setText(regionPrefix);
            	} else{
            		mTVTopupChargePrefix.setVisibility(View.GONE);
            	}
                dialog.dismiss();
            }
        });
        // Create the AlertDialog object and show it
        builder.create().show();
    }
	
	/***
	 * 결제금액 리스트 가져오기
	 */
	public void getGoodsPrice() {

		// Requests prices for nationCode, itemCate and telecomCode, plus the stored phone number
		// and app version. A List reply rebuilds the dialog rows and goodsPriceList, then applies
		// defaults. A HashMap reply with result 9999 carries a server error.
		GoodsPriceTopupClient client = new GoodsPriceTopupClient();
		client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
			
			@Override
			public void onSuccess(String responseData) {
			}
			
			@Override
			public void onSuccess(List responseData) {
				Log.d(TAG, "########## getTopupGoodsPrice() Value ########## : " + responseData.toString());
				// goodsPriceCnt also bounds every loop in setStaticCharge, so it must match
				// goodsPriceList.
				goodsPriceCnt = responseData.size();
				List<CharSequence> itemList = new ArrayList<CharSequence>();
				int defaultItemIndex = -1;
				for(int i = 0 ; i < goodsPriceCnt ; i++) {
					TopupGoodsPriceItem item = (TopupGoodsPriceItem) responseData.get(i);
					
					// 보너스 기한이 있으면 함께 보여주기
					if(!"".equals(item.getExp_date()) && !"null".equals(item.getExp_date())) {
						itemList.add(item.getItemDesc() + "\t(Bonus~" + item.getExp_date() + ")");
					} else{
						itemList.add(item.getItemDesc());
					}
					// Remembers the last item whose payment equals DEFUALT_AMOUNT. A later match
					// overwrites an earlier one.
					if(DEFUALT_AMOUNT.equals(item.getItemPayment())){
						defaultItemIndex = i;
					}
					
					// The array and list are reassigned on each pass and hold all rows once the
					// loop ends. On an empty reply the loop body never runs, and the earlier array
					// and list stay in place.
					arrGoodsPriceTxt = itemList.toArray(new CharSequence[itemList.size()]);
					goodsPriceList = responseData;
					
					// 초기값 설정
					if(defaultItemIndex > -1){
						itemCode= goodsPriceList.get(defaultItemIndex).getItemCode(); 
						itemDesc = goodsPriceList.get(defaultItemIndex).getItemDesc();
						itemWonAmount = goodsPriceList.get(defaultItemIndex).getItemWonAmount(); 
						itemPayment = goodsPriceList.get(defaultItemIndex).getItemPayment(); 
						
						mTvTopupChargeAmountText.setText(getResources().getString(R.string.title_activity_recharge_topup_charge_sel_text));
						mTvTopupSomChargeAmountText.setText(getResources().getString(R.string.title_activity_recharge_topup_charge_sel_text));
					}
				
				}
				// 국가 별 기본 금액 설정
				setStaticCharge(country);	
			}
			
			@Override
			public void onSuccess(HashMap<String, String> responseData) {
				// Result 9999 shows the server's desc text. OK opens RechargeTabActivity with
				// CLEAR_TOP and NO_HISTORY.
				if(("9999").equalsIgnoreCase(responseData.get("result"))){
					AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
					alertDialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));
					alertDialog.setMessage(responseData.get("desc"));
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(RechargeTopupActivity.this, RechargeTabActivity.class);
							i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						}
					});
					alertDialog.show();
					return;
				}
			}
			
			@Override
			public void onFailure() {
				Log.d(TAG, "getGoodsPrice () / 충전 금액 리스트 fail");
				MyDialog.showNetworkErrorDialog(mContext);
				// This request opens no progress dialog itself. It dismisses one only if another
				// request left it showing, hence the null check.
				if(mLoadDialog != null && mLoadDialog.isShowing()){
					mLoadDialog.dismiss();
				}
			}

		});
		// The request sends the stored phone number converted with toString, along with the app
		// version.
		client.reqTopupGoodsPrice(nationCode, itemCate, telecomCode, MyProperty.getInstance().getPhoneNumber().toString(), MyUtil.getAppVersion(mContext));
	}
	
	/**
	 * 통신사 정보리스트 가져오기
	 */
	public void getTopupTelecomInfo() {
		// Shows a non-cancellable progress dialog, then fetches the telecom or service list for
		// itemCate and nationCode. Every callback variant dismisses that dialog.
		mLoadDialog = ProgressDialog.show(RechargeTopupActivity.this, "", getResources().getString(R.string.title_activity_loading), true);
		TopupInfoClient client = new TopupInfoClient();
		client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {

			@Override
			public void onSuccess(String responseData) {
				mLoadDialog.dismiss();
				
			}

			@Override
			public void onSuccess(HashMap<String, String> responseData) {
				mLoadDialog.dismiss();
			}

			@Override
			public void onSuccess(List responseData) {
				mLoadDialog.dismiss();
				// Names are collected in reply order so that each dialog index matches the same
				// TopupInfoItem.
				int telecomCnt = responseData.size();
				List<CharSequence> telecomCodeNmList = new ArrayList<CharSequence>();
				for(int i = 0 ; i < telecomCnt ; i++) {
					TopupInfoItem item = (TopupInfoItem) responseData.get(i);
					telecomCodeNmList.add(item.getTopupTelecomCodeNm());
				}
				
				arrTopupInternetTelecomTxt = telecomCodeNmList.toArray(new CharSequence[telecomCodeNmList.size()]);
				// The reply list itself is kept, so the dialog click handler reads codes straight
				// from the server objects.
				topupInternetTelecomList = responseData;
				
			}

			@Override
			public void onFailure() {
				Log.d(TAG, "getTopupTelecomInfo () / 통신사 리스트 fail");
				MyDialog.showNetworkErrorDialog(mContext);
				if(mLoadDialog.isShowing()){
					mLoadDialog.dismiss();
				}
			}
			
		});
		client.reqTopupTelecomInfo(itemCate, nationCode);
		
		
	}
	
	/**
	 * 지역 정보리스트 가져오기
	 */
	public void getTopupRegionInfo() {
		// Same pattern as the telecom request, for the region list of ELECTRIC and GAS. Each
		// region carries its own detail list.
		mLoadDialog = ProgressDialog.show(RechargeTopupActivity.this, "", getResources().getString(R.string.title_activity_loading), true);
		TopupInfoClient client = new TopupInfoClient();
		client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {

			@Override
			public void onSuccess(String responseData) {
				mLoadDialog.dismiss();
			}

			@Override
			public void onSuccess(HashMap<String, String> responseData) {
				mLoadDialog.dismiss();
			}

			@Override
			public void onSuccess(List list) {
				mLoadDialog.dismiss();
				int telecomCnt = list.size(); 
				List<CharSequence> topupRegionCodeNmList = new ArrayList<CharSequence>(); 
				List<CharSequence> topupRegionDetaliCodeNmList = new ArrayList<CharSequence>();
				
				// Holds one detail list per region, indexed like topupRegionList. The unchecked
				// cast is needed because Java cannot create a generic array directly.
				topupRegionDetailList = (List<TopupInfoDetailItem>[]) new List<?>[telecomCnt];
				for(int i = 0 ; i < telecomCnt ; i++) {
					TopupInfoItem regionItem = (TopupInfoItem) list.get(i);
					topupRegionCodeNmList.add(regionItem.getTopupRegionCodeNm());
					
					List<TopupInfoDetailItem> regionDetailItem = regionItem.getTopupRegionDetail();
					for(int j = 0 ; j < regionDetailItem.size() ; j++) {
						topupRegionDetaliCodeNmList.add(regionDetailItem.get(j).getTopupRegionDetailName());
					}
					
					// Stored per region so the detail dialog can show only the details of the
					// chosen region.
					topupRegionDetailList[i] = regionDetailItem;
				}
				
				arrTopupRegionTxt = topupRegionCodeNmList.toArray(new CharSequence[topupRegionCodeNmList.size()]);
				
				// Kept in reply order, parallel to arrTopupRegionTxt and topupRegionDetailList.
				topupRegionList = list;
			}

			@Override
			public void onFailure() {
				Log.d(TAG, "getTopupRegionInfo () / 지역 리스트 fail");
				MyDialog.showNetworkErrorDialog(mContext);
				if(mLoadDialog.isShowing()){
					mLoadDialog.dismiss();
				}
			}
			
		});
		client.reqTopupRegionInfo(itemCate, nationCode);	
	}
	
	/** ADSL Type 선택하기 **/
	public void selectAdslType(View view) {
        // Radio-button handler. The two ids give two different codes; any other id leaves
        // ADSLTelecomCode unchanged.
        switch(view.getId()) {
        case R.id.rb_base:
        	ADSLTelecomCode = "VB";
            break;
        case R.id.rb_uni:
        	ADSLTelecomCode = "UL";
            break;
        }
	}
	
	/** 구매 유형 결정 **/
	public void btnChargeTypeClicked(View view) {
		// Validation receives the pressed view, so the virtual-account minimum applies only to
		// that button. On success the billing kind is set and checkBillingMethod starts the chain
		// that ends in the payment screen.
		if(checkValidation(view)){
			switch(view.getId()) {
	        case R.id.btn_charge_topup_check_card:
	        	/**(1) 카드 결제 (2) 가상계좌**/
	        	billingKingNo = "1";
	        	// For the card button, realCardCode is refreshed from itemCode. This covers a
	        	// selection made by a default or preset rather than the dialog.
	        	realCardCode = itemCode;					/*** 실물카드business code ***/
	            break;
	        case R.id.btn_charge_topup_virtual_bank:
	        	billingKingNo = "2";
	            break;
	        }
			// itemWonAmount and itemPayment go out as amount and payment. Both come from the
			// current selection.
			checkBillingMethod(billingKingNo, itemWonAmount, itemPayment);
		} else{
			return;
		}
	}
	
	/**
	 * Opens the loading dialog and asks the server for a billing method for the kind, amounts and
	 * codes. Result 1000 stores billingCode, pgID and authType and continues with checkBadUser.
	 * Any other result shows msgInfo and stops.
	 */
	public void checkBillingMethod(final String billingKind, String amount, String payment) {
		Log.d("checkBillingMethod", getLocalClassName());
		final ChargeClient client = new ChargeClient();
		mLoadDialog = ProgressDialog.show(RechargeTopupActivity.this, "", getResources().getString(R.string.title_activity_loading), true);
		client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {

			@Override
			public void onSuccess(String responseData) {
			}

			@Override
			public void onSuccess(HashMap<String, String> responseData) {
				// The loading dialog is dismissed before branching on the result code.
				mLoadDialog.dismiss();
				String result = responseData.get("result");
				if("1000".equals(result)){
					isCheckedChrage = true;
					billingCode = responseData.get("billingMethodNo");
					String billingKindName = responseData.get("billingKindName");
					pgID = responseData.get("pgId");
					String pgName = responseData.get("pgName");	
					authType = responseData.get("authType");
					// checkBadUser is reached only from here, so the payment screen opens only
					// after a successful billing-method reply.
					checkBadUser();
				} else{
					isCheckedChrage = false;
					billingMsg = responseData.get("msgInfo");
					AlertDialog.Builder builder = new AlertDialog.Builder(RechargeTopupActivity.this);
					builder.setMessage(billingMsg)
							.setCancelable(true)
							.setPositiveButton("OK",new DialogInterface.OnClickListener() {
												public void onClick(	DialogInterface dialog,	int which) {
														dialog.dismiss();
												}
									});
					builder.create().show();
				}
			}

			@Override
			public void onSuccess(List responseData) {
			}

			@Override
			public void onFailure() {
				// A network failure only dismisses the loading dialog, and nothing moves forward.
				mLoadDialog.dismiss();
			}

		});
		
		client.reqGetBillingMethod(this, 
				billingKind,
				amount, 
				payment, 
				mChargeGoodsCode, 
				mTopupGoodsCode,
				realCardCode);			/*** 실물카드business code ***/
	}
	
	/**
	 * Asks the server whether this user or device is blacklisted, sending usimYN and UUID. A Y
	 * flag shows BlackListDialog with the returned centre number and stops. Any other value builds
	 * the payment intent from the current selection and starts it.
	 */
	public void checkBadUser(){
		Log.d("checkBadUser","블랙리스트 체크중");
		BasisInfoClient client = new BasisInfoClient();
		client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
					   @Override
					   public void onSuccess(String responseData) {
					   }
						   
					   @Override
					   public void onSuccess(HashMap<String, String> responseData) {
						   
						   // String.valueOf turns a missing key into the text null. A missing
						   // blackListYn therefore does not equal Y, and the purchase goes ahead.
						   String resultCode = String.valueOf(responseData.get("resultCode"));
						   String desc =String.valueOf(responseData.get("desc"));
						   
						   String blackListYn = String.valueOf(responseData.get("blackListYn"));
						   
						   if("Y".equals(blackListYn)){
							   String centerNumber = String.valueOf(responseData.get("centerNumber"));
							   BlackListDialog dialog = new BlackListDialog(RechargeTopupActivity.this,centerNumber,"1","","");
							   
							   WindowManager.LayoutParams lpWindow = dialog.getWindow().getAttributes();
							   // Dialog width is set to 500 pixels through the window attributes
							   // before show.
							   lpWindow.width = 500;					
							   dialog.getWindow().setAttributes(lpWindow);
							   dialog.show();
							   
						   }else {
							   
							   // 카드 결제 / 가상계좌
								if("1".equals(billingKingNo))
								{
									intent = new Intent(RechargeTopupActivity.this, RechargeCheckCardActivity.class);
									intent.putExtra("itemDesc", itemDesc);									
								}
								else
								{
									intent = new Intent(RechargeTopupActivity.this, RechargeVirtualBankActivity.class);
									intent.putExtra("itemDesc", itemDesc);	
								}
								intent.putExtra("charge_goods_code", mChargeGoodsCode);						// 충전 business code
								intent.putExtra("topup_goods_code", mTopupGoodsCode);								// 상품 코드
								intent.putExtra("itemPayment", itemPayment);
								intent.putExtra("itemCode", itemCode);
								
								// NE 통신사 WIRELINE
								if("NE".equals(country) && ("DATA".equals(itemCate) || "LANDLINE".equals(itemCate))){
									intent.putExtra("topup_charge_phone_number", mEtTopupChargeLandLineNumber.getText().toString());			// 전화번호
								} else{
									intent.putExtra("topup_charge_phone_number", mEtTopupChargePhoneNumber.getText().toString());			// 전화번호
								}
								intent.putExtra("strItemPayment", strItemPayment);
								intent.putExtra("topup_charge_bonus", eventItem);
								
								// NE Data 시 ADSL은 radio button, SUBISU : 인터넷ID 
								if("NE".equals(country) && "DATA".equals(itemCate)){
									if("ADSL".equals(telecomCode)){
										intent.putExtra("topup_charge_internet_id", ADSLTelecomCode);
									} else if("SUBISU".equals(telecomCode)){
										intent.putExtra("topup_charge_internet_id", etChargeUseName.getText().toString());
									}
								} 
								else if("LANDLINE".equals(itemCate)){
									intent.putExtra("topup_charge_internet_id", mEtTopupChargeLandLineNumber.getText().toString());
								} else if("GCARD".equals(itemCate) || "TCARD".equals(itemCate)) {
									intent.putExtra("topup_charge_internet_id", mEtTopupChargeEmail.getText().toString());
								} else{
									intent.putExtra("topup_charge_internet_id", mEtTpupChargeInternetTelecomId.getText().toString()); 	//  id
								}
								
								intent.putExtra("topup_goods_telcom_code", telecomCode);
								intent.putExtra("topup_goods_region_code", regionCode);
								intent.putExtra("topup_goods_region_code_nm", regionCodeNm);
								intent.putExtra("topup_goods_region_code_detail", regionDetailCode);
								intent.putExtra("topup_goods_region_code_detail_nm", regionDetailCodeNm);
								intent.putExtra("topup_item_name", itemDesc);
								/***상품구분(DATA, GCARD, TCARD) ***/
								intent.putExtra("topup_item_cate", itemCate);

								/*** 국가구분 ***/
								intent.putExtra("topup_item_nation", nationCode);
								
								/*** 결재방법 ***/
								intent.putExtra("billing_method_no", billingCode);									
								
								intent.putExtra("pg_id", pgID);
								intent.putExtra("auth_type", authType);

								/*** 실물카드business code ***/
								intent.putExtra("real_card_code", realCardCode);
								
								// Started with NO_HISTORY, so the payment screen is not kept in
								// the back stack once the user leaves it.
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								startActivity(intent); 
						   }
					   }


					   @Override
					   public void onSuccess(List data) {}

					   @Override
					   public void onFailure() {}
					  });
		// UUID and usimYN come from onCreate.
		client.getCheckBlackList(this,usimYN,UUID);
	}
	
	/** 2급 구매권 금액 선택 시 확인 버튼 **/
	public void btnChargeCouponClicked(View view) {
		// Confirm button shown by setMangoTopupBonusView. After the same validation it sets
		// chargeTypeCode and sends the coupon request directly, skipping the billing-method and
		// blacklist steps.
		if(checkValidation(view)){
			switch(view.getId()) {
	        case R.id.btn_charge_topup_bonus_ok:
	        	chargeTypeCode = "CHG0300007";
	        	useCouponNew();
	            break;
	        }
		} else{
			return;
		}
	}
	
	/** 금액 선택 **/
	public void btnAmountClicked(View view) {
		// Opens the price dialog, first hiding the keyboard from the first non-empty input in the
		// order phone, landline, id, e-mail. Categories whose prices depend on a telecom first
		// require one to be picked, because their list loads only after that choice.
		switch(view.getId()) {
        case R.id.charge_amount_backround_img:
            // 키보드 숨기기
            if(mEtTopupChargePhoneNumber.getText() != null && mEtTopupChargePhoneNumber.getText().length() >0){
            	imm.hideSoftInputFromWindow(mEtTopupChargePhoneNumber.getWindowToken(), 0);
            }else if(mEtTopupChargeLandLineNumber.getText() != null && mEtTopupChargeLandLineNumber.getText().length() >0){
            	imm.hideSoftInputFromWindow(mEtTopupChargeLandLineNumber.getWindowToken(), 0);
            } else if(mEtTpupChargeInternetTelecomId.getText() != null && mEtTpupChargeInternetTelecomId.getText().length() >0 ){
            	imm.hideSoftInputFromWindow(mEtTpupChargeInternetTelecomId.getWindowToken(), 0);
            } else if(mEtTopupChargeEmail.getText() != null && mEtTopupChargeEmail.getText().length() >0){
            	imm.hideSoftInputFromWindow(mEtTopupChargeEmail.getWindowToken(), 0);
            }
            // VOICE needs a telecom only in RU, KZ, KG and TJ. The empty branches below need no
            // prior choice and fall through to the dialog.
            if("VOICE".equals(itemCate)){
            	if(("RU".equalsIgnoreCase(country) || "KZ".equalsIgnoreCase(country) || "KG".equalsIgnoreCase(country) || "TJ".equalsIgnoreCase(country)) && ("".equals(telecomCode) || telecomCode == null)) {
            		MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_telecom));
            		return;
            	}
            } else if("DATA".equals(itemCate)){
            	// NE DATA and NE TV need a chosen service first. These are the NE cases whose
            	// price list is loaded only on selection.
            	if("NE".equals(nationCode) && ("".equals(telecomCode) || telecomCode == null)) {
            		MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_service));
            		return;
            	}
            }
            else if("ENTERTAINMENT".equals(itemCate)){
            } else if("TV".equals(itemCate)){
            	if("NE".equals(nationCode) && ("".equals(telecomCode) || telecomCode == null)) {
            		MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_service));
            		return;
            	}
        	} else if("SHOPPING".equals(itemCate)){
            } else if("REALESTATE".equals(itemCate)){
            } else if("ELECTRIC".equals(itemCate)){
            } else if("LANDLINE".equals(itemCate)){
            } else if("GCARD".equals(itemCate)){
            	if("".equals(telecomCode) || telecomCode == null) {
            		MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_telecom));
            		return;
            	}
            } else if("TCARD".equals(itemCate)){
            	if("".equals(telecomCode) || telecomCode == null) {
            		MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_telecom));
            		return;
            	}
            } else if("ESERVICE".equals(itemCate)) {
            	// ESERVICE requires both the code and the display name before the list can open.
            	if("".equals(telecomCode) || telecomCode == null || ("").equals(mTopupChargeInternetTelecomCode) || mTopupChargeInternetTelecomCode == null) {
            		MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_service));
            		return;
            	}
            	
            }
            
            showChargeAmountDial();
            break;
		}
	}
	
	/** 상품 선택 **/
	public void btnGoodsClicked(String data) {
		// Maps the goods key to the matching category setter. An unknown key does nothing and
		// leaves itemCate null.
		switch(data) {
        case "phone":
        	/** 전화 Good Click **/
        	btnGoodsVoice();
            break;
        case "data":
        	/** 인터넷 Good Click **/
        	btnGoodsData();
            break;
        case "entertainment":
        	/** Entertainment Good Click **/
        	btnGoodsEntertainment();
            break;
        case "tv":
        	/** TV Good Click **/
        	btnGoodsTV();
            break;
        case "shopping":
        	/** 쇼핑 Good Click **/ 
        	btnGoodsShopping();
            break;
        case "realestate":
        	/** 부동산 Good Click **/
        	btnGoodsProperty();
            break;
        case "electric":
        	/** Electric Good Click **/
        	btnGoodsElectricity();
            break;
        case "landline":
        	/** 유선전화 Good Click **/
        	btnGoodsWireLine();
            break;
        case "gcard":
        	/** G카드 Good Click **/
        	btnGoodsGame();
            break;
        case "tcard":
        	/** 티캐시 Good Click **/
        	btnGoodsTcard();
            break;
        case "gas":
        	/** GAS Click **/
        	btnGoodsGas();
            break;
        case "homephone":
        	/** Home Phone Click **/
        	btnGoodsHomePhone();
            break;
        case "eservice":
        	/** Eservice Good Click **/
        	btnGoodsEService();
            break;
		}
	}
	
	/** Voice 버튼 클릭 **/ 
	private void btnGoodsVoice(){
		// Only RU, KZ, KG and TJ choose a telecom for phone top-ups, so only they fetch the list.
		// Other countries rely on the price load in onCreate. telecomCode is not touched.
		itemCate = "VOICE";
		
		// 전화 통신사 정보 나오게 함
		if("RU".equalsIgnoreCase(country) || "KZ".equalsIgnoreCase(country) || "KG".equalsIgnoreCase(country) || "TJ".equalsIgnoreCase(country)){
			getTopupTelecomInfo();
		}
	}
	
	/** 인터넷 buy Data 버튼 **/
	public void btnGoodsData(){
		// NE labels the choice a service and other countries a telecom. The id row becomes a
		// customer id.
		itemCate = "DATA";
		telecomCode = "";
		if("NE".equals(country)){
			tvTopupSelectTelecomService.setText(R.string.title_activity_recharge_topup_charge_notice_select_service_popup);	
		} else{
			tvTopupSelectTelecomService.setText(R.string.title_activity_recharge_topup_charge_notice_internet_telecom_popup);
		}
		tvTopupCustID.setText(R.string.title_activity_recharge_topup_charge_customer_id);
		getTopupTelecomInfo();
	}
	
	/** Entertainment Click **/
	public void btnGoodsEntertainment(){
		// Clears telecomCode, labels the pickers as service and customer number, then loads the
		// service list.
		itemCate = "ENTERTAINMENT";
		telecomCode = "";
		tvTopupSelectTelecomService.setText(R.string.title_activity_recharge_topup_charge_notice_select_service_popup);
		tvTopupCustID.setText(R.string.title_activity_recharge_topup_charge_customer_num);
		getTopupTelecomInfo();
	}
	
	/** TV button Click **/
	public void btnGoodsTV(){
		// Same pattern as entertainment. TV prices load only after a service is chosen.
		itemCate = "TV";
		telecomCode = "";
		tvTopupSelectTelecomService.setText(R.string.title_activity_recharge_topup_charge_notice_select_service_popup);
		tvTopupCustID.setText(R.string.title_activity_recharge_topup_charge_customer_num);
		getTopupTelecomInfo();
	}
	
	/** 쇼핑 Good Click **/
	public void btnGoodsShopping(){
		// Same pattern: clear the code, relabel, load the service list.
		itemCate = "SHOPPING";
		telecomCode = "";
		tvTopupSelectTelecomService.setText(R.string.title_activity_recharge_topup_charge_notice_select_service_popup);
		tvTopupCustID.setText(R.string.title_activity_recharge_topup_charge_customer_num);
		getTopupTelecomInfo();
	}
	
	/** 부동산 Good Click **/
	public void btnGoodsProperty(){
		// Same pattern, for the real-estate category.
		itemCate = "REALESTATE";
		telecomCode = "";
		tvTopupSelectTelecomService.setText(R.string.title_activity_recharge_topup_charge_notice_select_service_popup);
		tvTopupCustID.setText(R.string.title_activity_recharge_topup_charge_customer_num);
		getTopupTelecomInfo();
	}
	
	/** Electric Good Click **/
	public void btnGoodsElectricity(){
		// Uses regions instead of telecoms. Both region codes are cleared and the region list is
		// loaded.
		itemCate = "ELECTRIC";
		regionCode = "";
		regionDetailCode = "";
		tvTopupCustID.setText(R.string.title_activity_recharge_topup_charge_customer_num);
		getTopupRegionInfo();
	}
	
	/** 유선전화 Good Click **/
	public void btnGoodsWireLine(){
		// No list is needed. Validation and the payment intent use only the landline number.
		itemCate = "LANDLINE";
		telecomCode = "";
		tvTopupCustID.setText(R.string.title_activity_recharge_topup_charge_customer_num);
	}
	
	/** Home Phone(집전화) Click **/ 
	public void btnGoodsHomePhone(){
		// Uses the mobile field, renamed as a home phone number, and loads no list.
		itemCate = "HOMEPHONE";
		tvPhoneNumber.setText(getString(R.string.title_activity_recharge_topup_title_home_phone));
	}
	
	/** G카드 Good Click **/
	public void btnGoodsGame(){
		// The picker lists cards. GCARD prices depend on the card chosen.
		itemCate = "GCARD";
		telecomCode = "";
		tvTopupSelectTelecomService.setText(R.string.title_activity_recharge_topup_charge_notice_select_gcard_popup);
		getTopupTelecomInfo();
	}
	
	/** 티캐시 Good Click **/
	public void btnGoodsTcard(){
		// The picker is labelled as a telecom. TCARD prices depend on it.
		itemCate = "TCARD";
		telecomCode = "";
		tvTopupSelectTelecomService.setText(R.string.title_activity_recharge_topup_charge_notice_internet_telecom_popup);
		getTopupTelecomInfo();
	}
	
	/** GAS 버튼 Click **/ 
	public void btnGoodsGas(){
		// Like electricity, gas uses the region pickers, so telecomCode and both region codes are
		// cleared before the region list is requested.
		itemCate = "GAS";
		telecomCode = "";
		regionCode = "";
		regionDetailCode = "";
		tvTopupCustID.setText(R.string.title_activity_recharge_topup_charge_customer_num);
		getTopupRegionInfo();
	}
	
	/** E-Service Click **/
	public void btnGoodsEService(){
		// Also resets both amount headings to their normal order, undoing the Korean UZ swap made
		// in onCreate, and puts the select prompt back in the service label.
		itemCate = "ESERVICE";
		telecomCode = "";
		tvTopupSelectTelecomService.setText(R.string.insert_service);
		tvChargeAmountText.setText(getString(R.string.title_activity_recharge_topup_charge_amount_text));
		tvSomeChargeAmountText.setText(getString(R.string.title_activity_recharge_topup_some_charge_amount_text));
		mTvTopupChargeInternetTelecomText.setText(getString(R.string.title_activity_recharge_topup_charge_notice_select_service_popup));
		getTopupTelecomInfo();
	}
	
	/** 상품별 입력값 확인 **/
	public boolean checkValidation(View view){
		// Checks the inputs the current itemCate needs and returns false at the first gap, after
		// showing a message. It then requires a chosen amount. The view decides whether the
		// virtual-account minimum applies.
		if("VOICE".equals(itemCate)){
			// Dashes from the mask are removed before length checks. For example, 12-345-6789
			// counts as 9 digits.
			String phoneNumber = mEtTopupChargePhoneNumber.getText().toString().replace("-", "");
			// KH needs at least 8 digits. Both letter cases of the code are accepted here.
			if("kh".equals(country) || "KH".equals(country)){
				if(phoneNumber.length() < 8){
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_voice_phone_number));
					mEtTopupChargePhoneNumber.requestFocus();
					return false;
				}
			} else if("RU".equals(country) || "KZ".equalsIgnoreCase(country)){
				// RU and KZ need at least 10 digits and a chosen telecom with both name and code.
				if(phoneNumber.length() < 10){
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_voice_phone_number));
					mEtTopupChargePhoneNumber.requestFocus();
					return false;
				}
				if("".equals(telecomCode) || telecomCode == null || "".equals(mTopupChargeInternetTelecomCode) || mTopupChargeInternetTelecomCode == null){
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_telecom));
					return false;
				}
			} else if("KG".equals(country) || "TJ".equalsIgnoreCase(country)){
				// KG and TJ need at least 9 digits and a chosen telecom.
				if(phoneNumber.length() < 9){
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_voice_phone_number));
					mEtTopupChargePhoneNumber.requestFocus();
					return false;
				}
				if("".equals(telecomCode) || telecomCode == null || "".equals(mTopupChargeInternetTelecomCode) || mTopupChargeInternetTelecomCode == null){
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_telecom));
					return false;
				}
			} else{
				// Other countries check the raw field length, dashes included, against 11. That
				// length guarantees the two characters that substring(0, 2) takes next.
				if(mEtTopupChargePhoneNumber.length() < 11){
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_voice_phone_number));
					mEtTopupChargePhoneNumber.requestFocus();
					return false;
				}
				// UZ 휴대폰 번호 앞자리 확인
				String prefix = mEtTopupChargePhoneNumber.getText().toString().substring(0, 2);
				// For UZ the first two characters must be one of the listed two-digit values.
				// Other countries skip this check.
				if("UZ".equals(country) && !"90".equals(prefix) && !"91".equals(prefix) && !"93".equals(prefix)
						&& !"94".equals(prefix) && !"95".equals(prefix) && !"97".equals(prefix) && !"98".equals(prefix)
						&& !"99".equals(prefix) && !"88".equals(prefix) && !"50".equals(prefix)){
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_error_phone_number));
					return false;
				}
			}
		} else if("DATA".equals(itemCate)){
			// DATA needs a chosen telecom. Non-NE countries get the telecom message and NE gets
			// the service message.
			if("".equals(telecomCode) || telecomCode == null || "".equals(mTopupChargeInternetTelecomCode) || mTopupChargeInternetTelecomCode == null){
				if("DATA".equals(itemCate) && !"NE".equals(country)){
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_telecom));
					return false;
				}
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_service));
				return false;
			}
			// Outside NE the id is required. For NE an empty id passes here, and the per-service
			// checks below decide instead.
			if("".equals(mEtTpupChargeInternetTelecomId.getText().toString()) || mEtTpupChargeInternetTelecomId.getText().toString() == null){
				if("DATA".equals(itemCate) && !"NE".equals(nationCode)){
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_id));
					return false;
				}
				if(!"NE".equals(nationCode)){
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_cust_id));
					return false;
				}
			}
			if("NE".equals(country)){
				// NE ADSL needs a landline number and an ADSL type from the radio buttons. SUBISU
				// needs a user name and a number.
				if("ADSL".equals(telecomCode)){
					if("".equals(mEtTopupChargeLandLineNumber.getText().toString()) || mEtTopupChargeLandLineNumber.getText().toString() == null){
						MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_voice_phone_number));
						mEtTopupChargeLandLineNumber.requestFocus();
						return false;
					}
					if("".equals(ADSLTelecomCode) || ADSLTelecomCode == null){
						MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.activity_recharge_topup_charge_select_adsl_type));
						return false;
					}
				} else if("SUBISU".equals(telecomCode)){
					if("".equals(etChargeUseName.getText().toString()) || etChargeUseName.getText().toString() == null){
						MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_input_id));
						return false;
					}
					if("".equals(mEtTopupChargeLandLineNumber.getText().toString()) || mEtTopupChargeLandLineNumber.getText().toString() == null){
						MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_voice_phone_number));
						mEtTopupChargeLandLineNumber.requestFocus();
						return false;
					}
				}
			}
		} else if("TV".equals(itemCate) || "ENTERTAINMENT".equals(itemCate) || "SHOPPING".equals(itemCate) || "REALESTATE".equals(itemCate)){
			// These service categories need both a chosen service and a customer number.
			if("".equals(telecomCode) || telecomCode == null || "".equals(mTopupChargeInternetTelecomCode) || mTopupChargeInternetTelecomCode == null){
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_service));
				return false;
			}
			if("".equals(mEtTpupChargeInternetTelecomId.getText().toString()) || mEtTpupChargeInternetTelecomId.getText().toString() == null){
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_cust_id));
				return false;
			}
		} else if("LANDLINE".equals(itemCate)){
			// The landline number must have at least 8 characters.
			if("".equals(mEtTopupChargeLandLineNumber.getText().toString()) || mEtTopupChargeLandLineNumber.getText().toString() == null
					|| mEtTopupChargeLandLineNumber.getText().length() < 8){
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_voice_phone_number));
				return false;
			}
		} else if("ELECTRIC".equals(itemCate) || "GAS".equals(itemCate)){
			// ELECTRIC and GAS need a region, a region detail and a customer number, in that
			// order.
			if("".equals(regionCode) || regionCode == null){
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_coupon_topup_charge_notice_internet_location));
				return false;
			}
			if("".equals(regionDetailCode) || regionDetailCode == null){
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_coupon_topup_charge_notice_internet_location));
				return false;
			}
			if("".equals(mEtTpupChargeInternetTelecomId.getText().toString()) || mEtTpupChargeInternetTelecomId.getText().toString() == null){
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_cust_id));
				return false;
			}
		} else if("GCARD".equals(itemCate)){
			// The GCARD e-mail must contain @, and a card type must be chosen.
			if("".equals(mEtTopupChargeEmail.getText().toString()) || mEtTopupChargeEmail.getText().toString() == null
					|| !mEtTopupChargeEmail.getText().toString().contains("@")){
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_input_email));
				return false;
			}
			if("".equals(telecomCode) || telecomCode == null){
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_gcard));
				return false;
			}
		} else if("TCARD".equals(itemCate)){
			// Outside NE, TCARD needs an e-mail with @. In NE it needs a chosen telecom instead.
			if(!"NE".equals(nationCode)){
				if("".equals(mEtTopupChargeEmail.getText().toString()) || mEtTopupChargeEmail.getText().toString() == null
						|| !mEtTopupChargeEmail.getText().toString().contains("@")){
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_input_email));
					return false;
				}
			} else if("".equals(telecomCode) || telecomCode == null){
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_telecom));
				return false;
			}
		} else if("HOMEPHONE".equalsIgnoreCase(itemCate)){
			String phoneNumber = mEtTopupChargePhoneNumber.getText().toString().replace("-", "");
			// HOMEPHONE only needs at least one digit once dashes are removed.
			if(phoneNumber == null || phoneNumber.length() < 1){
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_voice_phone_number));
				mEtTopupChargePhoneNumber.requestFocus();
				return false;
			}
		} else if("ESERVICE".equalsIgnoreCase(itemCate)){
			if("".equals(telecomCode) || telecomCode == null || "".equals(mTopupChargeInternetTelecomCode) || mTopupChargeInternetTelecomCode == null){
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_service));
				return false;
			}
			// The ESERVICE number field must not be empty.
			if(mEtTpupChargeInternetTelecomId.getText() == null || "".equalsIgnoreCase(mEtTpupChargeInternetTelecomId.getText().toString())){
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.insert_e_service_number));
				return false;
			}
		}
		
		// 금액 선택 확인 (가상계좌는 최소 6000)
		if(itemPayment != null && !"".equals(itemPayment)){
			if(view.getId() == R.id.btn_charge_topup_virtual_bank && Integer.parseInt(itemPayment) < 6000){
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_charge_amount_6000));
				return false;
			}
			return true;
		}
		MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_charge_amount));
		return false;
	}
    
    /** 매뉴 클릭 이벤트 **/
	public void btnItemClicked(View view) {
		// Routes the three picker rows to their dialogs. The region-detail row is blocked until a
		// region name exists.
		switch(view.getId()) {
        case R.id.charge_telecom_backround_img:
        	showTopupInternetDial();
            break;
        case R.id.charge_goods_region_backround_img:
            showTopupRegionDial();
            break;
        case R.id.charge_goods_region_detail_backround_img:
            // 지역을 먼저 선택해야 지역 상세 선택 가능
            if("".equals(regionCodeNm) || regionCodeNm == null){
            	MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_location));
            }else{
            	showTopupRegionDetailDial();
            }
            break;
        }
	}
	 
	/**
	 * Gives outside callers the general bonus row.
	 */
	public LinearLayout getLayoutChargeBonus() {
		return layoutChargeBonus;
	}
	
	/** 주소록에서 번호 가져오기 **/
	public void btnTopupAddr(View view){
		// Opens the contacts screen with request code 2000. onActivityResult reads its phoneNumber
		// extra.
		Intent intent = new Intent(RechargeTopupActivity.this, PhoneAddressActivity.class);			
		startActivityForResult(intent, 2000);
	}

	/**
	 * Any result other than RESULT_OK is ignored. The returned number goes into the mobile field,
	 * where the mask watcher reformats it.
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
	 * 콤마 삽입
	 */
	public String addComa(String temp) {
	    // Inserts one comma based on length: six or more characters split after three, five after
	    // two, four after one, and shorter values stay as they are. For example, 150000 gives
	    // 150,000, 10000 gives 10,000, 6000 gives 6,000 and 500 is unchanged. The argument must
	    // not be null because its length is read first.
	    int len = temp.length();
	    if( len >= 6 )
	        return temp.substring(0,3) + "," + temp.substring(3);
	    else if( len > 4 ) 
	        return temp.substring(0,2) + "," + temp.substring(2);
	    else if( len > 3 ) 
	        return temp.substring(0,1) + "," + temp.substring(1);
	    return temp;
	}
	
	/***** 선택한 충전 상품에 따른 화면 설정 *****/
	public void getTopupGoods(){
		// Reads the goods extra, sets mTopupGoodsCode and the row visibility for that goods type,
		// then calls btnGoodsClicked with the same key to set itemCate and start any list request.
		// A switch on a null String throws, so the extra must be present.
		Intent intent = getIntent();
		goods = intent.getStringExtra("goods"); //호출 Activity에서 넘어온 키
		
		switch (goods) {
		case "phone": // 전화 mTopupGoodsCode = CHG1000200
			mTopupGoodsCode = "CHG1000200";
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.VISIBLE);
			Log.d(TAG, " getTopupGoods goods :"+ goods +", country :"+country);
			// 인터넷 폰일 경우 통신사 / 서비스 선택 추가
			if("RU".equalsIgnoreCase(country) || "KZ".equalsIgnoreCase(country) || "KG".equalsIgnoreCase(country) || "TJ".equalsIgnoreCase(country)){
				Log.d(TAG, "getTopupGoods 통신사 선택 추가");
				layoutTopupInternetGroup.setVisibility(View.VISIBLE);
				layoutChargeInternetTelecom.setVisibility(View.VISIBLE);
				layoutChargeInternetID.setVisibility(View.GONE);
			} else{
				layoutTopupInternetGroup.setVisibility(View.GONE);
				layoutChargeInternetTelecom.setVisibility(View.GONE);
			}
			layoutChargeElectronicRegion.setVisibility(View.GONE);
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE);
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			break;
		case "data": // 인터넷 mTopupGoodsCode = CHG1000201
			mTopupGoodsCode = "CHG1000201";
			
			// NE 일때 아이디는 필요 없음
			if("NE".equals(country)){
				layoutUserEmail.setVisibility(View.GONE);
				layoutChargeTopupPhoneNumber.setVisibility(View.GONE);
				tvWebviewTitle.setText(getString(R.string.title_activity_recharge_topup_title_internet));
				layoutTopupInternetGroup.setVisibility(View.VISIBLE);
				layoutChargeInternetTelecom.setVisibility(View.VISIBLE);
				layoutChargeInternetID.setVisibility(View.GONE);
				layoutChargeElectronicRegion.setVisibility(View.GONE);
				layoutChargeElectronicRegionDetail.setVisibility(View.GONE);
				layoutChargeLandLineUserName.setVisibility(View.GONE);
				layoutChargeLandlineNumber.setVisibility(View.GONE);
				layoutLandLineAdsl.setVisibility(View.GONE);
				layoutChargetopupAmount.setVisibility(View.VISIBLE);
			} else{
				layoutUserEmail.setVisibility(View.GONE);
				layoutChargeTopupPhoneNumber.setVisibility(View.GONE);
				tvWebviewTitle.setText(getString(R.string.title_activity_recharge_topup_title_internet));
				layoutTopupInternetGroup.setVisibility(View.VISIBLE);
				layoutChargeInternetTelecom.setVisibility(View.VISIBLE);
				layoutChargeInternetID.setVisibility(View.VISIBLE);
				layoutChargeElectronicRegion.setVisibility(View.GONE);
				layoutChargeElectronicRegionDetail.setVisibility(View.GONE);
				layoutChargeLandLineUserName.setVisibility(View.GONE);
				layoutChargeLandlineNumber.setVisibility(View.GONE);
				layoutLandLineAdsl.setVisibility(View.GONE);
				layoutChargetopupAmount.setVisibility(View.VISIBLE);
			}
			break;
		case "entertainment": // Entertainment mTopupGoodsCode = CHG1000202
			mTopupGoodsCode = "CHG1000202";
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_topup_title_entertainment));
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.VISIBLE);
			layoutChargeElectronicRegion.setVisibility(View.GONE);
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE);
			layoutChargeInternetID.setVisibility(View.VISIBLE);
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			break;
		case "tv": // TV mTopupGoodsCode = CHG1000203
			mTopupGoodsCode = "CHG1000203";
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_topup_title_tv));
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.VISIBLE);
			layoutChargeElectronicRegion.setVisibility(View.GONE);
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE);
			layoutChargeInternetID.setVisibility(View.VISIBLE);
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			break;
		case "shopping": // 쇼핑 mTopupGoodsCode = CHG1000204
			mTopupGoodsCode = "CHG1000204";
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_topup_title_shopping));
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.VISIBLE);
			layoutChargeElectronicRegion.setVisibility(View.GONE);
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE);
			layoutChargeInternetID.setVisibility(View.VISIBLE);
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			break;
		case "realestate": // 부동산 mTopupGoodsCode = CHG1000205
			mTopupGoodsCode = "CHG1000205";
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_topup_title_property));
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.VISIBLE);
			layoutChargeElectronicRegion.setVisibility(View.GONE);
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE);
			layoutChargeInternetID.setVisibility(View.VISIBLE);
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			break;
		case "electric": // Electric mTopupGoodsCode = CHG1000206
			mTopupGoodsCode = "CHG1000206";
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_topup_title_electro));
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.GONE);
			layoutChargeElectronicRegion.setVisibility(View.VISIBLE);
			layoutChargeElectronicRegionDetail.setVisibility(View.VISIBLE);
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			// Electric customer numbers are entered with a numeric keyboard.
			mEtTpupChargeInternetTelecomId.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case "landline": // 유선전화 mTopupGoodsCode = CHG1000207
			mTopupGoodsCode = "CHG1000207";
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_topup_title_wireline));
			layoutTopupInternetGroup.setVisibility(View.GONE);
			layoutChargeInternetTelecom.setVisibility(View.GONE);
			layoutChargeElectronicRegion.setVisibility(View.GONE);
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE);
			layoutChargeInternetID.setVisibility(View.GONE);
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.VISIBLE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			break;
		case "gcard": // G카드 mTopupGoodsCode = CHG1000208
			mTopupGoodsCode = "CHG1000208";
			
			layoutUserEmail.setVisibility(View.VISIBLE);
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_tab_topup_game));
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.VISIBLE);
			layoutChargeElectronicRegion.setVisibility(View.GONE);
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE);
			layoutChargeInternetID.setVisibility(View.GONE);
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			break;
		case "tcard": // 티캐시 mTopupGoodsCode = CHG1000209
			mTopupGoodsCode = "CHG1000209";
			
			// NE 일때 이메일 필요 없음
			if("NE".equals(nationCode)){
				layoutUserEmail.setVisibility(View.GONE);
			} else{
				layoutUserEmail.setVisibility(View.VISIBLE);
			}
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_tab_topup_tcard));
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.VISIBLE);
			layoutChargeElectronicRegion.setVisibility(View.GONE);
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE);
			layoutChargeInternetID.setVisibility(View.GONE);
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			break;
		case "gas": // GAS mTopupGoodsCode = CHG1000210
			mTopupGoodsCode = "CHG1000210";

			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_tab_topup_gas));
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.GONE);
			layoutChargeElectronicRegion.setVisibility(View.VISIBLE);
			layoutChargeElectronicRegionDetail.setVisibility(View.VISIBLE);
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			// Gas customer numbers are numeric as well.
			mEtTpupChargeInternetTelecomId.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case "homephone": // Home Phone mTopupGoodsCode = CHG1000211
			mTopupGoodsCode = "CHG1000211";
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.VISIBLE);
			tvWebviewTitle.setText(getString(R.string.topup_main_home_phone_title));
			layoutTopupInternetGroup.setVisibility(View.GONE);
			layoutChargeInternetTelecom.setVisibility(View.GONE);
			layoutChargeElectronicRegion.setVisibility(View.GONE);
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE);
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			layoutTopupInternetGroup.setVisibility(View.GONE);
			break;
		case "eservice": // Eservice mTopupGoodsCode = CHG1000212
			mTopupGoodsCode = "CHG1000212";
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_tab_topup_e_service));
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.VISIBLE);
			layoutChargeElectronicRegion.setVisibility(View.GONE);
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE);
			layoutChargeInternetID.setVisibility(View.VISIBLE);
			tvTopupCustID.setText(getString(R.string.insert_e_service_number));
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			break;
		}
		// Runs after the layout setup. It sets itemCate, which onCreate needs before
		// setPrefixNumber and checkPhoneNumberCount.
		btnGoodsClicked(goods);
	}
	
	/**
	 * Fills the prefix field per country from string resources with fixed padding. UZ VOICE uses
	 * its own resource and no right padding. Countries without a branch keep the field as laid
	 * out.
	 */
	public void setPrefixNumber(){
		if("VN".equals(country)){
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_vi));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}else if("TH".equals(country)){
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_th));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}else if("IN".equals(country)){
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_in));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}else if("NE".equals(country)){
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_ne));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}
		else if("UZ".equals(country)){
			if("VOICE".equalsIgnoreCase(itemCate)){
				etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_uz_));
				etTopupPrefixNumber.setPadding(20, 0, 0, 0);
			} else{
				etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_uz));
				etTopupPrefixNumber.setPadding(20, 0, 10, 0);
			}
		} else if("MM".equals(country)){
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_mm));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		} else if("KH".equals(country)){
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_kh));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		} else if("BD".equals(country)){
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_bd));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		} else if("PK".equals(country)){
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_pk));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		} else if("PH".equals(country)){
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_ph));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		} else if("LK".equals(country)){
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_lk));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		} else if("RU".equals(country) || "KZ".equals(country)){
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_ru));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		} else if("KG".equals(country)){
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_kg));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		} else if("TJ".equals(country)){
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_tj));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}
	}
	
	/*** nation code 설정 ***/
	public void setNationCode(){
		// Normalizes country to an upper-case code and accepts either letter case for each listed
		// code. vi maps to VN like VN itself. Anything else, including a missing extra, becomes
		// KR: for example kg gives KG and null gives KR.
		if("vi".equals(country) || "VN".equals(country)){
			nationCode = "VN";
		}else if("uz".equals(country) || "UZ".equals(country)){
			nationCode = "UZ";
		}else if("ne".equals(country) || "NE".equals(country)){
			nationCode = "NE";
		}else if("in".equals(country) || "IN".equals(country)){
			nationCode = "IN";
		}else if("th".equals(country) || "TH".equals(country)){
			nationCode = "TH";
		}else if("mm".equals(country) || "MM".equals(country)){
			nationCode = "MM";
		}else if("kh".equals(country) || "KH".equals(country)){
			nationCode = "KH";
		}else if("bd".equals(country) || "BD".equals(country)){
			nationCode = "BD";
		}else if("pk".equals(country) || "PK".equals(country)){
			nationCode = "PK";
		}else if("ph".equals(country) || "PH".equals(country)){
			nationCode = "PH";
		}else if("lk".equals(country) || "LK".equals(country)){
			nationCode = "LK";
		}else if("ru".equals(country) || "RU".equals(country)){
			nationCode = "RU";
		}else if("kz".equals(country) || "KZ".equals(country)){
			nationCode = "KZ";
		} 
		else if("kg".equals(country) || "KG".equals(country)){
			nationCode = "KG";
		} else if("tj".equals(country) || "TJ".equals(country)){
			nationCode = "TJ";
		} else{
			nationCode = "KR";
		}
		
	}
	
	/** 국가별 일 경우 기본 금액 선택 **/
	public void setStaticCharge(String country){
		// Preselects a price after each load. For the matching category and country it walks
		// goodsPriceList: the first coupon item selects itself, switches to coupon buttons and
		// ends the method, while an item with the country's fixed code is selected and the walk
		// continues. For example, a preset at index 2 and a coupon at index 4 select the preset,
		// then the coupon replaces it. Combinations without a branch keep the earlier default.
		Log.d("setStaticCharge", "country : " + country + ", lang : " + MyProperty.getInstance().getLangCode());
		// 전화
		if("VOICE".equals(itemCate)){
			if( "VN".equals(country)){
				for(int i = 0 ; i < goodsPriceCnt ; i++) {
					// Coupon rows put the raw won amount in the second label, without the won sign
					// or comma used for regular rows.
					if("Y".equals(goodsPriceList.get(i).getIsCoupon()))
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
						itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
						itemCode= goodsPriceList.get(i).getItemCode(); 
						itemDesc = goodsPriceList.get(i).getItemDesc();
						strItemPayment = "￦" + addComa(itemPayment);
						setMangoTopupBonusView();
						return;
					}
					// 금액 선택 버튼
					if("VNVOC00003".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						//상품금액(소비자가) 표시
						mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.VISIBLE);
	                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						//상품코드
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
			
			else if("TH".equals(country)){
				// Same rules as the branch above, with this country's preset code.
				for(int i = 0 ; i < goodsPriceCnt ; i++) {

					if("Y".equals(goodsPriceList.get(i).getIsCoupon()))
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
						itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
						itemCode= goodsPriceList.get(i).getItemCode(); 
						itemDesc = goodsPriceList.get(i).getItemDesc();
						strItemPayment = "￦" + addComa(itemPayment);
						setMangoTopupBonusView();
						return;
					}
					// 금액 선택 버튼
					if("THVOC00002".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						//상품금액(소비자가) 표시
						mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.VISIBLE);
	                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						//상품코드 
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
			else if("ph".equals(country)){
			}
			else if("NE".equals(country)){
				// Same coupon-then-preset walk for NE phone top-ups.
				for(int i = 0 ; i < goodsPriceCnt ; i++) {
					if("Y".equals(goodsPriceList.get(i).getIsCoupon()))
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
						itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
						itemCode= goodsPriceList.get(i).getItemCode(); 
						itemDesc = goodsPriceList.get(i).getItemDesc();
						strItemPayment = "￦" + addComa(itemPayment);
						setMangoTopupBonusView();
						return;
					}
					// 금액 선택 버튼
					if("NEVOC00004".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						//상품금액(소비자가) 표시
						mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.VISIBLE);
	                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						//상품코드
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
			
			else if("IN".equals(country)){
				// Same walk with this country's preset code.
				for(int i = 0 ; i < goodsPriceCnt ; i++) {

					if("Y".equals(goodsPriceList.get(i).getIsCoupon()))
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
						itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
						itemCode= goodsPriceList.get(i).getItemCode(); 
						itemDesc = goodsPriceList.get(i).getItemDesc();
						strItemPayment = "￦" + addComa(itemPayment);
						setMangoTopupBonusView();
						return;
					}
					// 금액 선택 버튼
					if("INVOC00004".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						//상품금액(소비자가) 표시
						mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.VISIBLE);
	                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
			
			else if("UZ".equals(country)){
				// UZ uses the same coupon check, but its preset label shows the local payment with
				// so'm and uses the UZ bonus row. itemPayment still takes the won amount.
				for(int i = 0 ; i < goodsPriceCnt ; i++) {
					if("Y".equals(goodsPriceList.get(i).getIsCoupon()))
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
						
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
						itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
						itemCode= goodsPriceList.get(i).getItemCode(); 
						itemDesc = goodsPriceList.get(i).getItemDesc();
						strItemPayment = "￦" + addComa(itemPayment);
						
						setMangoTopupBonusView();
						return;
					}
					if("UZVOC00010".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						
						//상품금액(소비자가) 표시
						mTvTopupSomChargeAmountText.setText(addComa(goodsPriceList.get(i).getItemPayment()) + " so'm");
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.VISIBLE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                		tvTopupBonusUZ.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
			
			else if("MM".equals(country)){
				// Same walk with this country's preset code, using the general bonus row.
				for(int i = 0 ; i < goodsPriceCnt ; i++) {

					if("Y".equals(goodsPriceList.get(i).getIsCoupon()))
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
						
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
						itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
						itemCode= goodsPriceList.get(i).getItemCode(); 
						itemDesc = goodsPriceList.get(i).getItemDesc();
						strItemPayment = "￦" + addComa(itemPayment);
						
						setMangoTopupBonusView();
						return;
					}
					// 금액 선택 버튼
					if("MMVOC00004".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.VISIBLE);
	                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
			
			else if("KH".equals(country)){
				// Same coupon-then-preset walk for KH.
				for(int i = 0 ; i < goodsPriceCnt ; i++) {

					if("Y".equals(goodsPriceList.get(i).getIsCoupon()))
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
						
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
						itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
						itemCode= goodsPriceList.get(i).getItemCode(); 
						itemDesc = goodsPriceList.get(i).getItemDesc();
						strItemPayment = "￦" + addComa(itemPayment);
						
						setMangoTopupBonusView();
						return;
					}
					// 금액 선택 버튼
					if("KHVOC00006".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.VISIBLE);
	                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
			
			else if("BD".equals(country)){
				// Same walk for BD.
				for(int i = 0 ; i < goodsPriceCnt ; i++) {

					if("Y".equals(goodsPriceList.get(i).getIsCoupon()))
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
						
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
						itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
						itemCode= goodsPriceList.get(i).getItemCode(); 
						itemDesc = goodsPriceList.get(i).getItemDesc();
						strItemPayment = "￦" + addComa(itemPayment);
						
						setMangoTopupBonusView();
						return;
					}
					// 금액 선택 버튼
					if("BDVOC00002".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.VISIBLE);
	                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
			
			else if("PK".equals(country)){
				// Same walk for PK.
				for(int i = 0 ; i < goodsPriceCnt ; i++) {

					if("Y".equals(goodsPriceList.get(i).getIsCoupon()))
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
						
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
						itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
						itemCode= goodsPriceList.get(i).getItemCode(); 
						itemDesc = goodsPriceList.get(i).getItemDesc();
						strItemPayment = "￦" + addComa(itemPayment);
						
						setMangoTopupBonusView();
						return;
					}
					// 금액 선택 버튼
					if("PKVOC00003".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.VISIBLE);
	                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
			
			else if("PH".equals(country)){
				// Same walk for the upper-case PH code.
				for(int i = 0 ; i < goodsPriceCnt ; i++) {

					if("Y".equals(goodsPriceList.get(i).getIsCoupon()))
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
						
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
						itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
						itemCode= goodsPriceList.get(i).getItemCode(); 
						itemDesc = goodsPriceList.get(i).getItemDesc();
						strItemPayment = "￦" + addComa(itemPayment);
						
						setMangoTopupBonusView();
						return;
					}
					// 금액 선택 버튼
					if("PHVOC00003".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.VISIBLE);
	                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
			
			else if("LK".equals(country)){
				// Same walk for LK, the last country handled for phone top-ups.
				for(int i = 0 ; i < goodsPriceCnt ; i++) {

					if("Y".equals(goodsPriceList.get(i).getIsCoupon()))
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
						
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
						itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
						itemCode= goodsPriceList.get(i).getItemCode(); 
						itemDesc = goodsPriceList.get(i).getItemDesc();
						strItemPayment = "￦" + addComa(itemPayment);
						
						setMangoTopupBonusView();
						return;
					}
					// 금액 선택 버튼
					if("LKVOC00005".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.VISIBLE);
	                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
			
		} 
		else if("LANDLINE".equals(itemCate)){
			// NE landline uses the same coupon check plus its own preset code.
			if("NE".equals(country)){
				for(int i = 0 ; i < goodsPriceCnt ; i++) {
					if("Y".equals(goodsPriceList.get(i).getIsCoupon()))
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
						itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
						itemCode= goodsPriceList.get(i).getItemCode(); 
						itemDesc = goodsPriceList.get(i).getItemDesc();
						strItemPayment = "￦" + addComa(itemPayment);
						setMangoTopupBonusView();
						return;
					}
					if("NELNE00005".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.VISIBLE);
	                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
		} 
		else if("DATA".equals(itemCate)){
			if("NE".equals(country)){
				for(int i = 0 ; i < goodsPriceCnt ; i++) {
					if("Y".equals(goodsPriceList.get(i).getIsCoupon()))
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
						itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
						itemCode= goodsPriceList.get(i).getItemCode(); 
						itemDesc = goodsPriceList.get(i).getItemDesc();
						strItemPayment = "￦" + addComa(itemPayment);
						setMangoTopupBonusView();
						return;
					}
					// For NE data the preset depends on the chosen service. Services other than
					// ADSL and SUBISU get only the coupon check.
					if("ADSL".equals(telecomCode)){
						if("NEDAT00003".equals(goodsPriceList.get(i).getItemCode())){
							mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
							mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
							if("Y".equals(goodsPriceList.get(i).getIsEvent())){
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.VISIBLE);
		                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
		                		eventItem = goodsPriceList.get(i).getEventItem();
		                	} else{
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.GONE);
		                	}
							itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
							itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
							itemCode= goodsPriceList.get(i).getItemCode(); 
							itemDesc = goodsPriceList.get(i).getItemDesc();
							strItemPayment = "￦" + addComa(itemPayment);
						}
					} else if("SUBISU".equals(telecomCode)){
						if("NEDAT10002".equals(goodsPriceList.get(i).getItemCode())){
							mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
							mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
							if("Y".equals(goodsPriceList.get(i).getIsEvent())){
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.VISIBLE);
		                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
		                		eventItem = goodsPriceList.get(i).getEventItem();
		                	} else{
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.GONE);
		                	}
							itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
							itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
							itemCode= goodsPriceList.get(i).getItemCode(); 
							itemDesc = goodsPriceList.get(i).getItemDesc();
							strItemPayment = "￦" + addComa(itemPayment);
						}
					}
				}
			}
			
			else if("UZ".equals(country)){
				// UZ data has no coupon check. Only the preset code is matched, and the label
				// shows so'm.
				for(int i = 0 ; i < goodsPriceCnt ; i++) {
					if("UZDAT00010".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						
						//상품금액(소비자가) 표시
						mTvTopupSomChargeAmountText.setText(addComa(goodsPriceList.get(i).getItemPayment()) + " so'm");
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.VISIBLE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                		tvTopupBonusUZ.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
		} 
		else if("TV".equals(itemCate)){
			if("NE".equals(country)){
				for(int i = 0 ; i < goodsPriceCnt ; i++) {
					if("Y".equals(goodsPriceList.get(i).getIsCoupon()))
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
						itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
						itemCode= goodsPriceList.get(i).getItemCode(); 
						itemDesc = goodsPriceList.get(i).getItemDesc();
						strItemPayment = "￦" + addComa(itemPayment);
						setMangoTopupBonusView();
						return;
					}
					// For NE TV the preset depends on the chosen service, with one fixed code per
					// service.
					if("DISHHOME".equals(telecomCode)){
						if("NETV00003".equals(goodsPriceList.get(i).getItemCode())){
							mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
							mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
							if("Y".equals(goodsPriceList.get(i).getIsEvent())){
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.VISIBLE);
		                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
		                		eventItem = goodsPriceList.get(i).getEventItem();
		                	} else{
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.GONE);
		                	}
							itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
							itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
							itemCode= goodsPriceList.get(i).getItemCode(); 
							itemDesc = goodsPriceList.get(i).getItemDesc();
							strItemPayment = "￦" + addComa(itemPayment);
						}
					} else if("SIMTV".equals(telecomCode)){
						if("NETV10006".equals(goodsPriceList.get(i).getItemCode())){
							mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
							mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
							if("Y".equals(goodsPriceList.get(i).getIsEvent())){
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.VISIBLE);
		                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
		                		eventItem = goodsPriceList.get(i).getEventItem();
		                	} else{
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.GONE);
		                	}
							itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
							itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
							itemCode= goodsPriceList.get(i).getItemCode(); 
							itemDesc = goodsPriceList.get(i).getItemDesc();
							strItemPayment = "￦" + addComa(itemPayment);
						}
					} else if("BROADLINK".equals(telecomCode)){
						if("NETCD30002".equals(goodsPriceList.get(i).getItemCode())){
							mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
							mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
							if("Y".equals(goodsPriceList.get(i).getIsEvent())){
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.VISIBLE);
		                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
		                		eventItem = goodsPriceList.get(i).getEventItem();
		                	} else{
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.GONE);
		                	}
							itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
							itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
							itemCode= goodsPriceList.get(i).getItemCode(); 
							itemDesc = goodsPriceList.get(i).getItemDesc();
							strItemPayment = "￦" + addComa(itemPayment);
						}
					} else if("DISHHOME".equals(telecomCode)){
						if("NETCD40003".equals(goodsPriceList.get(i).getItemCode())){
							mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
							mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
							if("Y".equals(goodsPriceList.get(i).getIsEvent())){
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.VISIBLE);
		                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
		                		eventItem = goodsPriceList.get(i).getEventItem();
		                	} else{
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.GONE);
		                	}
							itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
							itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
							itemCode= goodsPriceList.get(i).getItemCode(); 
							itemDesc = goodsPriceList.get(i).getItemDesc();
							strItemPayment = "￦" + addComa(itemPayment);
						}
					}
				}
			}
		}
		else if("TCARD".equals(itemCate)){
			if("NE".equals(country)){
				for(int i = 0 ; i < goodsPriceCnt ; i++) {
					if("Y".equals(goodsPriceList.get(i).getIsCoupon()))
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
						itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
						itemCode= goodsPriceList.get(i).getItemCode(); 
						itemDesc = goodsPriceList.get(i).getItemDesc();
						strItemPayment = "￦" + addComa(itemPayment);
						setMangoTopupBonusView();
						return;
					}
					// For NE tickets the preset depends on the chosen telecom, with one fixed code
					// per telecom.
					if("NTC".equals(telecomCode)){
						if("NETCD00003".equals(goodsPriceList.get(i).getItemCode())){
							mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
							mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
							if("Y".equals(goodsPriceList.get(i).getIsEvent())){
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.VISIBLE);
		                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
		                		eventItem = goodsPriceList.get(i).getEventItem();
		                	} else{
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.GONE);
		                	}
							itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
							itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
							itemCode= goodsPriceList.get(i).getItemCode(); 
							itemDesc = goodsPriceList.get(i).getItemDesc();
							strItemPayment = "￦" + addComa(itemPayment);
						}
					} else if("SMARTCELL".equals(telecomCode)){
						if("NETCD20002".equals(goodsPriceList.get(i).getItemCode())){
							mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
							mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
							if("Y".equals(goodsPriceList.get(i).getIsEvent())){
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.VISIBLE);
		                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
		                		eventItem = goodsPriceList.get(i).getEventItem();
		                	} else{
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.GONE);
		                	}
							itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
							itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
							itemCode= goodsPriceList.get(i).getItemCode(); 
							itemDesc = goodsPriceList.get(i).getItemDesc();
							strItemPayment = "￦" + addComa(itemPayment);
						}
					} else if("BROADLINK".equals(telecomCode)){
						if("NETCD30002".equals(goodsPriceList.get(i).getItemCode())){
							mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
							mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
							if("Y".equals(goodsPriceList.get(i).getIsEvent())){
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.VISIBLE);
		                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
		                		eventItem = goodsPriceList.get(i).getEventItem();
		                	} else{
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.GONE);
		                	}
							itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
							itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
							itemCode= goodsPriceList.get(i).getItemCode(); 
							itemDesc = goodsPriceList.get(i).getItemDesc();
							strItemPayment = "￦" + addComa(itemPayment);
						}
					} else if("DISHHOME".equals(telecomCode)){
						if("NETCD40003".equals(goodsPriceList.get(i).getItemCode())){
							mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
							mTvTopupSomChargeAmountText.setText("￦"+addComa(goodsPriceList.get(i).getItemWonAmount()));
							if("Y".equals(goodsPriceList.get(i).getIsEvent())){
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.VISIBLE);
		                		tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());
		                		eventItem = goodsPriceList.get(i).getEventItem();
		                	} else{
		                		layoutChargeBonusUZ.setVisibility(View.GONE);
		                		layoutChargeBonus.setVisibility(View.GONE);
		                	}
							itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
							itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
							itemCode= goodsPriceList.get(i).getItemCode(); 
							itemDesc = goodsPriceList.get(i).getItemDesc();
							strItemPayment = "￦" + addComa(itemPayment);
						}
					}
				}
			}
		}
		else if("ELECTRIC".equalsIgnoreCase(itemCate)){
			// UZ electricity matches only its preset code, with no coupon check.
			if("UZ".equals(country)){
				for(int i = 0 ; i < goodsPriceCnt ; i++) {
					if("UZELE00010".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						//상품금액(소비자가) 표시
						mTvTopupSomChargeAmountText.setText(addComa(goodsPriceList.get(i).getItemPayment())+ " so'm");
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.VISIBLE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                		tvTopupBonusUZ.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
		} 
		else if("ENTERTAINMENT".equals(itemCate)){
			if("UZ".equals(country)){
				for(int i = 0 ; i < goodsPriceCnt ; i++) {
					// UZ entertainment matches only its preset code.
					if("UZENT00010".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						//상품금액(소비자가) 표시
						mTvTopupSomChargeAmountText.setText(addComa(goodsPriceList.get(i).getItemPayment())+ "so'm");
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.VISIBLE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                		tvTopupBonusUZ.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
		}
		else if("GAS".equalsIgnoreCase(itemCate)){
			if("UZ".equals(country)){
				for(int i = 0 ; i < goodsPriceCnt ; i++) {
					// UZ gas matches only its preset code.
					if("UZGAS10010".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						//상품금액(소비자가) 표시
						mTvTopupSomChargeAmountText.setText(addComa(goodsPriceList.get(i).getItemPayment())+ "so'm");
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.VISIBLE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                		tvTopupBonusUZ.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
		}
		else if("HOMEPHONE".equalsIgnoreCase(itemCate)){
			if("UZ".equals(country)){
				for(int i = 0 ; i < goodsPriceCnt ; i++) {
					// UZ homephone matches only its preset code.
					if("UZHPN00010".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						//상품금액(소비자가) 표시
						mTvTopupSomChargeAmountText.setText(addComa(goodsPriceList.get(i).getItemPayment())+ "so'm");
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.VISIBLE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                		tvTopupBonusUZ.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
		}
		else if("ESERVICE".equalsIgnoreCase(itemCate)){
			if("UZ".equals(country)){
				for(int i = 0 ; i < goodsPriceCnt ; i++) {
					// UZ ESERVICE matches a single fixed code, with no coupon check.
					if("UZHPN00010".equals(goodsPriceList.get(i).getItemCode())){
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());
						//상품금액(소비자가) 표시
						mTvTopupSomChargeAmountText.setText(addComa(goodsPriceList.get(i).getItemPayment())+ "so'm");
						if("Y".equals(goodsPriceList.get(i).getIsEvent())){
	                		layoutChargeBonusUZ.setVisibility(View.VISIBLE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                		tvTopupBonusUZ.setText(goodsPriceList.get(i).getEventItem());
	                		eventItem = goodsPriceList.get(i).getEventItem();
	                	} else{
	                		layoutChargeBonusUZ.setVisibility(View.GONE);
	                		layoutChargeBonus.setVisibility(View.GONE);
	                	}
						itemPayment = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemWonAmount = goodsPriceList.get(i).getItemWonAmount(); 
		            	itemCode= goodsPriceList.get(i).getItemCode(); 
		            	itemDesc = goodsPriceList.get(i).getItemDesc();
		            	strItemPayment = "￦" + addComa(itemPayment);
					}
				}
			}
		}
	}
	
	/** NE : DATA 서비스 선택에 따른 화면 처리 **/
	public void setDataNapal(){
		// Switches the NE landline rows by service. ADSL shows the ADSL radio group and an
		// 8-character number field. SUBISU shows a user-name row and a 10-character field. Both
		// clear the typed number. setFilters replaces earlier filters, so only the latest limit
		// applies, and the same 8 and 10 are the keyboard-hiding thresholds in the landline
		// watcher.
		switch(telecomCode){
			case "ADSL" :
				layoutLandLineAdsl.setVisibility(View.VISIBLE);
				layoutChargeLandLineUserName.setVisibility(View.GONE);
				layoutChargeLandlineNumber.setVisibility(View.VISIBLE);
				
				tvLandLineNum.setText(getString(R.string.title_activity_recharge_topup_phone_number));
				mEtTopupChargeLandLineNumber.setText("");
				mEtTopupChargeLandLineNumber.setHint(getString(R.string.activity_recharge_topup_chartge_data_nepal_num_hint));
				mEtTopupChargeLandLineNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
				break;
			case "SUBISU" :
				layoutLandLineAdsl.setVisibility(View.GONE);
				layoutChargeLandLineUserName.setVisibility(View.VISIBLE);
				layoutChargeLandlineNumber.setVisibility(View.VISIBLE);
				
				tvLandLineNum.setText(getString(R.string.title_activity_recharge_toup_charge_subisu_mobile_number));
				mEtTopupChargeLandLineNumber.setHint("");
				mEtTopupChargeLandLineNumber.setText("");
				mEtTopupChargeLandLineNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
				break;
		}
	}

	/** MANGO 보너스 **/
	public void  setMangoTopupBonusView(){
		
		// Coupon mode hides the notice and both payment buttons, shows the confirm button, and
		// marks Back to return to the tab screen. Picking a non-coupon price in the dialog
		// reverses only the visibility changes.
		lychargeTopupNoticeVoice.setVisibility(View.GONE);
		btnChargeTopupCheckCard.setVisibility(View.GONE);
		btnChargeTopupVirtualBank.setVisibility(View.GONE);
		btnChargeTopupBonusOk.setVisibility(View.VISIBLE);
		
		mangoBonusClickBack = "Y";
	}
	
	/** 2급 쿠폰 사용 **/
	private void useCouponNew() {

		// Sends the coupon purchase with the current selection and the mobile number without
		// dashes. Reply rc 00000 shows a notice, and OK opens RechargeTabActivity with mango_topup
		// Y and CLEAR_TOP. Any other rc shows rm.
		CouponClient client = new CouponClient();
		client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {

			@Override
			public void onSuccess(String responseData) {
				
			}

			@Override
			public void onSuccess(List responseData) {
				
			}

			@Override
			public void onSuccess(HashMap<String, String> responseData) {
				String rc = responseData.get("rc");
				final String rm = responseData.get("rm");

				Log.d(TAG, "rc="+responseData.get("rc"));
				Log.d(TAG, "rm="+responseData.get("rm"));
				
				if("00000".equals(rc)){
					final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
					alertDialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));
					
					// For language my, the notice goes into a custom TextView so a bundled font
					// can be applied. The getMyFont typeface set last is the one in effect.
					if("my".equals(MyProperty.getInstance().getLangCode())){
						TextView myanmarTextView = new TextView(mContext);
						myanmarTextView.setText(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));
						myanmarTextView.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"ZAWGYI-ONE.ttf") );
						myanmarTextView.setTypeface(ResourceUtil.getMyFont(mContext));
						alertDialog.setView(myanmarTextView, 100, 100, 100, 0);
					} else{
						alertDialog.setMessage(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));
					}
					
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
							Intent i = new Intent(mContext, RechargeTabActivity.class);
							i.putExtra("mango_topup", "Y");
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						}
					});
					// The notice is skipped when the activity is finishing, since showing a dialog
					// for a finishing activity can fail.
					if (!isFinishing()) {
						alertDialog.show();
					}
					
				}else{
					// 00000 아닐때 메세지 표시한다.
					MyDialog.showInfoDialog(mContext, rm);
				}
				
			}

			@Override
			public void onFailure() {
				Log.d(TAG, "useCouponNew () / 쿠폰 사용 처리 fail");
				MyDialog.showNetworkErrorDialog(mContext);
				if(mLoadDialog != null && mLoadDialog.isShowing()){
					mLoadDialog.dismiss();
				}
			}

		});
		// The dashes added by the mask are stripped before the number is sent.
		String topup_charge_phone_number = mEtTopupChargePhoneNumber.getText().toString().replace("-", "");
		client.useCouponToppup(mChargeGoodsCode, // 쿠폰코드 
				itemPayment, // 충전액
				mTopupGoodsCode, // 상품코드 
				topup_charge_phone_number, // 핸드폰 번호 
				itemPayment,
				itemCode, // 금액코드
				telecomCode, // 통신사 코드 
				mTopupChargeInternetTelecomCode,//통신사 이름
				regionCodeNm,
				regionDetailCode,
				regionDetailCodeNm,
				mEtTpupChargeInternetTelecomId.getText().toString(), // 아이디 
				itemDesc, // 상품 금액 
				itemCate, // 충전하는 아이템 이름  ex): data 
				nationCode, // country code
				chargeTypeCode // 2급 쿠폰 코드
				);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	/**
	 * Click handler for the header back button. It goes through onBackPressed so the coupon-mode
	 * redirect still applies.
	 */
	public void backClicked(View view) {
		onBackPressed();
	}
	
	/**
	 * super.onBackPressed runs first. Then, in coupon mode or when the caller passed Y, the tab
	 * screen is started with mango_bonus_click_back Y and NO_HISTORY.
	 */
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		
		if("Y".equals(mangoBonusClickBack)){
			Intent i = new Intent(this, RechargeTabActivity.class);
			i.putExtra("mango_bonus_click_back", "Y");
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(i);
		}
		
	}
	
	/*
	 * 국가별 전화번호 입력 자릿수 제한 및 번호 마스크 처리
	 */
	public void checkPhoneNumberCount(){
		
		// Sets the mobile field's length limit and mask by country: RU and KZ 13 characters, KG
		// 12, TJ and UZ VOICE 12, each with its own watcher class. All other countries get the
		// general mask, and only they get the landline keyboard-hiding watcher.
		if ("RU".equalsIgnoreCase(country) ||  "KZ".equalsIgnoreCase(country)){
			mEtTopupChargePhoneNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(13)});
			mEtTopupChargePhoneNumber.addTextChangedListener(new TopUpRuPhoneNumberTextWatcher(this, mEtTopupChargePhoneNumber));
		} 
		else if("KG".equalsIgnoreCase(country)){
			mEtTopupChargePhoneNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
			mEtTopupChargePhoneNumber.addTextChangedListener(new TopUpKgPhoneNumberTextWatcher(this, mEtTopupChargePhoneNumber));
		} else if("TJ".equalsIgnoreCase(country) || ("UZ".equalsIgnoreCase(country) && "VOICE".equalsIgnoreCase(itemCate))){
			mEtTopupChargePhoneNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
			mEtTopupChargePhoneNumber.addTextChangedListener(new TopUpTjPhoneNumberTextWatcher(this, mEtTopupChargePhoneNumber));
		} else {
			mEtTopupChargePhoneNumber.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Strips dashes, reapplies MyUtil.getPhoneNumberMask and writes the text back
					// only when it differs. Without that check, setText would fire this listener
					// again without end. The cursor is then moved to the end.
					String phoneNumber = s.toString();
			        phoneNumber = phoneNumber.replace("-", "");
			        String maskedText = MyUtil.getPhoneNumberMask(phoneNumber);
			        if (!s.toString().equals(maskedText)) {
			            mEtTopupChargePhoneNumber.setText(maskedText);
			            mEtTopupChargePhoneNumber.setSelection(mEtTopupChargePhoneNumber.length());
			        }
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			
			mEtTopupChargeLandLineNumber.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
					// 최대 자릿수 입력 시 키보드 숨기기
					if ("SUBISU".equals(telecomCode)) {
						if (mEtTopupChargeLandLineNumber.getText().length() >= 10) {
							imm.hideSoftInputFromWindow(mEtTopupChargeLandLineNumber.getWindowToken(), 0);
						} 
					} else {
						if (mEtTopupChargeLandLineNumber.getText().length() >= 8) {
							imm.hideSoftInputFromWindow(mEtTopupChargeLandLineNumber.getWindowToken(), 0);
						}
					}
				}
			});
			
		}
	}
	
}
