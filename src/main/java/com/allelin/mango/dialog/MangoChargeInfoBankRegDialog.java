/*
 * Shows a bank deposit's details in a dialog that closes on its OK button. The constructor only
 * stores the values and masks the account number through MyUtil.getBankNumberMask. onCreate then
 * inflates the layout, binds the views, formats the amount and the deadline, and applies the app
 * font to every TextView under the content frame. For one charge goods code combined with a set of
 * language codes, it also swaps the first notice for another string resource. All view work waits
 * for onCreate, so the views exist only once the dialog is being created.
 */
package com.allelin.mango.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.allelin.mango.R;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.util.MyUtil;
import com.allelin.mango.util.ResourceUtil;

/**
 * 은행 입금 등록 다이얼로그
 */
public class MangoChargeInfoBankRegDialog extends Dialog {

	private Context mContext;
	private TextView mTvBankName;
	private TextView mTvBankNumber;
	private TextView mTvBankHolder;
	private TextView mTvBankChargeAmount;
	private TextView mTvBankChargeLimit;
	private TextView mTvDialogChargeNotice01;
	private TextView mTvDialogChargeNotice02;
	private TextView mTvDialogChargeNotice03;
	private Button mBtnOk;
	private Typeface mTypeface = null;

	private String mTitle;
	private CharSequence mTextBankName;
	private CharSequence mTextBankNumber;
	private CharSequence mTextBankHolder;
	private CharSequence mTextBankChargeAmount;
	private CharSequence mTextBankChargeLimit;
	private String mChargeGoodsCode; //충전상품 코드
	private String mLangCode; //언어 코드

	public MangoChargeInfoBankRegDialog(Context context, String title, String textBankName, String textBankNumber, String textBankHolder, String textBankChargeAmount, String textBankChargeLimit, String chargeGoodsCode) {
		super(context);
		this.mContext = context;
		this.mTitle = title;
		this.mTextBankName = textBankName;
		// Only the masked form is kept in the field, so the view shows whatever getBankNumberMask
		// returns.
		this.mTextBankNumber = MyUtil.getBankNumberMask(textBankNumber);
		this.mTextBankHolder = textBankHolder;
		this.mTextBankChargeAmount = textBankChargeAmount;
		this.mTextBankChargeLimit = textBankChargeLimit;
		this.mChargeGoodsCode = chargeGoodsCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_mango_charge_info_bank_reg);

		setTitle(mTitle);

		mTvBankName = (TextView) findViewById(R.id.tv_dialog_charge_info_bank_reg_bank_name);
		mTvBankNumber = (TextView) findViewById(R.id.tv_dialog_charge_info_bank_reg_bank_number);
		mTvBankHolder = (TextView) findViewById(R.id.tv_dialog_charge_info_bank_reg_bank_holder);
		mTvBankChargeAmount = (TextView) findViewById(R.id.tv_dialog_charge_info_bank_reg_bank_charge_amount);
		mTvBankChargeLimit = (TextView) findViewById(R.id.tv_dialog_charge_info_bank_reg_bank_charge_limit);
		mBtnOk = (Button) findViewById(R.id.btn_dialog_bank_charge_info_ok);
		mTvDialogChargeNotice01 = (TextView) findViewById(R.id.tv_dialog_charge_notice_01);
		mTvDialogChargeNotice02 = (TextView) findViewById(R.id.tv_dialog_charge_notice_02);
		mTvDialogChargeNotice03 = (TextView) findViewById(R.id.tv_dialog_charge_notice_03);


		mTvBankName.setText(mTextBankName);
		mTvBankNumber.setText(mTextBankNumber);
		mTvBankHolder.setText(mTextBankHolder);

		// The amount must be a decimal integer within int range, or parseInt throws
		// NumberFormatException. "%,d" adds the default locale's grouping separator, so "1500000"
		// shows as "1,500,000" where that separator is a comma.
		mTextBankChargeAmount = String.format("%,d", Integer.parseInt(mTextBankChargeAmount.toString()));
		mTvBankChargeAmount.setText(mTextBankChargeAmount);

		// yyyyMMddHHmm -> yyyy-MM-dd HH : mm
		String source = mTextBankChargeLimit.toString();
		// The limit string must hold at least 12 characters, or subSequence throws
		// StringIndexOutOfBoundsException; any characters after the twelfth are dropped.
		String reformatStr = source.subSequence(0, 4) + "-" + source.subSequence(4, 6) + "-" + source.subSequence(6, 8) + " " + source.subSequence(8, 10) + " : " + source.subSequence(10, 12);
		mTvBankChargeLimit.setText(reformatStr);

		mBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dismiss();
			}
		});

		/* Font Setting. */
		mTypeface = ResourceUtil.getMyFont(mContext);
		// Starting from android.R.id.content reaches the whole inflated layout, so the OK Button
		// also gets the font, since Button is a TextView subclass.
		ViewGroup group = (ViewGroup) findViewById(android.R.id.content);
		setGlobalFont(group, mTypeface);

		//일부 언어일때 안내 문구 변경
		mLangCode = MyProperty.getInstance().getLangCode();

		// The constants sit on the left of equals, so a null goods code or language code simply
		// fails the test. Only the first notice is replaced here; the other two keep their layout
		// text.
		if ("CHG0600002".equals(mChargeGoodsCode)) {
			if ("ko".equals(mLangCode) || "ph".equals(mLangCode) || 
				"lk".equals(mLangCode) || "pk".equals(mLangCode) || 
				"kh".equals(mLangCode)
			   ) {

				mTvDialogChargeNotice01.setText(mContext.getResources().getString(R.string.title_dialog_mango_charge_info_bank_reg_notice_01_pps));
			}
		}

	} //onCreate

	/**
	 * 폰트 설정
	 *
	 * @param group
	 * @param font
	 */
	void setGlobalFont(ViewGroup group, Typeface font) {
		// Walks the view tree depth-first. A TextView, including subclasses such as Button, takes
		// the font and is not descended into. Any other ViewGroup is searched recursively, and
		// plain Views are skipped.
		int count = group.getChildCount();
		View view;
		for (int i = 0; i < count; i++) {
			view = group.getChildAt(i);
			if (view instanceof TextView)
				((TextView) view).setTypeface(font);
			else if (view instanceof ViewGroup)
				setGlobalFont((ViewGroup) view, font);
		}
	}
} //MangoChargeInfoBankRegDialog
