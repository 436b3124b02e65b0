/*
 * Runs phone-number verification by SMS and then registers the device as an agent. onCreate shows
 * the stored phone number and sets usimYN from whether a UUID was obtained. It then requests a
 * code at once through sendClicked and builds the SMS receiver that onResume registers and onPause
 * unregisters. An incoming SMS has its digits pasted into the code field, and saveClicked sends
 * that code for verification. When the server answers "1", setAgent registers the app version, FCM
 * token, usimYN and UUID; a "1000" reply stores the pay number, PIN number and barcode path in
 * MyProperty, and the closing dialog returns to IntroActivity.
 */
package com.allelin.mango;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.network.AgentClient;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.model.network.SMSClient;
import com.allelin.mango.util.MyDialog;
import com.allelin.mango.util.MyUtil;
import com.allelin.mango.util.ResourceUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 인증번호 발행/확인.
 * 정보등록을 같이 한다.
 */
public class AuthSMSActivity extends BaseActivity  {

    /**
     * Held so the anonymous result handlers and dialogs can use this activity as their Context.
     */
    private Context mContext;

    private EditText mEditAuthCode;
    private Button mSendButton;
    private TextView mPhoneNoTextView;
    private ProgressDialog mLoadDialog;
    /**
     * Created by receiveSMS in onCreate; onResume and onPause register and unregister it, so it
     * must exist before the first onResume.
     */
    private BroadcastReceiver rcvIncoming;
    private CountDownTimer mTimer;
    /**
     * Seconds left before Retry is allowed; onTick counts it down from 15 and onFinish puts it
     * back to 15 for the next round.
     */
    private int timeCount = 15;

    /**
     * Becomes "Y" only when MyUtil.getUUID returns a non-empty value; setAgent sends it together
     * with UUID.
     */
    private String usimYN = "N"; // USIM 여부.
    private String UUID = "";

