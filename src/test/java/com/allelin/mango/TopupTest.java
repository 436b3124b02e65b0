/*
 * Exercises the overseas top-up screen under Robolectric. A registered user with a chosen language
 * opens the recharge tab's overseas section and picks a service. The user then fills lists loaded
 * from server replies and presses a payment button. The tests check the started payment intent's
 * extras and what that payment screen shows. The helpers wait on replies by polling: fromTab until
 * the loading dialog closes, choose until the list has enough rows, and started until an activity
 * start is queued. started() consumes that start, so each test reads its starts in order.
 */
package com.allelin.mango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.allelin.mango.model.ContactItem;
import com.allelin.mango.model.MyProperty;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Overseas top-up (RechargeTopupActivity), reached from the recharge tab's overseas section. */
public class TopupTest extends AppTest {

    /** Russian user: Russia preset in the recharge tab, phone top-up by card. */
    @Test
    public void russianPhoneTopupGoesToCardPayment() {
        RechargeTopupActivity a = fromTab("ru", -1, R.id.tv_recharge_phone);
        choose(a, R.id.charge_telecom_backround_img, 1);                  // MegaFon
        type(a, R.id.et_topup_charge_phone_number, "9161234567");
        // Ten Russian digits are grouped 3-3-2-2 as they are typed: 9161234567 becomes
        // 916-123-45-67.
        assertEquals("916-123-45-67", text(a, R.id.et_topup_charge_phone_number));
        choose(a, R.id.charge_amount_backround_img, 2);                   // 20,000 won
        // Both labels follow the picked amount row: one shows the local currency amount and the
        // other the won price.
        assertEquals("1,340 RUB", text(a, R.id.tv_topup_charge_amount_text));
        assertEquals("￦20,000", text(a, R.id.tv_topup_som_charge_amount_text));
        click(a, R.id.btn_charge_topup_check_card);
        Intent i = started();
        assertEquals(RechargeCheckCardActivity.class.getName(), i.getComponent().getClassName());
        // Every listed key must hold exactly that string, so these codes must match the picked
        // telecom and amount rows.
        extras(i, "topup_charge_phone_number", "916-123-45-67", "topup_goods_telcom_code", "MEGAFON",
                "topup_item_nation", "RU", "topup_item_cate", "VOICE",
                "topup_goods_code", "CHG1000200", "itemPayment", "20000",
                "real_card_code", "RU-MEGAFON-VOICE-20000", "billing_method_no", "B100",
                "pg_id", "PG01");
        // The card screen opened with this intent shows the top-up price carried by the intent.
        assertEquals("￦20,000", text(start(RechargeCheckCardActivity.class, i), R.id.card_charge_amount_text));
    }

    /** Tajikistan picked in the spinner; the number comes from the address book; paid by virtual account. */
    @Test
    public void tajikNumberFromAddressBookGoesToBankPayment() {
        // This is the only contact, so it is row 0 in the address book; 992 is its country code.
        new ContactItem("Aziz", "921234567", "", "", "", "992", "", "1", "N").save();
        RechargeTopupActivity a = fromTab("ru", 5, R.id.tv_recharge_phone);
        choose(a, R.id.charge_telecom_backround_img, 0);                  // Tcell
        ((ViewGroup) a.findViewById(R.id.et_topup_charge_phone_number).getParent()).getChildAt(2).performClick();
        // The third child next to the number field starts the address book for a result with
        // request code 2000; the test then starts the book itself with that intent.
        Intent pick = started();
        assertEquals(2000, shadowOf(a).getNextStartedActivityForResult().requestCode);
        PhoneAddressActivity book = start(PhoneAddressActivity.class, pick);
        shadowOf((ListView) book.findViewById(R.id.listView)).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        // Hands the book's result back to the top-up screen, as Android would deliver it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(book).getResultIntent());
        // Nine digits are grouped 2-3-2-2: 921234567 becomes 92-123-45-67.
        assertEquals("92-123-45-67", text(a, R.id.et_topup_charge_phone_number));
        choose(a, R.id.charge_amount_backround_img, 1);                   // 10,000 won
        click(a, R.id.btn_charge_topup_virtual_bank);
        Intent i = started();
        assertEquals(RechargeVirtualBankActivity.class.getName(), i.getComponent().getClassName());
        // The billing method is B200 for the virtual account, while card payment in the Russian
        // test carries B100.
        extras(i, "topup_charge_phone_number", "92-123-45-67", "topup_goods_telcom_code", "TCELL",
                "topup_item_nation", "TJ", "itemPayment", "10000",
                "billing_method_no", "B200");
        assertEquals("￦10,000", text(start(RechargeVirtualBankActivity.class, i), R.id.bank_charge_amount_text));
    }

