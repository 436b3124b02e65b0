/*
 * Shows a modal result dialog for a charge or top-up whose look depends on a type key. The
 * constructor only stores the type key, a title and up to five texts, and no view is touched until
 * onCreate. onCreate inflates the layout, binds eleven text rows, two buttons and the bonus
 * images, and then runs at most one branch that matches the key to set each row's visibility,
 * color, size and text. Some branches format a numeric text as a won amount, and the bonus
 * branches pick a title image from the language code in MyProperty. Last, a font from ResourceUtil
 * goes to every TextView in the content tree through the recursive setGlobalFont.
 */
package com.allelin.mango.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allelin.mango.R;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.util.MyUtil;
import com.allelin.mango.util.ResourceUtil;

/**
 * Everything shown is decided once in onCreate from the fields set by the constructor, so one
 * instance stands for one charge result.
 */
public class MangoChargeInfoDialog extends Dialog{
	
	private String mTitle;
	/**
	 * Compared with equals against the DIALOG_CHARGE_INFO_* keys. A null value makes onCreate
	 * throw NullPointerException at the first comparison. A value that matches no key leaves every
	 * row as the layout defines it, with only the button listeners and the font applied.
	 */
	private String mDialogType;
	/**
	 * Generic text slots: what each one means depends on the branch. For example, in the PPS
	 * branches mText01 is a phone number, while the top-up branches put mText01 into row 3.
	 */
	private CharSequence mText01;
	private CharSequence mText02;
	private CharSequence mText03;
	private CharSequence mText04;
	private CharSequence mText05;
	private CharSequence mText06;
	private CharSequence mText07;
	private CharSequence mText08;	
	private CharSequence mText09;
	private CharSequence mText10;
	
	/**
	 * Type keys for the constructor's dialogType. onCreate compares only their string content, so
	 * no two keys may share a value, or the earlier branch in the chain would always win.
	 */
	public static final String DIALOG_CHARGE_INFO_MANGO_CARD_SUCC_TYPE = "MANGO_CARD_SUC_TYP";
	public static final String DIALOG_CHARGE_INFO_MANGO_CARD_FAIL_TYPE = "MANGO_CARD_FAIL_TYP";
	public static final String DIALOG_CHARGE_INFO_MANGO_PCMS_FAIL_TYPE = "MANGO_PCMS_FAIL_TYP";
	public static final String DIALOG_CHARGE_INFO_MANGO_BANK_SUCC_TYPE = "MANGO_BANK_SUC_TYP";
	public static final String DIALOG_CHARGE_INFO_MANGO_BANK_FAIL_TYPE = "MANGO_BANK_FAIL_TYP";
	
	public static final String DIALOG_CHARGE_INFO_PPS_SUCC_TYPE = "PPS_SUC_TYP";
	public static final String DIALOG_CHARGE_INFO_PPS_FAIL_TYPE = "PPS_FAIL_TYP";

	public static final String DIALOG_CHARGE_INFO_TOPUP_SUCC_TYPE = "TOPUP_SUC_TYP";
	public static final String DIALOG_CHARGE_INFO_TOPUP_FAIL_TYPE = "TOPUP_FAIL_TYP";
	
	/**
	 * Not the same as DIALOG_CHARGE_INFO_TOPUP_BONUS_SUCC_TYPE below: this key selects the branch
	 * that shows the bonus image block, and the other key hides it.
	 */
	public static final String DIALOG_CHARGE_INFO_TOPUP_SUCC_TYPE_BONUS = "TOPUP_SUC_TYP_BONUS";
	
	public static final String DIALOG_CHARGE_INFO_MANGO_SUCC_TYPE = "MANGO_SUC_TYP";
	public static final String DIALOG_CHARGE_INFO_MANGO_BONUS_SUCC_TYPE = "MANGO_BONUS_SUC_TYP";
	public static final String DIALOG_CHARGE_INFO_MANGO_BONUS_FAIL_TYPE = "MANGO_BONUS_FAIL_TYP";
	
	public static final String DIALOG_CHARGE_INFO_TOPUP_BONUS_SUCC_TYPE = "TOPUP_BONUS_SUC_TYP";
	
	public static final String DIALOG_CHARGE_INFO_SK_DATA_SUCC_TYPE = "SK_DATA_SUCC_TYPE";
	public static final String DIALOG_CHARGE_INFO_SK_DATA_BONUS_SUCC_TYPE = "SK_DATA_BONUS_SUC_TYP";
	public static final String DIALOG_CHARGE_INFO_SK_DATA_FAIL_TYPE = "SK_DATA_FAIL_TYP";

