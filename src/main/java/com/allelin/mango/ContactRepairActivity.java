/*
 * Edits an existing stored contact or creates a new one, depending on whether the launching intent
 * carries an "editSeqID" extra above -1. In edit mode the record is loaded by id, copied into the
 * fields by setEditValue, and the name is shown as fixed text. Otherwise the name is editable, and
 * the "phoneNum" and "phoneCode" extras can prefill the first number and the nation. The chosen
 * nation lives in mNationItem, which can come from the default, the loaded contact, the extras or
 * the result of NationListActivity. saveClicked writes that nation's phone code into the record it
 * creates or updates, then returns RESULT_OK and finishes.
 */
package com.allelin.mango;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelin.mango.model.ContactItem;
import com.allelin.mango.model.NationItem;
import com.allelin.mango.model.ResourceLoader;
import com.allelin.mango.util.MyDialog;
import com.allelin.mango.util.MyUtil;

public class ContactRepairActivity extends BaseActivity {

    private Context mContext;

    private TextView mTitleTextView;
    private TextView mNationTextView;
    private TextView mContactNameTextView;

    private EditText mContactNameEdit;
    private EditText mPhoneNo1Edit;
    private EditText mPhoneNo2Edit;
    private EditText mPhoneNo3Edit;
    private EditText mMemoEditView;

    private ImageButton mClear1Button;
    private ImageButton mClear2Button;
    private ImageButton mClear3Button;

    /**
     * True only after an existing contact has been loaded. It decides whether a name is required
     * and whether saving creates a record or updates one.
     */
    private boolean mEditMode = false;

    /**
     * Set only in edit mode and stays null for a new contact, so setEditValue and the update
     * branch of saveClicked rely on mEditMode being true.
     */
    private ContactItem mEditableContactItem;