    /** Uzbek user: electricity bill with region and sub-region lists and a customer number, paid by card. */
    @Test
    public void uzbekElectricityBillGoesToCardPaymentWithRegion() {
        RechargeTopupActivity a = fromTab("uz", -1, R.id.tv_recharge_electronic);
        choose(a, R.id.charge_goods_region_backround_img, 0);             // Tashkent
        choose(a, R.id.charge_goods_region_detail_backround_img, 1);      // Tashkent region
        // Picking the sub-region fills the prefix shown before the customer number field.
        assertEquals("70", text(a, R.id.tv_topup_prefix));
        type(a, R.id.et_topup_charge_interner_id, "12345678");
        choose(a, R.id.charge_amount_backround_img, 1);                   // 10,000 won
        // For this country both amount labels show local currency, unlike the won price shown for
        // Russia.
        assertEquals("90,000 UZS", text(a, R.id.tv_topup_charge_amount_text));
        assertEquals("90,000 so'm", text(a, R.id.tv_topup_som_charge_amount_text));
        click(a, R.id.btn_charge_topup_check_card);
        Intent i = started();
        assertEquals(RechargeCheckCardActivity.class.getName(), i.getComponent().getClassName());
        // The codes and names of both picked region rows travel with the customer number.
        extras(i, "topup_goods_code", "CHG1000206", "topup_item_cate", "ELECTRIC",
                "topup_goods_region_code", "TAS", "topup_goods_region_code_nm", "Tashkent",
                "topup_goods_region_code_detail", "TAS02", "topup_goods_region_code_detail_nm", "Tashkent region",
                "topup_charge_internet_id", "12345678", "itemPayment", "10000");
    }

    /** Bonus top-up as the main screen's push dialog opens it: paid with the coupon, then back to the recharge tab. */
    @Test
    public void bonusCouponTopupIsPaidByCouponThenBackToRechargeTab() {
        registered();
        MyProperty.getInstance().setLangCode("vi");
        // One VN coupon on the server is what the bonus screen spends.
        server.setTopupCoupons(PHONE, "VN", 1);
        // Started with the extras the bonus path sends: goods, country and mango_bonus Y.
        RechargeTopupActivity a = start(RechargeTopupActivity.class, new Intent(app, RechargeTopupActivity.class)
                .putExtra("goods", "phone").putExtra("country", "VN").putExtra("mango_bonus", "Y"));
        // The second label turning 5000 marks the server's reply as arrived.
        waitFor(() -> "5000".equals(text(a, R.id.tv_topup_som_charge_amount_text)));
        assertEquals("90,000 VND", text(a, R.id.tv_topup_charge_amount_text));
        // Only the coupon button is offered; the card payment button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.btn_charge_topup_check_card).getVisibility());
        type(a, R.id.et_topup_charge_phone_number, "0912345678");
        click(a, R.id.btn_charge_topup_bonus_ok);
        assertEquals(a.getString(R.string.title_activity_recharge_tab_pps_charge_reg_notice), dialogText());
        // One coupon was spent and a charge for the typed number was recorded, both before the
        // dialog is closed.
        assertEquals(0, server.topupCoupons(PHONE, "VN"));
        assertTrue(server.charges(PHONE).get(0).endsWith("for 0912345678"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent i = started();
        assertEquals(RechargeTabActivity.class.getName(), i.getComponent().getClassName());
        // The tab is reopened with mango_topup Y, which shows its top-up section with spinner row
        // 13 selected.
        extras(i, "mango_topup", "Y");
        RechargeTabActivity tab = start(RechargeTabActivity.class, i);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.recharge_topup_layout).getVisibility());
        assertEquals(13, ((Spinner) tab.findViewById(R.id.spiner_choice_country)).getSelectedItemPosition());
    }

