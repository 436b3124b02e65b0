/*
 * Each test starts as a registered user who has passed the launcher, with an address book served
 * by PhoneBook that starts empty. It then drives one area: the dial pad, the contact tab, the
 * contact editor, the SMS recommendation screen or the address-book picker. A screen that opens
 * another is followed by reading next() and starting that intent, and picker results are fed back
 * by hand. Server replies are awaited through reply(), and stored state is checked through the
 * ORM's finders and MangoServer.
 */
package com.allelin.mango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allelin.mango.model.ContactItem;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.SectionItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Dial tab, contacts tab and recommending the app by SMS. */
public class DialContactsTest extends AppTest {

    /** The phone's address book, as the contacts provider serves it: id, name, number. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates sees the rows a test adds; cleared
         * before each test.
         */
        static final List<String[]> rows = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(cols);
            for (String[] r : rows) {
                // Contact queries get id, name and a has-number flag that is 0 for an empty
                // number, so {"4", "Nobody", ""} becomes {4, Nobody, 0}. Any other path answers a
                // lookup for the contact id in args[0] with a fixed first column and that
                // contact's number.
                if (uri.getPath().startsWith("/contacts")) c.addRow(new Object[] {r[0], r[1], r[2].isEmpty() ? 0 : 1});
                else if (r[0].equals(args[0])) c.addRow(new Object[] {2, r[2]});
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void launch() {
        PhoneBook.rows.clear();
        // Registered under the contacts authority, so the app's address-book queries reach
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        registered();
        // Launching through IntroActivity goes through the registration routing. next() then
        // consumes its MainActivity intent, so later next() calls see only what the test itself
        // triggers.
        start(IntroActivity.class, null);
        next();
    }

    private void later() {
        // Moves the main looper's clock one second and runs what became due, such as work the
        // screens post with a delay and the long-press timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void keys(Activity a, String digits) {
        // Presses each digit through the on-screen button whose text is that digit.
        for (char d : digits.toCharArray()) find(a.getWindow().getDecorView(), String.valueOf(d)).performClick();
        idle();
    }

    private static View find(View v, String text) {
        // Depth-first search that returns the first Button whose text matches exactly, or null.
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The dialog the server's reply brings, once the progress dialog is gone. */
    private String reply() {
        // ProgressDialog is itself an AlertDialog, hence the extra check that the latest dialog is
        // not the progress one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return dialogText();
    }

    /**
     * Presses OK on the latest dialog, which must be an AlertDialog.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks the country found by the search text in the picker the screen opened, and hands it back. */
    private void pickNation(Activity from, String search) {
        // The intent must be the one the screen started for the picker; that same intent goes back
        // with the result, as the caller expects.
        Intent req = next();
        assertEquals(NationListActivity.class.getName(), req.getComponent().getClassName());
        NationListActivity nl = Robolectric.buildActivity(NationListActivity.class, req).setup().get();
        // The picker's list is usable only after time passes, and the search must then leave
        // exactly one country.
        later();
        type(nl, R.id.edit_search, search);
        ListView lv = nl.findViewById(R.id.listView);
        assertEquals(1, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        // Hands the picker's result code and intent to the waiting screen, as the system does when
        // the picker finishes.
        shadowOf(from).receiveResult(req, shadowOf(nl).getResultCode(), shadowOf(nl).getResultIntent());
        idle();
    }

    private ContactItem saved(String name, String number, String code) {
        // Saved straight through the ORM with an explicit country code, without going through the
        // editor.
        ContactItem c = new ContactItem(name, number, false);
        c.setPhoneCode(code);
        c.save();
        return c;
    }

    private String call() {
        Intent i = next();
        assertEquals(Intent.ACTION_CALL, i.getAction());
        // The number part of the tel: URI, exactly as dialed.
        return i.getData().getSchemeSpecificPart();
    }

    private String text(View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    @Test
    public void dialPicksCountryAndCallsThroughPrefix() {
        ContactItem friend = saved("Nguyen", "0901234567", "84");
        DialTabActivity a = start(DialTabActivity.class, null);
        keys(a, "0901234567");
        assertEquals("0901234567", ((TextView) a.findViewById(R.id.tv_number)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.listView).getVisibility());
        ((View) a.findViewById(R.id.country_iv).getParent()).performClick();
        pickNation(a, "vi");
        assertEquals("+84", ((TextView) a.findViewById(R.id.tv_phone_code)).getText().toString());

        click(a, R.id.btn_keyboard_phone_call_key);
        assertEquals("084110484901234567", call());
        assertFalse(ContactItem.findById(ContactItem.class, friend.getId()).getPhoneCallDate().isEmpty());
    }

    /** A Thai and a Nepali user: the dial tab opens on the home country and its flag, and the picker finds it. */
    @Test
    public void dialOpensOnTheHomeCountryOfTheLanguage() {
        String[][] homes = {{"th", "+66", "Thai"}, {"ne", "+977", "Nep"}};
        int[] flags = {R.drawable.country_square_thailand, R.drawable.country_square_nepal};
        // The language code alone decides the starting country and flag, and each search term must
        // match that country uniquely in the picker.
        for (int i = 0; i < homes.length; i++) {
            MyProperty.getInstance().setLangCode(homes[i][0]);
            DialTabActivity a = start(DialTabActivity.class, null);
            assertEquals(homes[i][1], ((TextView) a.findViewById(R.id.tv_phone_code)).getText().toString());
            ImageView flag = a.findViewById(R.id.country_iv);
            assertEquals(View.VISIBLE, flag.getVisibility());
            assertEquals(flags[i], shadowOf(flag.getDrawable()).getCreatedFromResId());
            ((View) flag.getParent()).performClick();
            pickNation(a, homes[i][2]);
            assertEquals(homes[i][1], ((TextView) a.findViewById(R.id.tv_phone_code)).getText().toString());
        }
    }

    @Test
    public void dialKoreaCallsFixedNumberAndAddContactOpensRepair() {
        // With the language "en" from registered(), the pad starts on Korea and +82.
        DialTabActivity a = start(DialTabActivity.class, null);
        assertEquals("+82", ((TextView) a.findViewById(R.id.tv_phone_code)).getText().toString());
        keys(a, "01055556666");
        click(a, R.id.btn_keyboard_phone_call_key);
        // A Korean number dials one fixed number, not the typed digits.
        assertEquals("0808201670", call());

        find(a.getWindow().getDecorView(), "Add contact").performClick();
        Intent add = next();
        assertEquals(ContactRepairActivity.class.getName(), add.getComponent().getClassName());
        // Add contact hands over the typed digits and the code without its plus sign.
        assertEquals("01055556666", add.getStringExtra("phoneNum"));
        assertEquals("82", add.getStringExtra("phoneCode"));
        ContactRepairActivity r = start(ContactRepairActivity.class, add);
        assertEquals("Korea", ((TextView) r.findViewById(R.id.tv_nation_name)).getText().toString());
        type(r, R.id.edit_name, "Park");
        // Save stores the contact under the code the editor was opened with and closes the editor.
        find(r.getWindow().getDecorView(), "Save").performClick();
        ContactItem c = ContactItem.find(ContactItem.class, "name = ?", "Park").get(0);
        assertEquals("01055556666", c.getPhoneNumber1());
        assertEquals("82", c.getPhoneCode());
        assertTrue(r.isFinishing());
    }

    @Test
    public void phoneContactsImportedUnderSectionsAndSearchFilters() {
        // Four rows, one of them without a number, so three contacts are imported.
        PhoneBook.rows.add(new String[] {"1", "Lee", "010-3333-4444"});
        PhoneBook.rows.add(new String[] {"2", "Nguyen", "+84-90-123-4567"});
        PhoneBook.rows.add(new String[] {"3", "Kim", "010-1111-2222"});
        PhoneBook.rows.add(new String[] {"4", "Nobody", ""});
        ContactTabActivity a = start(ContactTabActivity.class, null);
        later();
        assertEquals(3, ContactItem.count(ContactItem.class));
        ListView lv = a.findViewById(R.id.listView);
        // populateItems builds the row views so their texts can be read.
        shadowOf(lv).populateItems();
        // Foreign numbers come first, then the "Korea No." section with Korean numbers sorted by
        // name. Imported numbers lose dashes and the plus sign: "+84-90-123-4567" shows as
        // 84-901234567. A number without a country code gets 82, so "010-1111-2222" shows as
        // 82-01011112222.
        assertEquals("Nguyen\n84-901234567\nKorea No.\nKim\n82-01011112222\nLee\n82-01033334444\n", text(lv));
        assertTrue(lv.getAdapter().getItem(1) instanceof SectionItem);

        // Searching "Ki" leaves Kim alone; the section row goes as well.
        type(a, R.id.edit_search, "Ki");
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Kim", ((ContactItem) lv.getAdapter().getItem(0)).getName());
    }

    @Test
    public void contactPopupCallsAndEdits() {
        ContactItem vn = saved("Nguyen", "0901234567", "84");
        ContactTabActivity a = start(ContactTabActivity.class, null);
        ListView lv = a.findViewById(R.id.listView);
        // The only contact is foreign, so it is row 0 with no section above it.
        lv.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.popup_layout).getVisibility());
        // The popup shows the code and the stored number with its leading zero.
        assertEquals("84-0901234567", ((TextView) a.findViewById(R.id.tv_number)).getText().toString());
        click(a, R.id.btn_point_call);
        assertEquals("084110484901234567", call());

        click(a, R.id.btn_repair);
        Intent edit = next();
        // The editor is opened with the contact's id under "editSeqID".
        assertEquals((long) vn.getId(), edit.getLongExtra("editSeqID", -1));
        ContactRepairActivity r = start(ContactRepairActivity.class, edit);
        assertEquals("Nguyen", ((TextView) r.findViewById(R.id.tv_name)).getText().toString());
        type(r, R.id.edit_phoneNumer_01, "0917654321");
        r.findViewById(R.id.tv_nation_name).performClick();
        pickNation(r, "ph");
        assertEquals("Philippines", ((TextView) r.findViewById(R.id.tv_nation_name)).getText().toString());
        find(r.getWindow().getDecorView(), "Save").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());

        // Feeding RESULT_OK back makes the tab reload, so row 0 shows the new code and number.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, null);
        idle();
        ContactItem c = (ContactItem) lv.getAdapter().getItem(0);
        assertEquals("63-0917654321", c.getFullPhoneNumber());
        assertEquals("0917654321", ContactItem.findById(ContactItem.class, vn.getId()).getPhoneNumber1());
    }

    @Test
    public void longPressDeletesContact() {
        saved("Kim", "01011112222", "82");
        ContactTabActivity a = start(ContactTabActivity.class, null);
        ListView lv = a.findViewById(R.id.listView);
        // Position 1, since the Korean contact sits below the "Korea No." section at 0.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
        assertEquals("Delete this contact?", dialogText());
        confirm();
        later();
        assertEquals(0, ContactItem.count(ContactItem.class));
        // The section row stays after its only contact is deleted.
        assertEquals(1, lv.getAdapter().getCount());
    }

    @Test
    public void longPressByFingerAsksToDeleteWithoutOpeningThePopup() {
        saved("Kim", "01011112222", "82");
        ContactTabActivity a = start(ContactTabActivity.class, null);
        ListView lv = a.findViewById(R.id.listView);
        laidOut(lv);
        View row = lv.getChildAt(1);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 4f, y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        lv.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        later();   // held past the long-press time
        lv.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertEquals("Delete this contact?", dialogText());
        // A long press must not also count as a tap, so the popup stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.popup_layout).getVisibility());
    }

    @Test
    public void refreshEmptiesTheListUntilTheContactsAreReloaded() {
        PhoneBook.rows.add(new String[] {"1", "Lee", "010-3333-4444"});
        ContactTabActivity a = start(ContactTabActivity.class, null);
        later();
        ListView lv = a.findViewById(R.id.listView);
        laidOut(lv);
        // The section row and Lee's row.
        assertEquals(2, lv.getChildCount());
        // A real touch, since touch() goes through the window as a finger would.
        touch(find(a.getWindow().getDecorView(), "Refresh"));
        laidOut(lv);
        // Right after the touch the list is empty; the rows return only once time has passed.
        assertEquals(0, lv.getChildCount());
        later();
        laidOut(lv);
        assertEquals(2, lv.getChildCount());
    }

    @Test
    public void repairRefusesEmptyNameOrNumber() {
        // Opened without an intent, so the editor starts on a new contact.
        ContactRepairActivity r = start(ContactRepairActivity.class, null);
        type(r, R.id.edit_phoneNumer_01, "01011112222");
        find(r.getWindow().getDecorView(), "Save").performClick();
        // The name is checked before the number.
        assertEquals("Please enter a name.", dialogText());
        type(r, R.id.edit_name, "Kim");
        type(r, R.id.edit_phoneNumer_01, "");
        find(r.getWindow().getDecorView(), "Save").performClick();
        assertEquals("Please enter a phone number.", dialogText());
        // Neither refusal saved anything or closed the editor.
        assertEquals(0, ContactItem.count(ContactItem.class));
        assertFalse(r.isFinishing());
    }

    @Test
    public void shareSmsRecommendsPickedContact() {
        saved("Nguyen", "0901234567", "84");
        ContactItem kim = saved("Kim", "01011112222", "82");
        MoreTabActivity more = start(MoreTabActivity.class, null);
        click(more, R.id.more_friend);
        // The More tab's recommend entry starts the share screen, and that intent is used to open
        // it.
        ShareSMSActivity s = start(ShareSMSActivity.class, next());
        later();
        ListView lv = s.findViewById(R.id.listView);
        assertEquals(1, lv.getAdapter().getCount());
        // Of the two saved contacts only one is listed, and its row's share button asks for
        // confirmation with the share text.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_share).performClick();
        assertEquals(app.getString(R.string.title_activity_share_sms_content), dialogText());
        confirm();
        // After OK the server's reply arrives; the contact is then marked shared and the server
        // records the number under this user.
        assertEquals("The invitation has been sent.", reply());
        assertTrue(ContactItem.findById(ContactItem.class, kim.getId()).isShared());
        assertEquals(List.of("01011112222"), server.recommended(PHONE));
    }

    @Test
    public void shareSmsTypedNumberRepliesMemberOrAlreadyRecommended() {
        // Without an intent the screen starts with an empty number field.
        ShareSMSActivity s = start(ShareSMSActivity.class, null);
        later();
        // A number registered with the server is refused as an existing member.
        server.register("01077778888");
        type(s, R.id.edit_sms, "01077778888");
        find(s.getWindow().getDecorView(), "Send").performClick();
        confirm();
        assertEquals("This number is already a Mango member.", reply());

        // Reset so reply() waits for the next dialog, not the one still showing.
        ShadowDialog.reset();
        type(s, R.id.edit_sms, "01011112222");
        find(s.getWindow().getDecorView(), "Send").performClick();
        confirm();
        // The first invitation to a new number; its reply text is not checked.
        reply();
        ShadowDialog.reset();
        // The field still holds the same number, so this second send is refused.
        find(s.getWindow().getDecorView(), "Send").performClick();
        confirm();
        assertEquals("You have already sent an invitation to this number.", reply());
    }

    @Test
    public void shareSmsWithoutSimSendsNothing() {
        ShareSMSActivity s = start(ShareSMSActivity.class, null);
        later();
        // No SIM, so confirming must not start a request and no progress dialog appears.
        shadowOf((TelephonyManager) s.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        type(s, R.id.edit_sms, "01011112222");
        find(s.getWindow().getDecorView(), "Send").performClick();
        confirm();
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        later();
        // Waits out any request that was sent anyway before checking that the server recorded
        // nothing.
        repliesIn();
        assertTrue(server.recommended(PHONE).isEmpty());
    }

    @Test
    public void addressBookPickerShareOpensRecommendWithNumber() {
        saved("Kim", "01011112222", "82");
        // The picker also lists contacts saved in the app's own table.
        PhoneAddressActivity book = start(PhoneAddressActivity.class, null);
        ListView lv = book.findViewById(R.id.listView);
        laidOut(lv);
        touch(lv.getChildAt(1).findViewById(R.id.btn_share));   // row 0 is the "Korea No." section
        Intent share = next();
        // The row's share button starts the recommend screen instead of returning a result, and
        // the number arrives pre-filled.
        assertEquals(ShareSMSActivity.class.getName(), share.getComponent().getClassName());
        ShareSMSActivity s = start(ShareSMSActivity.class, share);
        assertEquals("01011112222", ((TextView) s.findViewById(R.id.edit_sms)).getText().toString());
    }

    @Test
    public void contactRowShareRecommends() {
        ContactItem kim = saved("Kim", "01011112222", "82");
        ContactTabActivity a = start(ContactTabActivity.class, null);
        ListView lv = a.findViewById(R.id.listView);
        // Row 1 again because of the section header; one confirmation is enough before the server
        // replies.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.btn_share).performClick();
        confirm();
        assertEquals("The invitation has been sent.", reply());
        assertTrue(ContactItem.findById(ContactItem.class, kim.getId()).isShared());
    }
}
