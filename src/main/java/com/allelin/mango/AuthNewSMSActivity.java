/*
 * Runs a phone-number verification screen. The user enters a number, or gets one prefilled from
 * the device, and requests an SMS code through SMSClient. The user then submits the code once the
 * required consent checkboxes are ticked. A BroadcastReceiver is built in onCreate, registered in
 * onResume and removed in onPause, and it copies the digits of any incoming SMS into the code
 * field. After a successful verify, the number is stored in the MyProperty singleton. The flow
 * then either returns to IntroActivity or calls AgentClient.setAgent, whose reply stores pay, pin
 * and barcode values before the user is sent to IntroActivity. Each network step reuses the single
 * mLoadDialog field, and its callbacks dismiss it.
 */
package com.allelin.mango;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.allelin.mango.dialog.SimpleDialog;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.network.AgentClient;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.model.network.SMSClient;
import com.allelin.mango.util.MyDialog;
import com.allelin.mango.util.MyUtil;
import com.allelin.mango.util.ResourceUtil;

import java.util.HashMap;
import java.util.List;

public class AuthNewSMSActivity  extends BaseActivity {

    private Context mContext;
    private EditText mEtAuthPhoneNumber;
    private EditText mEtAuthCode;
    private Button mBtnSend;
    private TextView mTvSave;
    private TextView mPhoneNoTextView;
    private CountDownTimer mTimer;
    /**
     * Seconds shown on the send button during the cooldown; startTimer counts it down from 15 and
     * onFinish resets it to 15 for the next request.
     */
    private int timeCount = 15;
    private ProgressDialog mLoadDialog;

    /**
     * Created by receiveSMS in onCreate, so it already exists when onResume registers it and
     * onPause unregisters it.
     */
    private BroadcastReceiver rcvIncoming;
    /**
     * Read from the launching intent's "channel" extra; the value "intro" makes a successful
     * verify go straight back to IntroActivity instead of calling setAgent.
     */
    private String mChannel;
    /**
     * These three values are captured in onCreate, before saveClicked overwrites the stored phone
     * number, and are only sent by setMoveAgent.
     */
    private String mOldPayNo;
    private String mOldPinNo;
    private String mOldPhoneNumber;

    private String mPinNo;
    private String mPayNo;

    private String mPhoneNumber;

    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * Sent to setAgent; it becomes "Y" only when MyUtil.getUUID returns a non-null, non-empty
     * value.
     */
    private String usimYN = "N";
    private String UUID = "";

    private CheckBox checkBoxTerms;
    private CheckBox checkBoxPrivacy;
    private CheckBox checkAll;

