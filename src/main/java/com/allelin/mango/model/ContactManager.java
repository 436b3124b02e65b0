/*
 * Builds the contact list from the device address book merged with ContactItem rows kept through
 * the com.orm persistence calls (listAll, deleteAll, saveInTx, Select). loadContacts re-reads the
 * device only when storage is empty or isInit wipes it. For each device contact it fills up to
 * three numbers with setPhoneNumbers, drops those validate rejects, and carries over stored data
 * via syncContactItem, then saves everything. getContacts reads the saved rows back in display
 * order. mContext must be an Activity, since both device queries cast it to get a ContentResolver.
 */
package com.allelin.mango.model;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;

public class ContactManager {
	private Context mContext;
	private boolean mbShare = false;	// true = share  /   false = call

	public ContactManager(Context ctx) {
		mContext = ctx;
	}

	/**
	 * Passing bShare true drops the first group and its section header from getContacts; the
	 * one-argument form keeps call mode.
	 */
	public ContactManager(Context ctx, boolean bShare) {
		mContext = ctx;
		mbShare = bShare;
	}

	/**
	 * Device의 연락처 번호를 불러옴
	 */
	public List<ContactItem> loadContacts(boolean isInit) {
		// Two separate reads: entries becomes the list that is saved, while entryOrgs keeps the
		// stored rows for number matching and carry-over even after deleteAll below.
		List<ContactItem> entries = ContactItem.listAll(ContactItem.class);
		List<ContactItem> entryOrgs = ContactItem.listAll(ContactItem.class);

		if(isInit) {
			ContactItem.deleteAll(ContactItem.class);
			entries.clear();
		}

		// When isInit is false and rows are already stored, the device is not queried and storage
		// is returned as it is.
		if(entries.size() <= 0) {
			Uri resultUri = ContactsContract.Contacts.CONTENT_URI;
			String selectedFields[] = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
					ContactsContract.Contacts.HAS_PHONE_NUMBER};
			Cursor contactCursor = ((Activity) mContext).getContentResolver().query(resultUri, selectedFields, null, null, null);

			// With no device contacts, storage is returned as it now stands; after an isInit wipe
			// it is empty, because entryOrgs is not saved on this path.
			if ((contactCursor == null) || (contactCursor.getCount() <= 0)) {
				entries.clear();

				return getContacts();
			}

			while (contactCursor.moveToNext()) {
				// Column indexes follow selectedFields: 0 is _ID, 1 DISPLAY_NAME, 2
				// HAS_PHONE_NUMBER.
				int hasPhoneNumber = contactCursor.getInt(2);

				if (hasPhoneNumber == 1) {
					String name = contactCursor.getString(1);
					String number = "";

					ContactItem pItem = new ContactItem(name, number, true);
					String phoneNumber = setPhoneNumbers(pItem, contactCursor.getString(0));
					if (validate(phoneNumber) == false) {
						continue;
					}

					// A matched stored item is removed from entryOrgs, so the loop below does not
					// add it again and it cannot match a second contact.
					int nModeli = syncContactItem(entryOrgs, pItem);
					entries.add(pItem);

					if(nModeli > -1) {
						entryOrgs.remove(nModeli);
					}

				}

			}

			// Stored rows that no device contact matched are kept as new copies, so they survive
			// the wipe when isInit is true.
			for(int i = 0; i < entryOrgs.size(); i++) {
				ContactItem pItem = entryOrgs.get(i);
				ContactItem newItem = new ContactItem(pItem);
				entries.add(newItem);
			}

			ContactItem.saveInTx(entries);
		}

		// The result is read back from storage rather than taken from entries, so getContacts
		// decides grouping and order.
		entries.clear();

		return getContacts();
	}

	/**
	 * Strips '-' and '+' and rejects only numbers that then start with 1 and have 8 or fewer
	 * digits; "+1-234-5678" becomes "12345678" (8 digits) and is skipped, while "010-1234-5678"
	 * passes.
	 */
	private boolean validate(String phoneNumber) {

		phoneNumber = phoneNumber.replace("-", "");
		phoneNumber = phoneNumber.replace("+", "");

		if (phoneNumber.startsWith("1")) {
			if (phoneNumber.length() <= 8) {
				return false;
			}
		}

		return true;
	}


	/**
	 * In call mode (mbShare false) the list is the rows whose international_phone_num is "1",
	 * newest phone_call_date first, then a "Korea No." SectionItem, then all other rows by name;
	 * share mode returns only the last group.
	 */
	private List<ContactItem> getContacts() {
		List<ContactItem> entries = new ArrayList<>();

		Log.d("ContactManager", "getcontacts \n" + String.valueOf(Select.from(ContactItem.class)));

		if(!mbShare) {
			entries.addAll(Select.from(ContactItem.class).where(Condition.prop("international_phone_num").eq("1")).orderBy("phone_call_date DESC").list());
		}
		if(!mbShare) {
			entries.add(new SectionItem("Korea No."));
		}
		entries.addAll(Select.from(ContactItem.class).where(Condition.prop("international_phone_num").notEq("1")).orderBy("name ASC").list());

		return entries;
	}

	/**
	 * 설정된 전화번호를 처리
	 * 
	 * @param pItem
	 * @param contactId
	 * @return first phone number of the contact
	 */
	private String setPhoneNumbers(ContactItem pItem, String contactId) {
		// Column index 1 is NUMBER because of the projection order; rows come in provider order,
		// the first three fill phoneNumber1 to phoneNumber3 and any further rows are ignored.
		Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String phoneSelectedFields[] = {ContactsContract.CommonDataKinds.Phone.TYPE,
				ContactsContract.CommonDataKinds.Phone.NUMBER};
		Cursor phoneCursor = ((Activity) mContext).getContentResolver().query(phoneUri, phoneSelectedFields,
				ContactsContract.Data.CONTACT_ID + "=?",
				new String[] {contactId}, null);
		String firstNum = "";

		if (phoneCursor != null) {
			int i = 0;

			while (phoneCursor.moveToNext()) {
				if (i == 0) {
					firstNum = phoneCursor.getString(1);
					pItem.setPhoneNumber1(phoneCursor.getString(1));
				}

				if (i == 1) {
					pItem.setPhoneNumber2(phoneCursor.getString(1));
				}

				if (i == 2) {
					pItem.setPhoneNumber3(phoneCursor.getString(1));
				}

				i++;
			}

			phoneCursor.close();
		}

		return firstNum;
	}

	// Returns the index of the stored item with the same first number, or -1
	private int syncContactItem(List<ContactItem> entryOrgs, ContactItem pItem) {
		int nSize = entryOrgs.size();

		// Linear scan: the first stored item whose phoneNumber1 equals the new item's wins, and it
		// is handed to pItem.syncContact before its index is returned.
		for(int i = 0; i < nSize; i++) {
			ContactItem pModelItem = entryOrgs.get(i);

			if(pModelItem.getPhoneNumber1().equals(pItem.getPhoneNumber1())) {
				pItem.syncContact(pModelItem);
				return i;
			}
		}

		return -1;
	}
}