	public static final String DIALOG_CHARGE_INFO_TOPUP_SUCC_SERIAL_TYPE = "TOPUP_SUCC_SERIAL_TYPE";
	
	public static final String DIALOG_CHARGE_INFO_SK_BONUS_SUCC_TYPE = "SK_BONUS_SUCC_TYPE";

	/**
	 * Both buttons only dismiss. mBtnOk is the usual one, and the Mango bonus branch shows
	 * btnChargeBonusOk in its place.
	 */
	private Button mBtnOk;
	private Button btnChargeBonusOk;
	
	/**
	 * Rows bound in onCreate; they are null until the dialog is first created, and the branches
	 * below dereference them without checks.
	 */
	private TextView mTv01;
	private TextView mTv02;
	private TextView mTv03;
	private TextView mTv04;
	private TextView mTv05;
	private TextView mTv06;
	private TextView mTv07;
	private TextView mTv08;
	private TextView mTv09;
	private TextView mTv10;
	private TextView mTv11;
	
	/**
	 * Holds the bonus image and its title image. Only the three bonus-success branches make it
	 * visible.
	 */
	private RelativeLayout layoutBonus;
	private ImageView imgBonus;
	private ImageView imgBonusTitle;
	
	/**
	 * Kept from the constructor and used only to load the font at the end of onCreate.
	 */
	private Context parentContext;
	/**
	 * Null until onCreate loads it from ResourceUtil.
	 */
	private Typeface mTypeface = null;	//폰트

