/*
 * Runs a prepaid top-up screen with three product tabs (the CHG1000001, CHG1000002 and CHG1000003
 * goods codes) and hands the chosen amount on to a card or virtual-bank payment screen. On start
 * it either loads the price list for the default code or, when the intent asks for "month", looks
 * up the entered number with the checkPpsMonth task. That task's flags (ppsResult, monthResult,
 * monthSK) and the copy it stores in MyProperty decide whether the month pickers are locked,
 * filtered or filled with a carrier list. Picker dialogs write the selection into the shared m*
 * amount and code fields, and checkValidation reads those fields back. A charge click then runs
 * checkValidation, a billing-method request and a blacklist check, in that order, before starting
 * the payment activity; a bonus click sends a coupon request instead.
 */
package com.allelin.mango;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allelin.mango.dialog.BlackListDialog;
import com.allelin.mango.model.GoodsPriceItem;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.PpsMonthPayment;
import com.allelin.mango.model.PpsMonthTelecom;
import com.allelin.mango.model.PpsNoticeItem;
import com.allelin.mango.model.network.BasisInfoClient;
import com.allelin.mango.model.network.ChargeClient;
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

public class RechargePpsActivity extends BaseActivity {
    private Button btnGoodsVoice;
    private Button btnGoodsData;
    private Button btnGoodsMonth;
    private TextView tvChargeAmount;
    private TextView tvChargePayment;
    private TextView tvPpsAmountSel;
    private TextView tvPpsPaymentSel;
    private EditText etChargePhoneNumber;
    private ImageView ivSelectdownAmount;
    private ImageView ivSelectDownPayment;
    private Context mContext;
    private ProgressDialog mLoadDialog;
    private String mLangCode;

    /**
     * Replaced on every goods-price response and read by both amount dialogs; its positions match
     * arrGoodsPriceTxt because getGoodsPrice builds both from the same response.
     */
    private List<GoodsPriceItem> goodsPriceList;
    /**
     * Carrier rows for the month tab, as received; resetTelecomList sets it to null and the
     * carrier dialog indexes into it by the picked position.
     */
    private List<PpsMonthTelecom> goodsTelecomList;
    /**
     * Plan rows actually offered in the plan dialog; it can be shorter than the response because
     * getPaymentList filters it, and it stays aligned with arrGoodsPaymentTxt.
     */
    private List<PpsMonthPayment> goodsPaymentList;

    private TextView tvPpsNoticeVoice;
    private TextView tvPpsNoticeData;
    private TextView tvPpsNoticeMonth;

    private LinearLayout llyChargePpsMonth;
    private LinearLayout llyChargePpsNoticeVoice;
    private LinearLayout llyChargePpsNoticeData;
    private LinearLayout llyChargePpsNoticeMonth;
    private LinearLayout llyRechargePpsBtn;

    private ImageView chargeAmountBackround;
    private ImageView chargePaymentBackround;
    //pps 휴대전화 번호력
    private LinearLayout llyChargePpsPayment;
    private TextView tvMonthPhone;
    //pps 멤버십 정보
    private LinearLayout lyMonthUserBand;
    private LinearLayout lyMonthBand;

    private TextView tvBandUserPayment;
    private TextView tvBandUserExp;
    private TextView tvBandPayment;
    private TextView tvBandExp;

    //pps 월정액 사용 정보
    private TextView tvMonthData;
    private TextView tvMonthCall;
    private TextView tvMonthSms;
    private TextView tvMonthRecharge;   

    private Button btnChargeCard;
    private Button btnChargeVirtual;
    private Button btnOK;
    private Button btnChargePpsBonus;

    
    /**
     * 텔레콤, 금액, 월정액 정보 리스트 화면에 정보를 보여 주기위해 사용
     */
    private CharSequence[] arrGoodsTelecomTxt;
    private CharSequence[] arrGoodsPaymentTxt;
    private CharSequence[] arrGoodsPriceTxt;
    
    /**
     * getGoodsPrice sets this to "Y" when any item in a price response is flagged as event goods.
     */
    private String mIsEventGoods = "";
    /**
     * 상품 대분류 코드 : CHG0600002
     */
    private String mGoodsCodeBig = "CHG0600002";
    /**
     * Sent with mGoodsCodeBig in the price request and passed as the job type of the plan list
     * request; each tab method sets it to the same value as mPpsGoodsCode.
     */
    private String mGoodsCodeMiddle = "CHG1000001";

    /**
     * Row counts of the last carrier and plan responses; payCnt counts raw rows before the plan
     * filter runs.
     */
    private int telCnt = 0;
    private int payCnt = 0;
    
    
    /**
     * 깜짝 쿠폰 사용 하기 위해 사용되는 variable<br/>
     * 충전 상품 대분류 코드  : CHG0600002
     */
    private String mChargeGoodsCode = "CHG0600002";

    /**
     * 현재 PPS 충전하려는 상품코드명 Variable<br/>
     * VirtualBank 충전금액, 충전 요금제 리스트
     */
    private String mPpsGoodsCode = "CHG1000001";
    /**
     * Amounts are kept as digit strings and forwarded unchanged to the billing check, the coupon
     * request and the payment screen; an empty string means nothing is selected.
     */
    private String mOrgChargeAmount = "";
    private String mChargeAmount;
    private String mChargeAmountText;
    private String mChargeAmountCode = "";
    
    private String mPpsMonthMvnoCode = "";
    private String mPpsMonthChargeMsg = "";

    /**
     * Original price string that picks the preselected voice item in getGoodsPrice.
     */
    private final String DEFUALT_AMOUNT = "10000";
    /**
     * Rebuilt on every charge or bonus click as the prefix plus the digits of the field;
     * checkValidation measures its length.
     */
    private String strChargePhoneNumber = "";
    /**
     * Fixed prefix that is not typed; it is joined to the eight digits of the field, giving the 11
     * characters that checkValidation requires.
     */
    private String phoneNum = "010";

    /**
     * "1" for the card button and "2" for the virtual-bank button, set in btnChargeTypeClicked;
     * checkBadUser later reads this field to pick the next activity.
     */
    private String billingKingNo;
    /**
     * Filled from a successful billing-method response and forwarded as extras to the payment
     * activity.
     */
    private String billingCode;
    private String billingMsg;
    private String pgID;
    private String authType;
    private boolean isCheckedChrage = false;
    
	private String isSKBonus = "N";
	/**
	 * Holds the selected data item's code, the chosen carrier's code, or the chosen plan's code,
	 * depending on the tab; itemClicked and the month branch of checkValidation reject an empty
	 * value.
	 */
	private String mPpsDataGoodsCode;
	/**
	 * Raw body of the last month lookup response, written on the background thread.
	 */
	private String strMonthResult = "";
	/**
	 * True while the month tab was chosen by the user or by the intent; together with a failed
	 * lookup it makes onPreExecute clear the month lists.
	 */
	private boolean ppsMonth = false;
	/**
	 * True once the month lookup got a non-empty response for the number; every edit of the number
	 * field clears it, so btnGoodsClicked sends a new lookup.
	 */
	private boolean ppsResult = false;
	/**
	 * True only when the lookup response parsed with result "1000"; it locks the carrier picker,
	 * keeps month amounts when tabs change, and restricts the plan list to telecom "S".
	 */
	private boolean monthResult = false;
	/**
	 * True when the looked-up number's telecom code is "S"; it lets the plan picker open even
	 * though monthResult locks the rest.
	 */
	private boolean monthSK = false;

	/**
	 * Copied from the chosen plan or the default voice price and forwarded to billing and the
	 * payment screen; it stays "" when neither provided one.
	 */
	private String realCardCode = "";
	/**
	 * Intent extra; "month" opens the month tab and starts the lookup right away.
	 */
	private String ppsType = "";

	/**
	 * Becomes "Y" in onCreate when MyUtil returns a non-empty UUID; both values go to the
	 * blacklist check.
	 */
	private String usimYN = "N";
	private String UUID = "";

