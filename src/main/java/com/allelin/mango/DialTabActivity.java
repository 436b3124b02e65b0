/*
 * Runs a dial pad in which digit keys append to a number field, and each change runs a LIKE search
 * over the three phone columns of stored ContactItem records to fill a suggestion list. A nation,
 * shown as a flag image and "+code" text, is preset from the stored language code and can be
 * replaced by a NationListActivity result or by picking a suggested contact. The call keys read
 * the displayed code: the dial key calls a fixed number, and the phone-call key calls that fixed
 * number when DailUtil.isKoreaCode returns true, and otherwise builds a number from a fixed
 * prefix, the code and the typed digits. Before either call, the first contact whose number equals
 * the typed text has its call date updated.
 */
package com.allelin.mango;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allelin.mango.adapter.DialAdapter;
import com.allelin.mango.model.ContactItem;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.NationItem;
import com.allelin.mango.model.ResourceLoader;
import com.allelin.mango.util.DailUtil;
import com.allelin.mango.util.MyUtil;
import com.allelin.mango.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class DialTabActivity extends BaseTabActivity {


    /**
     * mList is the same list handed to DialAdapter, so findByPhoneNumber changes it in place and
     * notifies the adapter, and the click listener indexes it by row position.
     */
    private ArrayList<ContactItem> mList;
    private DialAdapter mAdapter;
    private ListView mListView;

    private ImageView mContryImageView;
    private TextView mInputNumber;
    private TextView mPhoneCode;
    private Context mContext;

    private ImageView tabMainArrow;
    private ImageView tabMainMango;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_tab);
        enableTabView();
        // initializeViews must come first because it sets mContext and the views that
        // initializeDefaultNation and setNationDisplay use.
        initializeViews();
        initializeDefaultNation();
    }

    private void initializeViews() {
        mContext = this;
        mContryImageView = (ImageView) findViewById(R.id.country_iv);
        // The flag starts INVISIBLE, which keeps its space, and the code text starts GONE; both
        // are shown only once a nation is set.
        mContryImageView.setVisibility(View.INVISIBLE);

        mInputNumber = (TextView) findViewById(R.id.tv_number);
        mInputNumber.setText("");
        mPhoneCode = (TextView) findViewById(R.id.tv_phone_code);
        mPhoneCode.setVisibility(View.GONE);

        mList = new ArrayList<ContactItem>();
        mListView = (ListView) findViewById(R.id.listView);
        mAdapter = new DialAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);

        tabMainArrow = (ImageView) findViewById(R.id.tab_main_arrow);
        tabMainMango = (ImageView) findViewById(R.id.tab_main_mango);
        tabMainArrow.setVisibility(View.VISIBLE);

        setListViewItemClickListener();
    }

    private void initializeDefaultNation() {
        String langCode = MyProperty.getInstance().getLangCode();
        String phoneCode = ResourceLoader.getLanguageItemByLanguageCode(langCode).getPhoneCode();
        NationItem nationItem;

        // For "ru" the lookup also passes the name "Rusia", the same three-argument form
        // onActivityResult uses with the picked name.
        if ("ru".equals(MyProperty.getInstance().getLangCode())) {
            nationItem = ResourceLoader.getNationItemByPhoneCode(mContext, phoneCode, "Rusia");
        } else {
            nationItem = ResourceLoader.getNationItemByPhoneCode(mContext, phoneCode);
        }
        setNationDisplay(nationItem);
    }

    private void setNationDisplay(NationItem item) {
        // The flag changes only when the item names an image, otherwise the earlier flag state
        // stays; the code text is always replaced, e.g. phone code "7" shows "+7".
        if (item.getImageResouce() != "") {
            Log.d(getLocalClassName(), "nationImageResource : " + item.getImageResouce());
            mContryImageView.setImageDrawable(ResourceUtil.getDrawble(mContext, item.getImageResouce()));
            mContryImageView.setVisibility(View.VISIBLE);
        }
        mPhoneCode.setText("+" + item.getPhoneCode());
        mPhoneCode.setVisibility(View.VISIBLE);
    }

    private void enableTabView() {
        TextView tabTV = (TextView) findViewById(R.id.tab_02_tv);
        ImageView tabIV = (ImageView) findViewById(R.id.tab_02_iv);

        tabTV.setTextColor(getResources().getColor(R.color.color_top_pre));
        tabIV.setImageResource(R.drawable.top_btn_dial_pres);
    }


    public void keyTouched(View view) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Appends the key's own label, e.g. "12" plus key "3" gives "123", and then searches
            // for "%123%".
            mInputNumber.setText(mInputNumber.getText().toString() + tv.getText().toString());
            findByPhoneNumber(mInputNumber.getText().toString());
        }
    }

    public void spKeyTouched(View view) {
        switch (view.getId()) {
            case R.id.btn_keyboard_back_key:
                handleBackKeyPressed();
                break;
            case R.id.btn_keyboard_dial_key:
                handleDialKeyPressed();
                break;
            case R.id.btn_keyboard_phone_call_key:
                handlePhoneCallKeyPressed();
                break;
        }
    }

    private void handleBackKeyPressed() {
        removeOneChar();
        findByPhoneNumber(mInputNumber.getText().toString());
    }

    private void handlePhoneCallKeyPressed() {

        String phoneNumber = mInputNumber.getText().toString();
        updateContactPhoneCallDate(phoneNumber);

        // Strips the "+" that setNationDisplay adds, so "+7" becomes "7".
        String phoneCode = mPhoneCode.getText().toString().replace("+", "");
        if (DailUtil.isKoreaCode(phoneCode)) {
            makePhoneCall("0808201670");
        } else {
            // For example, code "7" gives "0841104" + "7" + the typed digits as returned by
            // MyUtil.checkPhoneNumber.
            makePhoneCall("0841104" + phoneCode + MyUtil.checkPhoneNumber(phoneNumber));
        }
    }

    private void handleDialKeyPressed() {
        String phoneNumber = mInputNumber.getText().toString();
        updateContactPhoneCallDate(phoneNumber);
        // The typed number is used only for the call-date update; the call itself always goes to
        // the fixed number.
        makePhoneCall("0808201670");
    }

    private void makePhoneCall(String phoneNumber) {
        MyUtil.phoneCall(mContext, phoneNumber);
    }

    private void updateContactPhoneCallDate(String phoneNumber) {
        String lookupKey = phoneNumber;
        // Without % wildcards the LIKE works as an equality test, unlike the substring search in
        // findByPhoneNumber; only the first match is updated.
        List<ContactItem> items = ContactItem.find(ContactItem.class, "phone_no1 like ? or phone_no2 like ? or phone_no3 like ? ", lookupKey, lookupKey, lookupKey);
        if (items.size() > 0) {
            ContactItem item = items.get(0);
            item.setPhoneCallDate("");
            item.save();
        }
    }

    /**
     * Passes the typed number and the code without "+" to ContactRepairActivity, suppressing the
     * transition both by flag and by overridePendingTransition(0, 0).
     */
    public void addContactTouched(View view) {

        String phoneCode = mPhoneCode.getText().toString().replace("+", "");
        Intent i = new Intent(this, ContactRepairActivity.class);
        i.putExtra("phoneNum", mInputNumber.getText().toString());
        i.putExtra("phoneCode", phoneCode);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
        overridePendingTransition(0, 0);
    }

    public void nationClicked(View view) {
        Intent i = new Intent(this, NationListActivity.class);
        // onActivityResult switches on resultCode alone, so any RESULT_OK result carrying
        // phoneCode and name extras replaces the nation.
        startActivityForResult(i, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:
                String phoneCode = data.getStringExtra("phoneCode");
                String langCode = data.getStringExtra("name");

                NationItem nationItem = ResourceLoader.getNationItemByPhoneCode(mContext, phoneCode, langCode);
                setNationDisplay(nationItem);
                break;
            default:
                break;
        }
    }

    public void removeOneChar() {
        String phoneNumber = mInputNumber.getText().toString();
        // When digits remain, one is removed; when the field is already empty, a further press
        // clears and hides the code and the flag, e.g. "12" → "1" → "" → code cleared.
        if (phoneNumber.length() > 0) {
            mInputNumber.setText(phoneNumber.substring(0, phoneNumber.length() - 1));
        } else {
            String phoneCode = mPhoneCode.getText().toString();
            if (phoneCode.length() > 0) {
                mPhoneCode.setText("");
                mPhoneCode.setVisibility(View.GONE);
                mContryImageView.setVisibility(View.INVISIBLE);
            }
        }

    }

    public void findByPhoneNumber(String keyno) {

        // Empty input hides the list without querying.
        if (keyno.equals("")) {
            mAdapter.setHide();
            mListView.setVisibility(View.GONE);
        } else {

            // Wraps the input for a substring match, so "123" matches any contact whose first,
            // second or third number contains 123.
            keyno = "%" + keyno + "%";
            String whereClause = "phone_no1 like ? or phone_no2 like ? or phone_no3 like ? ";
            // Cleared before the refill so results do not pile up across keystrokes.
            mList.clear();
            List<ContactItem> itmes = ContactItem.find(ContactItem.class, whereClause, keyno, keyno, keyno);
            mList.addAll(itmes);

            if (mList.size() <= 0) {
                //추적이 안되는 (없는) 번호인 경우 팝업 안뜨게.
                mAdapter.setHide();
                mListView.setVisibility(View.GONE);

            } else {
                mListView.setVisibility(View.VISIBLE);
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    private void setListViewItemClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ContactItem item = (ContactItem) mList.get(position);
                mInputNumber.setText(item.getPhoneNumber1());
                mAdapter.setHide();
                mListView.setVisibility(View.GONE);

                // The nation is looked up by the contact's phone code, but the text shown comes
                // from getDispPhoneCode rather than the "+" form built by setNationDisplay.
                NationItem nationItem = ResourceLoader.getNationItemByPhoneCode(mContext, item.getPhoneCode());
                if (nationItem.getImageResouce() != "") {
                    mContryImageView.setImageDrawable(ResourceUtil.getDrawble(mContext, nationItem.getImageResouce()));
                    mContryImageView.setVisibility(View.VISIBLE);
                }
                mPhoneCode.setText(item.getDispPhoneCode());
                mPhoneCode.setVisibility(View.VISIBLE);
            }
        });
    }


    public void moreClicked(View view) {

    }

    public void tabMainClicked(View view) {
        int swID = view.getId();
        switch (swID) {
            case R.id.tab_main_arrow:
            case R.id.tab_main_mango:
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so
                // returning home does not stack a new copy over this tab.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                break;
        }
    }

}