    private CheckBox checkPhoneAgree;
    private CheckBox checkSmsAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_new_sms);

        mContext = this;

        mEtAuthPhoneNumber = (EditText)findViewById(R.id.et_auth_phone_number);
        mEtAuthCode = (EditText)findViewById(R.id.et_auth_code);
        mBtnSend = (Button)findViewById(R.id.btn_send);
        mTvSave = (TextView)findViewById(R.id.tv_save);

        checkAll = (CheckBox) findViewById(R.id.chk_all);
        checkBoxTerms = (CheckBox) findViewById(R.id.chk_terms);
        checkBoxPrivacy = (CheckBox) findViewById(R.id.chk_privacy);
        checkPhoneAgree = (CheckBox) findViewById(R.id.chk_phone_agree);
        checkSmsAgree = (CheckBox) findViewById(R.id.chk_sms_agree);

        mEtAuthPhoneNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Dashes are stripped and the mask is applied again, so typing in the middle of an
                // already masked number still yields one consistent format.
                String number = MyUtil.getPhoneNumberMask(s.toString().replace("-", ""));

                // setText fires onTextChanged again, so the text is only replaced when it differs;
                // on the second pass the masked text equals itself and the recursion stops.
                if(!s.toString().equals(number)) {
                    mEtAuthPhoneNumber.setText(number);
                    // Moves the cursor to the end, because setText would otherwise leave it at the
                    // start.
                    mEtAuthPhoneNumber.setSelection(mEtAuthPhoneNumber.length());
                };
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // UUID
        UUID = MyUtil.getUUID(this);
        if( UUID != null && !"".equalsIgnoreCase(UUID)) {
            this.usimYN = "Y";
        }

        TelephonyManager systemService = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        // getLine1Number may return null or an empty string, and in that case the field stays
        // editable for manual entry.
        String phoneNumber = systemService.getLine1Number();

        if(phoneNumber != null  && !"".equals(phoneNumber)) {
            // Turns a leading "+82" into "0" and drops any remaining plus sign, so "+821012345678"
            // becomes "01012345678".
            phoneNumber = phoneNumber.replace("+82", "0").replace("+", "");
            mEtAuthPhoneNumber.setText(phoneNumber);
            // The detected number is locked so the code is always requested for the device's own
            // line.
            mEtAuthPhoneNumber.setEnabled(false);
        }

        mChannel = (String) this.getIntent().getExtras().get("channel");
        // Captured before saveClicked stores the newly verified number in MyProperty.
        mOldPhoneNumber = MyProperty.getInstance().getPhoneNumber();
        mOldPinNo = MyProperty.getInstance().getPinNumber();
        mOldPayNo = MyProperty.getInstance().getPayNumber();

        receiveSMS();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Register the receiver here!
        IntentFilter filter = new IntentFilter();
        // This is the system broadcast action for an incoming SMS; the receiver only handles
        // messages while the screen is resumed.
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(rcvIncoming, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregister the receiver here!
        unregisterReceiver(rcvIncoming);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Starts the resend cooldown after a code has been sent successfully; the button stays
     * disabled until onFinish.
     */
    public void startTimer() {
        mBtnSend.setEnabled(false);
        // The timer runs 15000 ms with 1000 ms ticks, and the label comes from timeCount rather
        // than millisUntilFinished, so with timeCount at 15 the button shows 14, 13 and so on.
        mTimer = new  CountDownTimer(15000, 1000){
            public void onTick(long millisUntilFinished) {
                // Show the remaining seconds on the button every tick.
                timeCount--;
                mBtnSend.setText(String.valueOf(timeCount));
            }
            public void onFinish() {
                // Reset the counter and re-enable the send button.
                timeCount = 15;
                mBtnSend.setEnabled(true);
                mBtnSend.setText(R.string.title_activity_auth_new_sms_req_btn);
            }
        }.start();
    }

    /**
     * button onClick event
     * @param view
     */
    public void sendClicked(View view) {
        // Dashes added by the mask are removed first, so "010-1234-5678" is checked as the 11
        // digits "01012345678".
        String phoneNumber = mEtAuthPhoneNumber.getText().toString().replaceAll("-", "");

        // Any number shorter than 11 characters is rejected here with a notice, and focus returns
        // to the number field.
        if(phoneNumber.length() < 11) {
            MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_recharge_pps_charge_notice_phone_number));
            mEtAuthPhoneNumber.requestFocus();
            return;
        }

        if("".equals(phoneNumber)) {
            MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_auth_new_sms_phone_number_input_notice));
            return;
        }

        // The send button stays disabled until the request or the send fails, or the timer
        // finishes, which blocks repeat requests.
        mBtnSend.setEnabled(false);
        mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);
        // A new client and handler are built for each request, so the callbacks only ever see this
        // request's reply.
        MangoClient client = new SMSClient();
        client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            public void onSuccess(String result) {
                mLoadDialog.dismiss();

                Log.d(getLocalClassName(), result);

                // Only the exact reply "1" counts as sent and starts the cooldown; any other reply
                // re-enables the button at once.
                if("1".equals(result)) {
                    MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_sms_auth_done));
                    startTimer();
                } else {
                    MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_sms_auth_failed));
                    mBtnSend.setEnabled(true);
                }

            }
            // The map and list callbacks are not expected for this request, so they only close the
            // loading dialog.
            public void onSuccess(HashMap<String, String> data) {
                mLoadDialog.dismiss();
            }
            public void onSuccess(List dataList) {
                mLoadDialog.dismiss();
            }
            public void onFailure() {
                mLoadDialog.dismiss();
                MyDialog.showNetworkErrorDialog(mContext);
                mBtnSend.setEnabled(true);
            }
        });
        ((SMSClient) client).newSmsAuth(phoneNumber);

    }

    public void saveClicked(View view) {
        String authNumber = mEtAuthCode.getText().toString();
        // Kept in a field so the success callback can store the same dash-free number that was
        // verified.
        mPhoneNumber = mEtAuthPhoneNumber.getText().toString().replaceAll("-", "");

        // The checks run in order and the first failure shows its notice and stops; checkSmsAgree
        // is not required to submit.
        if("".equals(authNumber)) {
            MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_auth_new_sms_auth_input_notice));
            return;
        }

        if(!checkBoxTerms.isChecked()) {
            MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_language_use_term_agree));
            return;
        }

        if(!checkBoxPrivacy.isChecked()) {
            MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_language_private_term_agree));
            return;
        }

        if(!checkPhoneAgree.isChecked()) {
            MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_language_private_phone_agree));
            return;
        }

        // The request is only sent once a code is present and the terms, privacy and phone
        // consents are all checked.
        mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);
        MangoClient client = new SMSClient();
        client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            public void onSuccess(String result) {
                mLoadDialog.dismiss();

                Log.d(getLocalClassName(), result);

                // On "1" the verified number replaces the stored one; the number is saved before
                // the channel decides the next screen.
                if("1".equals(result)) {
                    Log.d("Delete User", "mPhoneNumber: " + mPhoneNumber);
                    MyProperty.getInstance().setPhoneNumber(mPhoneNumber);

                    if("intro".equals(mChannel)) {
                        Intent intent = new Intent(mContext, IntroActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        setAgent();
                    }

                } else {
                    mLoadDialog.dismiss();
                    MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_sms_verify_failed));
                }
            }
            public void onSuccess(HashMap<String, String> data) {
                mLoadDialog.dismiss();
            }
            public void onSuccess(List dataList) {
                mLoadDialog.dismiss();
            }
            public void onFailure() {
                mLoadDialog.dismiss();
                MyDialog.showNetworkErrorDialog(mContext);
                // A network failure also re-enables the send button, so the user can request a new
                // code.
                mBtnSend.setEnabled(true);
            }
        });
        ((SMSClient) client).newSmsVerify(mPhoneNumber, authNumber);
    }

    /**
     * Registers the agent with the app version, the FCM token from MyProperty, usimYN and UUID.
     * The map reply carries a result code in "rc" and a message in "rm".
     */
    private void setAgent() {
        mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);
        MangoClient client = new AgentClient();
        client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            public void onSuccess(String result) {
                mLoadDialog.dismiss();
            }
            public void onSuccess(List dataList) {
                mLoadDialog.dismiss();
            }
            public void onSuccess(HashMap<String, String> data) {
                mLoadDialog.dismiss();

                String resultCode = data.get("rc");
                String resultMsg = data.get("rm");

                // On "1000" the pay number, pin number and barcode path from the reply are stored
                // in MyProperty and kept in mPayNo and mPinNo.
                if("1000".equals(resultCode)) {
                    String pay_number = data.get("payno");
                    String pin_number = data.get("pinno");
                    String barcode_path = data.get("barcode_path");

                    mPinNo = pin_number;
                    mPayNo = pay_number;

                    MyProperty.getInstance().setPayNumber(pay_number);
                    MyProperty.getInstance().setPinNumber(pin_number);
                    MyProperty.getInstance().setBarcodePath(barcode_path);
                    // The dialog's OK button opens IntroActivity with CLEAR_TOP and finishes this
                    // screen.
                    showDialog(mContext, getResources().getString(R.string.title_activity_sms_verify_done));
                } else if("9999".equalsIgnoreCase(resultCode)) {
                    // Result code "9999" opens a SimpleDialog labelled "WITHDRAWAL" with the
                    // server message; any other code just shows "rm" in an info dialog.
                    SimpleDialog dialog = new SimpleDialog(AuthNewSMSActivity.this, "WITHDRAWAL", "Error", resultMsg);
                    dialog.show();
                } else {
                    MyDialog.showInfoDialog(mContext, resultMsg);
                }
            }
            public void onFailure() {
                mLoadDialog.dismiss();
                MyDialog.showNetworkErrorDialog(mContext);
                mBtnSend.setEnabled(true);
            }
        });
        ((AgentClient) client).setAgent(MyUtil.getAppVersion(mContext), MyProperty.getInstance().getFCMToken(), usimYN, UUID);
    }

    /**
     * Sends the phone, pin and pay values captured in onCreate together with the app version and
     * FCM token. It closes the screen on result code "1000" and otherwise shows the server
     * message.
     */
    private void setMoveAgent() {
        mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);
        MangoClient client = new AgentClient();
        client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            public void onSuccess(String result) {
                mLoadDialog.dismiss();
            }
            public void onSuccess(List dataList) {
                mLoadDialog.dismiss();
            }
            public void onSuccess(HashMap<String, String> data) {
                mLoadDialog.dismiss();

                String resultCode = data.get("rc");
                String resultMsg = data.get("rm");

                if("1000".equals(resultCode)) {
                    finish();
                } else {
                    MyDialog.showInfoDialog(mContext, resultMsg);
                }
            }
            public void onFailure() {
                mLoadDialog.dismiss();
                MyDialog.showNetworkErrorDialog(mContext);
                mBtnSend.setEnabled(true);
            }
        });
        ((AgentClient) client).setMoveAgent(MyUtil.getAppVersion(mContext), MyProperty.getInstance().getFCMToken(), mOldPhoneNumber, mOldPinNo, mOldPayNo);
    }


    /**
     * Shows an alert whose OK button dismisses it and opens IntroActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing IntroActivity are cleared. It
     * disables the transition animation and then finishes this activity.
     */
    public void showDialog(Context context, String message) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(context.getResources().getString(R.string.title_activity_alert_title));
        dialog.setMessage(message);
        dialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface p1, int p2) {
                dialog.dismiss();
                Intent intent = new Intent(AuthNewSMSActivity.this, IntroActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        });
        dialog.show();

        // The message TextView only exists once the dialog has been shown, so the custom font is
        // applied after show().
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setTypeface(ResourceUtil.getMyFont(context));
    }

    /**
     * Builds the SMS receiver that fills the code field. The receiver is registered and
     * unregistered only in onResume and onPause.
     */
    private void receiveSMS() {
        rcvIncoming = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                Log.d(getLocalClassName(), "SMS received");

                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // A long SMS arrives as several PDUs; their bodies are appended in order, and
                    // the sender is taken from the first one.
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    // The prefix has no digits, so it adds nothing to the number extracted from
                    // the combined text.
                    String str = "New message:\n";
                    String sender = null;
                    for (Object pdu : pdus) {
                        SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
                        str += message.getDisplayMessageBody();
                        if (sender == null) {
                            sender = message.getDisplayOriginatingAddress();
                        }
                    }
                    Log.d(getLocalClassName(), "From: " + sender);

                    // Fill the auth code field with the digits of the message
                    mEtAuthCode.setText(getOnlyNumberString(str));
                }
            }
        };
    }

    /**
     * Keeps only the characters for which Character.isDigit is true, in their original order:
     * "Code: 12-34 ab5" gives "12345", a null input returns null, and an input with no digits
     * gives "". Any other digits in an SMS end up in the result as well.
     */
    public String getOnlyNumberString(String inputString) {
        if (inputString == null) return inputString;
        StringBuffer newstr = new StringBuffer();
        int inLength = inputString.length();
        for (int i = 0; i < inLength; i++) {
            char c = inputString.charAt(i);
            if (Character.isDigit(c)) {
                newstr.append(c);
            }
        }
        return newstr.toString();
    }


    /**
     * Click handler shared by all the consent checkboxes. Toggling chk_all sets the other four to
     * its state, and unchecking any single box unchecks chk_all. Checking a single box leaves the
     * decision to isCheckAll.
     */
    public void checkBoxClick(View v) {
        CheckBox mChkBox = (CheckBox)v;
        boolean checked = mChkBox.isChecked();

        if (v.getId() == R.id.chk_all) {
            checkBoxTerms.setChecked(checked);
            checkBoxPrivacy.setChecked(checked);
            checkPhoneAgree.setChecked(checked);
            checkSmsAgree.setChecked(checked);
        } else {
            if(checked)
                isCheckAll();
            else
                checkAll.setChecked(checked);
        }
    }
    public void isCheckAll() {
        // The master box is checked only when all four individual boxes are checked; the
        // non-short-circuit & gives the same result as && for these booleans.
        if(checkBoxTerms.isChecked() & checkBoxPrivacy.isChecked() & checkPhoneAgree.isChecked() & checkSmsAgree.isChecked())
            checkAll.setChecked(true);
        else
            checkAll.setChecked(false);
    }

    /**
     * Opens JoinTermsActivity with a title and two texts, the terms and the privacy terms, read
     * from raw resources and passed as the extras "content" and "content_private".
     */
    public void termsClicked(View view) {
        Intent intent = new Intent(this, JoinTermsActivity.class);
        String title = getResources().getString(R.string.title_activity_more_term);
        String content = ResourceUtil.getText(this, R.raw.terms);
        String content_private = ResourceUtil.getText(this, R.raw.terms_private);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("content_private", content_private);

        startActivity(intent);
    }
}