    @Override
    protected void onCreate (Bundle savedInstanceState){
        // The layout is set before any findViewById below, because each lookup needs the inflated
        // views.
        setContentView(R.layout.activity_recharge_pps);
        super.onCreate(savedInstanceState);
        this.mContext = this;

        this.btnGoodsVoice = (Button)findViewById(R.id.btn_pps_goods_voice);
        this.btnGoodsData = (Button)findViewById(R.id.btn_pps_goods_data);
        this.btnGoodsMonth = (Button)findViewById(R.id.btn_pps_goods_month);
        
        this.tvChargeAmount = (TextView)findViewById(R.id.pps_charge_amount_text);
        this.tvChargePayment = (TextView)findViewById(R.id.pps_charge_paymnet_text);
        this.ivSelectdownAmount = (ImageView)findViewById(R.id.iv_select_down_amount);
        this.ivSelectDownPayment = (ImageView)findViewById(R.id.iv_select_down_payment);
        this.etChargePhoneNumber = (EditText)findViewById(R.id.et_pps_charge_phone_number);

        this.tvPpsNoticeVoice = (TextView)findViewById(R.id.tv_pps_notice_voice_02);
        this.tvPpsNoticeData = (TextView)findViewById(R.id.tv_pps_notice_data_02);
        this.tvPpsNoticeMonth = (TextView)findViewById(R.id.tv_pps_notice_month_02);
        
        tvPpsAmountSel = (TextView)findViewById(R.id.tv_pps_amount_sel);
        tvPpsPaymentSel = (TextView)findViewById(R.id.tv_pps_payment_sel);

        llyChargePpsNoticeVoice = (LinearLayout)findViewById(R.id.layout_charge_pps_notice_voice);
        llyChargePpsNoticeData = (LinearLayout)findViewById(R.id.layout_charge_pps_notice_data);
        llyChargePpsNoticeMonth = (LinearLayout)findViewById(R.id.layout_charge_pps_notice_month);

        llyChargePpsMonth = (LinearLayout)findViewById(R.id.layout_charge_pps_month);
        chargeAmountBackround = (ImageView)findViewById(R.id.charge_amount_backround_img);
        chargePaymentBackround = (ImageView)findViewById(R.id.charge_payment_backround_img);
        llyChargePpsPayment = (LinearLayout)findViewById(R.id.ly_charge_pps_payment);
        tvMonthPhone = (TextView)findViewById(R.id.tv_month_phone);

        //pps 멤버십 정보
        lyMonthUserBand = (LinearLayout)findViewById(R.id.ly_month_user_band);
        lyMonthBand = (LinearLayout)findViewById(R.id.ly_month_band);

        tvBandUserPayment = (TextView)findViewById(R.id.tv_band_user_payment);
        tvBandUserExp = (TextView)findViewById(R.id.tv_band_user_exp);
        tvBandPayment = (TextView)findViewById(R.id.tv_band_payment);
        tvBandExp = (TextView)findViewById(R.id.tv_band_exp);

        //pps 월청구금액관련
        tvMonthData = (TextView)findViewById(R.id.tv_month_data);
        tvMonthCall = (TextView)findViewById(R.id.tv_month_call);
        tvMonthSms = (TextView)findViewById(R.id.tv_month_sms);
        tvMonthRecharge = (TextView)findViewById(R.id.tv_month_recharge);

        btnChargeCard = (Button)findViewById(R.id.btn_charge_pps_check_card);
        btnChargeVirtual = (Button)findViewById(R.id.btn_charge_pps_virtual_bank);

        // Uses the same view id as btnChargePpsBonus below, so both fields hold one button;
        // onCreate hides it and showChargeAmountDataDial shows it again for event goods.
        btnOK = (Button)findViewById(R.id.btn_charge_pps_bonus);

        llyRechargePpsBtn = (LinearLayout)findViewById(R.id.layout_recharge_pps_btn);
        llyRechargePpsBtn.setVisibility(View.VISIBLE);
        //깜짝쿠폰 사용
        btnChargePpsBonus = (Button)findViewById(R.id.btn_charge_pps_bonus);
        btnChargePpsBonus.setVisibility(View.GONE);
        
        //underline
        TextView tvMonthUserBandTitle = (TextView) findViewById(R.id.tv_month_user_band_title);
        TextView tvMonthBandTitle = (TextView) findViewById(R.id.tv_month_band_title);
        TextView tvMonthRechargeTitle = (TextView) findViewById(R.id.tv_month_recharge_title);
        TextView tvMonthRechargeDot = (TextView) findViewById(R.id.tv_month_recharge_dot);
        // OR-ing in the underline flag keeps the paint flags the layout already set.
        tvMonthUserBandTitle.setPaintFlags(tvMonthUserBandTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvMonthBandTitle.setPaintFlags(tvMonthBandTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvMonthRechargeTitle.setPaintFlags(tvMonthRechargeTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvMonthRechargeDot.setPaintFlags(tvMonthRechargeDot.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvMonthRecharge.setPaintFlags(tvMonthRecharge.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        //uuid
        UUID= MyUtil.getUUID(this);
        // An empty or null UUID leaves usimYN at "N".
        if(UUID==null || "".equalsIgnoreCase(UUID)){
        }else{
        	usimYN="Y";
        }		
        
        // Drops the first three characters of the stored number, which the fixed phoneNum prefix
        // stands in for, and masks the rest; the stored number must have at least three characters
        // or substring throws.
        String phoneNumMask = MyUtil.getPhoneNumMask(MyProperty.getInstance().getPhoneNumber().substring(3));
        etChargePhoneNumber.setText(phoneNumMask);
        // Moves the cursor to the end so the user keeps typing after the prefilled digits.
        etChargePhoneNumber.setSelection(etChargePhoneNumber.length());
        mLangCode = MyProperty.getInstance().getLangCode();

        Intent intent = getIntent();
        ppsType = intent.getStringExtra("ppsType");
        etChargePhoneNumber.addTextChangedListener(new TextWatcher() {
        	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit invalidates the earlier lookup, so a later month-tab click or a
				// completed number sends a fresh request.
				ppsResult = false;
    			String num = etChargePhoneNumber.getText().toString().replace("-", "");
    			
            	// Masks only when exactly eight digits are present and the raw text has no dash;
            	// setText calls this watcher again, but the contains check stops a second masking
            	// once a dash is in the text.
            	if(num.length() == 8) {            		
            		if(!s.toString().contains("-")){
            			Log.d("RechargePpsActivity", "num=" + num);
            			
            			String phoneNumMask = MyUtil.getPhoneNumMask(s.toString());
            			etChargePhoneNumber.setText(phoneNumMask);
                		etChargePhoneNumber.setSelection(etChargePhoneNumber.length());
            		}
            	}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// A length of nine characters is taken as a complete masked number: the keyboard
				// is hidden and the lookup runs for phoneNum plus the digits.
				if(s.length() == 9) {            		
    				
    				InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
    				manager.hideSoftInputFromWindow(etChargePhoneNumber.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    				
    				String num = etChargePhoneNumber.getText().toString().replace("-", "");
    				// A new task object is created each time because an AsyncTask instance can be
    				// executed only once.
    				new checkPpsMonth(phoneNum + num).execute(); 
            	}
			}
		});
		//월정액으로 호출 된 경우
		if ("month".equals(ppsType)) {
			ppsMonth = true;
			// Codes are set directly here because btnGoodsAction only styles the tabs; the
			// lookup's onPostExecute then fills the month fields or loads carriers, and its
			// getPpsNotice call replaces the getGoodsPrice path.
			mPpsGoodsCode = "CHG1000003";
			mGoodsCodeBig = "CHG0600002";
			mGoodsCodeMiddle = "CHG1000003";			
			btnGoodsAction("btnGoodsMonth");
        	
			// Reuses the masked number computed above with its dashes removed, so the lookup
			// starts even if the watcher never fired.
			new checkPpsMonth(phoneNum + phoneNumMask.replace("-", "")).execute(); 
		}else{
	        // Without an intent type, the field defaults select the CHG1000001 list, and
	        // getGoodsPrice preselects its default item.
	        getGoodsPrice();
		}	
        
    }
    
	/**
	 * Loads the month tab's carrier list and rebuilds goodsTelecomList and the name array so the
	 * carrier dialog can index both by position. It calls mLoadDialog without a null check;
	 * onCreate always creates that dialog first through getGoodsPrice or checkPpsMonth.
	 */
	public void getTelecomList() {
        PpsClient client = new PpsClient();
        client.setOnMangoClinetResultHandler(new MangoClientResultHandler() {
			
			@Override
			public void onSuccess(List datalList) {
				if (mLoadDialog.isShowing()) {
					Log.d("getTelecomList", "mLoadDialog.isShowing()");
					mLoadDialog.dismiss();
				}

				goodsTelecomList = datalList;
				telCnt = goodsTelecomList.size();
				// Cleared before the rebuild so a response that fails while looping never leaves
				// names from an earlier list.
				arrGoodsTelecomTxt = null;
				List<String> temp = new ArrayList<String>();
				for(int i = 0; i < telCnt; i++) {
					PpsMonthTelecom ppsMonthTelecom = (PpsMonthTelecom)datalList.get(i);
					temp.add(ppsMonthTelecom.getPmtm_mvno_name());
				}
				arrGoodsTelecomTxt = temp.toArray(new CharSequence[temp.size()]);
			}
			
			@Override
			public void onSuccess(HashMap<String, String> hashMapData) {
			}
			
			@Override
			public void onSuccess(String strData) {
			}
			
			@Override
			public void onFailure() {
				if (mLoadDialog.isShowing()) {
					mLoadDialog.dismiss();
				}
			}
		});
        client.reqPpsMonthTelecomGoodsList();		
		
	}

	/**
	 * Requests the plans of one carrier, keyed by mvnoCode and the middle goods code passed as
	 * jobType, and rebuilds the plan dialog's data from the response.
	 */
	public void getPaymentList(String mvnoCode, String jobType) {
        PpsClient client = new PpsClient();
        client.setOnMangoClinetResultHandler(new MangoClientResultHandler() {
			
			@Override
			public void onSuccess(List datalList) {
				if (mLoadDialog.isShowing()) {
					Log.d("getPaymentList", "mLoadDialog.isShowing()");
					mLoadDialog.dismiss();
				}

				// A new list is built instead of keeping datalList, so filtered names and items
				// stay aligned: rows with telecom codes S, K, S under monthResult give two
				// entries, and picker position 1 maps to the third row.
				goodsPaymentList = new ArrayList<PpsMonthPayment>();
				// Raw row count, 3 in that example, used only as the loop bound.
				payCnt = datalList.size();
				arrGoodsPaymentTxt = null;
				List<String> temp = new ArrayList<String>();
				for(int i = 0; i < payCnt; i++) {
					PpsMonthPayment ppsMonthPayment = (PpsMonthPayment)datalList.get(i);
                    //월정액 조회된 경우 SK 상품만 표시
                    if(monthResult){
                        // monthResult is read when the response arrives, so a lookup that finishes
                        // before it changes which rows are kept.
                        if("S".equals(ppsMonthPayment.getTelecomCode())){
                            temp.add(ppsMonthPayment.getGoodsNm());
                            goodsPaymentList.add(ppsMonthPayment);
                        }
                    }else{
                        temp.add(ppsMonthPayment.getGoodsNm());
                        goodsPaymentList.add(ppsMonthPayment);
                    }
				}
				arrGoodsPaymentTxt = temp.toArray(new CharSequence[temp.size()]);
			}
			
			@Override
			public void onSuccess(HashMap<String, String> hashMapData) {
			}
			
			@Override
			public void onSuccess(String strData) {
			}
			
			@Override
			public void onFailure() {
				if (mLoadDialog.isShowing()) {
					mLoadDialog.dismiss();
				}
			}
		});
        client.reqPpsMonthGoodsList(mvnoCode, jobType);		
		
	}
	
	/**
	 * Clears the carrier data and label; onPreExecute calls it when the month tab is open and no
	 * valid lookup exists yet.
	 */
	public void resetTelecomList() {
		goodsTelecomList = null;
		telCnt = 0;
		arrGoodsTelecomTxt = null;	
		tvChargeAmount.setText(R.string.title_etc_select_notice);
	}

	/**
	 * Clears the plan data and label in the same way, so no stale plan can be picked after the
	 * number changes.
	 */
	public void resetPaymentList() {
		goodsPaymentList = null;
		payCnt = 0;
		arrGoodsPaymentTxt = null;	
		tvChargePayment.setText(R.string.title_etc_select_notice);
	}
	public String setStrPrice(String s){
		if(s.length() < 5){
			return "\uffe6"+s.substring(0,1)+","+s.substring(1,s.length());
		}else{
			return "\uffe6"+s.substring(0,2)+","+s.substring(2,s.length());

		}

	}
    /**
     * Shows the voice price names with nothing preselected (-1); it relies on getGoodsPrice having
     * filled arrGoodsPriceTxt and goodsPriceList from the same response.
     */
    public void showChargeAmountVoiceDial () {
        AlertDialog.Builder alertDialogBuilder= new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.title_activity_recharge_pps_charge_amount));
        alertDialogBuilder.setSingleChoiceItems(arrGoodsPriceTxt, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label shows the original goods name, while mChargeAmountText keeps the goods
                // name that is passed on to the payment screen.
                tvChargeAmount.setText(goodsPriceList.get(which).getOrgGoodsNm());
                //PPS 문자와 음성요금제도 최종 결제금액으로 들어가게함.
                mChargeAmountText = goodsPriceList.get(which).getGoodsNm();
                // Voice items carry no data goods code; clearing it stops a data or carrier code
                // from an earlier tab being forwarded.
                mPpsDataGoodsCode = "";
                mChargeAmount = goodsPriceList.get(which).getLastGoodsPrice();
                mOrgChargeAmount = goodsPriceList.get(which).getOrgGoodsPrice();
                mChargeAmountCode = goodsPriceList.get(which).getChargeAmountCode();						
                
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void showChargeAmountDataDial () {
        AlertDialog.Builder alertDialogBuilder= new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.title_activity_recharge_pps_charge_telecom_text));
        alertDialogBuilder.setSingleChoiceItems(arrGoodsPriceTxt, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvChargeAmount.setText(goodsPriceList.get(which).getGoodsNm());
                mChargeAmountText = goodsPriceList.get(which).getGoodsNm();
                // In the data tab the item's charge amount code also serves as the data goods code
                // that the next screen and the coupon request receive.
                mPpsDataGoodsCode = goodsPriceList.get(which).getChargeAmountCode();
                mChargeAmount = goodsPriceList.get(which).getLastGoodsPrice();	
                mOrgChargeAmount = goodsPriceList.get(which).getOrgGoodsPrice();
                mChargeAmountCode = goodsPriceList.get(which).getChargeAmountCode();	
                
                // Event goods are charged through the bonus button, so the card and virtual-bank
                // buttons are hidden; any other item restores them.
                if("Y".equals(goodsPriceList.get(which).getIsEventGoods())) {
                    btnOK.setVisibility(View.VISIBLE);
                    btnChargeCard.setVisibility(View.GONE);
                    btnChargeVirtual.setVisibility(View.GONE);
                }else{
                    btnOK.setVisibility(View.GONE);
                    btnChargeCard.setVisibility(View.VISIBLE);
                    btnChargeVirtual.setVisibility(View.VISIBLE);                	
                }	
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Opens the carrier picker of the month tab; picking a carrier starts the plan list request
     * for it.
     */
    public void showChargeTelMonthDial () {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // For the "my" language code the title passes through a TextView with the font applied,
        // and only its text reaches the builder.
        if("my".equals(MyProperty.getInstance().getLangCode())){
            TextView tvTitle = new TextView(mContext);
            tvTitle.setText(getResources().getString(R.string.title_activity_recharge_pps_charge_telecom_text));
            tvTitle.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"ZAWGYI-ONE.ttf"));
            tvTitle.setTypeface(ResourceUtil.getMyFont(mContext));
            builder.setTitle(tvTitle.getText().toString());
        }else{
            builder.setTitle(getResources().getString(R.string.title_activity_recharge_pps_charge_telecom_text));
        }

		builder.setSingleChoiceItems(arrGoodsTelecomTxt, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tvChargeAmount.setText(goodsTelecomList.get(which).getPmtm_mvno_name());
				// Storing the carrier code here lets itemClicked open the plan picker; the amounts
				// are cleared so checkValidation rejects a charge until a plan is chosen.
				mPpsDataGoodsCode = goodsTelecomList.get(which).getPmtm_mvno_code();
				mChargeAmount = "";
				mOrgChargeAmount = "";
				mChargeAmountCode = "";				
				tvChargePayment.setText(R.string.title_etc_select_notice);
				llyChargePpsPayment.setVisibility(View.GONE);
				
				getPaymentList(goodsTelecomList.get(which).getPmtm_mvno_code(), mGoodsCodeMiddle);
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
    }

    /**
     * Opens the plan picker; a choice fills every amount field, shows the payment summary, and,
     * when lookup data exists, fills the usage and band rows.
     */
    public void showChargePayMonthDial () {
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);

		if("my".equals(MyProperty.getInstance().getLangCode())){
			TextView tvTitle = new TextView(mContext);
			tvTitle.setText(getResources().getString(R.string.title_activity_recharge_pps_charge_payment_text));
			tvTitle.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"ZAWGYI-ONE.ttf"));
            tvTitle.setTypeface(ResourceUtil.getMyFont(mContext));
			builder.setTitle(tvTitle.getText().toString());
		}else{
			builder.setTitle(getResources().getString(R.string.title_activity_recharge_pps_charge_payment_text));
		}

		builder.setSingleChoiceItems(arrGoodsPaymentTxt, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tvChargePayment.setText(goodsPaymentList.get(which).getGoodsNm());
                mChargeAmountText = setStrPrice(goodsPaymentList.get(which).getLastGoodsPrice());
                mPpsDataGoodsCode = goodsPaymentList.get(which).getChargeAmountCode();
                mChargeAmount = goodsPaymentList.get(which).getLastGoodsPrice();	
                // Plans have no separate original price, so the original amount and the final
                // amount both take the last price.
                mOrgChargeAmount = goodsPaymentList.get(which).getLastGoodsPrice();
                mChargeAmountCode = goodsPaymentList.get(which).getChargeAmountCode();
                //NEW PPS 휴대폰 번호가 조회된경우 실판매번호 저장해둠(실판매번호)
                realCardCode = goodsPaymentList.get(which).getRealCardCode();
                mChargeAmountText = setStrPrice(goodsPaymentList.get(which).getLastGoodsPrice());
                //결제금액 레이아웃 보이 게함
				llyChargePpsPayment.setVisibility(View.VISIBLE);
				// The summary rows are filled only when a lookup result is stored; the band rows
				// are shown only for telecom code "S" and pair the chosen plan with the stored
				// plan expiry.
				PpsMonthPayment ppsMonthUserInfo = MyProperty.getInstance().getPpsMonthUserInfo();
				if (ppsMonthUserInfo != null) {
					if("S".equals(ppsMonthUserInfo.getTelecomCode())){
						lyMonthUserBand.setVisibility(View.VISIBLE);
						lyMonthBand.setVisibility(View.VISIBLE);
			    		tvBandPayment.setText(goodsPaymentList.get(which).getGoodsNm());
			    		tvBandExp.setText(ppsMonthUserInfo.getPlanExpDate());
					}else{
						lyMonthUserBand.setVisibility(View.GONE);
						lyMonthBand.setVisibility(View.GONE);
					}
						// Shows the number as the prefix, a dash, and the field text exactly as
						// typed, dashes included.
						tvMonthPhone.setText(phoneNum+"-"+etChargePhoneNumber.getText().toString());
			    	tvMonthData.setText(goodsPaymentList.get(which).getMonthData());
			    	tvMonthCall.setText(goodsPaymentList.get(which).getMonthVoice());
			    	tvMonthSms.setText(goodsPaymentList.get(which).getMonthSms());
					tvMonthRecharge.setText(setStrPrice(goodsPaymentList.get(which).getLastGoodsPrice()));
				}
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
    }
    
    /**
     * Loads the price list for the current big and middle codes, the app version and the stored
     * phone number. A list response builds the labels and the default selection and then chains
     * getPpsNotice; a string response shows a service error dialog; a failure shows the network
     * error dialog.
     */
    public void getGoodsPrice () {
    	String TAG = "getGoodsPrice";
		
		// Reuses a progress dialog that is already showing instead of stacking a second one.
		if (this.mLoadDialog == null || !this.mLoadDialog.isShowing()) {
			Log.d(TAG, "ProgressDialog.show");
			this.mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);
		}		
		
    	GoodsPriceClient client = new GoodsPriceClient();
    	client.setOnMangoClinetResultHandler(new MangoClientResultHandler() {
			
			@Override
			public void onSuccess(List datalList) {
				if (mLoadDialog.isShowing()) {
					Log.d("getGoodsPrice", "mLoadDialog.isShowing()");
					mLoadDialog.dismiss();
				}

				int priceCnt = datalList.size();
				int defaultPriceIndex = 0;
				List<String> temp = new ArrayList<String>();
				for (int i = 0; i < priceCnt; i++) {
					GoodsPriceItem goodsPriceItem = (GoodsPriceItem)datalList.get(i);

					// Voice items are labelled by their original name, every other product by its
					// goods name.
					if(("CHG1000001".equals(mPpsGoodsCode))) {
						temp.add(goodsPriceItem.getOrgGoodsNm());
						// The first item is preloaded as a fallback selection; the default-index
						// block after the loop overrides it.
						if (i == 0) {
							mChargeAmount =  goodsPriceItem.getLastGoodsPrice();
							// After a successful month lookup the carrier or plan code in
							// mPpsDataGoodsCode is kept.
							if(!monthResult){
								mPpsDataGoodsCode = "";
							}
							mChargeAmountText = setStrPrice(mChargeAmount);
                            mOrgChargeAmount = goodsPriceItem.getOrgGoodsPrice();
							mChargeAmountCode = goodsPriceItem.getChargeAmountCode();
						}
					} else {
						temp.add(goodsPriceItem.getGoodsNm());
					}
					if("Y".equals(goodsPriceItem.getIsEventGoods())) {
						mIsEventGoods = "Y";
					}
					//10000원 상품을 초기 선택값으로 사용
					if (DEFUALT_AMOUNT.equals(goodsPriceItem.getOrgGoodsPrice())) {
						// The last item whose original price is exactly "10000" becomes the
						// default: prices 5000, 10000 and 30000 give index 1, and when no item
						// matches the index stays 0.
						defaultPriceIndex = i;
					}
				}																

				arrGoodsPriceTxt = temp.toArray(new CharSequence[temp.size()]);
				// Assigned right after the label array so both come from the same response and
				// share positions.
				goodsPriceList = datalList;
				// For voice the default item becomes the full selection, including realCardCode.
				if(("CHG1000001".equals(mPpsGoodsCode))) {
                    mChargeAmountText = goodsPriceList.get(defaultPriceIndex).getGoodsNm();
					mChargeAmount = goodsPriceList.get(defaultPriceIndex).getLastGoodsPrice();
					tvChargeAmount.setText(goodsPriceList.get(defaultPriceIndex).getOrgGoodsNm());
                    mOrgChargeAmount = goodsPriceList.get(defaultPriceIndex).getOrgGoodsPrice();
					mChargeAmountCode = goodsPriceList.get(defaultPriceIndex).getChargeAmountCode();
					realCardCode = goodsPriceList.get(defaultPriceIndex).getRealCardCode();
				}else{
					// Other products start with nothing selected, unless a month lookup succeeded,
					// in which case the month amounts are kept.
					if(!monthResult){
						mChargeAmountText = "";
						mChargeAmount = "";
						tvChargeAmount.setText(getResources().getString(R.string.title_etc_select_notice));
                        mOrgChargeAmount = "";
						mChargeAmountCode = "";								
					}
				}

				// The notice is requested only after prices succeed; its own success handler also
				// hides the progress dialog.
				getPpsNotice();

			}
			
			@Override
			public void onSuccess(HashMap<String, String> hashMapData) {
                // A map response only hides the progress dialog, so the lists stay as they were.
                mLoadDialog.dismiss();
			}
			
			@Override
			public void onSuccess(String strData) {
				// A string response is treated as a service error; OK opens MainActivity without a
				// history entry and leaves this activity running.
				AlertDialog dialog = new AlertDialog.Builder(mContext).create();
				dialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));
				dialog.setMessage(getString(R.string.title_activity_topup_notice_service_err));
				dialog.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						Intent intent = new Intent(RechargePpsActivity.this, MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						startActivity(intent);
					}
				});
				dialog.show();				
			}
			
