package com.allelin.mango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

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
        assertEquals("916-123-45-67", text(a, R.id.et_topup_charge_phone_number));
        choose(a, R.id.charge_amount_backround_img, 2);                   // 20,000 won
        assertEquals("1,340 RUB", text(a, R.id.tv_topup_charge_amount_text));
        assertEquals("￦20,000", text(a, R.id.tv_topup_som_charge_amount_text));
        click(a, R.id.btn_charge_topup_check_card);
        Intent i = started();
        assertEquals(RechargeCheckCardActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("916-123-45-67", i.getStringExtra("topup_charge_phone_number"));
        assertEquals("MEGAFON", i.getStringExtra("topup_goods_telcom_code"));
        assertEquals("RU", i.getStringExtra("topup_item_nation"));
        assertEquals("VOICE", i.getStringExtra("topup_item_cate"));
        assertEquals("CHG1000200", i.getStringExtra("topup_goods_code"));
        assertEquals("20000", i.getStringExtra("itemPayment"));
        assertEquals("RU-MEGAFON-VOICE-20000", i.getStringExtra("real_card_code"));
        assertEquals("B100", i.getStringExtra("billing_method_no"));
        assertEquals("PG01", i.getStringExtra("pg_id"));
    }

    /** Tajikistan picked in the spinner; the number comes from the address book; paid by virtual account. */
    @Test
    public void tajikNumberFromAddressBookGoesToBankPayment() {
        new com.allelin.mango.model.ContactItem("Aziz", "921234567", "", "", "", "992", "", "1", "N").save();
        RechargeTopupActivity a = fromTab("ru", 5, R.id.tv_recharge_phone);
        choose(a, R.id.charge_telecom_backround_img, 0);                  // Tcell
        ((android.view.ViewGroup) a.findViewById(R.id.et_topup_charge_phone_number).getParent()).getChildAt(2).performClick();
        Intent pick = started();
        assertEquals(2000, shadowOf(a).getNextStartedActivityForResult().requestCode);
        PhoneAddressActivity book = start(PhoneAddressActivity.class, pick);
        shadowOf((android.widget.ListView) book.findViewById(R.id.listView)).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(book).getResultIntent());
        assertEquals("92-123-45-67", text(a, R.id.et_topup_charge_phone_number));
        choose(a, R.id.charge_amount_backround_img, 1);                   // 10,000 won
        click(a, R.id.btn_charge_topup_virtual_bank);
        Intent i = started();
        assertEquals(RechargeVirtualBankActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("92-123-45-67", i.getStringExtra("topup_charge_phone_number"));
        assertEquals("TCELL", i.getStringExtra("topup_goods_telcom_code"));
        assertEquals("TJ", i.getStringExtra("topup_item_nation"));
        assertEquals("10000", i.getStringExtra("itemPayment"));
        assertEquals("B200", i.getStringExtra("billing_method_no"));
    }

    // ------------------------------------------------------------------ helpers

    /** Registered user of the language opens the recharge tab's overseas section, maybe picks a country row, then a service. */
    private RechargeTopupActivity fromTab(String lang, int countryRow, int service) {
        registered();
        MyProperty.getInstance().setLangCode(lang);
        RechargeTabActivity tab = start(RechargeTabActivity.class, null);
        click(tab, R.id.tv_recharge_overseas_charges);
        if (countryRow >= 0) {
            Spinner s = tab.findViewById(R.id.spiner_choice_country);
            s.setSelection(countryRow);
            s.getOnItemSelectedListener().onItemSelected(s, s.getSelectedView(), countryRow, countryRow);
            idle();
        }
        click(tab, service);
        Intent i = started();
        assertEquals(RechargeTopupActivity.class.getName(), i.getComponent().getClassName());
        RechargeTopupActivity a = start(RechargeTopupActivity.class, i);
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    /** Opens the list behind the view once the stand-in has answered, and picks the item. */
    private void choose(Activity a, int id, int item) {
        waitFor(() -> {
            click(a, id);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d.getListView() != null && d.getListView().getCount() > item) return true;
            d.dismiss();
            return false;
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    private Intent started() {
        waitFor(() -> shadowOf((android.app.Application) app).peekNextStartedActivity() != null);
        return next();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
