/*
 * Loads the contact list once in onCreate and shows it through PhoneAddressAdapter. A row click
 * hands that row's first phone number back to the caller and finishes.
 */
package com.allelin.mango;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allelin.mango.adapter.PhoneAddressAdapter;
import com.allelin.mango.model.ContactItem;
import com.allelin.mango.model.ContactManager;

import java.util.List;

/**
 * Address-book picker: returns the picked contact's number as "phoneNumber" with RESULT_OK.
 */
public class PhoneAddressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_address);
        super.onCreate(savedInstanceState);

        // Final so the click listener can read it. ListView positions index straight into this
        // list, so the adapter must present the items in this same order.
        final List<ContactItem> contactList = new ContactManager(this).loadContacts(false);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new PhoneAddressAdapter(this, contactList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long k) {
                Intent intent = new Intent();
                // The caller reads the number under the "phoneNumber" key.
                intent.putExtra("phoneNumber", contactList.get(i).getPhoneNumber1());
                // RESULT_OK comes only from a row click; leaving with Back keeps the default
                // RESULT_CANCELED.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public void backClicked(View v) {
        onBackPressed();
    }
}
