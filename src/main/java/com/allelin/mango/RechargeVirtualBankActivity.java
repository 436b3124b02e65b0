/*
 * Screen that asks the server for a virtual bank account to pay into for a charge, then shows the
 * account details. onCreate reads the intent extras and sets the screen up by charge goods code.
 * The PPS and top-up paths take a fixed amount from the extras. The ARS path loads the language
 * list and then the price list from the server so the user can choose both. The user picks a bank
 * in a dialog, and the charge button checks the amount and bank and sends one of two request
 * forms. On success it shows a dialog with the account details, and dismissing that dialog opens
 * the charge history page.
 */
package com.allelin.mango;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allelin.mango.adapter.BankAdapter;
import com.allelin.mango.dialog.BankChoiceDialog;
import com.allelin.mango.dialog.MangoChargeInfoBankRegDialog;
import com.allelin.mango.model.ArsLanguage;
import com.allelin.mango.model.BankItem;
import com.allelin.mango.model.GoodsPriceItem;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.ResourceLoader;
import com.allelin.mango.model.network.ArsLanguageClient;
import com.allelin.mango.model.network.ChargeClient;
import com.allelin.mango.model.network.GoodsPriceClient;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.model.network.WebLinkURL;
import com.allelin.mango.util.DateUtil;
import com.allelin.mango.util.MyDialog;
import com.allelin.mango.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RechargeVirtualBankActivity extends BaseActivity {

	/**
	 * Log tag; it is used only by the language dialog, while the charge callback logs under
	 * getLocalClassName().
	 */
	private final String TAG = RechargeVirtualBankActivity.class.getSimpleName();
	private Context mContext;
	/**
	 * One progress dialog field shared by the language, price and charge requests; each request
	 * replaces it before sending, and each result callback dismisses whichever dialog the field
	 * holds at that moment.
	 */
	private ProgressDialog mLoadDialog;
	
	// ## 상품금액 선택 ##############################//
	/** 충전 금액 텍스트 */
	private String mChargeAmountText = "";
	/** 충전 금액 */
	private String mChargeAmount = "";
	/** 충전 상품 코드 */
	private String mChargeGoodsCode = "";
	/** Pps 충전 상품 코드 */
	private String mPpsGoodsCode = "";
	/** Pps 데이터 충전 상품 코드 */
	private String mPpsDataGoodsCode = "";
	
	/** Topup 충전 상품 코드 */
	private String mTopupGoodsCode = "";
	/** Topup 데이터 충전 상품 코드 */
	private String mTopupDataGoodsCode = "";
	
	// 충전 시 충전 전화번호
    private String mTopupChargePhoneNumber = "";
	/** 충전 은행 코드 */
	private String mBankChoiceCd = "";
	/** PPS 충전 전화번호 */
	private String mPpsChargePhoneNumber = "";
	/** 충전 금액 text */
	private TextView tvChargeAmount;
	
	/** 화면이 떴을 때 선택된 카드 금액을 보내주기 위한 변수 */
	private String mOrgChargeAmount = "";
	/** 화면이 떴을 때 선택된 카드 금이액의 코드를 보내주기 위한 변수 */
	private String mChargeAmountCode = "";
	/** pps 충전 결과화면에서 리턴 받은 billingmethod_no를 가지고 있을 변수 */
    String billingMethodNo;
	// ###########################################//
	
    // ## 언어 선택 ###############################//
    
	private String mLangCode = "";
    /**
     * ARS language code sent with the ARS/PPS charge request; it stays empty unless the language
     * list loads or the user picks a language.
     */
    private String mArsLanguageCode = "";
	private LinearLayout layoutSelectLanguage;
    private TextView tvCardSelectLanguageLabel;
    private TextView tvCardSelectLanguage;
	
    // 채번은 지원 언어가 서버로부여터 동적으로 증감하여
    // 해당 변수에 담겨진다.
    // 해당 변수를 다이얼 형태로 보여주어야 한다.
    private CharSequence[] arrArsLanguageTxt;
    /**
     * Filled in the same order as arrArsLanguageTxt, so a position in the dialog is also an index
     * into this list.
     */
    private List<ArsLanguage> arsLanguageList;
    private ImageView ivSelectLanguageBackround;
    
	// ###########################################//
    
    
    // Topup
    private String TopupItemName = "";
    /**
     * Top-up item details copied from the extras and sent unchanged by reqBankChargeTopup.
     */
    private String TopupItemCate = "";
    private String TopupItemNation = "";	
    /**
     * Telecom, location and internet id values are filled by both the PPS top-up branch and the
     * top-up branch of onCreate, using different extra keys.
     */
    private String mTopupTelecomCode = "";
    private String mTopupTelecomSubCode = "";
    private String mTopupLocationCode = "";
    /**
     * Region names and detail code are read only for the CHG1000201 top-up goods code; otherwise
     * they stay empty.
     */
    private String regionCodeNm = "";
    private String regionDetailCode = "";
    private String regionDetailCodeNm = "";
	private String mTopupInternetId = "";
	
    
    
	/**
	 * Inflater kept from onCreate, where it inflates bankListView.
	 */
	private LayoutInflater layout;
	private ImageView ivChargeAmountBackground;
	/**
	 * Shows the chosen bank's icon; the bank dialogs set its background from a drawable found by
	 * name.
	 */
	private ImageView ivBankChoice;
	private TextView tvBankName;
	/**
	 * Held so that showBankDial can dismiss an earlier dialog and its click listener can close the
	 * current one.
	 */
	private AlertDialog bankAlertDialog;
	private View bankListView;
	
	// ## 충전가능 금액 list ###################//
    private ArrayList<BankItem> bankItemList;
	// Goods Price 담고 있는 list 변수
	private List<GoodsPriceItem> goodsPriceList;
	/** charge amount 선택 다이얼로그에 뿌려줄 문자열을 가지고 있을 배열 */
	private CharSequence[] arrGoodsPriceTxt;
	
	/**
	 * Dropdown arrow for the amount; it is hidden for PPS and top-up, where the amount is fixed,
	 * and shown for ARS.
	 */
	private ImageView ivSelectDownAmount;
	// ################//
	
	// 초기 기본금액
	private final String DEFUALT_AMOUNT = "10000";
	
	/**
	 * Label next to the amount; the PPS branch replaces its text with the real-amount wording.
	 */
	private TextView tvVirtualBankChargeAmountTxt; // ivSelectDownAmount 옆에 있는 가상계좌의 충전금액( ]만큼 ) 텍스트 
	private TextView tvVirtualBankTitle; // 가상계좌의 intro 제목
	private TextView tvBankNotice01; // 가상계좌의 안내 문구
	
	/**
	 * Shows the "(~date)" period built at the end of onCreate.
	 */
	private TextView tvBankNotice02; // 가상계좌의 유효기간
	/**
	 * Sets up views and reads the extras. The intent must carry extras, and each getString returns
	 * null for a key that is absent. The charge goods code chooses one of three setups, and any
	 * other code gets none of them. In every case the period notice is filled last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recharge_virtual_bank);
		super.onCreate(savedInstanceState);
		mContext = this;
		layout = getLayoutInflater();
		bankListView = layout.inflate(R.layout.bank_list_row, null);
		// Bank list used by showBankDial's adapter and click handler.
		bankItemList = ResourceLoader.getBankItems();
		
		tvBankName = (TextView)findViewById(R.id.tv_virtual_bank);
		ivBankChoice = (ImageView)findViewById(R.id.iv_virtual_bank);
		tvChargeAmount = (TextView)findViewById(R.id.bank_charge_amount_text);
		tvBankNotice02 = (TextView)findViewById(R.id.tv_bank_notice_02);
		
        /** 언어 선택관련 **************************/
    	layoutSelectLanguage = (LinearLayout)findViewById(R.id.layout_select_language);
    	tvCardSelectLanguageLabel = (TextView)findViewById(R.id.tv_card_select_language_label);
    	tvCardSelectLanguage = (TextView)findViewById(R.id.tv_card_select_language);
    	ivSelectLanguageBackround = (ImageView)findViewById(R.id.iv_select_down_language);
        /***************************************/
    	
        ivChargeAmountBackground = (ImageView)findViewById(R.id.charge_amount_backround_img);
        ivSelectDownAmount = (ImageView)findViewById(R.id.iv_select_down_amount);
		tvVirtualBankChargeAmountTxt = (TextView)findViewById(R.id.tv_virtual_bank_charge_amount_txt);
		
		tvVirtualBankTitle = (TextView)findViewById(R.id.tv_virtual_bank_title);
		tvBankNotice01 = (TextView)findViewById(R.id.tv_bank_notice_01);
		
		
        // 언어에 따라 다른 문구 출력하기 위해
        mLangCode = MyProperty.getInstance().getLangCode();
        
		Intent intent = getIntent();
        // Sent with both request forms, whatever the goods code.
        billingMethodNo = intent.getExtras().getString("billing_method_no");
		mChargeGoodsCode = intent.getExtras().getString("charge_goods_code");
		// PPS path: the amount, its original value and its code all arrive already chosen, so the
		// screen only displays them.
		if("CHG0600002".equals(mChargeGoodsCode)
				|| "CHG0600003".equals(mChargeGoodsCode)) {
			// pps 충전
			mPpsGoodsCode = intent.getExtras().getString("pps_goods_code");
			mPpsDataGoodsCode = intent.getExtras().getString("pps_data_goods_code");
			mChargeAmountText = intent.getExtras().getString("charge_amount_text");
			mChargeAmount = intent.getExtras().getString("charge_amount");
			mPpsChargePhoneNumber = intent.getExtras().getString("pps_charge_phone_number");

			// 화면이 떴을 때 선택된 카드 금이액과 코드를 보내주기 위한 변수 담기
			mOrgChargeAmount = intent.getExtras().getString("org_charge_amount");
			mChargeAmountCode = intent.getExtras().getString("charge_amount_code");
			// Inside PPS, these two goods codes also need top-up telecom, sub-code, location and
			// internet id, which reqBankCharge sends.
			if("CHG1000200".equals(mPpsGoodsCode) 
					|| "CHG1000201".equals(mPpsGoodsCode)) {
				// PPS에서도 TOP-UP case 추가
				// telecom/sublocation/internet id/location/정보 보냄
				mTopupTelecomCode = intent.getExtras().getString("topup_telcom_code");
				mTopupTelecomSubCode = intent.getExtras().getString("topup_telcom_sub_code");
				mTopupLocationCode = intent.getExtras().getString("topup_location_code");
				mTopupInternetId = intent.getExtras().getString("topup_charge_internet_id");
			}
			
			// Shows the given amount text and disables the amount background, so the price list is
			// never loaded for this path.
			tvChargeAmount.setText(mChargeAmountText);
			ivChargeAmountBackground.setEnabled(false);
			tvVirtualBankChargeAmountTxt.setText(getResources().getString(R.string.title_activity_recharge_pps_charge_real_amount_text));
			ivSelectDownAmount.setVisibility(View.GONE);
			
			

			// Only these language codes get the PPS-specific title and notice; for other languages
			// the texts from the layout stay.
			if("ko".equals(mLangCode) 
					|| "ph".equals(mLangCode) 
					|| "lk".equals(mLangCode)
					|| "pk".equals(mLangCode)
					|| "kh".equals(mLangCode)
					) {
				tvVirtualBankTitle.setText(getResources().getString(R.string.title_activity_recharge_virtyal_bank_intro_pps));
				tvBankNotice01.setText(getResources().getString(R.string.title_activity_recharge_virtyal_bank_charge_notice_01_pps));
			}
		} else if("CHG0600001".equals(mChargeGoodsCode)) { //ARS
        	// #############################################//
		    // ## 언어 선택 및 충전 금액 선택 가능하도록 #############//
        	mGoodsCodeBig = mChargeGoodsCode;
	        // These two codes are the parameters getGoodsPrice sends for the ARS price list; they
	        // are assigned only in this branch.
	        mGoodsCodeMiddle = "CHG1000100";
	        layoutSelectLanguage.setVisibility(View.VISIBLE); // 언어선택 가능하도록
	        ivSelectDownAmount.setVisibility(View.VISIBLE); // 금액 선택 가능하도록
	        
	        // Starts the chain: the language result callback calls getGoodsPrice, so the price
	        // list loads only after languages arrive successfully.
	        getArsLanguageInfo(); // 채번 지원 언어 종류 서버로 요청하여 받기
	        
		} else if("CHG0600004".equals(mChargeGoodsCode)) {
			// Top-up path: itemPayment is used both as the charge amount and as the original
			// amount, and itemCode is the amount code.
			mTopupGoodsCode = intent.getExtras().getString("topup_goods_code");
			// 선택된 금액
			mChargeAmount = intent.getExtras().getString("itemPayment");
			// 화면이 떴을 때 선택된 카드 금이액의 코드를 보내주기 위한 변수 담기
			mOrgChargeAmount = intent.getExtras().getString("itemPayment");
			mChargeAmountCode = intent.getExtras().getString("itemCode");
			TopupItemName = intent.getExtras().getString("topup_item_name");
			TopupItemCate = intent.getExtras().getString("topup_item_cate");
			TopupItemNation = intent.getExtras().getString("topup_item_nation");
			
			// CHG1000201 carries region and internet id data, while CHG1000200 carries only a
			// phone number to charge.
			if("CHG1000201".equals(mTopupGoodsCode)) {
				mTopupTelecomCode = intent.getExtras().getString("topup_goods_telcom_code");
				mTopupLocationCode = intent.getExtras().getString("topup_goods_region_code");
				regionCodeNm = intent.getExtras().getString("topup_goods_region_code_nm");
				regionDetailCode = intent.getExtras().getString("topup_goods_region_code_detail");
				regionDetailCodeNm = intent.getExtras().getString("topup_goods_region_code_detail_nm");
				mTopupInternetId = intent.getExtras().getString("topup_charge_internet_id");
			} else if("CHG1000200".equals(mTopupGoodsCode)) {
				mTopupChargePhoneNumber = intent.getExtras().getString("topup_charge_phone_number");
				
			}
			// The displayed amount text comes from a separate extra, strItemPayment, not from the
			// numeric itemPayment.
			tvChargeAmount.setText(intent.getExtras().getString("strItemPayment"));
			ivChargeAmountBackground.setClickable(false);
			ivSelectDownAmount.setVisibility(View.INVISIBLE);
		}
		
		// 가상계좌의 유효기간 표시
		String today = DateUtil.getToday(2, 51);
		// Wraps the date string from DateUtil, so a date D is shown as "(~D)".
		String virtualBankPeriod = "(~" + today + ")" ;
		tvBankNotice02.setText(virtualBankPeriod);
	}

	
    // ####################################  // 언어 선택시 다이얼로그
	public void showSelectLanguageDialog() {
        // Single-choice list with -1 so nothing starts checked. It relies on arrArsLanguageTxt and
        // arsLanguageList having been filled together by getArsLanguageInfo.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_language);
        builder.setSingleChoiceItems(arrArsLanguageTxt,
               -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                    	tvCardSelectLanguage.setText(arrArsLanguageTxt[item]);
                    	// The same index picks the code from the parallel list, so the displayed
                    	// name and the stored code stay matched.
                    	mArsLanguageCode = arsLanguageList.get(item).getArs_language_code();
                        Log.d(TAG, mArsLanguageCode);
                        dialog.dismiss(); // close dialog
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
	}
	// ##########################################//    
    
	
	// ####################################  // 충전가능 금액 선택시 다이얼로그
	public void showChargeAmountDial() {
			
			// Lets the user replace the default amount with any entry of the loaded price list.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        
	        builder.setTitle(getResources().getString(R.string.title_activity_recharge_coupon_charge_amount_notice));
	        builder.setSingleChoiceItems(arrGoodsPriceTxt,
	               -1, new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int item) {
	                    	tvChargeAmount.setText(arrGoodsPriceTxt[item]);
	                    	
	                    	// Three values are taken from the same item: the final price becomes
	                    	// the charge amount, and the original price and amount code go into
	                    	// the request.
	                    	mChargeAmount = goodsPriceList.get(item).getLastGoodsPrice();
	        				mOrgChargeAmount = goodsPriceList.get(item).getOrgGoodsPrice();
	        				mChargeAmountCode = goodsPriceList.get(item).getChargeAmountCode();
	        				
	                        dialog.dismiss(); // close dialog
	                    }
	                });
	        AlertDialog alert = builder.create();
	        alert.show();
	}
	// ##########################################//    
	
	public void showBankTableDial() {
        // Bank picker used by itemClicked. The dialog reports the chosen bank code as a string,
        // and the callback stores it for checkValidation and the request.
        new BankChoiceDialog(mContext,
        		getResources().getString(R.string.title_activity_refund_coupon_bank_name_choice),
                new BankChoiceDialog.IBankChoiceDialogEventListener() {
			
			@Override
			public void customDialogEvent(String viewResult) {
				mBankChoiceCd = viewResult;
				// Finds the icon by name, so a code X looks up drawable bank_X_row_ico;
				// getIdentifier returns 0 when no such drawable exists.
				int imgBankResId = getResources().getIdentifier("bank_" + mBankChoiceCd + "_row_ico", "drawable", getPackageName());
				ivBankChoice.setBackgroundResource(imgBankResId);
				tvBankName.setText("");
				tvBankName.setBackgroundColor(Color.TRANSPARENT);
			}
		}).show();
	}
	/**
	 * Alternative bank picker built from bankItemList with BankAdapter; it does the same icon and
	 * text updates as showBankTableDial.
	 */
	public void showBankDial() {
		
		// if just in case, close previous dialog
		if (bankAlertDialog != null) {
			// Closes a dialog left from an earlier call before a new one replaces the field.
			bankAlertDialog.dismiss();
		}

		BankAdapter bankAdapter = new BankAdapter(this, bankItemList);
		AlertDialog.Builder builder;

		builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.title_activity_refund_coupon_bank_name_choice));
		builder.setAdapter(bankAdapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                    	BankItem bankItem = bankItemList.get(item);
                    	
                    	mBankChoiceCd = bankItem.getBankCd();
        				
        				int imgBankResId = getResources().getIdentifier("bank_" + mBankChoiceCd + "_row_ico", "drawable", getPackageName());
        				ivBankChoice.setBackgroundResource(imgBankResId);
        				tvBankName.setText("");
        				tvBankName.setBackgroundColor(Color.TRANSPARENT);
        				// Closed through the field because the adapter click handler has no other
        				// reference to the built dialog.
        				bankAlertDialog.dismiss();
                    }
                });
		// Stored before show so the click listener above can reach it.
		bankAlertDialog = builder.create();
		bankAlertDialog.show();
	}

	/**
	 * Routes clicks by view id to the bank, amount or language dialog; other ids do nothing.
	 */
	public void itemClicked(View v) {
		switch (v.getId()) {
			case R.id.iv_virtual_bank_base:
			// 은행 선택
				showBankTableDial();
				break;
			case R.id.charge_amount_backround_img:
				// 충전금액 선택
				showChargeAmountDial();
				break;             
			// ars language selection part   
		    case R.id.iv_select_language_backround:
		    	// 언어선택
				showSelectLanguageDialog();
		        break;
		}
		return;
	}
	
	/**
	 * Only the charge button id starts a request; getServerBankCharge checks the input itself.
	 */
	public void virtualBankChargeClicked(View v) {
		switch (v.getId()) {
			// 가상 계좌 충전
			case R.id.btn_virtual_bank_charge:
				getServerBankCharge();
				break;
		}
		return;
	}
	
	/**
	 * Checks the amount first, then the bank. A null or empty amount reports only the amount
	 * message, even if no bank is chosen either. Exactly one message is shown on failure, and true
	 * is returned only when both values are present.
	 */
	public boolean checkValidation() {
		boolean isValid = false;
		
		if(mChargeAmount != null && !"".equals(mChargeAmount)) { // 충전 금액이 없는경우 체크
			
			if(mBankChoiceCd != null && !"".equals(mBankChoiceCd)) {  // 은행이 선택되지 않은 경우 체크
				isValid = true;
			} else {
				MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_virtyal_bank_notice_bank_cd));
				return isValid;
			}
			
		} else {
			MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_virtyal_bank_notice_charge_amount));
			return isValid;
		}
		
		return isValid;
	}
	
	/** 
     * 가상계좌 충전 요청 
     */
    public void getServerBankCharge() {

    	// Stops before any dialog or request when validation fails; checkValidation has already
    	// told the user why.
    	if(!checkValidation()) {
    	  return;
    	}
    	
        // Progress dialog shown until a callback dismisses it.
        mLoadDialog = ProgressDialog.show(RechargeVirtualBankActivity.this,
                "", getResources().getString(R.string.title_activity_loading),
                true);
        
        // The result handler is set before sending so that every callback form can dismiss the
        // progress dialog.
        ChargeClient chargeClient = new ChargeClient();
        chargeClient.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            
            @Override
            public void onSuccess(String result) {
            	mLoadDialog.dismiss();
            }
            
            @Override
            public void onSuccess(List list) {
            	mLoadDialog.dismiss();
            }

            // The map form carries the charge result; the string and list forms only close the
            // progress dialog.
            @Override
            public void onSuccess(HashMap<String, String> response) {
            	mLoadDialog.dismiss();
            	
                String rc = response.get("rc");
                String rm = response.get("rm");
                
                // A result code of "00" is handled as success. Any other code shows the server
                // message rm as it was sent.
                if ("00".equals(rc)) {
                	Log.d(getLocalClassName(), "########## rc ########## : " + response.get("rc"));
                    Log.d(getLocalClassName(), "########## rm ########## : " + response.get("rm"));
                    Log.d(getLocalClassName(), "########## topup_coupon_name ########## : " + response.get("topup_coupon_name"));
                    Log.d(getLocalClassName(), "########## topup_coupon_nation ########## : " + response.get("topup_coupon_nation"));
                    Log.d(getLocalClassName(), "########## bank_type_code \t\t########## : " + response.get("bank_type_code"));
                    Log.d(getLocalClassName(), "########## bank_type_code_nm \t########## : " + response.get("bank_type_code_nm"));
                    Log.d(getLocalClassName(), "########## bank_number \t\t\t########## : " + response.get("bank_number"));
                    Log.d(getLocalClassName(), "########## bank_expire_dt \t\t########## : " + response.get("bank_expire_dt"));
                    Log.d(getLocalClassName(), "########## bank_expire_tm \t\t########## : " + response.get("bank_expire_tm"));
                    Log.d(getLocalClassName(), "########## bank_price \t\t\t########## : " + response.get("bank_price"));
                    Log.d(getLocalClassName(), "########## bank_acct_nm \t\t########## : " + response.get("bank_acct_nm"));

                    String bankTypeCode = response.get("bank_type_code");
                    String bankName = response.get("bank_type_code_nm");
                    String bankAccountNumber = response.get("bank_number");
                    // Expiry is the date and time fields joined with nothing between them, so date
                    // D and time T become "DT".
                    String bankExpireDate = response.get("bank_expire_dt") + response.get("bank_expire_tm");
                    String bankChargeAmount = response.get("bank_price");
                    String bankAccountName = response.get("bank_acct_nm");
                    
                    // Shows the account details from the response; the goods code is passed
                    // through so the dialog knows the charge path.
                    MangoChargeInfoBankRegDialog bankDialog = new MangoChargeInfoBankRegDialog(
                    		mContext,
                    		getResources().getString(R.string.title_charge_info_title),
                    		bankName,
                    		bankAccountNumber,
                    		bankAccountName,
                    		bankChargeAmount,
                    		bankExpireDate,
                    		mChargeGoodsCode
                            );
                    
                    // Opening the history page on dismiss means it appears only after the user
                    // closes the account dialog.
                    bankDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("title", getResources().getString(R.string.title_activity_mypage_tab_charge_history));
                            intent.putExtra("url", new WebLinkURL().getChargeHistory());
                            startActivity(intent);
                        }
                    });
                    bankDialog.show();
                } else {
                    // A null rm is passed as it is.
                    MyDialog.showInfoDialog(mContext, rm);
                }
            }
            
            // Network failure closes the progress dialog and shows the generic network error
            // dialog.
            @Override
            public void onFailure() {
            	mLoadDialog.dismiss();
            	MyDialog.showNetworkErrorDialog(mContext);
            }
        });
        // ARS and both PPS codes share reqBankCharge, which takes PPS, top-up and language fields;
        // values not used by a path stay at their defaults.
        if("CHG0600001".equals(mChargeGoodsCode)
        		|| "CHG0600002".equals(mChargeGoodsCode)
        		|| "CHG0600003".equals(mChargeGoodsCode)) {
        	// ARS, PPS 충전
        	chargeClient.reqBankCharge(mChargeGoodsCode, mBankChoiceCd, mChargeAmount, mPpsGoodsCode, mPpsDataGoodsCode, mPpsChargePhoneNumber,
    				mOrgChargeAmount, mChargeAmountCode, mTopupTelecomCode, mTopupTelecomSubCode, mTopupLocationCode,
    				mTopupInternetId, billingMethodNo, mArsLanguageCode);
    	} else if("CHG0600004".equals(mChargeGoodsCode)) {
    		// The top-up form sends the item and region details read in onCreate instead of the
    		// PPS fields.
    		chargeClient.reqBankChargeTopup(mChargeGoodsCode, mBankChoiceCd, mChargeAmount, mTopupGoodsCode, mTopupChargePhoneNumber,
    				mOrgChargeAmount, mChargeAmountCode, mTopupTelecomCode, mTopupLocationCode, regionCodeNm, regionDetailCode, regionDetailCodeNm,
    				mTopupInternetId, TopupItemName, TopupItemCate, TopupItemNation, billingMethodNo);
    	}
    }
    
    
	/**
	 * Goods category codes for the price request, set only on the ARS path of onCreate.
	 */
	private String mGoodsCodeBig = "";
	private String mGoodsCodeMiddle = "";
	/**
	 * 채번 지원 언어 목록 요청
	 */
	public void getArsLanguageInfo() {
		
		// Fetches the supported ARS languages with the user's phone number and app version; the
		// request number is sent empty.
		mLoadDialog = ProgressDialog.show(RechargeVirtualBankActivity.this,
                "", getResources().getString(R.string.title_activity_loading),
                true);
		
		ArsLanguageClient arsLanguageClient = new ArsLanguageClient();
		arsLanguageClient.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
			
			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public void onSuccess(List list) {
				mLoadDialog.dismiss();
		        
		    	// Builds the display names in list order so dialog positions line up with
		    	// arsLanguageList.
		    	int cnt = list.size();
		    	List<CharSequence> tempList = new ArrayList();
                for (int i = 0; i < cnt; i++) {
                    ArsLanguage arsLanguage = (ArsLanguage) list.get(i);
                    tempList.add(arsLanguage.getLanguage_name()); // list added
                }
                
			    // The list object itself is kept, so its elements are cast to ArsLanguage on later
			    // reads.
			    arrArsLanguageTxt = tempList.toArray(new CharSequence[tempList.size()]); // Converting
			    arsLanguageList = list;
			    
			    // 언어의 기본값은 서버에서 받아온 list로부터 첫번째로 초기화
			    if (!arsLanguageList.isEmpty()) {
			        // The first language becomes the default, so a charge can be sent without
			        // opening the language dialog; an empty list leaves the code empty.
			        tvCardSelectLanguage.setText(arsLanguageList.get(0).getLanguage_name());
		            mArsLanguageCode = arsLanguageList.get(0).getArs_language_code();
			    }
			    // Price loading starts only after a list result; the string, map or failure
			    // results stop the chain here.
			    getGoodsPrice();
			}
			
			@Override
			public void onSuccess(String resultXml) {
				mLoadDialog.dismiss();
			}
			
			@Override
			public void onSuccess(HashMap<String, String> response) {
				mLoadDialog.dismiss();
			}

			@Override
			public void onFailure() {
				mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(mContext);
			}
		});
		
        String phoneNumber = MyProperty.getInstance().getPhoneNumber();
        String requestNo ="";
        String appVersion = MyUtil.getAppVersion(mContext);
        
		arsLanguageClient.reqArsLanguage(phoneNumber, requestNo, appVersion);
	}
	
	
	/**
	 * 충전 가능 금액 목록 요청
	 */
	public void getGoodsPrice(){
		
		// Loads the amounts that can be charged for the big and middle goods codes set in
		// onCreate.
		mLoadDialog = ProgressDialog.show(RechargeVirtualBankActivity.this,
		                "", getResources().getString(R.string.title_activity_loading),
		                true);
		GoodsPriceClient goodsPriceClient = new GoodsPriceClient();
		goodsPriceClient.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
			
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void onSuccess(List list) {
				mLoadDialog.dismiss();
				
		    	
		    	// With no price data the user cannot pick an amount, so the alert's OK button
		    	// closes the screen.
		    	if(list == null || list.isEmpty()){
		    		// 상품 가격 정보가 없으면 안내 후 화면 종료
		    		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		    		alertDialog.setTitle("알림").setMessage(R.string.product_info_load_failed)
		    				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									finish();
								}
							});
		    		alertDialog.show();
		    		
		    	}else {
		    		int cnt = list.size();
		        	List<CharSequence> tempAryList = new ArrayList();
		        	// Stays 0 when no item matches the default amount, so the first item is
		        	// preselected.
		        	int firstViewIndex = 0;
                    for (int i = 0; i < cnt; i++) {
                        GoodsPriceItem  goodsPriceItem = (GoodsPriceItem) list.get(i);
                        tempAryList.add(goodsPriceItem.getGoodsNm()); // goodsNm > name을 추가
                        
                        // 10000원 경우 위치 찾기
                        if(DEFUALT_AMOUNT.equals(goodsPriceItem.getLastGoodsPrice())) {
                        	// When several items match, the last one wins, because the loop does
                        	// not break. For prices 5000, 10000, 30000 the index is 1.
                        	firstViewIndex = i;
                        }
                        
                    }
                    
				    // The names array and goodsPriceList share one order, which
				    // showChargeAmountDial relies on.
				    arrGoodsPriceTxt = tempAryList.toArray(new CharSequence[tempAryList.size()]); // Converting
				    goodsPriceList = list;
				    
				    // Preselects the default item so the amount, original price and code are
				    // already set if the user never opens the amount dialog.
				    tvChargeAmount.setText(goodsPriceList.get(firstViewIndex).getGoodsNm());
	                mChargeAmount = goodsPriceList.get(firstViewIndex).getLastGoodsPrice();
				    
	                // 화면이 떴을 때 선택된 카드 금이액과 코드를 보내주기 위한 변수 담기
				    mOrgChargeAmount = goodsPriceList.get(firstViewIndex).getOrgGoodsPrice();
				    mChargeAmountCode = goodsPriceList.get(firstViewIndex).getChargeAmountCode();
				    
		    	}
			}
			
			@Override
			public void onSuccess(String resultXml) {
				mLoadDialog.dismiss();
				
			}
			
			@Override
			public void onSuccess(HashMap<String, String> response) {
				mLoadDialog.dismiss();
			}

			@Override
			public void onFailure() {
				mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(mContext);
			}
		});
		
		// The price request runs only when getArsLanguageInfo's list callback calls this method.
		goodsPriceClient.reqGoodsPrice(mGoodsCodeBig, mGoodsCodeMiddle, MyUtil.getAppVersion(mContext), MyProperty.getInstance().getPhoneNumber().toString());
	}
	/**
	 * Back button in the layout; it behaves like the system back key.
	 */
	public void backClicked(View v){
		onBackPressed();
	}
	
	/**
	 * Only calls the parent, so back simply closes this screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
