/*
 * Shows the stored contacts in a list, backed by mContactList, which every reload clears, refills
 * and announces to the adapter. Tapping a row records its id and slides in a popup whose buttons
 * edit the contact, place a call or close it. While the popup is open, row clicks are removed and
 * list scrolling is swallowed; hidePopup restores both. A long press confirms and deletes a
 * contact, and typing in the search field filters the list by name. sendSms asks for confirmation,
 * sends a recommendation through SMSClient and marks the contact as shared when the server answers
 * "1". A RESULT_OK from either child screen reloads the list.
 */
package com.allelin.mango;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allelin.mango.adapter.ContactAdapter;
import com.allelin.mango.model.ContactItem;
import com.allelin.mango.model.ContactManager;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.model.network.SMSClient;
import com.allelin.mango.util.DailUtil;
import com.allelin.mango.util.MyDialog;
import com.allelin.mango.util.MyUtil;
import com.allelin.mango.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactTabActivity extends BaseTabActivity {

    /**
     * The broadcast action that setSMSReceiver's filter listens for.
     */
    private String SENT = "SMS_SENT";
    /**
     * Shared by the loading path and the SMS path; it holds whichever progress dialog was shown
     * last.
     */
    private ProgressDialog mLoadDialog;

    private ContactAdapter mListAdapter;
    /**
     * Changed only in place with clear and addAll, each time followed by notifyDataSetChanged on
     * mListAdapter.
     */
    private ArrayList<ContactItem> mContactList;

    private Context mContext;

    private TextView mNameTextView;
    private TextView mPhoneNumTextView;

    private EditText mSearchEditText;
    private ListView mListView;

    private RelativeLayout mBlockLayout;
    private RelativeLayout mPopupLayout;

    private TextWatcher mTextWatcherInput;
    /**
     * Created once in onCreate and used by the delayed load. The other load paths create a fresh
     * ContactManager each time.
     */
    private ContactManager mContactManager;

    /**
     * Id of the row tapped last. The edit and call buttons of the popup act on this id.
     */
    private long mContactItemSeq;

    /**
     * The contact a pending SMS recommendation is for. It is set only when the user confirms
     * sending, and read by the result handler and by the SENT receiver.
     */
    private ContactItem mItem;
    private ImageView tabMainArrow;
    private ImageView tabMainMango;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_contact_tab);
        super.onCreate(savedInstanceState);
        mContext = this;
        mContactManager = new ContactManager(mContext);

        mBlockLayout = (RelativeLayout) findViewById(R.id.block_layout);
        mPopupLayout = (RelativeLayout) findViewById(R.id.popup_layout);

        mNameTextView = (TextView) findViewById(R.id.tv_name);
        mPhoneNumTextView = (TextView) findViewById(R.id.tv_number);

        mSearchEditText = (EditText) findViewById(R.id.edit_search);
        mListView = (ListView) findViewById(R.id.listView);

        this.setTextWatcher();
        this.setEditorActionListner();

        mContactList = new ArrayList<ContactItem>();
        mListAdapter = new ContactAdapter(mContext, mContactList);
        mListView.setAdapter(mListAdapter);

        this.setListViewItemClickListener();
        this.setListViewItemLongClickListener();

        tabMainArrow = (ImageView) findViewById(R.id.tab_main_arrow);
        tabMainMango = (ImageView) findViewById(R.id.tab_main_mango);
        tabMainArrow.setVisibility(View.VISIBLE);


        this.enableTabView();
        // With rows in the database, this fills the list at once. With an empty database, it shows
        // a progress dialog and loads after a delay.
        this.loadContact(false);
    }

    private void enableTabView() {
        TextView textView = (TextView)this.findViewById(R.id.tab_01_tv);
        ImageView imageView = (ImageView)this.findViewById(R.id.tab_01_iv);

        textView.setTextColor(this.getResources().getColor(R.color.color_top_pre));
        imageView.setImageResource(R.drawable.top_btn_contacts_pres);
    }


    /**
     * isRefresh true always takes the delayed branch. With false, the delayed branch runs only
     * when the table is empty: zero rows means a dialog now and loadContacts(false) 500 ms later.
     */
    private void loadContact(final boolean isRefresh) {
        List<ContactItem> list = ContactItem.listAll(ContactItem.class);

        if (list.size() > 0 && (isRefresh == false)) {
            mContactList.clear();
            ContactManager scm = new ContactManager(mContext);
            mContactList.addAll(scm.loadContacts(isRefresh));
            mListAdapter.notifyDataSetChanged();
        } else {
            mLoadDialog = ProgressDialog.show(this, "", this.getResources().getString(R.string.title_activity_loading), true);
            // The Handler belongs to the main thread, so runOnUiThread runs its action at once.
            // The load therefore happens on the main thread 500 ms later, after the dialog has
            // been shown.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mContactList.clear();
                            mContactList.addAll(mContactManager.loadContacts(isRefresh));
                            mListAdapter.notifyDataSetChanged();
                            if (mLoadDialog != null) {
                                mLoadDialog.dismiss();
                            }
                        }
                    });
                }
            }, 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the list whatever the request code, which is 1 for both the add
        // and the edit screens.
        switch (resultCode) {
            case RESULT_OK: {
                this.loadContact(false);
                break;
            }

        }
    }

    private void setSMSReceiver() {
        // On a successful send the receiver marks mItem shared and saves it. Radio off, null PDU
        // and no service show a failure dialog; any other result code is ignored.
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context arg0, Intent arg1) {
                switch (getResultCode()) {

                    case Activity.RESULT_OK:
                    /* 전송 성공 */
                        if (mItem != null) {
                            mItem.setShare();
                            mItem.save();
                        }
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                    /* 전송 실패 */
                        MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_share_mango_card_failed));
                        break;
                }
            }
        }, new IntentFilter(SENT));
    }

    //카드 추천하기
    public void sendSms(String phoneNumber, String msg, final ContactItem item) {

        // setCancelable(false) means only the Send or Cancel button closes this dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle(this.getResources().getString(R.string.title_activity_alert_title))
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(this.getResources().getString(R.string.title_activity_send), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // mItem is assigned only on confirmation, so a cancelled dialog leaves
                            // the previous contact in place.
                            mItem = item;
                            mLoadDialog = ProgressDialog.show(mContext, "", mContext.getResources().getString(R.string.title_activity_loading), true);
                            SMSClient client = new SMSClient();
                            client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
                                @Override
                                public void onSuccess(String result) {
                                    mLoadDialog.dismiss();
                                    Log.d(getLocalClassName(), result);
                                    // Result "1" marks the contact shared, saves it and shows the
                                    // success message. "9" shows the sms_share_already_member
                                    // string, and any other text shows sms_share_already.
                                    if ("1".equals(result) == true) {
                                        if (mItem != null) {
                                            mItem.setShare();
                                            mItem.save();
                                        }

                                        MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_sms_share_ok));
                                    } else if ("9".equals(result) == true) {
                                        MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_sms_share_already_member));
                                    } else {
                                        MyDialog.showInfoDialog(mContext, mContext.getResources().getString(R.string.title_activity_sms_share_already));
                                    }
                                }

                                // Map and list results only close the progress dialog and show
                                // nothing.
                                @Override
                                public void onSuccess(HashMap<String, String> hashMap) {
                                    mLoadDialog.dismiss();
                                }

                                @Override
                                public void onSuccess(List list) {
                                    mLoadDialog.dismiss();
                                }

                                @Override
                                public void onFailure() {
                                    mLoadDialog.dismiss();
                                    MyDialog.showNetworkErrorDialog(mContext);
                                }
                            });
                            // The PIN and pay numbers come from the MyProperty singleton at the
                            // moment of sending.
                            client.smsRecommand(phoneNumber, MyProperty.getInstance().getPinNumber(), MyProperty.getInstance().getPayNumber(), msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(this.getResources().getString(R.string.title_activity_cancel), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        // 등록한 속성값으로 AlertDialog객체 생성
        AlertDialog dialog = alert.create();
        dialog.show();

        // Looked up after show(), once the dialog's message view exists, so the app font can be
        // applied to it.
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setTypeface(ResourceUtil.getMyFont(mContext));
    }

    ;

    public void addContactTouched(View view) {
        // No extras are passed, so ContactRepairActivity opens in new-contact mode.
        Intent child = new Intent(this, ContactRepairActivity.class);
        startActivityForResult(child, 1);
    }

    /**
     * Empties the list on screen first. loadContact(true) then always shows the dialog and reloads
     * after 500 ms, passing the refresh flag to ContactManager.
     */
    public void refreshClicked(View view) {
        mContactList.clear();
        mListAdapter.notifyDataSetChanged();
        this.loadContact(true);
    }

    /**
     * The close button and the dimming block layout both hide the popup with an animation. The
     * edit button passes mContactItemSeq as "editSeqID", which puts ContactRepairActivity in edit
     * mode, and hides the popup without an animation.
     */
    public void popupViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
            case R.id.block_layout: {
                this.hidePopup(true);
                break;
            }
            case R.id.btn_repair: {
                Intent child = new Intent(this, ContactRepairActivity.class);
                child.putExtra("editSeqID", mContactItemSeq);
                startActivityForResult(child, 1);
                this.hidePopup(false);
                break;
            }
            case R.id.btn_point_call: {
                // Reloads the contact by id, clears its call date to an empty string and saves it
                // before dialing.
                ContactItem item = ContactItem.findById(ContactItem.class, mContactItemSeq);
                item.setPhoneCallDate("");
                item.save();
                String phoneNum = "";
                // DailUtil.isKoreaCode on the stored phone code picks the number. If it is true, a
                // fixed number is dialed; otherwise a fixed prefix plus the phone code plus
                // MyUtil.checkPhoneNumber of number one.
                if (DailUtil.isKoreaCode(item.getPhoneCode())) {
                    phoneNum = "0808201670";
                } else {

                    phoneNum = "0841104" + item.getPhoneCode() + MyUtil.checkPhoneNumber(item.getPhoneNumber1());
                }
                this.makePhoneCall(phoneNum);
                break;
            }
        }
    }

    private void makePhoneCall(String number) {
        MyUtil.phoneCall(mContext, number);
    }

    /**
     * Removes the row click listener and swallows list moves, so the list can't scroll or reopen
     * the popup while it is shown. The block layout becomes visible only when the slide-up
     * animation ends.
     */
    public void showPopup(ContactItem item) {
        this.setListViewOnTouchListener();
        mListView.setOnItemClickListener(null);

        mNameTextView.setText(item.getName());
        mPhoneNumTextView.setText(item.getFullPhoneNumber());

        Animation animSlideDown = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        mPopupLayout.startAnimation(animSlideDown);
        animSlideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d(getLocalClassName(), "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d(getLocalClassName(), "onAnimationEnd");
                mBlockLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d(getLocalClassName(), "onAnimationRepeat");

            }
        });
        mPopupLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showPopup by dropping the touch listener and reinstalling the row click listener.
     * Both layouts are set to GONE at once, even when the slide-down animation is started.
     */
    public void hidePopup(boolean isAnimation) {
        mListView.setOnTouchListener(null);
        this.setListViewItemClickListener();
        if (isAnimation) {
            Animation animSlideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);
            mPopupLayout.startAnimation(animSlideDown);
        }
        mBlockLayout.setVisibility(View.GONE);
        mPopupLayout.setVisibility(View.GONE);
    }


    private void setListViewOnTouchListener() {
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE is consumed (true), which stops scrolling; every other action
                // returns false and passes on.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE: {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void setListViewItemClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(getLocalClassName(), "position:" + position);
                // The position indexes mContactList, the list the adapter was built on.
                ContactItem item = mContactList.get(position);
                mContactItemSeq = item.getId();
                showPopup(item);
            }
        });
    }

    private void setListViewItemLongClickListener() {
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> a, View v, int position, long id) {
                Log.d(getLocalClassName(), "position:" + position);

                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setTitle(
                        mContext.getResources().getString(R.string.title_activity_alert_title))
                        .setMessage(mContext.getResources().getString(R.string.title_activity_contact_delete_confirm))
                        .setCancelable(true)
                        .setPositiveButton(mContext.getResources().getString(R.string.title_activity_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // 예 버튼을 누를 경우
                                ContactItem item = mContactList.get(position);
                                item.delete();
                                loadContact(false);
                            }
                        })
                        .setNegativeButton(mContext.getResources().getString(R.string.title_activity_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // 아니오 버튼을 누를 경우
                                dialog.cancel();
                            }
                        });

                // 등록한 속성값으로 AlertDialog객체 생성
                AlertDialog dialog = alert.create();
                dialog.show();

                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setTypeface(ResourceUtil.getMyFont(mContext));
                return true;
            }
        });
    }

    /**
     * Every text change rebuilds the list. Empty text loads all contacts through a new
     * ContactManager; any other text searches by name, so "Ki" matches every name containing "Ki".
     */
    private void setTextWatcher() {
        // TextWatcher 추가

        mTextWatcherInput = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("onTextChanged", s.toString() + "count:" + s.toString().length());
                if (s.toString().length() <= 0) {
                    mContactList.clear();
                    ContactManager scm = new ContactManager(mContext);
                    mContactList.addAll(scm.loadContacts(false));
                    mListAdapter.notifyDataSetChanged();
                } else {
                    mContactList.clear();
                    mContactList.addAll(findByContactName(s.toString()));
                    mListAdapter.notifyDataSetChanged();
                }
                return;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 텍스트가 변경되기 이전 시스템이 호출
                Log.i("beforeTextChanged", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("afterTextChanged", s.toString());
            }

        };

        mSearchEditText.addTextChangedListener(mTextWatcherInput);
    }

    public void setEditorActionListner() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done is only logged. Returning false lets the default editor action handling
                // still run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mSearchEditText.getText() != null) {
                        Log.d("onEditorAction", mSearchEditText.getText().toString());
                    } else {
                        Log.d("onEditorAction", "null");
                    }
                }

                return false;
            }
        });
    }

    public List<ContactItem> findByContactName(String name) {
        Log.d(this.getLocalClassName(), "==inputName:" + name);
        // The text is bound as a query argument with % on both sides, so it matches substrings. A
        // % or _ typed by the user also acts as a wildcard.
        return ContactItem.find(ContactItem.class, "name like ? ", new String[]{"%" + name + "%"});
    }

    // on tab main clicked
    public void tabMainClicked(View view) {
        Intent opendMain;
        // Both views open MainActivity. FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an
        // existing MainActivity in the task, and NO_ANIMATION suppresses the transition.
        switch (view.getId()) {
            case R.id.tab_main_arrow:
                opendMain = new Intent(this, MainActivity.class);
                opendMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(opendMain);
                break;
            case R.id.tab_main_mango:
                opendMain = new Intent(this, MainActivity.class);
                opendMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(opendMain);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows the main-tab arrow again each time this tab returns to the foreground.
        tabMainArrow.setVisibility(View.VISIBLE);
    }
    @Override
    public void onPause() {
        super.onPause();
    }
}