			@Override
			public void onFailure() {
                mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(mContext);	
			}
		});
    	client.reqGoodsPrice(mGoodsCodeBig, mGoodsCodeMiddle, MyUtil.getAppVersion(mContext), MyProperty.getInstance().getPhoneNumber().toString());
    }    
    
    /**
     * Joins every notice with a trailing newline ("A", "B" gives "A\nB\n") and puts the text into
     * the notice view of mPpsGoodsCode as it stands when the response arrives; if the user
     * switches tabs first, the text lands in the new tab's view.
     */
    public void getPpsNotice() {
    	PpsClient client = new PpsClient();
    	client.setOnMangoClinetResultHandler(new MangoClientResultHandler() {
			
			@Override
			public void onSuccess(List datalList) {
                if(mLoadDialog.isShowing()){
					Log.d("getPpsNotice", "mLoadDialog.isShowing()");
                    mLoadDialog.dismiss();
                }

				int priceCnt = datalList.size();
				String notice = "";
				for (int i = 0; i < priceCnt; i++) {
					PpsNoticeItem item = (PpsNoticeItem)datalList.get(i);
					notice += (item.getNotice() + "\n");
				}																
				
				if ("CHG1000001".equals(mPpsGoodsCode)) {
					tvPpsNoticeVoice.setText(notice);
				} else if ("CHG1000002".equals(mPpsGoodsCode)) {
					tvPpsNoticeData.setText(notice);
				} else if ("CHG1000003".equals(mPpsGoodsCode)) {
					tvPpsNoticeMonth.setText(notice);
				}
			}
			
			@Override
			public void onSuccess(HashMap<String, String> hashMapData) {
			}
			
			@Override
			public void onSuccess(String strData) {
			}
			
			@Override
			public void onFailure() {
				// A failure hides the progress dialog and shows the network error dialog.
				mLoadDialog.dismiss();
				MyDialog.showNetworkErrorDialog(mContext);	
			}
		});
    	client.reqPpsNotice(mPpsGoodsCode);
    }

    /**
     * NEW PPS  03 월정액 충전 가능 유무 체크
     */
    class checkPpsMonth extends AsyncTask<String, String, String> {
		String phone = "";
        /**
         * Filled on the background thread and read in onPostExecute; it is nulled when the result
         * is not "1000", and onPostExecute reads it only when monthResult is true.
         */
        PpsMonthPayment ppsMonthPayment = new PpsMonthPayment();
    	public checkPpsMonth(String phoneNum) {
    		phone = phoneNum;
		}
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
			if (mLoadDialog == null || !mLoadDialog.isShowing()) {
				Log.d("checkPpsMonth onPreExecute", "ProgressDialog.show");
				mLoadDialog = ProgressDialog.show(mContext, "", getResources().getString(R.string.title_activity_loading), true);
			}
			// The lists are cleared only in the month tab and only while no valid lookup exists,
			// so a repeated lookup for an unchanged number keeps them.
			if (!ppsResult && ppsMonth) {
				resetTelecomList();
				resetPaymentList();
			}		
        }

        @Override
        protected String doInBackground(String... params) {
    		//서버에 해당번호의 데이터 사용정보를 가져옴
        strMonthResult = AsyncTaskUtil.request(MangoClient.getBaseURL() + "/mango/app/reqPpsMonthCustInfo/v2", phone);

    		// Any non-empty body counts as a reached server, even if parsing it fails later.
    		if(strMonthResult != null && strMonthResult.length() > 0) {
    			ppsResult = true;
    			try {
    				JSONParser jsonParser = new JSONParser();
    	            JSONObject jsonObj = (JSONObject)jsonParser.parse(strMonthResult);
    	            Log.d("checkPPSMonth", jsonObj.toString());

    	            Object result = jsonObj.get("result");
    	            // Only the string "1000" counts as success, so a numeric result value would
    	            // fall to the else branch.
    	            if("1000".equals(result)) {
    	    			monthResult = true;
    	    			ppsMonthPayment.setChargeAmountCode(jsonObj.get("charge_amount_code").toString());
    	    			ppsMonthPayment.setGoodsNm(jsonObj.get("org_goods_nm").toString());
    	    			ppsMonthPayment.setLastGoodsPrice(jsonObj.get("last_goods_price").toString());

						// Each optional section sits in its own try block, so one missing or
						// malformed field falls back to empty strings without failing the lookup;
						// for example, an absent plan_info gives three empty usage texts.
						try {
							if (jsonObj.get("plan_info") != null) {
								// plan_info is parsed again from its string form before its data,
								// voice and sms values are read.
								JSONObject planInfo = (JSONObject) jsonParser.parse(jsonObj.get("plan_info").toString());
								ppsMonthPayment.setMonthData(planInfo.get("data").toString());
								ppsMonthPayment.setMonthVoice(planInfo.get("voice").toString());
								ppsMonthPayment.setMonthSms(planInfo.get("sms").toString());
							} else {
								ppsMonthPayment.setMonthData("");
								ppsMonthPayment.setMonthVoice("");
								ppsMonthPayment.setMonthSms("");
							}
						} catch (Exception e){
							ppsMonthPayment.setMonthData("");
							ppsMonthPayment.setMonthVoice("");
							ppsMonthPayment.setMonthSms("");
						}
						try {
							if(jsonObj.get("telecom_code") != null) {
									ppsMonthPayment.setTelecomCode(jsonObj.get("telecom_code").toString());
								}else{
									ppsMonthPayment.setTelecomCode("");
								}
						}catch(Exception e){
							ppsMonthPayment.setTelecomCode("");
						}
						try {
							// A present exp_date with a missing plan_exp_date makes toString
							// throw, and the catch then empties both dates.
							if(jsonObj.get("exp_date") != null) {
									ppsMonthPayment.setExpDate(jsonObj.get("exp_date").toString());
									ppsMonthPayment.setPlanExpDate(jsonObj.get("plan_exp_date").toString());
								}else{
									ppsMonthPayment.setExpDate("");
									ppsMonthPayment.setPlanExpDate("");
								}
						}catch(Exception e){
							ppsMonthPayment.setExpDate("");
							ppsMonthPayment.setPlanExpDate("");
						}
						try {
							if(jsonObj.get("mvno_info") != null) {
									// mvno_info is cast directly to JSONObject; a value of any
									// other type throws and both mvno fields become empty.
									JSONObject mvnoInfo = (JSONObject) jsonObj.get("mvno_info");
									ppsMonthPayment.setMvnoName(mvnoInfo.get("mvno_name").toString());
									ppsMonthPayment.setMvnoCode(mvnoInfo.get("mvno_code").toString());
								}else{
									ppsMonthPayment.setMvnoName("");
									ppsMonthPayment.setMvnoCode("");
								}
						}catch(Exception e){
							ppsMonthPayment.setMvnoName("");
							ppsMonthPayment.setMvnoCode("");
						}
						// Stored in the shared MyProperty instance so btnGoodsMonth,
						// settintPayment and the plan dialog can reuse it after tab switches.
						MyProperty.getInstance().setPpsMonthUserInfo(ppsMonthPayment);
    	            } else {
    	    			monthResult = false;
                        ppsMonthPayment = null;
    	            	MyProperty.getInstance().resetPpsMonthUserInfo();
    	            }
    			} catch (Exception e) {
    				e.printStackTrace();
    				monthResult = false;
    				monthSK = false;
    				MyProperty.getInstance().resetPpsMonthUserInfo();
    			}
    		} else {
    			ppsResult = false;
    			monthResult = false;
    			monthSK = false;
    			MyProperty.getInstance().resetPpsMonthUserInfo();
    		}
    		// The return value is unused; results reach onPostExecute through the fields.
    		return null;
    	}
		@Override
		protected void onPostExecute(String output) {
			super.onPostExecute(output);
			Log.d("onPostExecute", "ppsResult : " + ppsResult);
			Log.d("onPostExecute", "ppsMonth : " + ppsMonth);

			// mLoadDialog is non-null here because onPreExecute created it if needed.
			if (mLoadDialog.isShowing()) {
				Log.d("checkPPSMonth onPostExecute", "mLoadDialog.isShowing()");
				mLoadDialog.dismiss();
			}
			if(ppsResult){
				if(monthResult){
					// Switches to the month tab even when the lookup came from typing in another
					// tab; btnGoodsMonth already applies the stored info through settintPayment,
					// and the lines below set the same fields from the task's own copy.
					btnGoodsMonth();
					chargeAmountBackround.setBackgroundResource(R.drawable.pps_background_spinner_gray);
					chargePaymentBackround.setBackgroundResource(R.drawable.pps_background_spinner_gray);
					tvChargeAmount.setText(ppsMonthPayment.getMvnoName());
					tvChargePayment.setText(ppsMonthPayment.getGoodsNm());

					// Both pickers are locked because the lookup fixes the carrier and the plan.
					chargeAmountBackround.setClickable(false);
					chargePaymentBackround.setClickable(false);
					ivSelectdownAmount.setVisibility(View.GONE);
					ivSelectDownPayment.setVisibility(View.GONE);

					mChargeAmount = ppsMonthPayment.getLastGoodsPrice();
					mOrgChargeAmount = ppsMonthPayment.getLastGoodsPrice();
					mChargeAmountCode = ppsMonthPayment.getChargeAmountCode();
					mPpsDataGoodsCode = ppsMonthPayment.getChargeAmountCode();
					mChargeAmountText = setStrPrice(ppsMonthPayment.getLastGoodsPrice());

					//결제금액 레이아웃 보이 게함
					llyChargePpsPayment.setVisibility(View.VISIBLE);
					// Telecom code "S" unlocks only the plan picker and loads its plans, which
					// getPaymentList filters to "S" rows because monthResult is now true.
					if("S".equals(ppsMonthPayment.getTelecomCode())){
						monthSK = true;
						chargePaymentBackround.setClickable(true);
						ivSelectDownPayment.setVisibility(View.VISIBLE);
						chargePaymentBackround.setBackgroundResource(R.drawable.pps_background_spinner);
						lyMonthUserBand.setVisibility(View.VISIBLE);
						lyMonthBand.setVisibility(View.VISIBLE);
						tvBandUserPayment.setText(ppsMonthPayment.getGoodsNm());
						tvBandPayment.setText(ppsMonthPayment.getGoodsNm());
						tvBandUserExp.setText(ppsMonthPayment.getExpDate());
						tvBandExp.setText(ppsMonthPayment.getPlanExpDate());

						getPaymentList(ppsMonthPayment.getMvnoCode(), mGoodsCodeMiddle);
					}
					//월청구금액내역 사용내역을 셋팅
					tvMonthPhone.setText(phoneNum+"-"+etChargePhoneNumber.getText().toString());
					tvMonthData.setText(ppsMonthPayment.getMonthData());
					tvMonthCall.setText(ppsMonthPayment.getMonthVoice());
					tvMonthSms.setText(ppsMonthPayment.getMonthSms());
					tvMonthRecharge.setText(setStrPrice(ppsMonthPayment.getLastGoodsPrice()));

				}else{
					// Without a month plan both pickers are unlocked, the payment summary is
					// hidden and the carrier list is loaded for manual selection.
					monthSK = false;
					chargeAmountBackround.setBackgroundResource(R.drawable.pps_background_spinner);
					chargePaymentBackround.setBackgroundResource(R.drawable.pps_background_spinner);
					chargeAmountBackround.setClickable(true);
					chargePaymentBackround.setClickable(true);
					ivSelectdownAmount.setVisibility(View.VISIBLE);
					ivSelectDownPayment.setVisibility(View.VISIBLE);
					llyChargePpsPayment.setVisibility(View.GONE);

					getTelecomList();
				}
			}else{
				monthSK = false;
				chargeAmountBackround.setBackgroundResource(R.drawable.pps_background_spinner);
				chargePaymentBackround.setBackgroundResource(R.drawable.pps_background_spinner);
				chargeAmountBackround.setClickable(true);
				chargePaymentBackround.setClickable(true);
				ivSelectdownAmount.setVisibility(View.VISIBLE);
				ivSelectDownPayment.setVisibility(View.VISIBLE);
				llyChargePpsPayment.setVisibility(View.GONE);

				getTelecomList();
			}
			// The notice is refreshed in every outcome, including a failed lookup.
			getPpsNotice();
		}
    }
    
    
    /**
     * Builds the full number, validates the selection, blocks non-month charges for month users,
     * maps the clicked button to a billing kind, and starts the billing check.
     */
    public void btnChargeTypeClicked(View v){
    	strChargePhoneNumber = phoneNum + etChargePhoneNumber.getText().toString().replace("-", "");
    	
		if(!checkValidation()) return;

		//월정액 유저인경우 월정액 충전 외 서비스 불가함
		if(ppsResult && monthResult && !"CHG1000003".equals(mGoodsCodeMiddle)){
	        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
	        alertDialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));
	        if("my".equals(MyProperty.getInstance().getLangCode())){
	        	TextView tvMsg = new TextView(mContext);
				tvMsg.setText(phoneNum+"-"+etChargePhoneNumber.getText().toString() + "\n\n" + mContext.getResources().getString(R.string.title_activity_recharge_pps_dialog_month_err));
				tvMsg.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"ZAWGYI-ONE.ttf"));
				tvMsg.setTypeface(ResourceUtil.getMyFont(mContext));			
				alertDialog.setView(tvMsg,100,100,100,0);
			}else{
				alertDialog.setMessage(phoneNum+"-"+etChargePhoneNumber.getText().toString() + "\n\n" +mContext.getResources().getString(R.string.title_activity_recharge_pps_dialog_month_err));
			}
			alertDialog.setButton("OK", (new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
				}
			}));
			alertDialog.show();

			// The tab switch happens at once, without waiting for OK.
			btnGoodsMonth();
			return;
    	}    	
    	
    	// Any other view id leaves billingKingNo at its earlier value.
    	switch (v.getId()) {
			case R.id.btn_charge_pps_check_card:
				billingKingNo = "1";
				break;
			case R.id.btn_charge_pps_virtual_bank:
				billingKingNo = "2";
				break;
		}

    	
    	// Both the original and the final amount are sent, since they differ for discounted items.
    	checkBillingMethod(billingKingNo, mOrgChargeAmount, mChargeAmount);
    }
    
	
    /**
     * The billingKingNo parameter shadows the field; checkBadUser later reads the field, which
     * btnChargeTypeClicked set to the same value.
     */
    public void checkBillingMethod (String billingKingNo, String orgAmount, String amount) {
    	ChargeClient client = new ChargeClient();
    	String TAG = "checkBillingMethod";
		if (this.mLoadDialog == null || !this.mLoadDialog.isShowing()) {
			Log.d(TAG, "ProgressDialog.show");
			this.mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);
		}	    	
    	client.setOnMangoClinetResultHandler(new MangoClientResultHandler() {
			
			@Override
			public void onSuccess(List datalList) {
			}
			
			@Override
			public void onSuccess(HashMap<String, String> hashMapData) {
				if (mLoadDialog.isShowing()) {
					Log.d("checkBillingMethod", "mLoadDialog.isShowing()");
					mLoadDialog.dismiss();
				}
								
		        // Only result "1000" stores the billing data and continues to the blacklist check;
		        // any other result shows msgInfo and stops.
		        if("1000".equals(hashMapData.get("result"))){
		        	isCheckedChrage = true;
					billingCode = hashMapData.get("billingMethodNo");
					String billingMethodName = hashMapData.get("billingKindName");
					pgID = hashMapData.get("pgId");
					String pgName = hashMapData.get("pgName");
					authType = hashMapData.get("authType");

					checkBadUser();
		        }else{
		        	isCheckedChrage = false;
		        	
		        	billingMsg = hashMapData.get("msgInfo");
			        AlertDialog.Builder builder = new AlertDialog.Builder(RechargePpsActivity.this);
					builder.setMessage(billingMsg).setCancelable(true).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
						}
					});
					builder.create().show();
		        }
			}
			
			@Override
			public void onSuccess(String strData) {
			}
			
			@Override
			public void onFailure() {
				// A failure only hides the progress dialog, so the user can press the button
				// again.
				mLoadDialog.dismiss();
			}
		});
    	// realCardCode is sent as "" when the selection did not provide one.
    	client.reqGetBillingMethod(this, billingKingNo, orgAmount, amount, mChargeGoodsCode, mPpsGoodsCode,realCardCode);
    }

	/**
	 * Checks the device against the blacklist; a blacklisted device gets the center dialog, and
	 * any other result opens the payment activity with every selection extra.
	 */
	public void checkBadUser(){
		Log.d("checkBadUser","블랙리스트 체크중");
    	BasisInfoClient client = new BasisInfoClient();
    	client.setOnMangoClinetResultHandler(new MangoClientResultHandler() {
    		@Override
    		public void onSuccess(String strData) {
    		}
    		@Override
    		public void onSuccess(HashMap<String, String> hashMapData) {

    			// String.valueOf turns a missing value into "null", so an absent blackListYn takes
    			// the else branch and the charge continues.
    			String resultCode =String.valueOf(hashMapData.get("resultCode"));
    			String desc =String.valueOf(hashMapData.get("desc"));
    			String yn =String.valueOf(hashMapData.get("blackListYn"));

    			if("Y".equals(yn)){
    				String centerNumber =String.valueOf(hashMapData.get("centerNumber"));
    				BlackListDialog dialog = new BlackListDialog(RechargePpsActivity.this, centerNumber,"1","","");
    				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    				// The dialog width is set in pixels through the window attributes before it is
    				// shown.
    				params.width = 500;
    				dialog.getWindow().setAttributes(params);
    				dialog.show();
    			}else{
					Intent intent = null;
					// Reads the field set by btnChargeTypeClicked: "1" opens the check-card screen
					// and any other value the virtual-bank screen.
					if ("1".equals(billingKingNo)) {
						intent = new Intent(RechargePpsActivity.this, RechargeCheckCardActivity.class);
					} else {
						intent = new Intent(RechargePpsActivity.this, RechargeVirtualBankActivity.class);
					}

					intent.putExtra("charge_goods_code", mChargeGoodsCode);
					intent.putExtra("pps_goods_code", mPpsGoodsCode);
                    intent.putExtra("pps_data_goods_code", mPpsDataGoodsCode);
					intent.putExtra("charge_amount_text", mChargeAmountText);
					intent.putExtra("charge_amount", mChargeAmount);
					intent.putExtra("pps_charge_phone_number", strChargePhoneNumber);
                    intent.putExtra("org_charge_amount", mOrgChargeAmount);
					intent.putExtra("charge_amount_code", mChargeAmountCode);
					intent.putExtra("billing_method_no", billingCode);
					intent.putExtra("pg_id", pgID);
					intent.putExtra("auth_type", authType);
					//pps 월정액 충전 실판매번호
					intent.putExtra("real_card_code", realCardCode);			
	                // FLAG_ACTIVITY_NO_HISTORY keeps the payment activity out of the back stack
	                // once the user leaves it.
	                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);    
	                startActivity(intent);
    			}
    		}
    		@Override
    		public void onSuccess(List datalList) {
    		}
    		@Override
    		public void onFailure() {
    		}
    	});
    	// usimYN is "Y" only when onCreate found a non-empty UUID.
    	client.getCheckBlackList(this,usimYN,UUID);
	}

    /**
     * Builds the number and validates like a charge click, but skips the month-user guard and the
     * billing check.
     */
    public void btnChargeCouponClicked(View v){
    	strChargePhoneNumber = phoneNum + etChargePhoneNumber.getText().toString().replace("-", "");
    	
		if(!checkValidation()) return;
		
    	switch(v.getId()){
    		case R.id.btn_charge_pps_bonus :
    						useSKCouponNew();
    						break;
    	}
    }
   
    /**
     * Sends the goods codes, the full number, the original amount and the amount code as a coupon
     * request; on rc "1000" it shows a notice whose OK returns to MainActivity, and on any other
     * rc it shows rm.
     */
    private void useSKCouponNew(){
		CouponClient client = new CouponClient();
    	client.setOnMangoClinetResultHandler(new MangoClientResultHandler() {
			
			@Override
			public void onSuccess(List datalList) {
			}
			
			@Override
			public void onSuccess(final HashMap<String, String> hashMapData) {
	    	
				String rc = hashMapData.get("rc");
				String rm = hashMapData.get("rm");

				Log.d("RechargePpsActivity", "rc=" + hashMapData.get("rc"));
				Log.d("RechargePpsActivity", "rm=" + hashMapData.get("rm"));
				if("1000".equals(rc)) {
					
					final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
					alertDialog.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));
					if("my".equals(MyProperty.getInstance().getLangCode())){
						TextView tvMsg = new TextView(mContext);
						tvMsg.setText(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));
						tvMsg.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"ZAWGYI-ONE.ttf"));
                        tvMsg.setTypeface(ResourceUtil.getMyFont(mContext));
						alertDialog.setView(tvMsg,100,100,100,0);
					}else{
						alertDialog.setMessage(mContext.getResources().getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice));
					}

					alertDialog.setButton("OK", (new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();

					        Intent intent = new Intent(mContext, MainActivity.class);
					        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
					        // MainActivity instead of stacking a new one on them.
					        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					        startActivity(intent);

						}
					}));
					// The dialog is skipped if the activity is finishing, since it cannot be shown
					// then.
					if (!isFinishing()) {
						alertDialog.show();
					}
				} else {
					MyDialog.showInfoDialog(mContext, rm);
				}
			}
			
			@Override
			public void onSuccess(String strData) {
			}
			
			@Override
			public void onFailure() {
				MyDialog.showNetworkErrorDialog(mContext);	
			}
		});
    	client.useCouponSK(mChargeGoodsCode, mPpsGoodsCode, mPpsDataGoodsCode, strChargePhoneNumber, mOrgChargeAmount, mChargeAmountCode);
    }    
    
    /**
     * Routes taps on the two spinner backgrounds to the dialog that matches the current product
     * code.
     */
    public void itemClicked(View v){
    	switch(v.getId()){
    		case R.id.charge_amount_backround_img : 
    									if ("CHG1000001".equals(mPpsGoodsCode)) {
    										showChargeAmountVoiceDial();
    									} else if ("CHG1000002".equals(mPpsGoodsCode)) {
    										showChargeAmountDataDial();
    									} else if ("CHG1000003".equals(mPpsGoodsCode)) {
                                            // After a successful month lookup the carrier picker
                                            // stays closed, matching its locked look.
                                            if(!monthResult){
                                                showChargeTelMonthDial();
                                            }
                                        }
    									break;
    		case R.id.charge_payment_backround_img : 
    							// The plan picker needs a chosen carrier or data code first;
    							// otherwise the hint dialog is shown.
    							if(null == mPpsDataGoodsCode || "".equals(mPpsDataGoodsCode)) {
    								MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_notice_charge_amount_data));
    								return;
    							}
    							//월정액에 SK USIM 인 경우 리스트 불러옴
                                if(!monthResult){
                                    showChargePayMonthDial();
                                }
								// A telecom "S" month user may still change the plan.
								if(monthSK){
									showChargePayMonthDial();
								}
    									break;
    	}
    }
    	
    /**
     * Switches product tabs; voice and data reset the labels and reload prices, and the month tab
     * starts a lookup only when the current number has none.
     */
    public void btnGoodsClicked (View v){
    	Log.d("btnGoodsClicked", "ppsResult : " + ppsResult);
    	Log.d("btnGoodsClicked", "ppsMonth : " + ppsMonth);

    	switch(v.getId()){
    		case R.id.btn_pps_goods_voice : 
    							// Leaving the month tab clears ppsMonth, so a later lookup no
    							// longer resets the month lists.
    							ppsMonth = false;
    							tvChargeAmount.setText(R.string.title_etc_select_notice);
    							tvChargePayment.setText(R.string.title_etc_select_notice);
                                ivSelectdownAmount.setVisibility(View.VISIBLE);
    							btnGoodsVoice();
    							break;
    		case R.id.btn_pps_goods_data : 
    							ppsMonth = false;
    							tvChargeAmount.setText(R.string.title_etc_select_notice);
    							tvChargePayment.setText(R.string.title_etc_select_notice);
                                ivSelectdownAmount.setVisibility(View.VISIBLE);
    							btnGoodsData();
    							break;
    		case R.id.btn_pps_goods_month : 
    							// An existing response for the same number is reused; editing the
    							// field clears ppsResult and forces a new request.
    							if(!ppsResult) {
    				    			String num = etChargePhoneNumber.getText().toString().replace("-", "");
    				    			
    				    			Log.d("btnGoodsClicked", "checkPpsMonth");
    								new checkPpsMonth(phoneNum + num).execute(); 
    							}
    							ppsMonth = true;
    							// Runs before the lookup returns, so it shows stored info only if
    							// an earlier lookup succeeded; onPostExecute applies the new
    							// result afterwards.
    							btnGoodsMonth();
    							break;
    	}
    }
    
  //음성 상품 정보 보여줌
    private void btnGoodsVoice() {
		// Styles the tab and sets codes before the request, because getGoodsPrice reads
		// mGoodsCodeBig, mGoodsCodeMiddle and mPpsGoodsCode.
		btnGoodsAction("btnGoodsVoice");
    	mPpsGoodsCode = "CHG1000001";
    	mGoodsCodeBig = "CHG0600002";
    	mGoodsCodeMiddle = "CHG1000001";
    	
    	// A placeholder label that getGoodsPrice replaces with the default item's name.
    	tvChargeAmount.setText(R.string.title_activity_recharge_virtyal_bank_charge_amount_dial);
        tvPpsAmountSel.setText(R.string.title_activity_recharge_pps_charge_amount_text);
		// A month user's amounts and plan code survive the tab switch.
		if (!monthResult) {
			mChargeAmount = "";
			mPpsDataGoodsCode = "";
		}
    	getGoodsPrice();
    }

    // 데이터 음성 상품 정보 보여줌
    private void btnGoodsData() {
		btnGoodsAction("btnGoodsData");
		// Data products use code CHG1000002 for both the product and the middle code.
		mPpsGoodsCode = "CHG1000002";
    	mGoodsCodeBig = "CHG0600002";
    	mGoodsCodeMiddle = "CHG1000002";
    	
    	tvChargeAmount.setText(R.string.title_activity_recharge_pps_charge_telecom_text);
        tvPpsAmountSel.setText(R.string.title_activity_recharge_pps_charge_telecom_text);
		//월정액경우 프리페이드 결제변경시 최종 결체금액이 아닌 달 요금제 금액 Variable 보관
		if (!monthResult) {
			mChargeAmount = "";
			mPpsDataGoodsCode = "";
		}
    	getGoodsPrice();
    }
    
    // 월정액 요금제 정보 보여줌
    private void btnGoodsMonth() {
		// Sends no price request; the carrier list or the month fields come from the lookup.
		btnGoodsAction("btnGoodsMonth");

    	mPpsGoodsCode = "CHG1000003";
    	mGoodsCodeBig = "CHG0600002";
    	mGoodsCodeMiddle = "CHG1000003";

		if (!monthResult) {
			mPpsDataGoodsCode = "";
		}

		//월정액 조회 결과가 있으면 해당 정보로 셋팅
		PpsMonthPayment ppsMonthUserInfo = MyProperty.getInstance().getPpsMonthUserInfo();
		// Stored info is applied only when this number's lookup both reached the server and
		// returned "1000".
		if (ppsMonthUserInfo != null && ppsResult && monthResult) {
			settintPayment(ppsMonthUserInfo);
		} else {
			tvChargeAmount.setText(getResources().getString(R.string.title_etc_select_notice));
			tvPpsAmountSel.setText(R.string.title_activity_recharge_pps_charge_telecom_text);
		}
    }

	/**
	 * Applies a stored month lookup to the tab: both pickers are locked, the amounts are set from
	 * the plan's last price, and for telecom "S" the plan picker is reopened and its plans loaded.
	 */
	public void settintPayment(PpsMonthPayment ppsMonthUserInfo) {
		chargeAmountBackround.setBackgroundResource(R.drawable.pps_background_spinner_gray);
		chargePaymentBackround.setBackgroundResource(R.drawable.pps_background_spinner_gray);
		tvChargeAmount.setText(ppsMonthUserInfo.getMvnoName());
		tvChargePayment.setText(ppsMonthUserInfo.getGoodsNm());

		chargeAmountBackround.setClickable(false);
		chargePaymentBackround.setClickable(false);
		ivSelectdownAmount.setVisibility(View.GONE);
		ivSelectDownPayment.setVisibility(View.GONE);

		llyChargePpsPayment.setVisibility(View.VISIBLE);

		// Like the plan dialog, the original and the final amount both take the last price.
		mChargeAmount = ppsMonthUserInfo.getLastGoodsPrice();
		mOrgChargeAmount = ppsMonthUserInfo.getLastGoodsPrice();
		mChargeAmountCode = ppsMonthUserInfo.getChargeAmountCode();
        mChargeAmountText = setStrPrice(ppsMonthUserInfo.getLastGoodsPrice());
		if("S".equals(ppsMonthUserInfo.getTelecomCode())){
			monthSK = true;
			chargePaymentBackround.setClickable(true);
			ivSelectDownPayment.setVisibility(View.VISIBLE);
			chargePaymentBackround.setBackgroundResource(R.drawable.pps_background_spinner);
			lyMonthUserBand.setVisibility(View.VISIBLE);
			lyMonthBand.setVisibility(View.VISIBLE);
			tvBandUserPayment.setText(ppsMonthUserInfo.getGoodsNm());
			tvBandPayment.setText(ppsMonthUserInfo.getGoodsNm());
			tvBandUserExp.setText(ppsMonthUserInfo.getExpDate());
			tvBandExp.setText(ppsMonthUserInfo.getPlanExpDate());

			// mGoodsCodeMiddle was set to CHG1000003 by btnGoodsMonth before this call, so the
			// plan list uses the month job type.
			getPaymentList(ppsMonthUserInfo.getMvnoCode(),mGoodsCodeMiddle);
		}

		tvMonthPhone.setText(phoneNum+"-"+etChargePhoneNumber.getText().toString());
		tvMonthData.setText(ppsMonthUserInfo.getMonthData());
		tvMonthCall.setText(ppsMonthUserInfo.getMonthVoice());
		tvMonthSms.setText(ppsMonthUserInfo.getMonthSms());
		tvMonthRecharge.setText(setStrPrice(ppsMonthUserInfo.getLastGoodsPrice()));
	}

    /**
     * Resets the charge buttons to card and virtual bank, highlights the chosen tab, and shows the
     * layouts that tab needs; unknown types only reset the buttons.
     */
    private void btnGoodsAction(String type) {
		btnOK.setVisibility(View.GONE);
		btnChargeCard.setVisibility(View.VISIBLE);
		btnChargeVirtual.setVisibility(View.VISIBLE);
		if ("btnGoodsVoice".equals(type)) {
			btnGoodsVoice.setBackgroundResource(R.drawable.background_round_small_focus);
			btnGoodsVoice.setTextColor(Color.WHITE);
			btnGoodsData.setBackgroundResource(R.drawable.background_round_small_default);
			btnGoodsData.setTextColor(Color.BLACK);
			btnGoodsMonth.setBackgroundResource(R.drawable.background_round_small_default);
			btnGoodsMonth.setTextColor(Color.BLACK);
			chargeAmountBackround.setVisibility(View.VISIBLE);
			llyChargePpsMonth.setVisibility(View.GONE);
			chargePaymentBackround.setVisibility(View.GONE);
			llyChargePpsPayment.setVisibility(View.GONE);

			llyChargePpsNoticeVoice.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the notice area's space, so switching tabs does not
			// shift the layout.
			llyChargePpsNoticeData.setVisibility(View.INVISIBLE);
			llyChargePpsNoticeMonth.setVisibility(View.INVISIBLE);
		} else if ("btnGoodsData".equals(type)) {
			btnGoodsData.setBackgroundResource(R.drawable.background_round_small_focus);
			btnGoodsData.setTextColor(Color.WHITE);
			btnGoodsVoice.setBackgroundResource(R.drawable.background_round_small_default);
			btnGoodsVoice.setTextColor(Color.BLACK);
			btnGoodsMonth.setBackgroundResource(R.drawable.background_round_small_default);
			btnGoodsMonth.setTextColor(Color.BLACK);
			chargeAmountBackround.setVisibility(View.VISIBLE);
			llyChargePpsMonth.setVisibility(View.GONE);
			chargePaymentBackround.setVisibility(View.GONE);
			llyChargePpsPayment.setVisibility(View.GONE);

			llyChargePpsNoticeData.setVisibility(View.VISIBLE);
			llyChargePpsNoticeVoice.setVisibility(View.INVISIBLE);
			llyChargePpsNoticeMonth.setVisibility(View.INVISIBLE);
		} else if ("btnGoodsMonth".equals(type)) {
			btnGoodsMonth.setBackgroundResource(R.drawable.background_round_small_focus);
			btnGoodsMonth.setTextColor(Color.WHITE);
			btnGoodsVoice.setBackgroundResource(R.drawable.background_round_small_default);
			btnGoodsVoice.setTextColor(Color.BLACK);
			btnGoodsData.setBackgroundResource(R.drawable.background_round_small_default);
			btnGoodsData.setTextColor(Color.BLACK);

			chargeAmountBackround.setVisibility(View.VISIBLE);
			llyChargePpsMonth.setVisibility(View.VISIBLE);
			// Only the month tab shows the plan picker; the payment summary waits for a lookup
			// result or a plan choice.
			chargePaymentBackround.setVisibility(View.VISIBLE);
			llyChargePpsPayment.setVisibility(View.GONE);

			llyChargePpsNoticeMonth.setVisibility(View.VISIBLE);
			llyChargePpsNoticeVoice.setVisibility(View.INVISIBLE);
			llyChargePpsNoticeData.setVisibility(View.INVISIBLE);
		}
	}
    
    /**
     * Returns false after showing one hint for the first missing input; for example, "010" plus
     * seven digits gives 10 characters and is rejected before any goods check.
     */
    public boolean checkValidation() {
    		if(strChargePhoneNumber.length() < 11){
    		MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_notice_phone_number));
			etChargePhoneNumber.requestFocus();
			return false;
		}


    	// Month charges need, in this order, a carrier or plan code, the final amount, the
    	// original amount and the amount code.
    	if("CHG1000003".equals(mPpsGoodsCode)) {
    		if(null == mPpsDataGoodsCode || "".equals(mPpsDataGoodsCode)) {
    			MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_notice_charge_amount_data));
    			return false;
    		} else if(null == mChargeAmount || "".equals(mChargeAmount)) {
    			MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_notice_charge_amount_month));
    			return false;
            }else if(null == mOrgChargeAmount || "".equals(mOrgChargeAmount)) {
                MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_notice_charge_amount_month));
                return false;
            }else if(null == mChargeAmountCode || "".equals(mChargeAmountCode)) {
                MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_notice_charge_amount_month));
                return false;
            }

    	} else {
    		// Other products need only the final amount and a goods code; the hint text depends on
    		// whether the voice code is active.
    		if(null == mChargeAmount || "".equals(mChargeAmount)) {
    			if ("CHG1000001".equals(mPpsGoodsCode)) {
        			MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_notice_charge_amount));    				
    				
    			} else {
        			MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_notice_charge_amount_data));    				
    				
    			}
    			return false;
        	} else if(null == mPpsGoodsCode || "".equals(mPpsGoodsCode)) {
    			MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_notice_goods));

    			return false;
        	}
    	}
    	return true;
    }


    /**
     * Layout click handler that runs the same back handling as the system back key.
     */
    public void backClicked(View v){
    	onBackPressed();
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
    
    /**
     * Clears the shared lookup so a later screen does not start with this number's month data.
     */
    @Override
    protected void onDestroy() {
		super.onDestroy();
		MyProperty.getInstance().resetPpsMonthUserInfo();
		ppsResult = false;
		ppsMonth = false;
		monthSK = false;

    }

}
