/*
 * Lets the user claim a refund of coupons to a bank account. The coupon count and total amount
 * arrive as Intent extras and are displayed. The user picks a bank from a dialog, which stores its
 * code and swaps in that bank's icon, then types the account number and holder name. The refund
 * button validates these inputs in order and, if they pass, sends them through CouponClient behind
 * a progress dialog. On result code "1000" the activity sets RESULT_OK with the used-coupon count
 * for its caller and closes once the confirmation is acknowledged; any other code shows the
 * server's message and keeps the screen open.
 */
package com.allelin.mango;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelin.mango.adapter.BankAdapter;
import com.allelin.mango.dialog.BankChoiceDialog;
import com.allelin.mango.model.BankItem;
import com.allelin.mango.model.network.CouponClient;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.util.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RefundCouponActivity extends BaseActivity {

    private LayoutInflater layout;
    private Context mContext;
    private ProgressDialog mLoadDialog;


    private String mChargeAmount = "";

    // 입금은행정보
    private String mBankChoiceCd = "";

    private TextView tvBankName;
    private ImageView ivBankChoice;
    private EditText etBankNumber;
    private EditText etBankHolder;

    /**
     * Snapshots of the two text fields, taken just before the request is sent.
     */
    private String mBankNumber;
    private String mBankHolder;

    /**
     * Backing list for the adapter-based picker in showBankDial; its click handler indexes into
     * this list by row position.
     */
    private ArrayList<BankItem> bankItemList;
    private AlertDialog bankAlertDialog;

    private TextView tvPpsCouponCnt;
    private TextView tvPpsCouponAmount;
    /**
     * Both default to 0 when the extras are missing, which checkValidation rejects as nothing to
     * refund.
     */
    private int mPpsCouponCnt = 0;
    private int mPpsCouponAmount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_refund_coupon);

        super.onCreate(savedInstanceState);
        mContext = this;

        // 은행정보 및 거레번호, 예금주

        tvBankName = (TextView)findViewById(R.id.tv_virtual_bank);
        ivBankChoice = (ImageView)findViewById(R.id.iv_virtual_bank);

        etBankNumber = (EditText)findViewById(R.id.tv_virtual_bank_number);
        etBankHolder = (EditText)findViewById(R.id.tv_virtual_bank_holder);

        // 쿠폰 개수 및 금액
        tvPpsCouponCnt = (TextView)findViewById(R.id.tv_refund_use_cnt);
        tvPpsCouponAmount = (TextView)findViewById(R.id.tv_refund_use_amount);

        Intent intent = getIntent();
        this.mPpsCouponCnt = intent.getIntExtra("ppsCouponCnt", 0);
        this.mPpsCouponAmount = intent.getIntExtra("ppsCouponAmount", 0);

        tvPpsCouponCnt.setText("Coupon : " + mPpsCouponCnt);
        // %,d inserts locale grouping separators, so 15000 is shown as 15,000.
        tvPpsCouponAmount.setText("\u20A9 " + String.format("%,d", mPpsCouponAmount));

    }

    public void showBankTableDial() {

        // The callback hands back the chosen bank's code. The rest of the screen depends only on
        // mBankChoiceCd, which checkValidation requires to be non-empty.
        new BankChoiceDialog(mContext, "은행선택", new BankChoiceDialog.IBankChoiceDialogEventListener() {

            @Override
            public void customDialogEvent(String bankCd) {

                mBankChoiceCd = bankCd;

                // Resolves the drawable named bank_<code>_row_ico at runtime. getIdentifier
                // returns 0 for an unknown name, and a background resource of 0 clears the icon
                // instead of failing.
                int bankResId = getResources().getIdentifier("bank_" + mBankChoiceCd + "_row_ico", "drawable", getPackageName());
                ivBankChoice.setBackgroundResource(bankResId);

                // Clears the label's text and makes its background transparent, so the bank icon
                // alone shows the choice.
                tvBankName.setText("");
                tvBankName.setBackgroundColor(0);
            }
        }).show();

        return;

    }

    public void showBankDial() {

        // Closes a picker left open by an earlier call before building a new one, so only one is
        // showing.
        if(bankAlertDialog != null){
            bankAlertDialog.dismiss();
        }

        BankAdapter bankAdapter = new BankAdapter(this, bankItemList);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("은행선택");
        dialogBuilder.setAdapter(bankAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which is the tapped row's position, and it matches the adapter's order over
                // bankItemList.
                BankItem item = bankItemList.get(which);

                mBankChoiceCd = item.getBankCd();

                int bankResId = getResources().getIdentifier("bank_" + mBankChoiceCd + "_row_ico", "drawable", getPackageName());
                ivBankChoice.setBackgroundResource(bankResId);

                tvBankName.setText("");
                tvBankName.setBackgroundColor(0);

                // Dismissed through the field, which already holds this dialog because it is
                // assigned before show().
                bankAlertDialog.dismiss();
            }
        });

        bankAlertDialog = dialogBuilder.create();
        bankAlertDialog.show();

    }

    /**
     * Layout click handler; only the bank icon view opens the picker, and other ids are ignored.
     */
    public void itemClicked(View v) {
        switch(v.getId()) {
            case R.id.iv_virtual_bank:
                showBankTableDial();
                break;

        }
    }

    /**
     * Only the refund button's id starts the request; any other view passed in does nothing.
     */
    public void refundOkClicked(View v) {
        switch(v.getId()) {
            case R.id.btn_virtual_bank_charge:
                refundCoupon();
                break;
        }
    }


    /**
     * The checks run in a fixed order and stop at the first failure. That failure shows its own
     * message dialog, focuses the offending field for the two text checks, and returns false.
     * Passing requires a positive coupon count and amount, a chosen bank code, an account number
     * of at least 7 characters and a non-empty holder name. The length counts characters as typed,
     * so hyphens count toward the 7.
     */
    public boolean checkValidation() {

        if(mPpsCouponAmount < 1 || mPpsCouponCnt < 1) {

            MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_refund_coupon_notice_nothing));

            return false;

        }

        // 입금은행 확인
        if(mBankChoiceCd == null || "".equals(mBankChoiceCd)) {

            MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_virtyal_bank_notice_bank_cd));

            return false;
        }

        // 은행번호 체크
        if(etBankNumber.length() < 7) {

            MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_refund_coupon_notice_bank_number));
            etBankNumber.requestFocus();

            return false;
        }

        // 예금주 체크
        if(etBankHolder.length() < 1) {

            MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_refund_coupon_notice_bank_holder));
            etBankHolder.requestFocus();

            return false;
        }

        return true;

    }

    private void refundCoupon() {

        // 유효성 검사
        if(!checkValidation()) {
            return;
        }

        mBankNumber = etBankNumber.getText().toString();
        mBankHolder = etBankHolder.getText().toString();

        // Indeterminate spinner; each callback below dismisses it before doing anything else.
        mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);

        CouponClient virtualBankClient = new CouponClient();
        virtualBankClient.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            // Only this map-shaped callback acts on the outcome: rc is the result code, and rm is
            // the message shown when rc is not "1000".
            public void onSuccess(HashMap<String, String> result) {

                mLoadDialog.dismiss();

                String rc = result.get("rc");
                String rm = result.get("rm");

                if("1000".equals(rc)){

                    Intent intent = new Intent();
                    // The extra carries the count the server reports as used, not the local
                    // mPpsCouponCnt, and parseInt throws if that key is missing or not numeric.
                    // The result is set before the dialog appears, so the caller receives it
                    // whenever this activity finishes, including through back.
                    intent.putExtra("use_refund_coupon_cnt", Integer.parseInt(result.get("use_refund_coupon_cnt")));
                    setResult(RESULT_OK, intent);

                    final AlertDialog alert = new AlertDialog.Builder(RefundCouponActivity.this.mContext).create();
                    alert.setTitle(mContext.getResources().getString(R.string.title_activity_alert_title));
                    alert.setMessage(mContext.getResources().getString(R.string.title_activity_refund_coupon_notice_ok));
                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alert.dismiss();
                            // The activity closes only after the user acknowledges the
                            // confirmation.
                            finish();
                        }
                    });
                    alert.show();

                } else {
                    MyDialog.showInfoDialog(mContext, rm);
                }


            }

            // The string and list callbacks only clear the progress dialog.
            public void onSuccess(String result){
                mLoadDialog.dismiss();

            }

            public void onSuccess(List result){

                mLoadDialog.dismiss();
            }

            // On a network-level failure the spinner is removed and a generic network error dialog
            // is shown. The typed inputs stay in place for a retry.
            public void onFailure(){
                mLoadDialog.dismiss();
                MyDialog.showNetworkErrorDialog(mContext);
            }
        });

        // Count and amount are sent as decimal strings built by concatenation, so 3 and 15000
        // become "3" and "15000".
        virtualBankClient.refundCoupon(mBankChoiceCd, mBankNumber, mBankHolder, mPpsCouponCnt+"", mPpsCouponAmount+"");

    }


    public void backClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