    /** Top-up coupons for Kazakhstan only: the overseas section's coupon badge shows for Kazakhstan, not for Russia. */
    @Test
    public void couponBadgeShowsOnlyForTheCountryWithCoupons() {
        server.setTopupCoupons(PHONE, "KZ", 2);
        RechargeTabActivity tab = overseas("ru", -1);
        // repliesIn lets the coupon-count reply for the preset country arrive before the badge is
        // checked.
        repliesIn();
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.topup_coupon_cnt).getVisibility());
        ((Spinner) tab.findViewById(R.id.spiner_choice_country)).setSelection(3);   // Kazakhstan
        // Changing the country sends a new coupon request, and its reply makes the badge visible.
        repliesIn();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.topup_coupon_cnt).getVisibility());
    }

    /** A Russian number one digit short is refused with a message, and no payment screen opens. */
    @Test
    public void wrongLengthNumberIsRefusedBeforeSending() {
        RechargeTopupActivity a = fromTab("ru", -1, R.id.tv_recharge_phone);
        choose(a, R.id.charge_telecom_backround_img, 0);
        // Nine digits, where the Russian voice number in the first test has ten.
        type(a, R.id.et_topup_charge_phone_number, "916123456");
        click(a, R.id.btn_charge_topup_check_card);
        assertEquals(a.getString(R.string.title_activity_recharge_topup_charge_notice_voice_phone_number), dialogText());
        // idle() runs anything pending; no start may be queued afterwards.
        idle();
        assertNull(shadowOf((Application) app).peekNextStartedActivity());
    }

    /** A country without top-up goods: execTopupItemList answers 9999, its desc shows, OK goes back to the recharge tab. */
    @Test
    public void noGoodsReplyShowsDescAndReturnsToRechargeTab() {
        // The server has no goods for the pk language; the desc of its 9999 reply becomes the
        // dialog text.
        fromTab("pk", -1, R.id.tv_recharge_phone);
        assertEquals("Top-up is not available for this country or item.", dialogText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent i = started();
        assertEquals(RechargeTabActivity.class.getName(), i.getComponent().getClassName());
        // CLEAR_TOP returns to an existing recharge tab instead of stacking a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    // ------------------------------------------------------------------ helpers

    /** Registered user of the language opens the recharge tab's overseas section and maybe picks a country row. */
    private RechargeTabActivity overseas(String lang, int countryRow) {
        registered();
        MyProperty.getInstance().setLangCode(lang);
        RechargeTabActivity tab = start(RechargeTabActivity.class, null);
        click(tab, R.id.tv_recharge_overseas_charges);
        // A countryRow of -1 keeps the country the tab preset from the language; idle() lets the
        // spinner's selection listener run.
        if (countryRow >= 0) {
            Spinner s = tab.findViewById(R.id.spiner_choice_country);
            s.setSelection(countryRow);
            idle();
        }
        return tab;
    }

    /** As overseas(), then the service. */
    private RechargeTopupActivity fromTab(String lang, int countryRow, int service) {
        RechargeTabActivity tab = overseas(lang, countryRow);
        click(tab, service);
        Intent i = started();
        assertEquals(RechargeTopupActivity.class.getName(), i.getComponent().getClassName());
        RechargeTopupActivity a = start(RechargeTopupActivity.class, i);
        // The top-up screen shows a progress dialog while its item list loads; the wait ends once
        // none is showing.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        return a;
    }

    /** Opens the list behind the view once the stand-in has answered, and picks the item. */
    private void choose(Activity a, int id, int item) {
        // The list dialog may open before the server's items arrive and be too short; it is then
        // dismissed and the click retried until it has more than item rows.
        waitFor(() -> {
            click(a, id);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d.getListView() != null && d.getListView().getCount() > item) return true;
            d.dismiss();
            return false;
        });
        // Picks row item of the dialog that passed the check.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    private static void extras(Intent i, String... keyValues) {
        // Takes pairs of key then value, with the key used as the assertion message; an odd count
        // throws on the last key.
        for (int k = 0; k < keyValues.length; k += 2) assertEquals(keyValues[k], keyValues[k + 1], i.getStringExtra(keyValues[k]));
    }

    private Intent started() {
        // peekNextStartedActivity leaves the queue untouched, so next() still gets the start once
        // one is queued.
        waitFor(() -> shadowOf((Application) app).peekNextStartedActivity() != null);
        return next();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