    private Handler mHandler;
    private Runnable mRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_sms);

        mContext = this;

        mEditAuthCode = (EditText)findViewById(R.id.edit_auth_code);
        mSendButton = (Button)findViewById(R.id.btn_send);
        mPhoneNoTextView = (TextView)findViewById(R.id.tv_phone_number);

        mPhoneNoTextView.setText(MyProperty.getInstance().getPhoneNumber());

        // uuid 가져오기.
        UUID = MyUtil.getUUID(this);
        // A null or empty UUID leaves usimYN at "N" and keeps UUID as returned, and setAgent still
        // runs with those values.
        if(UUID != null && !"".equalsIgnoreCase(UUID)) {
            usimYN = "Y";
        }

        // Requests the first code at once with no view, which works because sendClicked never
        // reads its argument. It runs before receiveSMS builds the receiver, which is still in
        // time because registration waits for onResume.
        sendClicked(null);

        // sms 수신.
        receiveSMS();


    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        // Listens for the system SMS broadcast; the receiver reads its "pdus" extra.
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");

        registerReceiver(rcvIncoming, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is active only while the screen
        // is in front and is never registered twice.
        unregisterReceiver(rcvIncoming);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void startTimer() {

        mSendButton.setEnabled(false);

        // A 15-second countdown ticking once a second. Each tick lowers timeCount and shows it on
        // the button, so the first tick shows 14, while the button stays disabled.
        mTimer = new CountDownTimer(15 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                --timeCount;
                mSendButton.setText(String.valueOf(timeCount));
            }

            @Override
            public void onFinish() {

                // init.
                timeCount = 15;
                // timeCount was reset just above, so a later startTimer starts from 15 again; the
                // button then comes back as Retry.
                mSendButton.setEnabled(true);
                mSendButton.setText("Retry");
            }
        };
        mTimer.start();
    }

    public void sendClicked(View view) {

        // Disabled until the request ends; it comes back on a failed send, or after the timer
        // once a code is sent.
        mSendButton.setEnabled(false);

        // Kept in mLoadDialog so each callback below can dismiss it, whichever way the request
        // ends.
        mLoadDialog = ProgressDialog.show(AuthSMSActivity.this, "", getResources().getString(R.string.title_activity_loading), true);

        SMSClient smsClient = new SMSClient();
        smsClient.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            @Override
            public void onSuccess(String resultString) {
                // 완료.
                mLoadDialog.dismiss();
                Log.d(getLocalClassName(), resultString);
                // The plain-text reply "1" means a code was sent, and only then does the cooldown
                // timer start; any other reply brings the button back at once.
                if("1".equals(resultString)) { // 성공.

                    MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_sms_auth_done));

                    startTimer();

                } else { // 실패.
                    MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_sms_auth_failed));
                    mSendButton.setEnabled(true);
                }
            }

            // List and map replies only close the loading dialog and leave the send button
            // disabled.
            @Override
            public void onSuccess(List resultList) {
                mLoadDialog.dismiss();
            }

            @Override
            public void onSuccess(HashMap<String, String> resultMap) {
                mLoadDialog.dismiss();
            }

            @Override
            public void onFailure() {

                mLoadDialog.dismiss();

                MyDialog.showNetworkErrorDialog(mContext);

                mSendButton.setEnabled(true);
            }
        });

        // Starts the request after the handler is set, so every reply reaches the handler above.
        smsClient.smsAuth();

    }

    /**
     * Bound to the save button: checks the typed code, verifies it with the server and, on
     * success, moves on to registration in setAgent.
     */
    public void saveClicked(View view) {

        // 인증번호 받기.
        String inputString = mEditAuthCode.getText().toString();
        // An empty field stops here with a prompt and sends nothing, so no loading dialog is
        // opened.
        if("".equals(inputString)) {
            MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_auth_input));
            return;
        }

        // 정보등록.
        mLoadDialog = ProgressDialog.show(AuthSMSActivity.this, "", getResources().getString(R.string.title_activity_loading), true);

        SMSClient smsClient = new SMSClient();
        smsClient.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            @Override
            public void onSuccess(String resultString) {
                // 완료.
                mLoadDialog.dismiss();
                Log.d(getLocalClassName(), resultString);
                // Only the reply "1" counts as verified; setAgent then performs the second
                // request.
                if("1".equals(resultString)) { // 성공.
                    setAgent();
                } else { // 실패.
                    mLoadDialog.dismiss();
                    MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_sms_verify_failed));
                }
            }

            @Override
            public void onSuccess(List resultList) {
                mLoadDialog.dismiss();
            }

            @Override
            public void onSuccess(HashMap<String, String> resultMap) {
                mLoadDialog.dismiss();
            }

            @Override
            public void onFailure() {

                mLoadDialog.dismiss();

                MyDialog.showNetworkErrorDialog(mContext);

                // Re-enables the send button after a network failure so the user can request
                // another code.
                mSendButton.setEnabled(true);
            }
        });

        smsClient.smsVerify(inputString);

    }

    /**
     * Registers this device with AgentClient, sending the app version, the FCM token from
     * MyProperty, usimYN and UUID; the result handled below arrives as a map.
     */
    private void setAgent() {

        AgentClient agentClient = new AgentClient();
        agentClient.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onSuccess(List resultList) {
            }

            @Override
            public void onSuccess(HashMap<String, String> resultMap) {

                mLoadDialog.dismiss();

                String rc = resultMap.get("rc");
                String rm = resultMap.get("rm");

                // rc "1000" means registration succeeded; any other code shows the server's
                // message rm as it is.
                if("1000".equals(rc)) {

                    // Save properties.
                    String payno = resultMap.get("payno");
                    String pinno = resultMap.get("pinno");
                    String barcode_path = resultMap.get("barcode_path");
                    // These three values are what BigBarcodeActivity reads back to build its
                    // barcode images.
                    MyProperty.getInstance().setPayNumber(payno);
                    MyProperty.getInstance().setPinNumber(pinno);
                    MyProperty.getInstance().setBarcodePath(barcode_path);

                    // Uses the local showDialog rather than MyDialog because its OK button must
                    // move on to IntroActivity.
                    showDialog(mContext, getResources().getString(R.string.title_activity_sms_verify_done));

                } else {
                    MyDialog.showInfoDialog(mContext, rm);
                }
            }

            @Override
            public void onFailure() {

                mLoadDialog.dismiss();

                MyDialog.showNetworkErrorDialog(mContext);

                mSendButton.setEnabled(true);
            }
        });

        agentClient.setAgent(MyUtil.getAppVersion(mContext), MyProperty.getInstance().getFCMToken(), usimYN, UUID);

    }

    /**
     * Shows an alert titled with the app's alert title, whose OK button closes it and opens
     * IntroActivity with no transition animation.
     */
    public void showDialog(Context context, String message) {
        final AlertDialog alertDialog = new AlertDialog.Builder(
                context).create();

        alertDialog.setTitle(context.getResources().getString(R.string.title_activity_alert_title));

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();

                Intent intent = new Intent(AuthSMSActivity.this, IntroActivity.class);
                // CLEAR_TOP removes the activities above an existing IntroActivity in the task
                // instead of stacking another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AuthSMSActivity.this.overridePendingTransition(0, 0);

            }
        });

        // show() must come first, because the dialog's views, including android.R.id.message used
        // below for the font, are created when it is shown.
        alertDialog.show();

        // Font 적용.
        TextView messageView = (TextView)alertDialog.findViewById(android.R.id.message);
        Typeface myTypeface = ResourceUtil.getMyFont(context);
        messageView.setTypeface(myTypeface);

    }

    /**
     * Only builds the receiver; onResume is what registers it.
     */
    private void receiveSMS() {
        rcvIncoming = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(getLocalClassName(), "SMS received");

                Bundle extras = intent.getExtras();
                if (extras != null) {

                    // A long SMS arrives as several PDUs. Each one is decoded and the bodies are
                    // joined in order, while the sender is taken from the first one only.
                    Object[] smsExtra = (Object[]) extras.get("pdus");

                    String strMsg = "New message:\n";
                    String recvAddr = null;
                    for (int loop = 0; loop < smsExtra.length; loop++) {
                        SmsMessage sms = SmsMessage.createFromPdu((byte[]) smsExtra[loop]);

                        strMsg += sms.getDisplayMessageBody();
                        if(recvAddr == null) {
                            recvAddr = sms.getDisplayOriginatingAddress();//phone number
                        }
                    }

                    // 인증번호가 담긴 본문은 로그에 남기지 않는다.
                    Log.d(getLocalClassName(), "From: " + recvAddr);
                    // Keeps only the digits of the joined text, so "New message:\nCode 4821" puts
                    // "4821" in the field. Any other digits in the body are joined in as well:
                    // "Code 4821, 3 min" gives "48213".
                    mEditAuthCode.setText(getOnlyNumberString(strMsg));
                }

            }
        };
    }

    /**
     *
     * @param str 숫자와 문자가 혼합된 String
     * @return 문자열에서 숫자만 구하기
     */
    public String getOnlyNumberString(String str) {

        // Null goes back as null, and a string with no digits returns an empty string.
        if(str == null) return str;

        // Walks each char and keeps, in order, those that Character.isDigit accepts, so "A1b2-3"
        // gives "123".
        StringBuffer sb = new StringBuffer();

        int l = str.length();
        for(int i = 0; i < l; i++) {
            char c = str.charAt(i);
            if( Character.isDigit(c) ) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
