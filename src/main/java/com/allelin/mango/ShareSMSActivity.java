/*
 * Lets the user send an invitation text to a phone number, picked from a searchable list of device
 * contacts. Contacts are loaded once into a master list after a short delay. The adapter shows a
 * second list, which the search box refills from the master on every keystroke by prefix match.
 * Sending first asks for confirmation, then, only if a SIM is present, passes the number, the
 * user's PIN and pay numbers and the message to SMSClient behind a progress dialog. The server's
 * single-string reply selects which result message is shown, and a successful send marks the
 * originating contact as shared and saves it.
 */
package com.allelin.mango;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allelin.mango.adapter.ShareAdapter;
import com.allelin.mango.model.ContactItem;
import com.allelin.mango.model.ContactManager;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.model.network.SMSClient;
import com.allelin.mango.util.MyDialog;
import com.allelin.mango.util.MyUtil;
import com.allelin.mango.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareSMSActivity extends BaseActivity {

    private Context mContext;
    private EditText mSearchEditText;
    private TextWatcher mTextWatcherInput;

    private ProgressDialog mLoadDialog;

    /**
     * Adapter-bound list. Its contents are replaced in place and the list is never reassigned,
     * because the adapter holds this instance.
     */
    private ArrayList<ContactItem> mContactList;
    /**
     * Unfiltered master copy of all loaded contacts and the source that every search filters from.
     */
    private ArrayList<ContactItem> mContactOrgList;
    private ListView mListView;
    private ShareAdapter mListAdapter;
    private EditText mEdit;

    /**
     * Contact being shared in the current send, read back by the server callback to mark it; it is
     * null for a plain number send.
     */
    private ContactItem mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_share_sms);

        super.onCreate(savedInstanceState);

        mContext = this;

        mContactList = new ArrayList<ContactItem>();
        mContactOrgList = new ArrayList<ContactItem>();

        mListView = (ListView)findViewById(R.id.listView);
        mListAdapter = new ShareAdapter(mContext, mContactList);
        mListView.setAdapter(mListAdapter);

        mEdit = (EditText)findViewById(R.id.edit_sms);
        // Pre-fills the number from the caller's phoneNumber extra; if the extra is absent,
        // setText(null) leaves the field empty.
        mEdit.setText(getIntent().getStringExtra("phoneNumber"));

        mSearchEditText = (EditText)findViewById(R.id.edit_search);
        setTextWatcher();
        setEditorActionListner();

        // Runs after the adapter is set up, because loading fills mContactList and notifies
        // mListAdapter.
        loadContact();

    }

    public void sendClicked(View v) {

        String phoneNumber = mEdit.getText().toString();
        String msgBody = getResources().getString(R.string.title_activity_share_sms_content);
        // Passing no ContactItem means no contact is marked as shared after this send.
        sendSms(phoneNumber, msgBody, null);

    }

    public void backClicked(View v) {
        onBackPressed();
    }


    private void loadContact() {

        mLoadDialog = ProgressDialog.show(this, "", getResources().getString(R.string.title_activity_loading), true);

        // The Handler is created on the main thread, so the delayed Runnable and its contact query
        // also run there. The 500 ms delay lets the progress dialog draw before the UI thread is
        // busy loading.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                ContactManager manager = new ContactManager(mContext, true);
                mContactList.addAll(manager.loadContacts(false));

                // The master list gets its own references to the same items, so later filtering,
                // which clears mContactList, never loses contacts.
                mContactOrgList.addAll(mContactList);

                mListAdapter.notifyDataSetChanged();
                mLoadDialog.dismiss();
            }
        }, 500);

    }

    /**
     * Broadcast action used for the PendingIntent created in sendSms.
     */
    private String SENT = "SMS_SENT";

    /**
     * Builds a non-cancelable confirmation dialog showing msgBody. Only the send button starts any
     * work, and the negative button just closes the dialog. shareItem may be null.
     */
    public void sendSms(String phoneNnumber, String msgBody, ContactItem shareItem){

        AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
        ab.setTitle(getResources().getString(R.string.title_activity_alert_title))
                .setMessage(msgBody)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.title_activity_send),
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int which){

                                // Without a SIM the tap does nothing further: no request is sent
                                // and no message is shown.
                                if(MyUtil.isSimExists(mContext)) {
                                    try {
                                        // Kept in a field so the asynchronous callback below can
                                        // reach the item after this method has returned.
                                        mItem = shareItem;

                                        // This call passes an explicit immutability flag, which
                                        // newer Android versions require.
                                        // Any exception here is caught and printed, and no dialog
                                        // is shown.
                                        PendingIntent sentPI = PendingIntent.getBroadcast(mContext, 0, new Intent(SENT), PendingIntent.FLAG_IMMUTABLE);
                                        mLoadDialog = ProgressDialog.show(mContext, "", getResources().getString(R.string.title_activity_loading), true);

                                        final SMSClient recommandAdd = new SMSClient();
                                        recommandAdd.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {

                                            public void onSuccess(String jsonResult) {

                                                mLoadDialog.dismiss();

                                                Log.d(getLocalClassName(), jsonResult);
                                                String resultMsg = jsonResult;

                                                // The reply is compared as a string. "1" marks and
                                                // saves the contact, if any, and shows the share-ok
                                                // message. "9" shows the already-member message. Any
                                                // other value, including an empty one, shows the
                                                // already-shared message.
                                                if("1".equals(resultMsg)){
                                                    // 문자를 보냈다.
                                                    if(mItem != null) {
                                                        mItem.setShare();
                                                        mItem.save();
                                                    }

                                                    MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_sms_share_ok));

                                                } else if("9".equals(resultMsg)) {
                                                    MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_sms_share_already_member));

                                                } else {
                                                    MyDialog.showInfoDialog(mContext, getResources().getString(R.string.title_activity_sms_share_already));

                                                }

                                            }

                                            // These reply shapes are not acted on; they only clear
                                            // the progress dialog.
                                            public void onSuccess(List jsonResult){
                                                mLoadDialog.dismiss();
                                            }
                                            public void onSuccess(HashMap<String, String> result){
                                                mLoadDialog.dismiss();
                                            }
                                            // On failure the contact is not marked, so the same
                                            // contact can be tried again.
                                            public void onFailure(){

                                                mLoadDialog.dismiss();
                                                MyDialog.showNetworkErrorDialog(mContext);
                                            }
                                        });

                                        // Sends the target number, the user's PIN and pay numbers
                                        // read from MyProperty, and the message text.
                                        recommandAdd.smsRecommand(phoneNnumber,  MyProperty.getInstance().getPinNumber(), MyProperty.getInstance().getPayNumber(), msgBody);

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }

                                }

                            }
                        }).setNegativeButton(getResources().getString(R.string.title_activity_cancel),
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which){

                    }
                });

        AlertDialog alert = ab.create();
        alert.show();
        // The message TextView exists only once the dialog has been shown, which is why the font
        // is applied after show(); an earlier lookup would return null.
        TextView alertTextView = (TextView)alert.findViewById(android.R.id.message);
        Typeface font = ResourceUtil.getMyFont(mContext);
        alertTextView.setTypeface(font);

    }

    private void setTextWatcher() {

        mTextWatcherInput = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.i("onTextChanged", s.toString() + "count:" + s.toString().length());

                // An empty query restores the full master list. Any non-empty query rebuilds the
                // shown list from the master, so deleting characters widens the results again.
                if(s.toString().length() <= 0) {
                    mContactList.clear();
                    mContactList.addAll(mContactOrgList);
                    mListAdapter.notifyDataSetChanged();

                } else {
                    mContactList.clear();
                    mContactList.addAll(this.findByPhoneNumber(s.toString()));
                    mListAdapter.notifyDataSetChanged();

                }

            }

            // Keeps contacts whose first phone number or name starts with the query,
            // case-sensitively and in master-list order. For example, "010" matches 010-1234-5678,
            // but "0101" does not, because the stored hyphen sits in the fourth position. "Al"
            // matches "Alpha" but not "alpha".
            public List<ContactItem> findByPhoneNumber(String phoneNumber) {

                List<ContactItem> filterContactList = new ArrayList<ContactItem>();
                for (int i = 0; i < mContactOrgList.size(); i++) {

                    ContactItem contactItem= mContactOrgList.get(i);
                    if (contactItem.getPhoneNumber1().startsWith(phoneNumber) || contactItem.getName().startsWith(phoneNumber)) {
                        filterContactList.add(contactItem);
                    }
                }
                return filterContactList;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // These two callbacks only log; all filtering happens in onTextChanged.
                Log.i("beforeTextChanged", s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("afterTextChanged", s.toString());
            }
        };

        mSearchEditText.addTextChangedListener(mTextWatcherInput);

    }

    /**
     * Watches the search box's keyboard action; on Done it only logs the current text.
     */
    public void setEditorActionListner() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    if(mSearchEditText.getText() != null)
                        Log.d("onEditorAction", mSearchEditText.getText().toString());
                    else
                        Log.d("onEditorAction", "null");
                }
                // Returning false leaves the event unconsumed, so the framework's default Done
                // handling still happens.
                return false;
            }
        });

    }

}