    /**
     * Starts at the default nation, so a new contact saved without picking a nation still gets a
     * phone code.
     */
    private NationItem mNationItem = NationItem.defaultItem();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_contact_repair);
        super.onCreate(savedInstanceState);
        mContext = this;

        // Must run after setContentView, because it looks up memo_background_01 in the inflated
        // layout.
        this.ajuestLayout();

        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mNationTextView = (TextView) findViewById(R.id.tv_nation_name);
        mContactNameTextView = (TextView) findViewById(R.id.tv_name);

        mContactNameEdit = (EditText) findViewById(R.id.edit_name);
        mPhoneNo1Edit = (EditText) findViewById(R.id.edit_phoneNumer_01);
        mPhoneNo2Edit = (EditText) findViewById(R.id.edit_phoneNumer_02);
        mPhoneNo3Edit = (EditText) findViewById(R.id.edit_phoneNumer_03);

        mClear1Button = (ImageButton) findViewById(R.id.btn_input_close_nor_01);
        mClear2Button = (ImageButton) findViewById(R.id.btn_input_close_nor_02);
        mClear3Button = (ImageButton) findViewById(R.id.btn_input_close_nor_03);

        mMemoEditView = (EditText) findViewById(R.id.edit_memo);

        Intent it = this.getIntent();
        // Any extras set the edit title, but edit mode needs a non-negative editSeqID. A missing
        // id reads as -1, so the block below replaces the title again.
        if (it.getExtras() != null) {
            mTitleTextView.setText(this.getResources().getString(R.string.title_activity_contact_repair_title));
            long seqID = it.getLongExtra("editSeqID", -1);
            if (seqID > -1) {
                // For example, editSeqID 5 loads row 5 and shows its name as read-only text in
                // place of the name field.
                mEditableContactItem = ContactItem.findById(ContactItem.class, seqID);
                mContactNameEdit.setVisibility(View.INVISIBLE);
                mContactNameTextView.setVisibility(View.VISIBLE);
                mEditMode = true;
                this.setEditValue();
            }
        }

        // The new-contact path. It also runs when the intent has only phoneNum or phoneCode
        // extras, which prefill phone field one and the nation.
        if (mEditMode == false) {
            mTitleTextView.setText(this.getResources().getString(R.string.title_activity_contact_repair_new_contact_title));
            mContactNameEdit.setVisibility(View.VISIBLE);
            mContactNameTextView.setVisibility(View.INVISIBLE);
            mEditMode = false;

            if (it.getExtras() != null) {
                if (it.getStringExtra("phoneNum") != null) {
                    mPhoneNo1Edit.setText(it.getStringExtra("phoneNum"));
                }
                if (it.getStringExtra("phoneCode") != null) {
                    mNationItem = this.getNationItemByPhoneCode(it.getStringExtra("phoneCode"));
                    mNationTextView.setText(mNationItem.getName());
                }
            }
        }

    }

    /**
     * Needs mEditableContactItem to be set. Resolving the nation from the stored phone code means
     * a save without a new nation choice writes the same code back.
     */
    public void setEditValue() {
        mNationItem = this.getNationItemByPhoneCode(mEditableContactItem.getPhoneCode());
        mContactNameTextView.setText(mEditableContactItem.getName());
        mPhoneNo1Edit.setText(mEditableContactItem.getPhoneNumber1());
        mPhoneNo2Edit.setText(mEditableContactItem.getPhoneNumber2());
        mPhoneNo3Edit.setText(mEditableContactItem.getPhoneNumber3());
        mMemoEditView.setText(mEditableContactItem.getMemo());
        mNationTextView.setText(mNationItem.getName());
    }

    /**
     * Only when MyUtil reports a navigation bar is the top memo background set to 70dp, converted
     * to pixels. requestLayout makes the new height take effect.
     */
    private void ajuestLayout(){
        if (MyUtil.hasNavigationBar() == true) {
            Log.d(this.getLocalClassName(), "soft key enable");
            ImageView memoTop = (ImageView) findViewById(R.id.memo_background_01);
            memoTop.getLayoutParams().height = MyUtil.dpToPx(70);
            memoTop.requestLayout();
        }
    }

    /**
     * Each of the three clear buttons empties its own phone field; any other view id does nothing.
     */
    public void clearClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_input_close_nor_01: {
                mPhoneNo1Edit.setText("");
                break;
            }
            case R.id.btn_input_close_nor_02: {
                mPhoneNo2Edit.setText("");
                break;
            }
            case R.id.btn_input_close_nor_03: {
                mPhoneNo3Edit.setText("");
                break;
            }
        }
    }

    /**
     * Checks run in order: name, for new contacts only, then phone one. The first failure shows a
     * dialog, asks for the keyboard on that field and returns without saving. Empty phone two,
     * phone three and memo are stored as empty strings.
     */
    public void saveClicked(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        String name = mContactNameEdit.getText().toString();
        String phoneNum1 = mPhoneNo1Edit.getText().toString();
        String phoneNum2 = mPhoneNo2Edit.getText().toString();
        String phoneNum3 = mPhoneNo3Edit.getText().toString();
        String memo = mMemoEditView.getText().toString();


        if (mEditMode == false && name.equals("")) {
            MyDialog.showInfoDialog(mContext, this.getResources().getString(R.string.title_activity_contact_repair_name_empty));
            imm.showSoftInput(mContactNameEdit, InputMethodManager.SHOW_IMPLICIT);
            return;
        }

        if (phoneNum1.equals("")) {
            MyDialog.showInfoDialog(mContext, this.getResources().getString(R.string.title_activity_contact_repair_phone_number_empty));
            imm.showSoftInput(mPhoneNo1Edit, InputMethodManager.SHOW_IMPLICIT);
            return;
        }

        // A new contact gets the typed name. In edit mode the name is never changed, since the
        // name field stays hidden and its empty text is skipped by the check above.
        if (mEditMode == false) {
            ContactItem item = new ContactItem(name, phoneNum1, false);
            item.setPhoneNumber2(phoneNum2);
            item.setPhoneNumber3(phoneNum3);
            item.setMemo(memo);
            item.setPhoneCode(mNationItem.getPhoneCode());
            item.save();
        } else {
            mEditableContactItem.updatePhoneNumber1(phoneNum1);
            mEditableContactItem.updatePhoneNumber2(phoneNum2);
            mEditableContactItem.updatePhoneNumber3(phoneNum3);
            mEditableContactItem.setMemo(memo);
            mEditableContactItem.setPhoneCode(mNationItem.getPhoneCode());
            mEditableContactItem.save();
        }

        // ContactTabActivity reloads its list when it receives this RESULT_OK.
        this.setResult(RESULT_OK);
        this.finish();
    }

    public void nationClicked(View view) {
        Intent child = new Intent(this, NationListActivity.class);
        // Request code 1 is not checked in onActivityResult, which reacts to the result code
        // alone.
        startActivityForResult(child, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replaces the nation, so backing out of the list keeps the previous
        // choice.
        switch (resultCode) {
            case RESULT_OK: {
                mNationItem = this.getNationItemByPhoneCode(data.getStringExtra("phoneCode"));
                mNationTextView.setText(mNationItem.getName());
            }
        }
    }

    private NationItem getNationItemByPhoneCode(String phoneCode) {
        // Looks up the nation through ResourceLoader's static context, not this activity.
        return ResourceLoader.getNationItemByPhoneCode(ResourceLoader.mContext, phoneCode);
    }


    /**
     * The header back button behaves exactly like the system back key.
     */
    public void backClicked(View view) {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