	/**
	 * Only stores the arguments, because no view exists yet. mText06 repeats text04, and mText07
	 * and mText08 repeat text05. Of these, only the card-failure branch reads mText06 and mText07.
	 */
	public MangoChargeInfoDialog(Context context, String dialogType, String title, String text01, String text02, String text03, String text04, String text05) {
		super(context);
		mTitle = title;
		mDialogType = dialogType;
		mText01 = text01;
		mText02 = text02;		
		mText03 = text03;
		mText04 = text04;
		mText05 = text05;
		mText06 = text04;
		mText07 = text05;
		mText08 = text05;
		parentContext = context;
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Must come before the findViewById calls below; before the content view is set, those
		// lookups find nothing.
		setContentView(R.layout.dialog_mango_charge_info);
		
		mTv01 = (TextView) findViewById(R.id.tv_dialog_charge_info_text_01);
		mTv02 = (TextView) findViewById(R.id.tv_dialog_charge_info_text_02);
		mTv03 = (TextView) findViewById(R.id.tv_dialog_charge_info_text_03);
		mTv04 = (TextView) findViewById(R.id.tv_dialog_charge_info_text_04);
		mTv05 = (TextView) findViewById(R.id.tv_dialog_charge_info_text_05);
		mTv06 = (TextView) findViewById(R.id.tv_dialog_charge_info_text_06);
		mTv07 = (TextView) findViewById(R.id.tv_dialog_charge_info_text_07);
		mTv08 = (TextView) findViewById(R.id.tv_dialog_charge_info_text_08);
		mTv09 = (TextView) findViewById(R.id.tv_dialog_charge_info_text_09);
		mTv10 = (TextView) findViewById(R.id.tv_dialog_charge_info_text_10);
		mTv11 = (TextView) findViewById(R.id.tv_dialog_charge_info_text_11);
		
		mBtnOk = (Button) findViewById(R.id.btn_dialog_charge_info_01);
		btnChargeBonusOk = (Button) findViewById(R.id.btn_dialog_charge_bonus_ok);
		
		layoutBonus = (RelativeLayout) findViewById(R.id.layout_bonus);
		imgBonus = (ImageView) findViewById(R.id.img_bonus);
		imgBonusTitle = (ImageView) findViewById(R.id.img_bonus_title);
		
		// With cancel turned off, back presses and touches outside do not close the dialog, so the
		// two buttons' dismiss calls are the exits set up here.
		this.setCancelable(false);

		mBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// Either button ends the dialog the same way; each branch decides which one is visible.
		btnChargeBonusOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// The first key that is equal wins, and only its block runs. A block sets only the rows it
		// uses, and any row it leaves alone keeps its layout default. That is why most blocks also
		// hide layoutBonus, imgBonusTitle and mTv11 explicitly.
		if (mDialogType.equals(DIALOG_CHARGE_INFO_MANGO_CARD_SUCC_TYPE)) {
			
			mTv03.setTextColor(Color.RED);
			
			// COMPLEX_UNIT_DIP scales with screen density, so 22 means density-independent pixels,
			// not raw pixels.
			mTv01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			mTv02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			
			mTv01.setText(mText01);
			mTv02.setText(mText02);
			mTv09.setText(mTitle);
			
			// amount shown with won sign and thousands separators
			if (mText03 != null && !"".equals(mText03) && !"null".equals(mText03)) {
				// The guard skips null, empty and the literal text null. Anything else must be a
				// plain decimal integer within int range, or parseInt throws NumberFormatException
				// and onCreate fails. For example, 15000 becomes ₩ 15,000 with the default
				// locale's grouping mark, -500 becomes ₩ -500, and 1,000 throws.
				int amount = Integer.parseInt(mText03.toString());
				mTv03.setText("₩ "+String.format("%,d", amount));
			}
			else
				mTv03.setText("");
			
			// Card success uses three large rows plus the title in mTv09. Rows 4 to 7 are GONE, so
			// they take no space.
			mTv04.setVisibility(View.GONE);
			mTv05.setVisibility(View.GONE);
			mTv06.setVisibility(View.GONE);
			mTv07.setVisibility(View.GONE);
			
			mTv09.setVisibility(View.VISIBLE);
			
			mTv11.setVisibility(View.GONE);
			
			layoutBonus.setVisibility(View.GONE);
			imgBonusTitle.setVisibility(View.GONE);
			
		}
		else if (mDialogType.equals(DIALOG_CHARGE_INFO_MANGO_CARD_FAIL_TYPE)) {

			// Card failure shows the heading texts in rows 1 to 3 and two red detail lines in rows
			// 4 and 5. Rows 6 and 7 receive the repeated text04 and text05 but stay INVISIBLE, so
			// they still keep their space in the block.
			mTv03.setTextColor(Color.BLACK);
			mTv04.setTextColor(Color.RED);
			mTv05.setTextColor(Color.RED);
			
			mTv01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			mTv02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mTv04.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mTv05.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mTv06.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mTv07.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			
			mTv04.setVisibility(View.VISIBLE);
			mTv05.setVisibility(View.VISIBLE);
			mTv06.setVisibility(View.INVISIBLE);
			mTv07.setVisibility(View.INVISIBLE);
			
			mTv01.setText(mText01);
			mTv02.setText(mText02);
			mTv03.setText(mText03);
			mTv04.setText(mText04);
			mTv05.setText(mText05);
			mTv06.setText(mText06);
			mTv07.setText(mText07);
			
			layoutBonus.setVisibility(View.GONE);
			imgBonusTitle.setVisibility(View.GONE);
			
			mTv11.setVisibility(View.GONE);
			
		}
		else if (mDialogType.equals(DIALOG_CHARGE_INFO_MANGO_PCMS_FAIL_TYPE)) {//PCMS 실패
			
			// PCMS failure shows only rows 1 to 3. Rows 4 to 6 collapse while row 7 stays
			// INVISIBLE, which leaves one row of blank space below.
			mTv03.setTextColor(Color.BLACK);
			
			mTv01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			mTv02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			
			mTv04.setVisibility(View.GONE);
			mTv05.setVisibility(View.GONE);
			mTv06.setVisibility(View.GONE);
			mTv07.setVisibility(View.INVISIBLE);
			
			mTv01.setText(mText01);
			mTv02.setText(mText02);
			mTv03.setText(mText03);
			
			layoutBonus.setVisibility(View.GONE);
			imgBonusTitle.setVisibility(View.GONE);
			
			mTv11.setVisibility(View.GONE);
			
		}
		else if (mDialogType.equals(DIALOG_CHARGE_INFO_MANGO_BANK_SUCC_TYPE)) {//계좌이체 성공
			
			// Same large red amount row as card success, but this branch neither fills nor shows
			// mTv09, so the title argument is not displayed here.
			mTv03.setTextColor(Color.RED);
			mTv01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			mTv02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			
			mTv01.setText(mText01);
			mTv02.setText(mText02);
			
			// String.equals with a CharSequence argument is true only for a String with the same
			// text. The constructor stores String arguments, so the empty and null-text checks
			// hold here.
			if (mText03 != null && !"".equals(mText03) && !"null".equals(mText03)) {
				int amount = Integer.parseInt(mText03.toString());
				mTv03.setText("₩ "+String.format("%,d", amount));
			}
			else
				mTv03.setText("");
			
			mTv04.setVisibility(View.GONE);
			mTv05.setVisibility(View.GONE);
			mTv06.setVisibility(View.GONE);
			mTv07.setVisibility(View.GONE);
			
			layoutBonus.setVisibility(View.GONE);
			imgBonusTitle.setVisibility(View.GONE);
			
			mTv11.setVisibility(View.GONE);
			
		}
		else if (mDialogType.equals(DIALOG_CHARGE_INFO_MANGO_BANK_FAIL_TYPE)) {//계좌이체 실패
			
			// Like card failure, except that row 3 keeps the 22 dp heading size and rows 6 and 7
			// receive no text.
			mTv03.setTextColor(Color.BLACK);
			
			mTv04.setVisibility(View.VISIBLE);
			mTv05.setVisibility(View.VISIBLE);
			
			mTv06.setVisibility(View.INVISIBLE);
			mTv07.setVisibility(View.INVISIBLE);
			
			mTv01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			mTv02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			
			mTv04.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mTv05.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			
			mTv01.setText(mText01);
			mTv02.setText(mText02);
			mTv03.setText(mText03);
			mTv04.setText(mText04);
			mTv05.setText(mText05);
			
			layoutBonus.setVisibility(View.GONE);
			imgBonusTitle.setVisibility(View.GONE);
			
			mTv11.setVisibility(View.GONE);
			
		}
		else if (mDialogType.equals(DIALOG_CHARGE_INFO_PPS_SUCC_TYPE)) {//PPS 성공
			
			// PPS success puts the masked phone number in row 1, two plain texts in rows 2 and 3,
			// and the won amount from mText04 in red row 4.
			mTv01.setVisibility(View.VISIBLE);
			mTv02.setVisibility(View.VISIBLE);
			mTv03.setVisibility(View.VISIBLE);			
			
			mTv04.setTextColor(Color.RED);
			mTv04.setVisibility(View.VISIBLE);
			
			mTv05.setVisibility(View.GONE);
			mTv06.setVisibility(View.GONE);
			mTv07.setVisibility(View.GONE);
			mTv09.setVisibility(View.VISIBLE);
			
			mTv01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			mTv02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			mTv04.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			
			mTv09.setText(mTitle);
			// mText01 must be non-null here, because toString is called on it before the mask
			// helper runs.
			mTv01.setText(MyUtil.getPhoneNumberMask(mText01.toString()));
			mTv02.setText(mText02);
			mTv03.setText(mText03);
			
			if (mText04 != null && !"".equals(mText04) && !"null".equals(mText04)) {
				int amount = Integer.parseInt(mText04.toString());
				mTv04.setText("₩ "+String.format("%,d", amount));
			}
			else
				mTv04.setText("");
			
			layoutBonus.setVisibility(View.GONE);
			imgBonusTitle.setVisibility(View.GONE);
			
			mTv11.setVisibility(View.GONE);
			
			mBtnOk.setVisibility(View.VISIBLE);
			
		}
		else if (mDialogType.equals(DIALOG_CHARGE_INFO_PPS_FAIL_TYPE)) {//PPS 실패
			
			// On failure the masked number moves to row 2, and row 1 becomes an INVISIBLE 7 dp
			// spacer. mText02 is not displayed by this branch.
			mTv01.setVisibility(View.INVISIBLE);
			mTv02.setVisibility(View.VISIBLE);
			mTv03.setVisibility(View.VISIBLE);
			mTv03.setTextColor(Color.RED);
			mTv04.setVisibility(View.VISIBLE);
			mTv05.setVisibility(View.VISIBLE);
			
			mTv06.setVisibility(View.GONE);
			mTv07.setVisibility(View.GONE);
			
			mTv09.setVisibility(View.VISIBLE);
			
			mTv01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7);
			mTv02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv04.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv05.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			
			mTv09.setText(mTitle);
			
			mTv02.setText(MyUtil.getPhoneNumberMask(mText01.toString()));
			mTv03.setText(mText03);
			mTv04.setText(mText04);
			mTv05.setText(mText05);
			
			layoutBonus.setVisibility(View.GONE);
			imgBonusTitle.setVisibility(View.GONE);
			
			mTv11.setVisibility(View.GONE);
			
			mBtnOk.setVisibility(View.VISIBLE);
			
		}
		else if (mDialogType.equals(DIALOG_CHARGE_INFO_TOPUP_SUCC_TYPE_BONUS)) {//보너스 성공
			
			// Bonus top-up shifts the texts down: mText01 to mText03 land in rows 3 to 5, and
			// mText04 goes to the larger red row 8 under the bonus image block.
			mTv01.setVisibility(View.INVISIBLE);
			mTv02.setVisibility(View.GONE);
			mTv03.setVisibility(View.VISIBLE);
			mTv04.setTextColor(Color.RED);
			
			mTv05.setVisibility(View.VISIBLE);
			mTv06.setVisibility(View.GONE);
			mTv07.setVisibility(View.GONE);
			mTv08.setVisibility(View.VISIBLE);
			mTv08.setTextColor(Color.RED);
			
			
			mTv09.setVisibility(View.VISIBLE);
			mTv09.setTextColor(Color.BLACK);
			
			mTv11.setVisibility(View.GONE);
			
			
			// The language code chooses the localized title image. Any code other than vi,
			// including null, falls back to the default drawable, because the literal is the
			// receiver of equals.
			String mLangCode = MyProperty.getInstance().getLangCode();
			if("vi".equals(mLangCode)){//vietnam
				imgBonusTitle.setImageResource(R.drawable.bonus_title_vi);
			}else{
				imgBonusTitle.setImageResource(R.drawable.bonus_title);
			}
			
			imgBonus.setImageResource(R.drawable.charge_topup_bonus);
			imgBonus.setVisibility(View.VISIBLE);
			
			layoutBonus.setVisibility(View.VISIBLE);
			imgBonusTitle.setVisibility(View.VISIBLE);
			// Moves the title image to the top of its parent's child order so it draws over its
			// siblings, such as the bonus picture.
			imgBonusTitle.bringToFront();
			
			mTv01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv04.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv05.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv06.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv07.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv08.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			
			mTv09.setText(mTitle);
			mTv03.setText(mText01);
			mTv04.setText(mText02);
			mTv05.setText(mText03);
			mTv08.setText(mText04);
			
		}else if (mDialogType.equals(DIALOG_CHARGE_INFO_TOPUP_SUCC_TYPE)) {
			
			// Plain top-up success uses the same row mapping as the bonus variant but hides row 8
			// and the whole bonus block. mText04 is not shown.
			mTv01.setVisibility(View.GONE);
			mTv02.setVisibility(View.INVISIBLE);
			mTv03.setVisibility(View.VISIBLE);
			mTv04.setTextColor(Color.RED);
			
			mTv05.setVisibility(View.VISIBLE);
			mTv06.setVisibility(View.GONE);
			mTv07.setVisibility(View.GONE);
			mTv08.setVisibility(View.GONE);
			mTv09.setVisibility(View.VISIBLE);
			mTv09.setTextColor(Color.BLACK);
			
			mTv11.setVisibility(View.GONE);
			
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv04.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv05.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			
			mTv09.setText(mTitle);
			mTv03.setText(mText01);
			mTv04.setText(mText02);
			mTv05.setText(mText03);
			
			imgBonus.setVisibility(View.GONE);
			layoutBonus.setVisibility(View.GONE);
			imgBonusTitle.setVisibility(View.GONE);
			
		}
		else if (mDialogType.equals(DIALOG_CHARGE_INFO_TOPUP_FAIL_TYPE)) {
		
			// Row 1 is cleared and made INVISIBLE as a spacer, row 2 shows mText02 in red, and row
			// 3 shows mText03. mText01 is not displayed.
			mTv01.setVisibility(View.INVISIBLE);
			mTv02.setTextColor(Color.RED);
			mTv03.setVisibility(View.VISIBLE);
			
			mTv04.setVisibility(View.GONE);
			mTv05.setVisibility(View.GONE);
			mTv06.setVisibility(View.GONE);
			mTv07.setVisibility(View.GONE);
			mTv09.setVisibility(View.VISIBLE);
			mTv09.setTextColor(Color.BLACK);
			
			mTv11.setVisibility(View.GONE);
			
			mTv01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv04.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv05.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv06.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv07.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			
			mTv09.setText(mTitle);
			mTv01.setText("");
			mTv02.setText(mText02);
			mTv03.setText(mText03);
			
			layoutBonus.setVisibility(View.GONE);
			imgBonusTitle.setVisibility(View.GONE);
			
		}else if (mDialogType.equals(DIALOG_CHARGE_INFO_MANGO_SUCC_TYPE)) {
			
			// Mango success puts mText01 to mText03 in rows 3 to 5 at 17 dp, with row 5 in red.
			// Row 2 is INVISIBLE, keeping a gap above them, while row 1 collapses.
			mTv01.setVisibility(View.GONE);
			mTv02.setVisibility(View.INVISIBLE);
			mTv03.setVisibility(View.VISIBLE);
			mTv04.setVisibility(View.VISIBLE);
			mTv05.setTextColor(Color.RED);
			
			mTv06.setVisibility(View.GONE);
			mTv07.setVisibility(View.GONE);
			mTv08.setVisibility(View.GONE);
			mTv09.setVisibility(View.VISIBLE);
			mTv09.setTextColor(Color.BLACK);
			
			mTv11.setVisibility(View.GONE);
			
			mTv01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			mTv04.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			mTv05.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			mTv06.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv07.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			
			mTv09.setText(mTitle);
			
			mTv03.setText(mText01);
			mTv04.setText(mText02);
			mTv05.setText(mText03);
			
			imgBonus.setVisibility(View.GONE);
			layoutBonus.setVisibility(View.GONE);
			imgBonusTitle.setVisibility(View.GONE);
			
			
		}else if (mDialogType.equals(DIALOG_CHARGE_INFO_MANGO_BONUS_SUCC_TYPE)) {
			
			// This is the only branch that swaps the buttons: btnChargeBonusOk is shown and mBtnOk
			// is hidden. Row 5 carries the won amount from mText03, and red row 8 carries mText04
			// below the coupon image.
			mTv01.setVisibility(View.GONE);
			mTv02.setVisibility(View.INVISIBLE);
			mTv03.setVisibility(View.VISIBLE);
			mTv04.setVisibility(View.VISIBLE);
			mTv05.setVisibility(View.VISIBLE);
			
			mTv06.setVisibility(View.GONE);
			mTv07.setVisibility(View.GONE);
			mTv08.setVisibility(View.VISIBLE);
			mTv08.setTextColor(Color.RED);
			
			mTv09.setVisibility(View.VISIBLE);
			mTv09.setTextColor(Color.BLACK);
			
			mTv11.setVisibility(View.GONE);
			
			// Picks among five title images. The codes vi, in, uz and my each have their own
			// drawable, and every other code, null included, uses the default.
			String mLangCode = MyProperty.getInstance().getLangCode();
			
			if("vi".equals(mLangCode)){//vietnam
				imgBonusTitle.setImageResource(R.drawable.topup_bonus_title_vi);
			}else if("in".equals(mLangCode)){
				imgBonusTitle.setImageResource(R.drawable.topup_bonus_title_in);
			}else if("uz".equals(mLangCode)){
				imgBonusTitle.setImageResource(R.drawable.topup_bonus_title_uz);
			}else if("my".equals(mLangCode)){
				imgBonusTitle.setImageResource(R.drawable.topup_bonus_title_my);
			}else{
				imgBonusTitle.setImageResource(R.drawable.topup_bonus_title);
			}
			imgBonus.setImageResource(R.drawable.topup_coupon);
			imgBonus.setVisibility(View.VISIBLE);
			
			layoutBonus.setVisibility(View.VISIBLE);
			imgBonusTitle.setVisibility(View.VISIBLE);
			imgBonusTitle.bringToFront(); 
			btnChargeBonusOk.setVisibility(View.VISIBLE);
			
			mBtnOk.setVisibility(View.GONE);
			
			mTv01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			mTv04.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			mTv05.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv06.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv07.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv08.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			
			mTv09.setText(mTitle);
			
			mTv03.setText(mText01);
			mTv04.setText(mText02);
			
			if (mText03 != null && !"".equals(mText03) && !"null".equals(mText03)) {
				int amount = Integer.parseInt(mText03.toString());
				mTv05.setText("₩ "+String.format("%,d", amount));
			}
			else
				mTv05.setText("");
			
			mTv08.setText(mText04);			
			
		}else if (mDialogType.equals(DIALOG_CHARGE_INFO_TOPUP_BONUS_SUCC_TYPE)) {
			
			// Although its key names a bonus, this branch hides the bonus block and shows mBtnOk.
			// Rows 2 to 4 carry mText01, mText02 and the red mText04, and mText03 is not used.
			mTv01.setVisibility(View.INVISIBLE);
			mTv02.setVisibility(View.VISIBLE);
			mTv03.setVisibility(View.VISIBLE);
			mTv04.setVisibility(View.VISIBLE);
			mTv04.setTextColor(Color.RED);
			
			mTv05.setVisibility(View.GONE);
			mTv06.setVisibility(View.GONE);
			mTv07.setVisibility(View.GONE);
			mTv08.setVisibility(View.GONE);
			mTv09.setVisibility(View.VISIBLE);
			mTv09.setTextColor(Color.BLACK);
			
			mTv11.setVisibility(View.GONE);
			
			imgBonus.setVisibility(View.GONE);
			layoutBonus.setVisibility(View.GONE);
			imgBonusTitle.setVisibility(View.GONE);
			
			imgBonusTitle.bringToFront(); 
			btnChargeBonusOk.setVisibility(View.GONE);
			
			mBtnOk.setVisibility(View.VISIBLE);
			
			mTv01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			mTv02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
			mTv04.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			
			mTv09.setText(mTitle);
			
			mTv02.setText(mText01);
			mTv03.setText(mText02);
			mTv04.setText(mText04);
			
		}
		else if (mDialogType.equals(DIALOG_CHARGE_INFO_SK_DATA_SUCC_TYPE)) {
			
			// Same row mapping as Mango success, with row 5 formatted as a won amount and rows 10
			// and 11 collapsed.
			mTv01.setVisibility(View.GONE);
			mTv02.setVisibility(View.INVISIBLE);
			mTv03.setVisibility(View.VISIBLE);
			mTv04.setVisibility(View.VISIBLE);
			mTv05.setTextColor(Color.RED);
			
			mTv06.setVisibility(View.GONE);
			mTv07.setVisibility(View.GONE);
			mTv08.setVisibility(View.GONE);
			mTv09.setVisibility(View.VISIBLE);
			mTv09.setTextColor(Color.BLACK);
			
			mTv10.setVisibility(View.GONE);
			mTv11.setVisibility(View.GONE);
			
			mTv01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			mTv04.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			mTv05.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			mTv06.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv07.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			
			mTv09.setText(mTitle);
			
			mTv03.setText(mText01);
			mTv04.setText(mText02);
			
			if (mText03 != null && !"".equals(mText03) && !"null".equals(mText03)) {
				int amount = Integer.parseInt(mText03.toString());
				mTv05.setText("₩ "+String.format("%,d", amount));
			}
			else
				mTv05.setText("");
			
			imgBonus.setVisibility(View.GONE);
			layoutBonus.setVisibility(View.GONE);
			imgBonusTitle.setVisibility(View.GONE);
			
		}
		else if (mDialogType.equals(DIALOG_CHARGE_INFO_SK_DATA_BONUS_SUCC_TYPE)) {
			
			// The only branch that fills row 10: mText05 goes to row 10, the won amount from
			// mText03 to red row 11, and mText04 to red row 8 beside the bonus image. mBtnOk stays
			// the dismiss button.
			mTv01.setVisibility(View.INVISIBLE);
			mTv02.setVisibility(View.VISIBLE);
			mTv03.setVisibility(View.VISIBLE);
			mTv04.setVisibility(View.GONE);
			
			mTv05.setVisibility(View.GONE);
			mTv06.setVisibility(View.GONE);
			mTv07.setVisibility(View.GONE);
			mTv08.setVisibility(View.VISIBLE);
			mTv08.setTextColor(Color.RED);
			
			mTv09.setVisibility(View.VISIBLE);
			mTv09.setTextColor(Color.BLACK);
			
			mTv10.setVisibility(View.VISIBLE);
			mTv11.setVisibility(View.VISIBLE);
			
			mTv11.setTextColor(Color.RED);
			
			String mLangCode = MyProperty.getInstance().getLangCode();
			if("vi".equals(mLangCode)){//vietnam
				imgBonusTitle.setImageResource(R.drawable.bonus_title_vi);
			}else{
				imgBonusTitle.setImageResource(R.drawable.bonus_title);
			}
			
			imgBonus.setImageResource(R.drawable.charge_topup_bonus);
			imgBonus.setVisibility(View.VISIBLE);
			
			layoutBonus.setVisibility(View.VISIBLE);
			imgBonusTitle.setVisibility(View.VISIBLE);
			imgBonusTitle.bringToFront(); 
			btnChargeBonusOk.setVisibility(View.GONE);
			
			mBtnOk.setVisibility(View.VISIBLE);
			
			mTv01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 5);
			mTv02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mTv08.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mTv09.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mTv10.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mTv11.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			
			mTv09.setText(mTitle);
			
