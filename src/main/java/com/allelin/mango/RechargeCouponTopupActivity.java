/*
 * Runs one screen that spends a prepaid coupon balance on a topup purchase. The launching intent
 * supplies country, goods kind, goods code and coupon amount, and onCreate turns these into a
 * nation code, a category in itemCate and a layout that shows only the inputs that category needs.
 * Provider, region and price lists come from TopupInfoClient and GoodsPriceTopupClient, and each
 * picker dialog indexes the list kept from the matching response. Each pick is stored in shared
 * fields such as telecomCode, regionCode, itemCode and itemPayment, and setStaticCharge may
 * preselect a default price row when prices arrive. The confirm button runs checkValidation,
 * compares itemPayment with the coupon balance and only then calls CouponClient, whose arguments
 * depend on category and country.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.TopupGoodsPriceItem;
import com.allelin.mango.model.TopupInfoDetailItem;
import com.allelin.mango.model.TopupInfoItem;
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

// coupon topup activity
public class RechargeCouponTopupActivity extends BaseActivity {
	/**
	 * Holds this activity so the anonymous dialog and network callbacks below can build dialogs
	 * and read resources without qualifying the outer instance.
	 */
	private Context mContext;
	private TextView tvTopupSelectTelecomService;
	private TextView tvTopupCustID;

	private RelativeLayout layoutTopupInternetGroup;

	private EditText etTopupPrefixNumber;
	private EditText mEtTopupChargePhoneNumber;
	private EditText mEtTopupChargeLandLineNumber;
	private EditText mEtTopupChargeEmail;
	/**
	 * Free-text customer or account ID field. getTopupGoods switches it to numeric input for
	 * electric and gas, checkValidation requires it for most provider and region categories, and
	 * useCouponNew sends it on the phone and fallback branches.
	 */
	private EditText mEtTpupChargeInternetTelecomId;
	private EditText etChargeUseName;
	private TextView mTVTopupChargePrefix;
	
	private TextView mTvTopupChargeAmountText;
	private TextView mTvTopupSomChargeAmountText;
	private TextView mTvTopupChargeInternetTelecomText;
	private TextView mTvTopupChargeRegionText;
	private TextView mTvTopupChargeRegionDetailText;
	/**
	 * One sub-region list per region, stored at the same index as the region in topupRegionList.
	 * getTopupRegionInfo fills it and showTopupRegionDetailDial reads the slot at
	 * mTopupChargeRegionId, so it must always be rebuilt together with the region list.
	 */
	private List<TopupInfoDetailItem>[] topupRegionDetailList;
	
	/**
	 * Labels for the amount picker, kept in the same order as goodsPriceList so that a dialog
	 * index selects the matching price row.
	 */
	private CharSequence arrGoodsPriceTxt[];
	/**
	 * Provider labels, in the same order as topupTelecomList so a dialog index addresses the
	 * matching provider.
	 */
	private CharSequence arrTopupTelecomTxt[];
	/**
	 * Region labels, in the same order as topupRegionList and topupRegionDetailList.
	 */
	private CharSequence arrTopupRegionTxt[];
	/**
	 * Rebuilt every time the sub-region dialog opens, because its contents depend on the region
	 * picked at that moment.
	 */
	private CharSequence arrTopupRegionDetailTxt[];
	
	/**
	 * Price rows whose won amount is not "0", replaced on every getGoodsPrice response; it is null
	 * until the first response arrives.
	 */
	private List<TopupGoodsPriceItem> goodsPriceList;
	/**
	 * Provider rows exactly as the last telecom response returned them; showTopupInternetDial
	 * reads them by dialog index.
	 */
	private List<TopupInfoItem> topupTelecomList;
	private List<TopupInfoItem> topupRegionList;
	
	private int mTopupChargeInternetTelecomId;
	/**
	 * Index of the chosen region; showTopupRegionDetailDial uses it to pick the sub-region list,
	 * so it stays 0 until a region is picked.
	 */
	private int mTopupChargeRegionId;
	private int mTopupChargeRegionDetailId;

	/**
	 * Fixed goods code sent as the first argument of every useCouponToppup call; nothing in this
	 * class reassigns it.
	 */
	private String mChargeGoodsCode = "CHG0600004";
	/**
	 * The initial value is replaced in onCreate by the topup_goods_code extra, then again by
	 * getTopupGoods for each recognised goods kind. useCouponNew compares it to choose the
	 * phone-number request branch.
	 */
	private String mTopupGoodsCode = "CHG1000200";			// 통신 상품권 충전

	/**
	 * Code of the chosen provider. Empty means no provider chosen, which btnAmountClicked and
	 * checkValidation treat as missing. Most btnGoods* setters reset it to empty when the category
	 * is set.
	 */
	private String telecomCode = "";
	/**
	 * Set by selectAdslType to "UL" or "VB"; checkValidation demands a value before a Nepal ADSL
	 * charge.
	 */
	private String ADSLTelecomCode = "";
	private String regionCode = "";						// 지역 코드
	private String regionCodeNm = "";						// 지역 코드명
	private String regionDetailCode = "";					// 세부지역 코드
	private String regionDetailCodeNm = "";					// 세부지역 코드명
	private String regionPrefix = "";
	private String itemCode = "";							// 선택한 상품코드
	private String itemDesc = "";							// 선택한 상품명
	private String itemWonAmount = "";						// 선택한 상품원금
	/**
	 * Every assignment in this class takes the row's won amount, so the coupon check in
	 * btnChargeTypeClicked compares won with won; that check parses it as an int.
	 */
	private String itemPayment = "";						// 선택한 상품가격지불금액 or 결제금액
	private String strItemPayment = "";						// 선택한 상품가격 출력(콤마 포함)
	private String isEvent = "";							// 이벤트 여부(있음Y, 없음N)
	private String eventItem = "";							// 이벤트 품목
	private String mChargePhoneNumber = "";					// 전화 번호('-' 제거)
	/**
	 * Stays 0 when the launching intent lacks the extra, and then every positive price fails the
	 * coupon comparison.
	 */
	private Integer mTopupCouponAmount = 0;					// 사용 가능한 쿠폰 금액

	/**
	 * Holds the picked provider's display name from getTopupTelecomCodeNm, not its code.
	 * checkValidation only tests that it is non-empty, and the phone and home-phone request branch
	 * sends it.
	 */
	private String mTopupChargeInternetTelecomCode = "";    // 내부사용
	private String mTopupChargeLocationCode = "";			// 내부사용
	private String mTopupChargeLocationDetailCode = "";		// 내부사용
	
	/**
	 * Raw country extra. Many checks compare it case-sensitively, often against upper case only,
	 * while nationCode holds the normalised form derived by setNationCode.
	 */
	private String country;
	private String nationCode;
	private String goods;
	/**
	 * Category key set by the btnGoods* methods, such as VOICE, DATA or TV. It decides dialog
	 * titles, which lists are fetched, when prices are fetched, the validation rules and the
	 * request arguments. It stays null when the goods extra matches no case.
	 */
	private String itemCate;
	
	private TextView tvWebviewTitle;
	private TextView tvChargePhoneNumber; 

	/**
	 * Visibility of these rows is set per goods kind in getTopupGoods and, for Nepal providers,
	 * changed again in setDataNapal.
	 */
	private LinearLayout layoutChargeTopupPhoneNumber;
	private LinearLayout layoutChargetopupAmount;
	private LinearLayout layoutChargeInternetTelecom; 
	private LinearLayout layoutChargeElectronicRegion;
	private LinearLayout layoutChargeElectronicRegionDetail;
	private LinearLayout layoutChargeInternetID;
	private LinearLayout layoutChargeLandlineNumber;	// 네팔 landline 번호 입력.
	private LinearLayout layoutLandLineAdsl;			// 네팔 landline ADSL 선택
	private LinearLayout layoutChargeBonus;				// 보너스 포인트
	private LinearLayout layoutChargeBonusUZ;			// UZ 보너스 포인트
	private LinearLayout layoutChargeLandLineUserName;
	private LinearLayout layoutUserEmail;
	
	private TextView tvTopupBonus; 						// 보너스 표시.
	private TextView tvTopupBonusUZ; 					// UZ 보너스 표시.

	// 가격
	private TextView tvChargeAmountText;
	private TextView tvSomeChargeAmountText;

	private TextView tvLandLineNum;						// landline 전화번호 or 가입자 번호 넣는 텍스트.

	/**
	 * Holds the raw row count while the price response is filtered, then the filtered size.
	 * setStaticCharge loops to this count over goodsPriceList, so the two must stay in step.
	 */
	int goodsPriceCnt = 0;
	
	/**
	 * Spinner shared by the telecom, region and coupon requests; each of their callbacks dismisses
	 * whichever dialog this field refers to at that moment.
	 */
	private ProgressDialog mLoadDialog;
	private final String DEFUALT_AMOUNT = "10000";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so BaseActivity's onCreate already runs with
		// this content view in place.
		setContentView(R.layout.activity_recharge_topup_coupon);
		super.onCreate(savedInstanceState);

		mContext = this;
		mEtTopupChargePhoneNumber = (EditText)findViewById(R.id.et_topup_charge_phone_number);
		mEtTopupChargeLandLineNumber = (EditText)findViewById(R.id.et_topup_charge_landline_phone_number);
		mEtTopupChargeEmail = (EditText)findViewById(R.id.et_topup_charge_email);
		mTvTopupChargeAmountText = (TextView)findViewById(R.id.tv_topup_charge_amount_text);
		mTvTopupSomChargeAmountText = (TextView)findViewById(R.id.tv_topup_som_charge_amount_text);
		mTVTopupChargePrefix = (TextView)findViewById(R.id.tv_topup_prefix);		// 지역 prefix 표시
		mEtTpupChargeInternetTelecomId = (EditText)findViewById(R.id.et_topup_charge_interner_id);
		mTvTopupChargeInternetTelecomText = (TextView)findViewById(R.id.tv_topup_charge_internet_telecom_text);
		mTvTopupChargeRegionText = (TextView)findViewById(R.id.tv_topup_goods_region);
		mTvTopupChargeRegionDetailText = (TextView)findViewById(R.id.tv_topup_electronic_region_detail);
		tvWebviewTitle = (TextView)findViewById(R.id.tv_webview_title);
		
		layoutChargeTopupPhoneNumber = (LinearLayout)findViewById(R.id.layout_charge_topup_phone_number);
		layoutChargetopupAmount = (LinearLayout)findViewById(R.id.layout_charge_topup_amount);
		
		// 추가되는 layout
		layoutTopupInternetGroup = (RelativeLayout)findViewById(R.id.layout_topup_internet_group);
		layoutChargeInternetTelecom = (LinearLayout)findViewById(R.id.layout_topup_charge_topup_telecom);
		layoutChargeInternetID = (LinearLayout)findViewById(R.id.layout_topup_charge_internet_id);
		layoutChargeElectronicRegion = (LinearLayout)findViewById(R.id.layout_topup_charge_topup_region);
		layoutChargeElectronicRegionDetail = (LinearLayout)findViewById(R.id.layout_topup_charge_topup_region_detail);
		layoutChargeLandLineUserName = (LinearLayout)findViewById(R.id.layout_charge_topup_user_name);
		etChargeUseName = (EditText)findViewById(R.id.et_topup_charge_user_name);
		layoutChargeLandlineNumber = (LinearLayout)findViewById(R.id.layout_charge_topup_landline_number);
		tvLandLineNum = (TextView)findViewById(R.id.tv_landline_num);
		layoutLandLineAdsl = (LinearLayout)findViewById(R.id.layout_charge_topup_adsl);
		layoutUserEmail = (LinearLayout)findViewById(R.id.layout_charge_topup_email);
		layoutChargeBonus = (LinearLayout)findViewById(R.id.layout_charge_bonus);
		tvTopupBonus = (TextView)findViewById(R.id.tv_topup_bonus);
		layoutChargeBonusUZ = (LinearLayout)findViewById(R.id.layout_charge_bonus_uz);
		tvTopupBonusUZ = (TextView)findViewById(R.id.tv_topup_bonus_uz);
		tvChargePhoneNumber = (TextView)findViewById(R.id.tv_charge_topup_phone_number);
		
		tvTopupSelectTelecomService = (TextView)findViewById(R.id.tv_topup_telecom_service);
		tvTopupCustID = (TextView)findViewById(R.id.tv_topup_cust_id);
		
		tvChargeAmountText = (TextView)findViewById(R.id.tv_topup_amount_sel);
		tvSomeChargeAmountText = (TextView)findViewById(R.id.tv_topup_amount_som);
		
		
		List<String> arrTemp = new ArrayList<String>();
		arrTemp.add(0, "");

		// country must be read before setNationCode, which derives nationCode from it; a missing
		// extra leaves country null and nationCode "KR".
		country = getIntent().getStringExtra("country");
		setNationCode();
		
		// 한국어이고 국가가 우즈벡이면 교체.
		if ("ko".equals(MyProperty.getInstance().getLangCode()) && "UZ".equalsIgnoreCase(country))
		{
			// For a Korean-language user with country UZ in any case, the two amount labels get
			// each other's strings compared with the else branch. btnGoodsEService later writes
			// them back in the default order.
			tvChargeAmountText.setText(getResources().getString(R.string.title_activity_recharge_topup_some_charge_amount_text));
			tvSomeChargeAmountText.setText(getResources().getString(R.string.title_activity_recharge_topup_charge_amount_text));
		}
		else
		{
			tvChargeAmountText.setText(getResources().getString(R.string.title_activity_recharge_topup_charge_amount_text));
			tvSomeChargeAmountText.setText(getResources().getString(R.string.title_activity_recharge_topup_some_charge_amount_text));
		}
		
		// getTopupGoods overwrites this again for every recognised goods kind, so the extra only
		// survives when the goods value matches no case.
		mTopupGoodsCode = getIntent().getStringExtra("topup_goods_code");
		// getIntExtra falls back to 0, which makes btnChargeTypeClicked refuse any positive
		// amount.
		mTopupCouponAmount = getIntent().getIntExtra("topup_coupon_amount", 0);
		
		// getTopupGoods sets itemCate through btnGoodsClicked. setPrefixNumber and the price-fetch
		// condition below both read itemCate, so this call has to come first.
		getTopupGoods();
		// imm is read by btnAmountClicked to hide the keyboard; it is null until this assignment.
		imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		etTopupPrefixNumber = (EditText)findViewById(R.id.et_topup_prefix_number);
		// Must follow getTopupGoods, because for UZ the prefix depends on whether itemCate is
		// VOICE.
		setPrefixNumber();
		// Attaches length filters and formatting watchers to the phone fields.
		// addTextChangedListener adds rather than replaces, so this runs once here.
		checkPhoneNumberCount();
		
		// 아래 항목들은 통신사 선택 시에만 가격 조회.
		if (!"GCARD".equals(itemCate) && !"TCARD".equals(itemCate) &&
			!("NE".equals(nationCode) && "DATA".equals(itemCate)) && !"TV".equals(itemCate)&&
			!(("RU".equals(nationCode) || "KZ".equals(nationCode) || "KG".equals(nationCode) || "TJ".equals(nationCode))&& "VOICE".equals(itemCate)) && !"ESERVICE".equals(itemCate))
		{	
			// The categories excluded above are priced per provider, so showTopupInternetDial
			// requests their prices after a provider is picked. The same category list appears
			// there, and both lists must change together. Example: goods "tv" gives itemCate "TV",
			// so no prices are requested here and btnGoodsTV has already asked for providers.
			getGoodsPrice();
		}
	}
	
	// goods의 가격정보를 화면에 표시
	public void showChargeAmountDial() {
		// Needs a finished getGoodsPrice response, because the labels come from arrGoodsPriceTxt
		// and the chosen index is used directly on goodsPriceList. Both were built from the same
		// filtered rows in the same order, so the indexes line up.
		AlertDialog.Builder dlgTopupAmount = new AlertDialog.Builder(this);
		
		if ("UZ".equals(nationCode)) {
			dlgTopupAmount.setTitle(getResources().getString(R.string.title_activity_recharge_coupon_topup_charge_amount_text));
		} else {
			dlgTopupAmount.setTitle(getResources().getString(R.string.title_activity_recharge_topup_charge_amount));
		}
		
		dlgTopupAmount.setSingleChoiceItems(arrGoodsPriceTxt, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// UZ entries outside ESERVICE show the row's local payment figure followed by "
				// so'm". Every other case shows the won amount, e.g. "15000" becomes "￦15,000".
				// Here country is compared ignoring case.
				mTvTopupChargeAmountText.setText(goodsPriceList.get(which).getItemDesc());
				Log.d("RechargeCouponTopupActivity", "country=" + country);
				if ("uz".equalsIgnoreCase(country) && !"ESERVICE".equalsIgnoreCase(itemCate))
				{
					mTvTopupSomChargeAmountText.setText(addComa(goodsPriceList.get(which).getItemPayment()) + " so'm");
				}
				else
				{
					mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(which).getItemWonAmount()));
				}

				// itemPayment takes the won amount even when so'm is displayed, so the coupon
				// check and the request always work in won.
				itemPayment = goodsPriceList.get(which).getItemWonAmount();
				itemCode = goodsPriceList.get(which).getItemCode();
				itemDesc = goodsPriceList.get(which).getItemDesc();
				strItemPayment = "￦" +addComa(itemPayment);
				// The bonus row follows the picked row's event flag, with a separate row for UZ. A
				// row without an event hides both rows and clears eventItem, so a bonus from an
				// earlier pick is not kept.
				if ("Y".equals(goodsPriceList.get(which).getIsEvent())){
					if ("uz".equalsIgnoreCase(country)){
						layoutChargeBonusUZ.setVisibility(View.VISIBLE);
						layoutChargeBonus.setVisibility(View.GONE);
						tvTopupBonusUZ.setText(goodsPriceList.get(which).getEventItem());		// 보너스 처리.
						eventItem = goodsPriceList.get(which).getEventItem();				
					} else {
						layoutChargeBonusUZ.setVisibility(View.GONE);
						layoutChargeBonus.setVisibility(View.VISIBLE);
						tvTopupBonus.setText(goodsPriceList.get(which).getEventItem());		// 보너스 처리.
						eventItem = goodsPriceList.get(which).getEventItem();
					}
				} else {
					layoutChargeBonus.setVisibility(View.GONE);
					layoutChargeBonusUZ.setVisibility(View.GONE);
					eventItem = "";
				}
				
				dialog.dismiss();
			}
		});
		
		AlertDialog adlgTopupAmount = dlgTopupAmount.create();
		adlgTopupAmount.show();
	}
	
	/**
	 * Keyboard service handle, assigned in onCreate after getTopupGoods.
	 */
	InputMethodManager imm;
	/**
	 * Shows the provider list from the last getTopupTelecomInfo response and stores the pick.
	 * arrTopupTelecomTxt and topupTelecomList come from the same response in the same order, so
	 * the dialog index addresses the right row; before that response both are null.
	 */
	public void showTopupInternetDial() {
		AlertDialog.Builder dlgTopupTelecom = new AlertDialog.Builder(this);
		
		// 텍스트가 통신사인게 적절한 경우만 통신
		if (("DATA".equals(itemCate) && !"NE".equals(nationCode)) || "TCARD".equals(itemCate) ||
				("VOICE".equals(itemCate) && ("RU".equals(nationCode) || "KZ".equals(nationCode) || "KG".equals(nationCode) || "TJ".equals(nationCode)))) {
			// Provider wording applies to non-Nepal DATA, to TCARD and to VOICE in RU, KZ, KG and
			// TJ. GCARD gets game-card wording, and every other case, such as Nepal DATA or TV,
			// gets service wording.
			dlgTopupTelecom.setTitle(getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_telecom_popup));
		} else if ("GCARD".equals(itemCate)){
			dlgTopupTelecom.setTitle(getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_gcard_popup));
		} else {
			dlgTopupTelecom.setTitle(getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_service_popup));
		}
		dlgTopupTelecom.setSingleChoiceItems(arrTopupTelecomTxt, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mTvTopupChargeInternetTelecomText.setText(topupTelecomList.get(which).getTopupTelecomCodeNm());
				mTopupChargeInternetTelecomId = which;
				// Both the display name and telecomCode are recorded. Validation requires both,
				// requests send the code, and the phone branch of useCouponNew also sends the
				// name.
				mTopupChargeInternetTelecomCode = topupTelecomList.get(which).getTopupTelecomCodeNm();
				
				
				telecomCode = topupTelecomList.get(which).getTopupTelecomCode();
				
				// Only an exact "NE" country reaches setDataNapal, which swaps the landline inputs
				// to suit an ADSL or SUBISU provider.
				if ("NE".equals(country)) {
					setDataNapal();
				}
				
				// Same category set that onCreate skipped. The price request goes out with the new
				// telecomCode, and the previous amount fields are cleared so a price chosen for
				// the old provider cannot be submitted. If the response is handled after this
				// point, setStaticCharge may fill them again with a default.
				if ("GCARD".equals(itemCate) || "TCARD".equals(itemCate) || ("NE".equals(nationCode) && "DATA".equals(itemCate)) ||
						"TV".equals(itemCate) || (("RU".equals(nationCode) || "KZ".equals(nationCode) || "KG".equals(nationCode) || "TJ".equals(nationCode)) && "VOICE".equals(itemCate))
						|| "ESERVICE".equals(itemCate))
				{
					getGoodsPrice();
					itemPayment = "";
					itemWonAmount = "";
					itemCode = "";
					itemDesc = "";
					strItemPayment = "";
					mTvTopupChargeAmountText.setText(getString(R.string.title_activity_recharge_topup_charge_sel_text));
					mTvTopupSomChargeAmountText.setText(getString(R.string.title_activity_recharge_topup_charge_sel_text));
				}
				dialog.dismiss();
			}
		});
		AlertDialog adlgTopuptelecom = dlgTopupTelecom.create();
		adlgTopuptelecom.show();
	}

	// 통신 지역 세팅
	public void showTopupRegionDial() {
		// Picker for the regions from getTopupRegionInfo. arrTopupRegionTxt and topupRegionList
		// share one order, so the index selects the region row and also its slot in
		// topupRegionDetailList.
		AlertDialog.Builder dlgTopupRegion = new AlertDialog.Builder(this);
		dlgTopupRegion.setTitle(getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_location_popup));
		dlgTopupRegion.setSingleChoiceItems(arrTopupRegionTxt, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mTvTopupChargeRegionText.setText(topupRegionList.get(which).getTopupRegionCodeNm());
				
				// Kept because showTopupRegionDetailDial reads the sub-regions at this index.
				mTopupChargeRegionId = which;
				mTopupChargeLocationCode = topupRegionList.get(which).getTopupRegionCodeNm();
				
				// 변수값 업데이트
				regionCode = topupRegionList.get(which).getTopupRegionCode();
				regionCodeNm = topupRegionList.get(which).getTopupRegionCodeNm();
				
				// 노출 데이터 및 화면 텍스트 초기화.
				mTvTopupChargeRegionDetailText.setText(getResources().getText(R.string.title_etc_select_notice));
				
				// 세부 지역 값 초기화.
				mTopupChargeLocationDetailCode = "";
				// Sub-region values belong to the previous region, so they are cleared here;
				// checkValidation then rejects ELECTRIC or GAS until a new sub-region is picked.
				regionDetailCode = "";
				regionDetailCodeNm = "";
				
				// prefix 재설정.
				mTVTopupChargePrefix.setText("");
				// The prefix comes from a sub-region, so it stays hidden until
				// showTopupRegionDetailDial sets one again.
				mTVTopupChargePrefix.setVisibility(View.GONE);
				
				dialog.dismiss();
			}
		});
		AlertDialog adlgTopupRegion = dlgTopupRegion.create();
		adlgTopupRegion.show();
	}

	/**
	 * Lists the sub-regions of the region at mTopupChargeRegionId. btnItemClicked only calls this
	 * once a region name is set, and that also means getTopupRegionInfo has filled
	 * topupRegionDetailList. The label array is rebuilt on each call because it depends on the
	 * current region.
	 */
	public void showTopupRegionDetailDial() {
		List<TopupInfoDetailItem> topupRegionDetail = topupRegionDetailList[mTopupChargeRegionId];
		arrTopupRegionDetailTxt = new CharSequence[topupRegionDetail.size()];
		
		for (int i = 0; i < topupRegionDetail.size(); i++) {
			TopupInfoDetailItem topupRegionDetailItem = topupRegionDetail.get(i);
			arrTopupRegionDetailTxt[i] = topupRegionDetailItem.getTopupRegionDetailName();
		}

		AlertDialog.Builder dlgTopupRegionDetail = new AlertDialog.Builder(this);
		dlgTopupRegionDetail.setTitle(getResources().getString(R.string.title_activity_recharge_topup_charge_data_region_detail));
		dlgTopupRegionDetail.setSingleChoiceItems(arrTopupRegionDetailTxt, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mTvTopupChargeRegionDetailText.setText(topupRegionDetailList[mTopupChargeRegionId].get(which).getTopupRegionDetailName());
				mTopupChargeRegionDetailId = which;
				
				mTopupChargeLocationDetailCode = topupRegionDetailList[mTopupChargeRegionId].get(which).getTopupRegionDetailName();
				
				// regionDetailCode is what checkValidation tests for ELECTRIC and GAS; the code
				// and name are both sent in the coupon request.
				regionDetailCode = topupRegionDetailList[mTopupChargeRegionId].get(which).getTopupRegionDetailCode();
				regionDetailCodeNm = topupRegionDetailList[mTopupChargeRegionId].get(which).getTopupRegionDetailName();
				
				// 우즈벡이고 prefix 가 있는 경우만 표시
				regionPrefix = topupRegionDetailList[mTopupChargeRegionId].get(which).getTopupRegionPrefix();
				// The prefix shows only for country UZ in any case, and only when the server sent
				// a real value. The literal text "null" is treated like a missing value, so both
				// it and "" hide the view.
				if ("uz".equalsIgnoreCase(country) && regionPrefix != null && !"".equalsIgnoreCase(regionPrefix) && !"null".equalsIgnoreCase(regionPrefix))
				{
					mTVTopupChargePrefix.setVisibility(View.VISIBLE);
					mTVTopupChargePrefix.setText(regionPrefix);
				}
				else					
				{
					mTVTopupChargePrefix.setVisibility(View.GONE);
				}
				
				dialog.dismiss();
			}
		});

		AlertDialog adlgTopupRegionDetail = dlgTopupRegionDetail.create();
		adlgTopupRegionDetail.show();
	}
	
	// 상품 정보 가져옴.
	public void getGoodsPrice() {
		// Requests price rows for the current nationCode, itemCate and telecomCode, so callers set
		// those first; showTopupInternetDial assigns telecomCode before calling. In the handler,
		// the list variant builds the picker data, the map variant handles result code "9999", and
		// failure shows the network error dialog.
		GoodsPriceTopupClient gClient = new GoodsPriceTopupClient();
		gClient.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
			@Override
			public void onSuccess(String result) {
			}			

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(List list) {
				Log.d(getLocalClassName(), "########## getTopupGoodsPrice() Value ########## : " + list.toArray().toString());
				// Used here only as the loop bound over the raw rows; it is reset to the filtered
				// size after the loop.
				goodsPriceCnt = list.size();
				
				List<CharSequence> arrTemp = new ArrayList<CharSequence>();
				List<TopupGoodsPriceItem> list2 = new ArrayList<TopupGoodsPriceItem>();
				
				for (int i=0; i < goodsPriceCnt; i++) {
					// 원금이 0인 상품은 제외한다
					TopupGoodsPriceItem goodsPriceItem = (TopupGoodsPriceItem)list.get(i);
					
					// Rows whose won amount is exactly the string "0" are left out of both the
					// labels and the kept rows, keeping the two index-aligned. Example: won
					// amounts "5000", "0", "10000" give two labels and two rows, and dialog index
					// 1 selects the 10000 row.
					if (!"0".equals(goodsPriceItem.getItemWonAmount())) {
						arrTemp.add(goodsPriceItem.getItemDesc());
						list2.add(goodsPriceItem);
					}
					
					DEFUALT_AMOUNT.equals(goodsPriceItem.getItemPayment());
								
					// Rebuilt on every pass, so after the loop it holds exactly the kept labels.
					// When the response has no rows the loop body never runs, and this array is
					// not reassigned.
					arrGoodsPriceTxt = arrTemp.toArray(new CharSequence[arrTemp.size()]);
	            }
				
				// Replaced wholesale, so indexes taken from the previous list no longer apply.
				goodsPriceList = list2;
				goodsPriceCnt = goodsPriceList.size();
				
				Log.d("goodsPriceList", goodsPriceList.toString());
				
				// Runs after goodsPriceList and goodsPriceCnt are final, because setStaticCharge
				// loops over both to preselect a default.
				setStaticCharge(country);
			}
			@Override
			public void onSuccess(HashMap<String, String> result) {
				// Only result code "9999" is acted on: after the server's message, the user is
				// sent to RechargeTabActivity with CLEAR_TOP and NO_HISTORY. Any other map result
				// is ignored.
				if ("9999".equalsIgnoreCase(result.get("result"))) {
					final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
					alertDialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));
					alertDialog.setMessage(result.get("desc"));	
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {					
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(RechargeCouponTopupActivity.this, RechargeTabActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					});
					alertDialog.show();
				}
			}
			@Override
			public void onFailure() {
				MyDialog.showNetworkErrorDialog(mContext);
			}
		});
		// The request also carries the phone number from the app-wide MyProperty singleton and the
		// app version from MyUtil.
		gClient.reqGoodsCouponPrice(nationCode, itemCate, telecomCode, MyProperty.getInstance().getPhoneNumber().toString(), MyUtil.getAppVersion(mContext));
	}
	
	// 서버에서 통신사 정보를 받아옴
	public void getTopupTelecomInfo() {
		// Shows an indeterminate spinner; every callback path, failure included, dismisses it.
		mLoadDialog = ProgressDialog.show(RechargeCouponTopupActivity.this, "", getResources().getString(R.string.title_activity_loading), true);
		TopupInfoClient topupInfoClient = new TopupInfoClient();
		topupInfoClient.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(List list) {
				mLoadDialog.dismiss();
				
				int cnt = list.size();
				List<CharSequence> arrTemp = new ArrayList<CharSequence>();
				
				// Labels are collected in list order so arrTopupTelecomTxt and topupTelecomList
				// match index for index.
				for (int i = 0; i < cnt; i++) {
					TopupInfoItem topupTelecomItem = (TopupInfoItem)list.get(i);
					
					arrTemp.add(topupTelecomItem.getTopupTelecomCodeNm());
				}
				
				arrTopupTelecomTxt = arrTemp.toArray(new CharSequence[arrTemp.size()]);
				// The response list is kept as it is; showTopupInternetDial reads it by dialog
				// index.
				topupTelecomList = list;
			}
			@Override
			public void onSuccess(String result) {
				mLoadDialog.dismiss();
			}
			@Override
			public void onSuccess(HashMap<String, String> result) {
				mLoadDialog.dismiss();
			}
			@Override
			public void onFailure() {
				mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(mContext);
			}
		});
		
		// Provider lists depend on both category and nation, so itemCate must already be set.
		topupInfoClient.reqTopupTelecomInfo(itemCate, nationCode);
	}
	
	// 지역 정보를 서버에서 받아옴 (ELECTRIC / GAS)
	public void getTopupRegionInfo() {
		// Same spinner handling as the telecom request: each callback dismisses it.
		mLoadDialog = ProgressDialog.show(RechargeCouponTopupActivity.this, "", getResources().getString(R.string.title_activity_loading), true);
		TopupInfoClient topupInfoClient = new TopupInfoClient();
		
		topupInfoClient.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(List list) {
				mLoadDialog.dismiss();
				
				int cnt = list.size();
				List<CharSequence> arrTemp = new ArrayList<CharSequence>();
				List<CharSequence> arrDetailTemp = new ArrayList<CharSequence>();
				// Sized to the region count so that each region's sub-region list sits at that
				// region's index.
				topupRegionDetailList = new List[cnt];
				
				for (int i = 0; i < cnt; i++) {
					TopupInfoItem topupRegionItem = (TopupInfoItem)list.get(i);
					arrTemp.add(topupRegionItem.getTopupRegionCodeNm());
					// Each region must carry a sub-region list, since its size is read without a
					// null check.
					List<TopupInfoDetailItem> topupRegionDetail = topupRegionItem.getTopupRegionDetail();
					
					for (int j = 0; j < topupRegionDetail.size(); j++) {
						arrDetailTemp.add(topupRegionDetail.get(j).getTopupRegionDetailName());
					}
					
					topupRegionDetailList[i] = topupRegionDetail;
				}
				arrTopupRegionTxt = arrTemp.toArray(new CharSequence[arrTemp.size()]);
				topupRegionList = list;
			}
			@Override
			public void onSuccess(String result) {
				mLoadDialog.dismiss();
			}
			@Override
			public void onSuccess(HashMap<String, String> result) {
				mLoadDialog.dismiss();
			}
			@Override
			public void onFailure() {
				mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(mContext);
			}
		});
		
		// Region lists depend on category and nation; the btnGoods setters that call this have
		// already set itemCate.
		topupInfoClient.reqTopupRegionInfo(itemCate, nationCode);
	}

	// ADSL 선택시의 event
	public void selectAdslType(View v) {
		// Maps the two ADSL radio buttons to "UL" and "VB"; any other view leaves ADSLTelecomCode
		// unchanged. checkValidation requires a value before a Nepal ADSL charge.
		switch (v.getId()) {
		case R.id.rb_uni:
			ADSLTelecomCode = "UL";
			break;
		case R.id.rb_base:
			ADSLTelecomCode = "VB";
			break;
		default:	
		}
	}

	// 통신충전 클릭 처리
	// 유효성 검사 진행
	public void btnChargeTypeClicked(View v) {
		// checkValidation shows its own message, so a false result just stops here. It runs for
		// whatever view was tapped, but only the confirm button goes on below.
		if (false == checkValidation(v)) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_charge_topup_ok:	
			// After validation itemPayment is non-empty and is parsed as an int. An amount equal
			// to the balance is accepted. Example: with a balance of 10000, a 10000 item goes to
			// useCouponNew and a 15000 item gets the too-much dialog.
			if(Integer.parseInt(itemPayment) <= mTopupCouponAmount)
			{
				useCouponNew();
			}
			else
			{
				final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
				alertDialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));
				alertDialog.setMessage(mContext.getResources().getString(R.string.title_activity_recharge_coupon_too_much));			
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {					
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});
				alertDialog.show();
			}
			break;
		default:
		}
	}
	
	// 쿠폰으로 충전 요청
	private void useCouponNew() {
		// Shows the spinner and registers the handler first; the request is sent last, in
		// whichever useCouponToppup branch below matches.
		mLoadDialog = ProgressDialog.show(RechargeCouponTopupActivity.this, "", getResources().getString(R.string.title_activity_loading), true);
		CouponClient couponClient = new CouponClient();
		couponClient.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
			@Override
			public void onSuccess(String result) {
				mLoadDialog.dismiss();
			}
			@Override
			public void onSuccess(List list) {
				mLoadDialog.dismiss();
			}
			@Override
			public void onSuccess(HashMap<String, String> result) {
				mLoadDialog.dismiss();
				// Result code "00000" means success; any other code ends with the server message
				// rm shown in an info dialog.
				String rc = result.get("rc");
				String rm = result.get("rm");
				if ("00000".equals(rc)) {
					// RESULT_OK with used_coupon_cnt 0 is set before the dialog, so the caller
					// receives it whenever this activity finishes.
					Intent intent = new Intent();
					intent.putExtra("used_coupon_cnt", 0);
					setResult(RESULT_OK, intent);
					
					final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
					alertDialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));
					// For the "my" language the message is placed in a TextView with a custom
					// typeface instead of setMessage, so the text uses that font.
					if ("my".equals(MyProperty.getInstance().getLangCode())) {
						// 미얀마어는 전용 폰트로 표시
						TextView tvMessage = new TextView(mContext);
						tvMessage.setText(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));
						tvMessage.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "ZAWGYI-ONE.ttf"));
						tvMessage.setTypeface(ResourceUtil.getMyFont(mContext));
						alertDialog.setView(tvMessage, 100, 100, 100, 0);
					} else {
						alertDialog.setMessage(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));
					}
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
							// Confirming opens MypageTabActivity; this activity is not finished
							// here.
							Intent intent2 = new Intent(mContext, MypageTabActivity.class);
							startActivity(intent2);
						}
					});
					alertDialog.show();
					// Returns so the failure dialog below is not shown as well.
					return;
				}
				MyDialog.showInfoDialog(mContext, rm);
			}
			@Override
			public void onFailure() {
				mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(mContext);
			}
		});
		
		// Dashes inserted by the formatting watchers are removed before the number is sent.
		mChargePhoneNumber = mEtTopupChargePhoneNumber.getText().toString().replace("-", "");
		// Branch order matters: the phone goods code or HOMEPHONE is tested first, so those use
		// the phone field even in Nepal. This branch sends the provider display name where the
		// other branches send regionCode, and the customer-ID field in the twelfth position.
		if ("CHG1000200".equals(mTopupGoodsCode) || "HOMEPHONE".equals(itemCate)) {
			couponClient.useCouponToppup(mChargeGoodsCode, itemPayment, mTopupGoodsCode, mChargePhoneNumber, itemPayment,
					itemCode, telecomCode, mTopupChargeInternetTelecomCode, regionCodeNm, regionDetailCode,
					regionDetailCodeNm, mEtTpupChargeInternetTelecomId.getText().toString(), itemDesc, itemCate, nationCode, "");
		} else if ("NE".equals(country) && ("DATA".equals(itemCate) || "LANDLINE".equals(itemCate))) {
			// Nepal DATA and LANDLINE send the landline field as the number. SUBISU puts the user
			// name in the twelfth position; every other provider repeats the landline number
			// there.
			if ("SUBISU".equals(telecomCode)) {
				couponClient.useCouponToppup(mChargeGoodsCode, itemPayment, mTopupGoodsCode,
						mEtTopupChargeLandLineNumber.getText().toString(), itemPayment, itemCode, telecomCode,
						regionCode, regionCodeNm, regionDetailCode, regionDetailCodeNm,
						etChargeUseName.getText().toString(), itemDesc, itemCate, nationCode, "");
			} else {
				couponClient.useCouponToppup(mChargeGoodsCode, itemPayment, mTopupGoodsCode,
						mEtTopupChargeLandLineNumber.getText().toString(), itemPayment, itemCode, telecomCode,
						regionCode, regionCodeNm, regionDetailCode, regionDetailCodeNm,
						mEtTopupChargeLandLineNumber.getText().toString(), itemDesc, itemCate, nationCode, "");
			}
		} else if ("GCARD".equals(itemCate) || "TCARD".equals(itemCate)) {
			// GCARD and TCARD send an empty number and the e-mail address in the twelfth position.
			couponClient.useCouponToppup(mChargeGoodsCode, itemPayment, mTopupGoodsCode, "", itemPayment, itemCode,
					telecomCode, regionCode, regionCodeNm, regionDetailCode, regionDetailCodeNm,
					mEtTopupChargeEmail.getText().toString(), itemDesc, itemCate, nationCode, "");
		} else {
			// All remaining categories send an empty number and the customer-ID field in the
			// twelfth position.
			couponClient.useCouponToppup(mChargeGoodsCode, itemPayment, mTopupGoodsCode, "", itemPayment, itemCode,
					telecomCode, regionCode, regionCodeNm, regionDetailCode, regionDetailCodeNm,
					mEtTpupChargeInternetTelecomId.getText().toString(), itemDesc, itemCate, nationCode, "");
		}
	}
	
	// 통신사 충전금액 클릭 처리
	public void btnAmountClicked(View v) {
		// Opens the amount picker once the category's prerequisites are met, and hides the soft
		// keyboard before doing so.
		switch (v.getId()) {
		case R.id.charge_amount_backround_img:			// 통신사 금액
			
			if (mEtTopupChargePhoneNumber.getText() != null || mEtTopupChargePhoneNumber.getText().length() > 0 || 
				mEtTopupChargeLandLineNumber.getText() != null || mEtTopupChargeLandLineNumber.getText().length() > 0) {
				imm.hideSoftInputFromWindow(mEtTopupChargePhoneNumber.getWindowToken(), 0);
			}
			
			// For VOICE only RU, KZ, KG and TJ need a provider first, the same countries whose
			// prices are fetched per provider. break leaves the switch without opening the picker.
			if ("VOICE".equals(itemCate)) {
				// 통신사가 선택되지 않은 경우 처리
				if (("RU".equalsIgnoreCase(country) || "KZ".equalsIgnoreCase(country) || "KG".equalsIgnoreCase(country) || "TJ".equalsIgnoreCase(country)) && ("".equals(telecomCode) || telecomCode == null)) {
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_telecom));
					break;
				} else {
					showChargeAmountDial();
				}
			} else if ("DATA".equals(itemCate)) {
				// DATA and TV need a provider only when nationCode is NE; GCARD, TCARD and
				// ESERVICE below need one in every country, with differing message wording.
				if ("NE".equals(nationCode) && ("".equals(telecomCode) || telecomCode == null)) {
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_service));
					break;
				} else {
					showChargeAmountDial();
				}
			} else if ("ENTERTAINMENT".equals(itemCate)) {
				showChargeAmountDial();
			} else if ("TV".equals(itemCate)) {
				if ("NE".equals(nationCode) && ("".equals(telecomCode) || telecomCode == null)) {
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_service));
					break;
				} else {
					showChargeAmountDial();
				}
			} else if ("SHOPPING".equals(itemCate)) {
				showChargeAmountDial();
			} else if ("REALESTATE".equals(itemCate)) {
				showChargeAmountDial();
			} else if ("ELECTRIC".equals(itemCate)) {
				showChargeAmountDial();
			} else if ("LANDLINE".equals(itemCate)) {
				showChargeAmountDial();
			} else if ("GCARD".equals(itemCate)) {
				if ("".equals(telecomCode) || telecomCode == null) {
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_telecom));
					break;
				} else {
					showChargeAmountDial();
				}
			} else if ("TCARD".equals(itemCate)) {
				if ("".equals(telecomCode) || telecomCode == null) {
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_telecom));
					break;
				} else {
					showChargeAmountDial();
				}
			} else if ("ESERVICE".equals(itemCate))
			{
				if ("".equals(telecomCode) || telecomCode == null) {
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_service));
					break;
				} else {
					showChargeAmountDial();
				}
			}
			else {
				// Any other category, including GAS, HOMEPHONE or an unset itemCate, opens the
				// picker directly.
				showChargeAmountDial();
			}
			
			break;
		default:
		}
	}
	
	// 통신사 서비스 선택 부분
	public void btnGoodsClicked(String prmGoods) {
		// Maps the goods value to its category setter; each setter assigns itemCate. An
		// unrecognised value calls nothing, leaving itemCate as it was, which is null on the first
		// call.
		switch (prmGoods) {
		case "phone":		// 폰 선택
			btnGoodsVoice();
			break;
		case "tv":			// TV 
			btnGoodsTV();			
			break;
		case "data":		// 인터넷
			btnGoodsData();
			break;
		case "entertainment":
			btnGoodsEntertainment();
			break;
		case "shopping":
			btnGoodsShopping();
			break;
		case "realestate":
			btnGoodsProperty();
			break;
		case "electric":
			btnGoodsElectricity();
			break;
		case "landline":
			btnGoodsWireLine();
			break;
		case "gcard":
			btnGoodsGame();
			break;
		case "tcard":
			btnGoodsTcard();
			break;
		case "gas":
			btnGoodsGas();
			break;
		case "homephone":
			btnGoodsHomePhone();
			break;
		case "eservice":
			btnGoodsEService();
			break;
		default:
		}
	}
	
	// 클릭하면 리스트 뜨가.
	public void btnItemClicked(View v) {
		// Routes taps on the three picker backgrounds.
		switch (v.getId()) {
		case R.id.charge_telecom_backround_img:				// 통신 사	
			showTopupInternetDial();
			break;
		case R.id.charge_goods_region_backround_img:		// 통신 지역	
			showTopupRegionDial();
			break;	
		case R.id.charge_goods_region_detail_backround_img:	// 통신 세부 지역
			// 지역이 선택되지 않은 경우 처리.
			
			if ("".equals(regionCodeNm) || regionCodeNm == null) {
				// The sub-region picker is refused until a region is chosen, because it reads the
				// sub-regions at mTopupChargeRegionId.
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_location));
				break;
			}
			else
			{	
				showTopupRegionDetailDial();	
			}
			break;	
		default:			
		}
	}
	
	// Phone Address activity
	public void btnTopupAddr(View v) {		
		// Opens the address book screen with request code 2000; the chosen number comes back
		// through onActivityResult.
		Intent intent = new Intent(this, PhoneAddressActivity.class);			
		startActivityForResult(intent, 2000);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only the result code is checked, so any child screen returning RESULT_OK writes its
		// phoneNumber extra into the phone field. setText fires the field's formatting watcher,
		// which reformats the number.
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (resultCode) {
			case RESULT_OK:				
				String phoneNumber = data.getStringExtra("phoneNumber");
							
				mEtTopupChargePhoneNumber.setText(phoneNumber);
				
				break;
			default:
				break;
		}
	}
	
	// country 값으로 국가 코드 설정
	public void setNationCode(){
		// Accepts each code in lower or upper case, with "vi" also giving VN, and falls back to
		// "KR" for anything else, null included. Example: "ru" gives "RU", but "Ru" matches
		// neither spelling and gives "KR".
		if ("vi".equals(country) || "VN".equals(country)) {
			nationCode = "VN";
		} else if ("uz".equals(country) || "UZ".equals(country)) {
			nationCode = "UZ";
		} else if ("ne".equals(country) || "NE".equals(country)) {
			nationCode = "NE";
		} else if ("in".equals(country) || "IN".equals(country)) {
			nationCode = "IN";
		} else if ("th".equals(country) || "TH".equals(country)) {
			nationCode = "TH";
		} else if ("mm".equals(country) || "MM".equals(country)) {
			nationCode = "MM";
		} else if ("kh".equals(country) || "KH".equals(country)) {
			nationCode = "KH";
		} else if ("bd".equals(country) || "BD".equals(country)) {
			nationCode = "BD";
		} else if ("pk".equals(country) || "PK".equals(country)) {
			nationCode = "PK";
		} else if ("ph".equals(country) || "PH".equals(country)) {
			nationCode = "PH";
		} else if ("lk".equals(country) || "LK".equals(country)) {
			nationCode = "LK";
		} else if ("ru".equals(country) || "RU".equals(country)) {
			nationCode = "RU";
		} else if ("kz".equals(country) || "KZ".equals(country)) {
			nationCode = "KZ";
		} else if ("kg".equals(country) || "KG".equals(country)) {
			nationCode = "KG";
		} else if ("tj".equals(country) || "TJ".equals(country)) {
			nationCode = "TJ";
		} else {
			nationCode = "KR";
		}
	}
	
	/**
	 * Unlike most setters it keeps telecomCode. It asks for a provider list only for RU, KZ, KG
	 * and TJ, where voice prices depend on the provider.
	 */
	private void btnGoodsVoice() {
		itemCate = "VOICE";
		
		if ("RU".equalsIgnoreCase(country) || "KZ".equalsIgnoreCase(country) || "KG".equalsIgnoreCase(country) ||"TJ".equalsIgnoreCase(country) )
		{
			getTopupTelecomInfo();
		}
	}
	
	/**
	 * Clears telecomCode, which makes btnAmountClicked and checkValidation demand a fresh provider
	 * pick. It then sets Nepal or generic provider wording and fetches DATA providers.
	 */
	public void btnGoodsData() {
		itemCate = "DATA";
		telecomCode = "";
		if ("NE".equals(country)) {
			tvTopupSelectTelecomService.setText(R.string.title_activity_recharge_topup_charge_notice_select_service_popup);
		} else {
			tvTopupSelectTelecomService.setText(R.string.title_activity_recharge_topup_charge_notice_internet_telecom_popup);
		}
		
		tvTopupCustID.setText(R.string.title_activity_recharge_topup_charge_customer_id);
		getTopupTelecomInfo();
	}
	
	/**
	 * Same pattern as DATA: clear the provider, set labels, fetch providers. The TV, SHOPPING and
	 * REALESTATE setters below differ only in the category key.
	 */
	public void btnGoodsEntertainment() {
		itemCate = "ENTERTAINMENT";
		telecomCode = "";
		tvTopupSelectTelecomService.setText(R.string.title_activity_recharge_topup_charge_notice_select_service_popup);
		tvTopupCustID.setText(R.string.title_activity_recharge_topup_charge_customer_num);
		getTopupTelecomInfo();	
	}
	
	public void btnGoodsTV() {
		itemCate = "TV";
		telecomCode = "";
		tvTopupSelectTelecomService.setText(R.string.title_activity_recharge_topup_charge_notice_select_service_popup);
		tvTopupCustID.setText(R.string.title_activity_recharge_topup_charge_customer_num);
		getTopupTelecomInfo();
	}
	
	public void btnGoodsShopping() {
		itemCate = "SHOPPING";
		telecomCode = "";
		tvTopupSelectTelecomService.setText(R.string.title_activity_recharge_topup_charge_notice_select_service_popup);
		tvTopupCustID.setText(R.string.title_activity_recharge_topup_charge_customer_num);
		getTopupTelecomInfo();
	}
	
	public void btnGoodsProperty() {
		itemCate = "REALESTATE";
		telecomCode = "";
		tvTopupSelectTelecomService.setText(R.string.title_activity_recharge_topup_charge_notice_select_service_popup);
		tvTopupCustID.setText(R.string.title_activity_recharge_topup_charge_customer_num);
		getTopupTelecomInfo();
	}
	
	/**
	 * ELECTRIC and GAS use regions instead of providers. Clearing both region codes makes
	 * checkValidation require fresh region and sub-region picks.
	 */
	public void btnGoodsElectricity() {
		// 지역, 고객번호 필요함.
		itemCate = "ELECTRIC";
		regionCode = "";
		regionDetailCode = "";
		tvTopupCustID.setText(R.string.title_activity_recharge_topup_charge_customer_num);
		getTopupRegionInfo();
	}
	
	/**
	 * LANDLINE fetches no list: its price comes from the request in onCreate and its number from
	 * the landline field.
	 */
	public void btnGoodsWireLine() {
		itemCate = "LANDLINE";
		telecomCode = "";
		tvTopupCustID.setText(R.string.title_activity_recharge_topup_charge_customer_num);
	}
	
	/**
	 * Game cards always pick from a provider list, and their price is requested only after that
	 * pick.
	 */
	public void btnGoodsGame() {		
		itemCate = "GCARD";
		telecomCode = "";
		
		tvTopupSelectTelecomService.setText(R.string.title_activity_recharge_topup_charge_notice_select_gcard_popup);
		getTopupTelecomInfo();
	}
	
	/**
	 * TCARD uses provider wording and, like GCARD, waits for a provider before prices are
	 * requested.
	 */
	public void btnGoodsTcard() {
		itemCate = "TCARD";
		telecomCode = "";
		tvTopupSelectTelecomService.setText(R.string.title_activity_recharge_topup_charge_notice_internet_telecom_popup);
		getTopupTelecomInfo();
	}
	
	public void btnGoodsGas() {
		// 지역, 고객번호 필요함.
		itemCate = "GAS";
		telecomCode = "";
		regionCode = "";
		regionDetailCode = "";
		tvTopupCustID.setText(R.string.title_activity_recharge_topup_charge_customer_num);
		getTopupRegionInfo();
	}
	
	/**
	 * Only relabels the phone-number title; the HOMEPHONE branch of useCouponNew sends the phone
	 * field.
	 */
	public void btnGoodsHomePhone() {
		itemCate = "HOMEPHONE";
		tvChargePhoneNumber.setText(getString(R.string.title_activity_recharge_topup_title_home_phone));
	}
	
	/**
	 * Also writes both amount labels back in the default order, reversing the swap that onCreate
	 * applies for Korean-language UZ users.
	 */
	public void btnGoodsEService()
	{
		itemCate = "ESERVICE";
		telecomCode = "";
		tvTopupSelectTelecomService.setText(R.string.insert_service);
		
		tvChargeAmountText.setText(getString(R.string.title_activity_recharge_topup_charge_amount_text));
		tvSomeChargeAmountText.setText(getString(R.string.title_activity_recharge_topup_some_charge_amount_text));
		
		mTvTopupChargeInternetTelecomText.setText(getString(R.string.title_activity_recharge_topup_charge_notice_select_service_popup));
		
		getTopupTelecomInfo();
	}
	
    /**
     * Checks the inputs that the current itemCate needs, shows a message and returns false at the
     * first failure, and after the category rules requires a chosen amount. Callers go on only
     * when it returns true.
     */
    public boolean checkValidation(View v) {
        boolean isValid = true;
        // 통신일경우
        if ("VOICE".equals(itemCate)) {
        	// Digits are counted after removing the dashes that the formatting watchers insert.
        	String phonenumberCheck = mEtTopupChargePhoneNumber.getText().toString().replace("-", "");
        	// 캄보디아는 8자리 이상인지 체크
    		if ("kh".equals(country) || "KH".equals(country) || "KH".equals(nationCode)){
    			// Cambodia needs at least 8 digits; e.g. 7 digits fail with the phone-number
    			// message and focus the field.
    			if (phonenumberCheck.length() < 8){
    				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_voice_phone_number));
					mEtTopupChargePhoneNumber.requestFocus();
					isValid = false;
					return isValid;
    			}
    		// 카자크, 러쉬아 전화 번호 입력 체크하여 처리
        	} else if ("RU".equals(country) || "KZ".equalsIgnoreCase(country)) {
    			// Here RU must match in upper case while KZ ignores case. Both need at least 10
    			// digits and then a chosen provider.
    			if (phonenumberCheck.length() < 10){
    				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_voice_phone_number));
					mEtTopupChargePhoneNumber.requestFocus();
					isValid = false;
					return isValid;
    			} else if ("".equals(telecomCode) || telecomCode == null  
        				|| "".equals(mTopupChargeInternetTelecomCode) || mTopupChargeInternetTelecomCode == null) {
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_telecom));
					isValid = false;
					return isValid;
	        	}
        	} else if ("KG".equals(country) || "TJ".equalsIgnoreCase(country)){
        		// KG and TJ need at least 9 digits and a chosen provider.
        		if (phonenumberCheck.length() < 9){
    				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_voice_phone_number));
					mEtTopupChargePhoneNumber.requestFocus();
					isValid = false;
					return isValid;
    			} else if ("".equals(telecomCode) || telecomCode == null  
        				|| "".equals(mTopupChargeInternetTelecomCode) || mTopupChargeInternetTelecomCode == null) {
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_telecom));
					isValid = false;
					return isValid;
	        	}
        	} else {
	        	// Other countries count the raw text length, dashes from the mask included,
	        	// against 11.
	        	if (mEtTopupChargePhoneNumber.length() < 11) {
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_voice_phone_number));
					mEtTopupChargePhoneNumber.requestFocus();
					isValid = false;
					return isValid;
				} else {
            		// 우즈벡 휴대폰인지 체크를 함..
            		String phonenumber = mEtTopupChargePhoneNumber.getText().toString().substring(0, 2);
            		
	            	// 우즈벡어의 경우에만 처리
    	            if ("uz".equals(MyProperty.getInstance().getLangCode()) &&
    	            	!"90".equals(phonenumber) && !"91".equals(phonenumber) && !"93".equals(phonenumber) &&
    	            	!"94".equals(phonenumber) && !"95".equals(phonenumber) && !"97".equals(phonenumber) &&
    	            	!"98".equals(phonenumber) && !"99".equals(phonenumber) && !"88".equals(phonenumber) &&
    	            	!"50".equals(phonenumber))
    	            {
    					// For users whose app language is "uz", the first two characters must be
    					// one of the listed codes; e.g. text starting "90" passes and "12" fails.
    					// substring is safe because the length was at least 11.
    					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_error_phone_number));
    					isValid = false;
						return isValid;
    	            }
				}
        	}
        } else if ("DATA".equals(itemCate)) {
        	// DATA first needs both the provider code and name. The message names a provider
        	// outside Nepal and a service in Nepal.
        	if ("".equals(telecomCode) || telecomCode == null  
        		|| "".equals(mTopupChargeInternetTelecomCode) || mTopupChargeInternetTelecomCode == null) {
        		if ("DATA".equals(itemCate) && !"NE".equals(country)) {
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_telecom));
        		} else {
        			MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_service));
        		}
				isValid = false;
				return isValid;
			} else if (("".equals(mEtTpupChargeInternetTelecomId.getText().toString()) || mEtTpupChargeInternetTelecomId.getText().toString() == null)) {
	        	// An empty ID fails outside Nepal; Nepal skips this check and validates its own
	        	// fields below.
	        	if ("DATA".equals(itemCate) && !"NE".equals(nationCode)) {
					MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_id));
					isValid = false;
					return isValid;
		        } else if (!"NE".equals(nationCode)) {
	        		MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_cust_id));
					isValid = false;
					return isValid;
	        	}
			}
        	
        	// 국가가 nepal인경우에만 처리.
        	if ("NE".equals(country)) {
        		// telecomCode is known to be non-empty here, so this matches "ADSL" and any
        		// leading part of it. ADSL needs the landline number and a type from
        		// selectAdslType; SUBISU needs a user name and then the number.
        		if ("ADSL".startsWith(telecomCode)) {
        			// ADSL 선택시 관련 전화번호 체크 처리.
        			if (("".equals(mEtTopupChargeLandLineNumber.getText().toString()) || mEtTopupChargeLandLineNumber.getText().toString() == null)) {
        				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_voice_phone_number));
        				mEtTopupChargeLandLineNumber.requestFocus();
        				isValid = false;
        				return isValid;
        			} else if ("".equals(ADSLTelecomCode) || ADSLTelecomCode == null) {
        				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.activity_recharge_topup_charge_select_adsl_type));
        				isValid = false;
        				return isValid;
        			}
        		} else if ("SUBISU".equals(telecomCode)) {
        			if (("".equals(etChargeUseName.getText().toString()) || etChargeUseName.getText().toString() == null)) {
        				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_input_id));
        				isValid = false;
        				return isValid;
        			} else if (("".equals(mEtTopupChargeLandLineNumber.getText().toString()) || mEtTopupChargeLandLineNumber.getText().toString() == null)) {
        				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_voice_phone_number));
        				mEtTopupChargeLandLineNumber.requestFocus();
        				isValid = false;
        				return isValid;
        			}
        		}
        	}
        } else if ("TV".equals(itemCate) || "ENTERTAINMENT".equals(itemCate) || "SHOPPING".equals(itemCate)
        			|| "REALESTATE".equals(itemCate)) {
        	// These four categories need a provider, then a customer ID.
        	if ("".equals(telecomCode) || telecomCode == null  
        		|| "".equals(mTopupChargeInternetTelecomCode) || mTopupChargeInternetTelecomCode == null) {
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_service));
				isValid = false;
				return isValid;
			} else if (("".equals(mEtTpupChargeInternetTelecomId.getText().toString()) || mEtTpupChargeInternetTelecomId.getText().toString() == null)) {
        		MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_cust_id));
				isValid = false;
				return isValid;
			}
        } else if ("LANDLINE".equals(itemCate)) {
        	// The landline number needs at least 8 characters.
        	if (("".equals(mEtTopupChargeLandLineNumber.getText().toString()) || mEtTopupChargeLandLineNumber.getText().toString() == null) || mEtTopupChargeLandLineNumber.getText().length() < 8) {
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_voice_phone_number));
				isValid = false;
				return isValid;
			}
        } else if ("ELECTRIC".equals(itemCate) || "GAS".equals(itemCate)) {
        	// ELECTRIC and GAS need a region, a sub-region and a customer ID, in that order; both
        	// region checks show the same message.
        	if ("".equals(regionCode) || regionCode == null) {
        		MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_coupon_topup_charge_notice_internet_location));
				isValid = false;
				return isValid;
			} else if ("".equals(regionDetailCode) || regionDetailCode == null) {
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_coupon_topup_charge_notice_internet_location));
				isValid = false;
				return isValid;
			} else if (("".equals(mEtTpupChargeInternetTelecomId.getText().toString()) || mEtTpupChargeInternetTelecomId.getText().toString() == null)) {
        		MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_cust_id));
				isValid = false;
				return isValid;
			}
        } else if ("GCARD".equals(itemCate)) {
        	// The e-mail only has to be non-empty and contain "@", so "a@b" passes. The provider
        	// is checked after the e-mail.
        	if (("".equals(mEtTopupChargeEmail.getText().toString()) || mEtTopupChargeEmail.getText().toString() == null || !mEtTopupChargeEmail.getText().toString().contains("@"))) {
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_input_email));
				isValid = false;
				return isValid;
        	} else if ("".equals(telecomCode) || telecomCode == null) {
        		MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_gcard));
				isValid = false;
				return isValid;
        	}
        } else if ("TCARD".equals(itemCate)) {
        	// A Nepal TCARD needs only a provider; elsewhere TCARD needs an e-mail address
        	// containing "@".
        	if (("NE".equals(nationCode))) {
        		if ("".equals(telecomCode) || telecomCode == null) {
        			MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_internet_telecom));
    				isValid = false;
    				return isValid;
    			}
        	} else if (("".equals(mEtTopupChargeEmail.getText().toString()) || mEtTopupChargeEmail.getText().toString() == null || !mEtTopupChargeEmail.getText().toString().contains("@"))) {
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_input_email));
				isValid = false;
				return isValid;
			}
        }
        else if ("HOMEPHONE".equalsIgnoreCase(itemCate))
        {
        	// HOMEPHONE needs at least one character left after the dashes are removed.
        	String phonenumberCheck = mEtTopupChargePhoneNumber.getText().toString().replace("-", "");
    
	        if (phonenumberCheck == null || (phonenumberCheck.length() < 1)) {
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_voice_phone_number));
				mEtTopupChargePhoneNumber.requestFocus();
				isValid = false;
				return isValid;
			}
        }
        else if ("ESERVICE".equalsIgnoreCase(itemCate))
        {
        	// ESERVICE needs a provider, then a service number.
        	if ("".equals(telecomCode) || telecomCode == null  
            		|| "".equals(mTopupChargeInternetTelecomCode) || mTopupChargeInternetTelecomCode == null) {
    				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_select_service));
					isValid = false;
					return isValid;
			} else if (mEtTpupChargeInternetTelecomId.getText() == null || 
							"".equalsIgnoreCase(mEtTpupChargeInternetTelecomId.getText().toString())) {
    				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.insert_e_service_number));				
					isValid = false;
					return isValid;
				}
        }
        
		// Every category ends here: with no amount chosen the result is false. The 6000 minimum
		// applies only when the virtual-bank button is the view passed in; e.g. "5000" fails there
		// and "10000" passes.
		if (null == itemPayment || "".equals(itemPayment)) {
			MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_charge_amount));
			isValid = false;
		}
		else if (R.id.btn_charge_topup_virtual_bank == v.getId() && Integer.parseInt(itemPayment) < 6000) {	// 무통장 입금일경우 6000미만 경고
			MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_topup_charge_notice_charge_amount_6000));
			isValid = false;
			return isValid;
		}

        return isValid;
    }
    
    /**
     * Inserts one thousands comma based only on string length, without parsing: "5000" gives
     * "5,000", "10000" gives "10,000", "150000" gives "150,000", and three characters or fewer
     * come back unchanged. At most one comma is added, and uCost must not be null.
     */
    public String addComa(String uCost) {
    	int len = uCost.length();
    	
    	if (len >= 6) {
    		return uCost.substring(0, 3) + "," + uCost.substring(3); 
    	} else if (len > 4){
    		return uCost.substring(0, 2) + "," + uCost.substring(2); 
    	} else if (len > 3){
    		return uCost.substring(0, 1) + "," + uCost.substring(1); 
    	} else {
    		return uCost;
    	}
    }

    // goods 종류에 따라 화면 구성
    public void getTopupGoods() {
		// Reads the goods extra, shows only the rows that goods kind needs, and sets
		// mTopupGoodsCode and the screen title, then calls btnGoodsClicked. The goods extra must
		// be present, because a switch on a null String throws NullPointerException.
		goods = getIntent().getStringExtra("goods");
		
		switch (goods) {
		case "phone":		// 폰
			mTopupGoodsCode = "CHG1000200";			// 통신 상품권 충전
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.VISIBLE);			// 전화번호 레이아웃
			
			// 보이스 처리
			if ("RU".equalsIgnoreCase(country) || "KZ".equalsIgnoreCase(country) || "KG".equalsIgnoreCase(country) || "TJ".equalsIgnoreCase(country))
			{
				// The provider picker appears only for the four countries whose voice prices
				// depend on a provider, and the customer-ID row stays hidden.
				layoutTopupInternetGroup.setVisibility(View.VISIBLE);
				layoutChargeInternetTelecom.setVisibility(View.VISIBLE); 			// 텔레콤 레이아웃
				layoutChargeInternetID.setVisibility(View.GONE);
			}
			else
			{
				layoutTopupInternetGroup.setVisibility(View.GONE);
				layoutChargeInternetTelecom.setVisibility(View.GONE); 	
			}
				
			// 폰의 경우에만 아래 사항 전부 비활성 상태 처리
			layoutChargeElectronicRegion.setVisibility(View.GONE); 
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE); 
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			break;
		case "tv":		// TV 
			mTopupGoodsCode = "CHG1000203";
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE); 
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_topup_title_tv));
			
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.VISIBLE); 			// 텔레콤 레이아웃
			
			// TV의 경우에만 아래 사항 전부 비활성 상태 처리
			layoutChargeElectronicRegion.setVisibility(View.GONE); 
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE); 
			layoutChargeInternetID.setVisibility(View.VISIBLE);
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			
			break;
		case "data":		// 인터넷
			mTopupGoodsCode = "CHG1000201";
			// 네팔은 ID 입력 숨김
			if ("NE".equals(country)) {
				// Nepal hides the ID row; setDataNapal shows the number and name rows once a
				// provider is picked.
				layoutUserEmail.setVisibility(View.GONE);
				layoutChargeTopupPhoneNumber.setVisibility(View.GONE);			// 전화번호 레이아웃
				tvWebviewTitle.setText(getString(R.string.title_activity_recharge_topup_title_internet));
				
				layoutTopupInternetGroup.setVisibility(View.VISIBLE);
				layoutChargeInternetTelecom.setVisibility(View.VISIBLE); 			// 텔레콤 레이아웃
				
				// 인터넷의 경우에만 아래 사항 전부 비활성 상태 처리
				layoutChargeInternetID.setVisibility(View.GONE);							
				layoutChargeElectronicRegion.setVisibility(View.GONE); 
				layoutChargeElectronicRegionDetail.setVisibility(View.GONE); 
				layoutChargeLandLineUserName.setVisibility(View.GONE);
				layoutChargeLandlineNumber.setVisibility(View.GONE);
				layoutLandLineAdsl.setVisibility(View.GONE);
				
				layoutChargetopupAmount.setVisibility(View.VISIBLE);
			} else {
				layoutUserEmail.setVisibility(View.GONE);
				layoutChargeTopupPhoneNumber.setVisibility(View.GONE);			// 전화번호 레이아웃
				tvWebviewTitle.setText(getString(R.string.title_activity_recharge_topup_title_internet));
				
				layoutTopupInternetGroup.setVisibility(View.VISIBLE);
				layoutChargeInternetTelecom.setVisibility(View.VISIBLE); 			// 텔레콤 레이아웃
				
				layoutChargeInternetID.setVisibility(View.VISIBLE);
								
				// 인터넷의 경우에만 아래 사항 전부 비활성 상태 처리
				layoutChargeElectronicRegion.setVisibility(View.GONE); 
				layoutChargeElectronicRegionDetail.setVisibility(View.GONE); 
				layoutChargeLandLineUserName.setVisibility(View.GONE);
				layoutChargeLandlineNumber.setVisibility(View.GONE);
				layoutLandLineAdsl.setVisibility(View.GONE);
				
				layoutChargetopupAmount.setVisibility(View.VISIBLE);
			}			
			break;
		case "entertainment":
			mTopupGoodsCode = "CHG1000202";
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);			// 전화번호 레이아웃
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_topup_title_entertainment));
			
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.VISIBLE); 			// 텔레콤 레이아웃
			
			// 엔터테이먼트의 경우에만 아래 사항 전부 비활성 상태 처리
			layoutChargeElectronicRegion.setVisibility(View.GONE); 
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE); 
			layoutChargeInternetID.setVisibility(View.VISIBLE);
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			break;
		case "shopping":
			mTopupGoodsCode = "CHG1000204";
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);			// 전화번호 레이아웃
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_topup_title_shopping));
			
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.VISIBLE); 			// 텔레콤 레이아웃
			
			// 쇼핑의 경우에만 아래 사항 전부 비활성 상태 처리
			layoutChargeElectronicRegion.setVisibility(View.GONE); 
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE); 
			layoutChargeInternetID.setVisibility(View.VISIBLE);
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			break;
		case "realestate":
			mTopupGoodsCode = "CHG1000205";
			
			layoutUserEmail.setVisibility(View.GONE);	
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);			// 전화번호 레이아웃
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_topup_title_property));
			
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.VISIBLE); 			// 텔레콤 레이아웃
			
			// 레테의 경우에만 아래 사항 전부 비활성 상태 처리
			layoutChargeElectronicRegion.setVisibility(View.GONE); 
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE); 
			layoutChargeInternetID.setVisibility(View.VISIBLE);
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			break;
		case "electric":
			mTopupGoodsCode = "CHG1000206";
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);			// 전화번호 레이아웃
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_topup_title_electro));
			
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.GONE); 			// 텔레콤 레이아웃
			
			// 전기의 경우에만 아래 사항 전부 비활성 상태 처리
			layoutChargeElectronicRegion.setVisibility(View.VISIBLE); 
			layoutChargeElectronicRegionDetail.setVisibility(View.VISIBLE); 
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			mEtTpupChargeInternetTelecomId.setInputType(InputType.TYPE_CLASS_NUMBER);										// 고객번호는 숫자 입력
			break;
		case "landline":
			mTopupGoodsCode = "CHG1000207";
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);			// 전화번호 레이아웃
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_topup_title_wireline));
			
			layoutTopupInternetGroup.setVisibility(View.GONE);
			layoutChargeInternetTelecom.setVisibility(View.GONE); 			// 텔레콤 레이아웃
			
			// 유선의 경우에만 아래 사항 전부 비활성 상태 처리
			layoutChargeElectronicRegion.setVisibility(View.GONE); 
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE); 
			layoutChargeInternetID.setVisibility(View.GONE); 
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			// Only the landline number row is shown. Outside RU, KZ, KG and TJ its watcher hides
			// the keyboard after 8 characters.
			layoutChargeLandlineNumber.setVisibility(View.VISIBLE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			break;
		case "gcard":		// 게임
			mTopupGoodsCode = "CHG1000208";
			// 게임의 경우 이메일 주소. 받아야 함.
			layoutUserEmail.setVisibility(View.VISIBLE);					// 이메일 등록 
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);			// 전화번호 레이아웃
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_tab_topup_game));
			
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.VISIBLE); 			// 텔레콤 레이아웃
			
			// 게임의 경우에만 아래 사항 전부 비활성 상태 처리
			layoutChargeElectronicRegion.setVisibility(View.GONE); 
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE); 
			layoutChargeInternetID.setVisibility(View.GONE);
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			break;	
		case "tcard":		// 
			mTopupGoodsCode = "CHG1000209";
			
			// Nepal TCARD shows no e-mail row, matching checkValidation, which asks Nepal only for
			// a provider.
			if ("NE".equals(nationCode))
			{
				layoutUserEmail.setVisibility(View.GONE);						// 이메일 등록 
			}
			else
			{
				layoutUserEmail.setVisibility(View.VISIBLE);					// 이메일 등록 
			}
			
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);			// 전화번호 레이아웃
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_tab_topup_tcard));
			
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.VISIBLE); 			// 텔레콤 레이아웃
			
			// tcard의 경우에만 아래 사항 전부 비활성 상태 처리
			layoutChargeElectronicRegion.setVisibility(View.GONE); 
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE); 
			layoutChargeInternetID.setVisibility(View.GONE);
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			break;	
			
		case "gas":		//gas 추가
			mTopupGoodsCode = "CHG1000210";
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);			// 전화번호 레이아웃
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_tab_topup_gas));
			
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.GONE); 			// 텔레콤 레이아웃
			
			// 가스의 경우에만 아래 사항 전부 비활성 상태 처리
			layoutChargeElectronicRegion.setVisibility(View.VISIBLE); 
			layoutChargeElectronicRegionDetail.setVisibility(View.VISIBLE); 
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			
			mEtTpupChargeInternetTelecomId.setInputType(InputType.TYPE_CLASS_NUMBER);										// 고객번호는 숫자 입력
			break;
		case "homephone":	// 홈폰
			mTopupGoodsCode = "CHG1000211";
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.VISIBLE);			// 전화번호 레이아웃
			tvWebviewTitle.setText(getString(R.string.topup_main_home_phone_title));
			
			layoutTopupInternetGroup.setVisibility(View.GONE);
			layoutChargeInternetTelecom.setVisibility(View.GONE); 			// 텔레콤 레이아웃
			
			// 홈폰의 경우에만 아래 사항 전부 비활성 상태 처리
			layoutChargeElectronicRegion.setVisibility(View.GONE); 
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE); 
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			
			layoutTopupInternetGroup.setVisibility(View.GONE);

			break;
		case "eservice":
			mTopupGoodsCode = "CHG1000212";
			
			layoutUserEmail.setVisibility(View.GONE);
			layoutChargeTopupPhoneNumber.setVisibility(View.GONE);			// 전화번호 레이아웃
			tvWebviewTitle.setText(getString(R.string.title_activity_recharge_tab_topup_e_service));
			
			layoutTopupInternetGroup.setVisibility(View.VISIBLE);
			layoutChargeInternetTelecom.setVisibility(View.VISIBLE); 			// 텔레콤 레이아웃
			
			// e-service의 경우에만 아래 사항 전부 비활성 상태 처리
			layoutChargeElectronicRegion.setVisibility(View.GONE); 
			layoutChargeElectronicRegionDetail.setVisibility(View.GONE); 
			layoutChargeInternetID.setVisibility(View.VISIBLE);
			// ESERVICE reuses the customer-ID row and relabels it for a service number.
			tvTopupCustID.setText(getString(R.string.insert_e_service_number));
			layoutChargeLandLineUserName.setVisibility(View.GONE);
			layoutChargeLandlineNumber.setVisibility(View.GONE);
			layoutLandLineAdsl.setVisibility(View.GONE);
			
			layoutChargetopupAmount.setVisibility(View.VISIBLE);
			break;
		default:	
		}
		
		// Sets itemCate and may start a provider or region request; onCreate relies on itemCate
		// being set once this returns.
		btnGoodsClicked(goods);
    	
 	}
 	
 	/**
 	 * Writes the country's dialling prefix into the prefix field. country is compared exactly in
 	 * upper case, so a lower-case extra such as "vn" leaves the field as laid out. For UZ, VOICE
 	 * gets its own prefix string and no right padding, which is why onCreate calls this after
 	 * itemCate is set.
 	 */
 	public void setPrefixNumber()
	{
		if ("VN".equals(country))
		{
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_vi));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}
		else if ("TH".equals(country))
		{
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_th));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}
		else if ("IN".equals(country))
		{
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_in));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}
		else if ("NE".equals(country))
		{
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_ne));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}else if ("UZ".equals(country))
		{
			if ("VOICE".equalsIgnoreCase(itemCate))
			{
				etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_uz_));
				etTopupPrefixNumber.setPadding(20, 0, 0, 0);
			}
			else
			{
				etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_uz));
				etTopupPrefixNumber.setPadding(20, 0, 10, 0);
			}
		}else if ("MM".equals(country))
		{
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_mm));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}
		else if ("KH".equals(country))
		{
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_kh));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}
		else if ("BD".equals(country))
		{
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_bd));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}
		else if ("PK".equals(country))
		{
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_pk));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}
		else if ("PH".equals(country))
		{
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_ph));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}
		else if ("LK".equals(country))
		{
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_lk));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}
		else if ("RU".equals(country) || "KZ".equals(country))
		{
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_ru));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}
		else if ("KG".equals(country))
		{
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_kg));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}
		else if ("TJ".equals(country))
		{
			etTopupPrefixNumber.setText(getString(R.string.title_activity_recharge_topup_prefix_number_tj));
			etTopupPrefixNumber.setPadding(20, 0, 10, 0);
		}
	}
 	
 	// 국가별 기본 충전 금액 설정
 	public void setStaticCharge(String country) {
 		// Preselects a default amount after each price response. Each handled category and country
 		// scans goodsPriceList: the first row flagged isCoupon "Y" wins and ends the scan, while a
 		// row with the fixed item code becomes the default and scanning goes on. Combinations not
 		// listed leave the current selection unchanged.
 		Log.d("setStaticCharge", "country : " + country + ", lang : " + MyProperty.getInstance().getLangCode());

 		if ("VOICE".equals(itemCate)) {
 			if ("VN".equals(country)) {
	 			for (int i = 0; i < goodsPriceCnt; i++) {
	 				// A coupon row shows its raw won amount in the second label without "￦" or
	 				// commas, e.g. "10000", while the fixed-code default below shows "￦10,000".
	 				if ("Y".equals(goodsPriceList.get(i).getIsCoupon()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
		 				
						itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
		 				
		 				break;
	 				}
	 				else if ("VNVOC00003".equals(goodsPriceList.get(i).getItemCode()))
	 				{
						// Fixed-code default. Example: for rows [VNVOC00003 at 5000, a coupon row
						// at 10000], the 5000 row is selected first, then the coupon row replaces
						// it and ends the loop.
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						// The bonus row follows the default row's event flag; eventItem is
						// assigned only when the flag is "Y".
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());		// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
							
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
				}
 			} else if ("TH".equals(country)) {
	 			// Thailand repeats the VN pattern with its own fixed code.
	 			for (int i = 0; i < goodsPriceCnt; i++) {
	 				if ("Y".equals(goodsPriceList.get(i).getIsCoupon()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
		 				
						itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦" + addComa(itemPayment);
		 				
		 				break;
	 				}
	 				else if ("THVOC00002".equals(goodsPriceList.get(i).getItemCode()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());		// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
				}
 			} else if ("ph".equals(country) || "NE".equals(country)) {
	 			// Same pattern for both country values tested above, using one shared fixed code.
	 			for (int i = 0; i < goodsPriceCnt; i++) {
	 				if ("Y".equals(goodsPriceList.get(i).getIsCoupon()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
		 				
						itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦" + addComa(itemPayment);
		 				
		 				break;
	 				}
	 				else if ("NEVOC00004".equals(goodsPriceList.get(i).getItemCode()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
				}
 			} else if ("IN".equals(country)) {
	 			for (int i = 0; i < goodsPriceCnt; i++) {
	 				if ("Y".equals(goodsPriceList.get(i).getIsCoupon()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
		 				
						itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦" + addComa(itemPayment);
		 				
		 				break;
	 				}
	 				else if ("INVOC00004".equals(goodsPriceList.get(i).getItemCode()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
				}
 			} else if ("UZ".equals(country)) {
	 			for (int i = 0; i < goodsPriceCnt; i++) {
	 				if ("Y".equals(goodsPriceList.get(i).getIsCoupon()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
		 				
						itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦" + addComa(itemPayment);
		 				
		 				break;
	 				}
	 				else if ("UZVOC00010".equals(goodsPriceList.get(i).getItemCode()))
	 				{
						// The UZ default shows the local payment figure with " so'm" and uses the
						// UZ bonus row, while itemPayment still takes the won amount.
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(addComa(goodsPriceList.get(i).getItemPayment()) + " so'm");
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.VISIBLE);	
							layoutChargeBonus.setVisibility(View.GONE);	
							tvTopupBonusUZ.setText(goodsPriceList.get(i).getEventItem());		// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
				}
 			} else if ("MM".equals(country)) {
	 			for (int i = 0; i < goodsPriceCnt; i++) {
	 				if ("Y".equals(goodsPriceList.get(i).getIsCoupon()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
		 				
						itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦" + addComa(itemPayment);
		 				
		 				break;
	 				}
	 				else if ("MMVOC00004".equals(goodsPriceList.get(i).getItemCode()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
				}
 			} else if ("KH".equals(country)) {
	 			for (int i = 0; i < goodsPriceCnt; i++) {
	 				if ("Y".equals(goodsPriceList.get(i).getIsCoupon()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
		 				
						itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦" + addComa(itemPayment);
		 				
		 				break;
	 				}
	 				else if ("KHVOC00006".equals(goodsPriceList.get(i).getItemCode()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
				}
 			} else if ("BD".equals(country)) {
	 			for (int i = 0; i < goodsPriceCnt; i++) {
	 				if ("Y".equals(goodsPriceList.get(i).getIsCoupon()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
		 				
						itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦" + addComa(itemPayment);
		 				
		 				break;
	 				}
	 				else if ("BDVOC00002".equals(goodsPriceList.get(i).getItemCode()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
				}
 			} else if ("PK".equals(country)) {
	 			for (int i = 0; i < goodsPriceCnt; i++) {
	 				if ("Y".equals(goodsPriceList.get(i).getIsCoupon()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
		 				
						itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦" + addComa(itemPayment);
		 				
		 				break;
	 				}
	 				else if ("PKVOC00003".equals(goodsPriceList.get(i).getItemCode()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
				}
 			} else if ("PH".equals(country)) {
	 			for (int i = 0; i < goodsPriceCnt; i++) {
	 				if ("Y".equals(goodsPriceList.get(i).getIsCoupon()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
		 				
						itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦" + addComa(itemPayment);
		 				
		 				break;
	 				}
	 				else if ("PHVOC00003".equals(goodsPriceList.get(i).getItemCode()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
				}
 			} else if ("LK".equals(country)) {
	 			for (int i = 0; i < goodsPriceCnt; i++) {
	 				if ("Y".equals(goodsPriceList.get(i).getIsCoupon()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
		 				
						itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦" + addComa(itemPayment);
		 				
		 				break;
	 				}
	 				else if ("LKVOC00005".equals(goodsPriceList.get(i).getItemCode()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
				}
 			} 			
 		} else if ("LANDLINE".equals(itemCate)) {
 			// Nepal LANDLINE follows the same coupon-then-fixed-code pattern as the voice
 			// defaults.
 			if ("NE".equals(country)) {
	 			for (int i = 0; i < goodsPriceCnt; i++) {
	 				if ("Y".equals(goodsPriceList.get(i).getIsCoupon()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
		 				
						itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦" + addComa(itemPayment);
		 				
		 				break;
	 				}
	 				else if ("NELNE00005".equals(goodsPriceList.get(i).getItemCode()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
				}
 			} 	
 		} else if ("DATA".equals(itemCate)) {
 			if ("NE".equals(country)) {
	 			for (int i = 0; i < goodsPriceCnt; i++) {
	 				if ("Y".equals(goodsPriceList.get(i).getIsCoupon()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
		 				
						itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦" + addComa(itemPayment);
		 				
		 				break;
	 				}
	 				else if ("ADSL".equals(telecomCode) && "NEDAT00003".equals(goodsPriceList.get(i).getItemCode()))
	 				{
						// Nepal data defaults depend on the provider too: ADSL and SUBISU each
						// have their own code, so the default changes when prices are fetched
						// again for another provider.
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
					}else if ("SUBISU".equals(telecomCode) && "NEDAT10002".equals(goodsPriceList.get(i).getItemCode()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
				}
 			} else if ("UZ".equals(country)){
	 			// UZ DATA has no coupon-row check; only the fixed code selects a default.
	 			for (int i = 0; i < goodsPriceCnt; i++) {
					if ("UZDAT00010".equals(goodsPriceList.get(i).getItemCode()))
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						// Same so'm display and won-valued itemPayment as the UZ voice default.
						mTvTopupSomChargeAmountText.setText(addComa(goodsPriceList.get(i).getItemPayment()) + " so'm");
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.VISIBLE);	
							layoutChargeBonus.setVisibility(View.GONE);	
							tvTopupBonusUZ.setText(goodsPriceList.get(i).getEventItem());		// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦" + addComa(itemPayment);	 				
	 				}
				}
 			}
 		} else if ("TV".equals(itemCate)) {			
 			// NE, 일때만 사용 처리 하도록 하는것으로.
 			if ("NE".equals(country)) {
	 			// Nepal TV defaults depend on the provider: DISHHOME and SIMTV each have their own
	 			// code.
	 			for (int i = 0; i < goodsPriceCnt; i++) {
	 				if ("Y".equals(goodsPriceList.get(i).getIsCoupon()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
		 				
						itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦" + addComa(itemPayment);
		 				
		 				break;
	 				}
	 				else if ("DISHHOME".equals(telecomCode) && "NETV00003".equals(goodsPriceList.get(i).getItemCode()))
	 				{
						// Applies only when the chosen provider is DISHHOME and the row carries
						// its default code.
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
	 				else if ("SIMTV".equals(telecomCode) && "NETV10006".equals(goodsPriceList.get(i).getItemCode()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
				}
 			}
 		}else if ("TCARD".equals(itemCate)) {
 			// NE, 일때만 사용 처리 하도록 하는것으로.
 			if ("NE".equals(country)) {
	 			// Nepal TCARD defaults have one code per provider, after the usual coupon-row
	 			// check.
	 			for (int i = 0; i < goodsPriceCnt; i++) {
	 				if ("Y".equals(goodsPriceList.get(i).getIsCoupon()))
	 				{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(goodsPriceList.get(i).getItemWonAmount());
		 				
						itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦" + addComa(itemPayment);
		 				
		 				break;
	 				}
	 				// Reached only for rows that are not coupon rows, because the coupon branch
	 				// above always breaks.
	 				if ("NTC".equals(telecomCode) && "NETCD00003".equals(goodsPriceList.get(i).getItemCode())) {
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				} else if ("SMARTCELL".equals(telecomCode) && "NETCD20002".equals(goodsPriceList.get(i).getItemCode())) {
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				} else if ("BROADLINK".equals(telecomCode) && "NETCD30002".equals(goodsPriceList.get(i).getItemCode())) {
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				} else if ("DISHHOME".equals(telecomCode) && "NETCD40003".equals(goodsPriceList.get(i).getItemCode())) {
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText("￦" + addComa(goodsPriceList.get(i).getItemWonAmount()));
						
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.VISIBLE);
							tvTopupBonus.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						} else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
				}
 			}
 		} else if ("ELECTRIC".equalsIgnoreCase(itemCate)){
 			// UZ electricity default; the category is compared ignoring case, and no coupon-row
 			// check applies.
 			if ("UZ".equals(country)) {
 				for (int i = 0; i < goodsPriceCnt; i++) {
					if ("UZELE00010".equals(goodsPriceList.get(i).getItemCode())) 
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(addComa(goodsPriceList.get(i).getItemPayment()) + " so'm");
		 				
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.VISIBLE);
							layoutChargeBonus.setVisibility(View.GONE);
							tvTopupBonusUZ.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						}else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
 				}
 			}
 		} else if ("ENTERTAINMENT".equals(itemCate)) {			 			
 			// UZ entertainment default, found only by its fixed code.
 			if ("UZ".equals(country)) {
 				for (int i = 0; i < goodsPriceCnt; i++) {
 					if ("UZENT00010".equals(goodsPriceList.get(i).getItemCode()))
						{
							mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
							mTvTopupSomChargeAmountText.setText(addComa(goodsPriceList.get(i).getItemPayment()) + "so'm");
			 				
							if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
								layoutChargeBonusUZ.setVisibility(View.VISIBLE);
								layoutChargeBonus.setVisibility(View.GONE);
								tvTopupBonusUZ.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
								eventItem = goodsPriceList.get(i).getEventItem();
							}else {
								layoutChargeBonusUZ.setVisibility(View.GONE);
								layoutChargeBonus.setVisibility(View.GONE);
							}
							
			 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
			 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
			 				itemCode = goodsPriceList.get(i).getItemCode();
			 				itemDesc = goodsPriceList.get(i).getItemDesc();
			 				
			 				strItemPayment = "￦"+addComa(itemPayment);
	 					}
				}
			}
 		} else if ("GAS".equalsIgnoreCase(itemCate)){
 			// UZ gas default, found only by its fixed code, with the so'm figure in the second
 			// label.
 			if ("UZ".equals(country)) {
 				for (int i = 0; i < goodsPriceCnt; i++) {
					if ("UZGAS10010".equals(goodsPriceList.get(i).getItemCode())) 
					{
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(addComa(goodsPriceList.get(i).getItemPayment()) + "so'm");
		 				
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.VISIBLE);
							layoutChargeBonus.setVisibility(View.GONE);
							tvTopupBonusUZ.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						}else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
						
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
 				}
 			}
 		}
 		else if ("HOMEPHONE".equalsIgnoreCase(itemCate)) {			 			
 			// UZ home-phone default, found only by its fixed code.
 			if ("UZ".equals(country)) {
 				for (int i = 0; i < goodsPriceCnt; i++) {
 					if ("UZHPN00010".equals(goodsPriceList.get(i).getItemCode()))
					{		 								
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(addComa(goodsPriceList.get(i).getItemPayment()) + "so'm");
		 				
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.VISIBLE);
							layoutChargeBonus.setVisibility(View.GONE);
							tvTopupBonusUZ.setText(goodsPriceList.get(i).getEventItem());// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						}else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
 				}
 			}
 		}else if ("ESERVICE".equalsIgnoreCase(itemCate))
 		{
 			if ("UZ".equals(country)) {
 				for (int i = 0; i < goodsPriceCnt; i++) {
 					if ("UZHPN00010".equals(goodsPriceList.get(i).getItemCode()))
					{		 								
						mTvTopupChargeAmountText.setText(goodsPriceList.get(i).getItemDesc());	
						mTvTopupSomChargeAmountText.setText(addComa(goodsPriceList.get(i).getItemPayment()) + "so'm");
		 				
						if ("Y".equals(goodsPriceList.get(i).getIsEvent())){
							layoutChargeBonusUZ.setVisibility(View.VISIBLE);
							layoutChargeBonus.setVisibility(View.GONE);
							tvTopupBonusUZ.setText(goodsPriceList.get(i).getEventItem());			// 보너스 처리.
							eventItem = goodsPriceList.get(i).getEventItem();
						}else {
							layoutChargeBonusUZ.setVisibility(View.GONE);
							layoutChargeBonus.setVisibility(View.GONE);
						}
		 				itemPayment = goodsPriceList.get(i).getItemWonAmount();
		 				itemWonAmount = goodsPriceList.get(i).getItemWonAmount();
		 				itemCode = goodsPriceList.get(i).getItemCode();
		 				itemDesc = goodsPriceList.get(i).getItemDesc();
		 				
		 				strItemPayment = "￦"+addComa(itemPayment);
	 				}
 				}
 			}
 		}
	}
 	/**
 	 * Switches the landline inputs for the Nepal provider in telecomCode. ADSL shows the ADSL type
 	 * choice and a phone-number field; SUBISU shows a user-name field and a number field limited
 	 * to 10 characters. Both cases clear the number field, and any other code leaves the views
 	 * unchanged.
 	 */
 	public void setDataNapal() {
 		
 		switch(telecomCode)
 		{
 		case "ADSL":
 			layoutLandLineAdsl.setVisibility(View.VISIBLE);
 			
 			layoutChargeLandLineUserName.setVisibility(View.GONE);
 			layoutChargeLandlineNumber.setVisibility(View.VISIBLE); 
 			tvLandLineNum.setText(getString(R.string.title_activity_recharge_topup_phone_number));
 			mEtTopupChargeLandLineNumber.setText("");
 			mEtTopupChargeLandLineNumber.setHint(getString(R.string.activity_recharge_topup_chartge_data_nepal_num_hint));
 			
 			break;
 		case "SUBISU":
 			layoutLandLineAdsl.setVisibility(View.GONE);
			
 			layoutChargeLandLineUserName.setVisibility(View.VISIBLE);
 			layoutChargeLandlineNumber.setVisibility(View.VISIBLE); 
 			tvLandLineNum.setText(getString(R.string.title_activity_recharge_toup_charge_subisu_mobile_number));
 			mEtTopupChargeLandLineNumber.setHint("");
 			mEtTopupChargeLandLineNumber.setText("");
 			// setFilters replaces any earlier filters on this field; 10 matches the SUBISU
 			// threshold in the landline watcher that hides the keyboard.
 			mEtTopupChargeLandLineNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10) });
 			break;
 		}
 	}
 	
	/**
	 * Back-arrow handler; it takes the same path as the system back key.
	 */
	public void backClicked(View v) {
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Attaches one length limit and formatting watcher to the phone field per country: RU and KZ
	 * allow 13 characters, KG and TJ 12, each with its own watcher class. Other countries get a
	 * mask watcher plus a landline watcher that hides the keyboard. Each call adds watchers, so
	 * onCreate calls it once.
	 */
	public void checkPhoneNumberCount() {
		if ("RU".equalsIgnoreCase(country) || "KZ".equalsIgnoreCase(country)) 
		{
			mEtTopupChargePhoneNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(13)});
			mEtTopupChargePhoneNumber.addTextChangedListener(new TopUpRuPhoneNumberTextWatcher(this, mEtTopupChargePhoneNumber));
		}
		else if ("KG".equalsIgnoreCase(country)) 
		{
			mEtTopupChargePhoneNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
			mEtTopupChargePhoneNumber.addTextChangedListener(new TopUpKgPhoneNumberTextWatcher(this, mEtTopupChargePhoneNumber));
		}
		else if ("TJ".equalsIgnoreCase(country)) 
		{
			mEtTopupChargePhoneNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
			mEtTopupChargePhoneNumber.addTextChangedListener(new TopUpTjPhoneNumberTextWatcher(this, mEtTopupChargePhoneNumber));
		}
		else 
		{
			mEtTopupChargePhoneNumber.addTextChangedListener(new TextWatcher() { 

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Strips dashes and reapplies the mask. setText below fires this watcher
					// again, and the repeat ends once the text already equals its masked form.
					String result = MyUtil.getPhoneNumberMask(s.toString().replace("-", "")); 

					if (!s.toString().equals(result)) { 
						mEtTopupChargePhoneNumber.setText(result);
						// setText resets the cursor, so it is moved to the end so typing can
						// continue.
						mEtTopupChargePhoneNumber.setSelection(mEtTopupChargePhoneNumber.length());
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}

			});

			mEtTopupChargeLandLineNumber.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Reaching 10 characters for SUBISU, or 8 for any other provider, hides the
					// keyboard; e.g. the eighth digit typed for ADSL closes it.
					InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					// SUBISU는 10자리, 그 외는 8자리가 입력되면 키보드를 숨긴다.
					if ("SUBISU".equals(telecomCode)) {
						if (mEtTopupChargeLandLineNumber.getText().length() >= 10) {
							imm.hideSoftInputFromWindow(mEtTopupChargeLandLineNumber.getWindowToken(),0);
						}
					} else {
						if (mEtTopupChargeLandLineNumber.getText().length() >= 8) {
							imm.hideSoftInputFromWindow(mEtTopupChargeLandLineNumber.getWindowToken(),0);
						}
					}
				}
			});
		}
	}
}
