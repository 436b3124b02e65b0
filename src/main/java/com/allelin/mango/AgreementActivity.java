package com.allelin.mango;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.allelin.mango.dialog.SimpleDialog;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.network.AgentClient;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.util.BackPressCloseHandler;
import com.allelin.mango.util.MyDialog;
import com.allelin.mango.util.MyUtil;
import com.allelin.mango.util.ResourceUtil;

import java.util.HashMap;
import java.util.List;

public class AgreementActivity extends BaseActivity {

    private Context mContext;
    private CheckBox checBoxkAll;
    private CheckBox checkBoxTerms;
    private CheckBox checkBoxPrivacy;
    private CheckBox checkSmsAgree;
    /**
     * These flags, not the widgets, hold the consent state; each click handler recomputes a flag
     * and then writes it back to its checkbox.
     */
    private boolean checkAll = false;
    private boolean checkUse = false;
    private boolean checkInfo = false;
    private boolean checkSms = false;
    private BackPressCloseHandler backPressCloseHandler;
    private Resources mRes;
    private ProgressDialog mLoadDialog;

    /**
     * Becomes "Y" only when a non-empty UUID was obtained; otherwise it stays empty and is sent
     * that way.
     */
    private String usimYN = "";
    private String UUID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        // for view
        checBoxkAll = findViewById(R.id.chk_all);
        checkBoxTerms = findViewById(R.id.chk_terms);
        checkBoxPrivacy = findViewById(R.id.chk_privacy);
        checkSmsAgree = findViewById(R.id.chk_sms_agree);

        UUID = MyUtil.getUUID(this);
        // Null and empty UUIDs both leave usimYN empty, while the UUID itself is still sent as it
        // is.
        if(UUID != null && !"".equalsIgnoreCase(UUID)) {
            usimYN = "Y";
        }

        // set Back button handler
        backPressCloseHandler = new BackPressCloseHandler(this);
        // Kept for the dialogs shown from the network callback, where this would refer to the
        // anonymous handler.
        mContext = this;
        mRes = getResources();
    }

    @Override
    public void onBackPressed() {
        backPressCloseHandler.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // change font
        Typeface typeface = ResourceUtil.getZawgtiFont(this);
        View rootView = findViewById(android.R.id.content);
        // The font is reapplied on every resume to all views under the content root.
        setGlobalFont((ViewGroup) rootView, typeface);

    }

    public void checkBoxClicked(View view) {
        switch (view.getId()) {
            case R.id.chk_all:
                // Select-all flips its own flag and forces the three others to match, so turning
                // it off also clears agreements made one by one.
                if(checkAll) {
                    checkAll = false;
                    checkUse = false;
                    checkInfo = false;
                    checkSms = false;
                } else {
                    checkAll = true;
                    checkUse = true;
                    checkInfo = true;
                    checkSms = true;
                }
                checkBoxTerms.setChecked(checkAll);
                checkBoxPrivacy.setChecked(checkAll);
                checkSmsAgree.setChecked(checkAll);
                break;
            case R.id.chk_terms:
                if(checkUse) {
                    checkUse = false;
                } else {
                    checkUse = true;
                }
                checkBoxTerms.setChecked(checkUse);
                // Re-derives the select-all state; e.g. ticking the last of the three boxes also
                // ticks the select-all box.
                isCheckAll();
                break;
            case R.id.chk_privacy:
                if(checkInfo) {
                    checkInfo = false;
                } else {
                    checkInfo = true;
                }
                checkBoxPrivacy.setChecked(checkInfo);
                isCheckAll();
                break;
            case R.id.chk_sms_agree:
                if(checkSms) {
                    checkSms = false;
                } else {
                    checkSms = true;
                }
                checkSmsAgree.setChecked(checkSms);
                isCheckAll();
                break;
            case R.id.tvConfirm:
                // Each missing required consent shows its own message and stops, so privacy is
                // only checked once terms are agreed.
                if(!checkUse) {
                    MyDialog.showInfoDialog(mContext, mRes.getString(R.string.title_activity_language_use_term_agree));
                    break;
                }

                if(!checkInfo) {
                    MyDialog.showInfoDialog(mContext, mRes.getString(R.string.title_activity_language_private_term_agree));
                    break;
                }
                setAgent();
                break;
            default:
                break;
        }
    }

    public void clickShowTerms(View view) {
        Intent intent = new Intent(this, JoinTermsActivity.class);
        Resources res = getResources();
        String title = res.getString(R.string.title_activity_more_term);
        String content = ResourceUtil.getText(this, R.raw.terms);
        String contentPrivate = ResourceUtil.getText(this, R.raw.terms_private);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("content_private", contentPrivate);
        startActivity(intent);
    }

    /**
     * Select-all is on only when all three individual flags are true, and its box is updated to
     * match.
     */
    public void isCheckAll() {
        if(checkUse && checkInfo && checkSms) {
            checkAll = true;
        } else {
            checkAll = false;
        }
        checBoxkAll.setChecked(checkAll);
    }

    private void setAgent() {
        // The modal spinner stays up until the handler dismisses it in onSuccess(HashMap) or
        // onFailure.
        mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);

        AgentClient client = new AgentClient();
        client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            // Does nothing, including leaving the spinner shown.
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onSuccess(HashMap<String, String> result) {
                mLoadDialog.dismiss();

                String rc = result.get("rc");
                String rm = result.get("rm");
                Log.d("Delete User setAgent", "rc : " + rc + ", rm : " + rm);
                // "1000" is the success code; the values are cached in the MyProperty singleton so
                // later screens can read them without another request.
                if ("1000".equals(rc)) {
                    String payno = result.get("payno");
                    String pinno = result.get("pinno");
                    String barcode_path = result.get("barcode_path");
                    Log.d("AgreementActivity", "payno=" + payno);
                    Log.d("AgreementActivity", "barcode_path=" + barcode_path);
                    MyProperty.getInstance().setPayNumber(payno);
                    MyProperty.getInstance().setPinNumber(pinno);
                    MyProperty.getInstance().setBarcodePath(barcode_path);

                    Intent intent = new Intent(AgreementActivity.this, MainActivity.class);
                    AgreementActivity.this.startActivity(intent);
                    // The activity is finished right after MainActivity is launched, so back does
                    // not return here; the app is then restarted through MyUtil.
                    finish();
                    MyUtil.restartApp(AgreementActivity.this);
                } else if ("9999".equalsIgnoreCase(rc)) {
                    SimpleDialog dialog = new SimpleDialog(AgreementActivity.this, "WITHDRAWAL", "Error", rm);
                    dialog.show();
                } else {
                    MyDialog.showInfoDialog(mContext, rm);
                }
            }

            @Override
            public void onSuccess(List result) {

            }

            @Override
            public void onFailure() {
                Log.d("setAgent", "onFailure");
                // The spinner is dismissed before the network error dialog opens, so it does not
                // remain over it.
                mLoadDialog.dismiss();
                MyDialog.showNetworkErrorDialog(mContext);
            }
        });
        // usimYN and UUID come from onCreate, and the FCM token is whatever MyProperty holds at
        // this moment.
        client.setAgent(MyUtil.getAppVersion(mContext), MyProperty.getInstance().getFCMToken(), usimYN, UUID);
    }
}