			mTv02.setText(mText01);
			mTv03.setText(mText02);
			mTv08.setText(mText04);
			mTv10.setText(mText05);
			
			if (mText03 != null && !"".equals(mText03) && !"null".equals(mText03)) {
				int amount = Integer.parseInt(mText03.toString());
				mTv11.setText("₩ "+String.format("%,d", amount));
			}
			else
				mTv11.setText("");
			
		}
		else if (mDialogType.equals(DIALOG_CHARGE_INFO_SK_BONUS_SUCC_TYPE)) {
			
			// Same layout as top-up bonus success, plus row 11 at 13 dp showing mText05. The bonus
			// block stays hidden.
			mTv01.setVisibility(View.INVISIBLE);
			mTv02.setVisibility(View.VISIBLE);
			mTv03.setVisibility(View.VISIBLE);
			mTv04.setVisibility(View.VISIBLE);
			mTv04.setTextColor(Color.RED);
			
			mTv05.setVisibility(View.GONE);
			mTv06.setVisibility(View.GONE);
			mTv07.setVisibility(View.GONE);
			mTv08.setVisibility(View.GONE);
			mTv09.setVisibility(View.VISIBLE);
			mTv09.setTextColor(Color.BLACK);
			
			mTv11.setVisibility(View.VISIBLE);
			
			imgBonus.setVisibility(View.GONE);
			layoutBonus.setVisibility(View.GONE);
			imgBonusTitle.setVisibility(View.GONE);
			
			imgBonusTitle.bringToFront(); 
			btnChargeBonusOk.setVisibility(View.GONE);
			
			mBtnOk.setVisibility(View.VISIBLE);
			
			mTv01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			mTv02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
			mTv04.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			
			mTv11.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			
			mTv09.setText(mTitle);
			
			mTv02.setText(mText01);
			mTv03.setText(mText02);
			mTv04.setText(mText04);
			mTv11.setText(mText05);
			
		}
		else if (mDialogType.equals(DIALOG_CHARGE_INFO_SK_DATA_FAIL_TYPE)) {
			
			// Row 1 is an empty INVISIBLE spacer. Rows 2 to 5 show mText01 to mText04, with row 3
			// in red. mTv08 and mTv11 are not touched here, so they keep their layout defaults.
			mTv01.setVisibility(View.INVISIBLE);
			mTv02.setVisibility(View.VISIBLE);
			mTv03.setTextColor(Color.RED);
			
			mTv04.setVisibility(View.VISIBLE);
			mTv05.setVisibility(View.VISIBLE);
			mTv06.setVisibility(View.GONE);
			mTv07.setVisibility(View.GONE);
			mTv09.setVisibility(View.VISIBLE);
			mTv09.setTextColor(Color.BLACK);
			
			mTv01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			mTv02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			mTv04.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			mTv09.setText(mTitle);
			
			mTv01.setText("");
			mTv02.setText(mText01);
			mTv03.setText(mText02);
			mTv04.setText(mText03);
			mTv05.setText(mText04);
			
			layoutBonus.setVisibility(View.GONE);
			imgBonusTitle.setVisibility(View.GONE);
			
		}else if (mDialogType.equals(DIALOG_CHARGE_INFO_TOPUP_SUCC_SERIAL_TYPE)) {
		
			// Serial top-up success puts mText01 to mText03 in rows 3 to 5, with row 4 in bold
			// black, and shows mText04 in row 11.
			mTv01.setVisibility(View.GONE);
			mTv02.setVisibility(View.INVISIBLE);
			mTv03.setVisibility(View.VISIBLE);
			mTv04.setTextColor(Color.BLACK);
			mTv04.setTypeface(mTv04.getTypeface(), Typeface.BOLD);
			
			mTv05.setVisibility(View.VISIBLE);
			mTv06.setVisibility(View.GONE);
			mTv07.setVisibility(View.GONE);
			mTv08.setVisibility(View.VISIBLE);
			mTv09.setVisibility(View.VISIBLE);
			mTv09.setTextColor(Color.BLACK);

			mTv11.setVisibility(View.VISIBLE);
			
			mTv03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv04.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv05.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mTv11.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			
			mTv09.setText(mTitle);
			
			mTv03.setText(mText01);
			mTv04.setText(mText02);
			mTv05.setText(mText03);
			mTv11.setText(mText04);
			
			imgBonus.setVisibility(View.GONE);
			layoutBonus.setVisibility(View.GONE);
			imgBonusTitle.setVisibility(View.GONE);
			
		}
				
		// Runs after the branch chain for every type, including an unmatched one. The walk starts
		// at the window's content frame, which holds the inflated layout.
		mTypeface = ResourceUtil.getMyFont(parentContext);
		setGlobalFont((ViewGroup)findViewById(android.R.id.content), mTypeface);
			
	}
	
	// applies the typeface to every TextView under the given group, recursively
	void setGlobalFont(ViewGroup vg, Typeface typeface){
		// Depth-first walk. A child that is a TextView gets the typeface and is not searched
		// further; any other ViewGroup is searched recursively. Button extends TextView, so both
		// dismiss buttons get the font too. The recursion goes as deep as the layout is nested.
		for(int i=0; i<vg.getChildCount(); i++){
			View child = vg.getChildAt(i);
			if(child instanceof TextView) {
				TextView textView = (TextView) child;
				textView.setTypeface(typeface);
			}else if(child instanceof ViewGroup){
				setGlobalFont((ViewGroup)child, typeface );
			}
		}
		
	}
		
}
