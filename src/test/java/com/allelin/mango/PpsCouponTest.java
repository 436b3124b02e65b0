/*
 * Robolectric checks of prepaid phone recharge, the coupon list and the screens that spend, top up
 * or refund coupons, each reached from the screen or intent a user would arrive with. Helpers wait
 * on the app's asynchronous replies: nextOf drains started intents until one targets the given
 * class, choose reopens a picker until its list has the expected rows, and settle and shown wait
 * for loading dialogs to close. Coupons, plans and blacklist flags are set on the server first;
 * the checks then read texts, intent extras, result intents and the server's counters. refund()
 * stores the coupon screen and its request in fields so a check can later feed the refund result
 * back into that screen.
 */
package com.allelin.mango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allelin.mango.dialog.BlackListDialog;
import com.allelin.mango.model.ContactItem;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Prepaid phone (PPS) recharge and the coupon screens, from the screens users reach them from. */
public class PpsCouponTest extends AppTest {

    /** The next started activity of the class (skipping others MainActivity starts meanwhile). */
    private Intent nextOf(Class<?> cls) {
        // Every poll drains all intents started so far and keeps the last one that matches;
        // others, such as those MainActivity starts, are dropped. An intent without a component
        // throws NullPointerException.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i = next(); i != null; i = next())
                if (cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    private String text(Activity a, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the picker (again, as a user would, until its list has loaded) and picks row i of its rows. */
    private void choose(Activity a, int id, int rows, int i) {
        // Four outcomes: a shown list with the expected row count ends the wait; a loading dialog
        // keeps waiting; a shown dialog with the wrong list is dismissed and the picker tapped
        // again; with no dialog shown, the picker is tapped.
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            boolean showing = d != null && d.isShowing();
            if (showing && d.getListView() != null && d.getListView().getCount() == rows) return true;
            if (showing && d instanceof android.app.ProgressDialog) return false;   // still loading
            if (showing) d.dismiss();                                               // list not loaded yet
            click(a, id);
            return false;
        });
        // Picks row i from the latest list dialog, the one matched above.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
        idle();
    }

    /** The text of the dialog shown once the loading dialog is gone. */
    private String shown() {
        // Polls until the newest dialog is not a loading dialog, then reads its text.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return dialogText();
    }

    /** Waits until every reply is in (an earlier one dismisses a newer loading dialog) and the loading dialog is gone. */
    private void settle() {
        repliesIn();
        // A null latest dialog also counts as settled, for screens that never show one.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private void closeDialogs() {
        // Dismisses every dialog still showing, so a later check reads only new dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
        idle();
    }

    private String s(int id) {
        return app.getString(id);
    }

    private RechargePpsActivity ppsFromBanner(int banner) {
        registered();
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(banner).performClick();
        // Started with the intent the banner produced, so the screen reads the extras the banner
        // put there.
        return start(RechargePpsActivity.class, nextOf(RechargePpsActivity.class));
    }

    @After
    public void fakeSpinnerSelection() {
        // Set only by topupWithCouponsPicksNumberFromAddressBook; clearing it restores the default
        // spinner behaviour for later tests.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    // ---------------------------------------------------------------- PPS recharge

    @Test
    public void ppsVoiceFromBannerShowsNoticeAndGoesToCardScreen() {
        RechargePpsActivity pps = ppsFromBanner(R.id.btn_banner_2);
        waitFor(() -> text(pps, R.id.tv_pps_notice_voice_02).contains("within 10 minutes"));
        // Eight digits are enough; the card screen receives them with 010 in front, "01098765432".
        type(pps, R.id.et_pps_charge_phone_number, "98765432");
        settle();
        assertEquals("Voice 10,000", text(pps, R.id.pps_charge_amount_text));
        // Row 1 of the 4 voice amounts is the 20,000 one, code CHG1100302.
        choose(pps, R.id.charge_amount_backround_img, 4, 1);
        click(pps, R.id.btn_charge_pps_check_card);
        Intent card = nextOf(RechargeCheckCardActivity.class);
        assertEquals("01098765432", card.getStringExtra("pps_charge_phone_number"));
        assertEquals("CHG1000001", card.getStringExtra("pps_goods_code"));
        assertEquals("CHG1100302", card.getStringExtra("charge_amount_code"));
        assertEquals("20000", card.getStringExtra("charge_amount"));
        assertEquals("B100", card.getStringExtra("billing_method_no"));
        assertEquals("PPS", card.getStringExtra("real_card_code"));
    }

    @Test
    public void ppsMonthlyBannerPicksTelecomAndPlanThenBankScreen() {
        RechargePpsActivity pps = ppsFromBanner(R.id.btn_banner_5);
        waitFor(() -> text(pps, R.id.tv_pps_notice_month_02).contains("monthly plan renews"));
        // Row 1 of the 3 monthly amounts leads to the one KT plan in the payment list, priced
        // 17000.
        choose(pps, R.id.charge_amount_backround_img, 3, 1);
        choose(pps, R.id.charge_payment_backround_img, 1, 0);
        assertEquals("KT 2GB monthly", text(pps, R.id.pps_charge_paymnet_text));
        click(pps, R.id.btn_charge_pps_virtual_bank);
        Intent bank = nextOf(RechargeVirtualBankActivity.class);
        assertEquals("CHG1000003", bank.getStringExtra("pps_goods_code"));
        assertEquals("CHG1100201", bank.getStringExtra("charge_amount_code"));
        assertEquals("17000", bank.getStringExtra("charge_amount"));
        assertEquals("B200", bank.getStringExtra("billing_method_no"));
    }

    @Test
    public void ppsMonthlyCustomerIsLockedToThePlan() {
        registered();
        // A customer on plan CHG1100102 sees that plan filled in and locked, as "SK 5GB monthly"
        // with 5GB of data.
        server.setMonthlyPlan(PHONE, "CHG1100102");
        RechargePpsActivity pps = start(RechargePpsActivity.class,
                new Intent(app, RechargePpsActivity.class).putExtra("ppsType", "month"));
        waitFor(() -> "SK 5GB monthly".equals(text(pps, R.id.pps_charge_paymnet_text)));
        assertEquals("SK 7mobile", text(pps, R.id.pps_charge_amount_text));
        assertEquals("5GB", text(pps, R.id.tv_month_data));
        // a plan holder may not buy voice goods for that number
        click(pps, R.id.btn_pps_goods_voice);
        settle();
        click(pps, R.id.btn_charge_pps_check_card);
        assertTrue(shown().contains(s(R.string.title_activity_recharge_pps_dialog_month_err)));
        // The refusal dialog appears and no payment screen is started.
        assertNull(next());
    }

    @Test
    public void ppsFreeDataBonus() {
        RechargePpsActivity pps = ppsFromBanner(R.id.btn_banner_2);
        settle();
        click(pps, R.id.btn_pps_goods_data);
        waitFor(() -> text(pps, R.id.tv_pps_notice_data_02).contains("30 days"));
        // Row 2 of the 3 data goods is free and shows the bonus button in place of payment.
        choose(pps, R.id.charge_amount_backround_img, 3, 2);
        assertEquals(View.VISIBLE, pps.findViewById(R.id.btn_charge_pps_bonus).getVisibility());
        click(pps, R.id.btn_charge_pps_bonus);
        assertEquals(s(R.string.title_activity_recharge_tab_pps_charge_reg_notice), shown());
        // The bonus is recorded as the user's first charge on the server.
        assertTrue(server.charges(PHONE).get(0).contains("Bonus data 500MB"));
    }

    @Test
    public void ppsRefusesShortNumberAndBlocksBlacklistedUser() {
        RechargePpsActivity pps = ppsFromBanner(R.id.btn_banner_2);
        waitFor(() -> text(pps, R.id.tv_pps_notice_voice_02).length() > 0);
        // Seven digits are refused; eight are accepted.
        type(pps, R.id.et_pps_charge_phone_number, "1234567");
        click(pps, R.id.btn_charge_pps_check_card);
        assertEquals(s(R.string.title_activity_recharge_pps_charge_notice_phone_number), shown());
        closeDialogs();
        type(pps, R.id.et_pps_charge_phone_number, "12345678");
        // Blacklisted only after the short-number check, so the second tap reaches the blacklist
        // check.
        server.setBlacklisted(PHONE, true);
        click(pps, R.id.btn_charge_pps_check_card);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BlackListDialog);
        assertNull(next());
    }

    // ---------------------------------------------------------------- my coupons

    private CouponActivity coupons() {
        MypageTabActivity my = start(MypageTabActivity.class, null);
        // Calls the click handler directly; the view argument is unused here.
        my.couponClicked(null);
        CouponActivity c = start(CouponActivity.class, nextOf(CouponActivity.class));
        settle();
        return c;
    }

    @Test
    public void myCouponsShowCountsAndUseThirty() {
        registered();
        server.addCoupons(PHONE, false, 32, 1000);
        server.addCoupons(PHONE, true, 3, 5000);
        CouponActivity c = coupons();
        // 32 coupons with no popup use yet show as "x32"; the 3 PPS coupons at 5000 show as ₩
        // 15,000.
        assertEquals("x32", text(c, R.id.tv_mycoupon_mango_coupon_cnt));
        assertEquals("x3", text(c, R.id.tv_mycoupon_pps_coupon_cnt));
        assertEquals("\u20A9 15,000", text(c, R.id.tv_mycoupon_pps_amount));
        click(c, R.id.img_couponbackground);
        assertEquals(View.VISIBLE, c.findViewById(R.id.popup_layout).getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.btn_coupon_use_3).getVisibility());
        // The 30-coupon option is shown once 32 are held; using it leaves 2 coupons and adds 30 ×
        // 1000 = 30000 to the balance.
        click(c, R.id.btn_coupon_use_3);
        click(c, R.id.btn_coupon_reg_yes);
        waitFor(() -> "x2".equals(text(c, R.id.tv_mycoupon_mango_coupon_cnt)));
        assertEquals(2, server.coupons(PHONE));
        assertEquals(30000, server.balance(PHONE));
        settle();
        // The remaining 2 coupons at 1000 each are shown as ₩ 2,000.
        assertEquals("\u20A9 2,000", text(c, R.id.tv_mycoupon_mango_amount));
    }

    @Test
    public void fewerThanTenCouponsAreRefused() {
        registered();
        server.addCoupons(PHONE, false, 9, 1000);
        CouponActivity c = coupons();
        click(c, R.id.img_couponbackground);
        // Nine coupons are below the ten needed, so the popup stays hidden and nothing is spent.
        assertEquals(s(R.string.title_activity_coupon_not_enough), shown());
        assertEquals(View.GONE, c.findViewById(R.id.popup_layout).getVisibility());
        assertEquals(9, server.coupons(PHONE));
    }

    // ---------------------------------------------------------------- buy with coupons

    @Test
    public void buyMangoCardWithCouponsHandsBackUsedCount() {
        registered();
        server.addCoupons(PHONE, false, 12, 1000);
        CouponActivity c = coupons();
        click(c, R.id.btn_use_coupon);
        Intent use = shadowOf(c).getNextStartedActivityForResult().intent;
        // 12 coupons at 1000 are passed on as 12000.
        assertEquals(12000, use.getIntExtra("mangoCouponAmount", 0));
        RechargeCouponActivity r = start(RechargeCouponActivity.class, use);
        settle();
        // Row 0 of the 5 amounts costs 10 coupons, so the balance becomes 10000 and 10 is handed
        // back as used.
        choose(r, R.id.charge_amount_backround_img, 5, 0);
        click(r, R.id.btn_charge_coupon_charge_ok);
        assertEquals(s(R.string.title_activity_recharge_coupon_notice_mango_charge_success), shown());
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        assertEquals(10, shadowOf(r).getResultIntent().getIntExtra("used_coupon_cnt", 0));
        assertEquals(10000, server.balance(PHONE));
        // Feeding the result back makes the list show 12 − 10 = 2.
        shadowOf(c).receiveResult(use, Activity.RESULT_OK, shadowOf(r).getResultIntent());
        waitFor(() -> "x2".equals(text(c, R.id.tv_mycoupon_mango_coupon_cnt)));
    }

    @Test
    public void buyPpsBonusDataWithCoupons() {
        registered();
        server.addCoupons(PHONE, true, 2, 5000);
        // The extras stand in for what the coupon screen would pass: 2 coupons at 5000, 10000 in
        // total.
        RechargeCouponActivity r = start(RechargeCouponActivity.class, new Intent(app, RechargeCouponActivity.class)
                .putExtra("ppsCouponCnt", 2).putExtra("ppsCouponAmount", 10000).putExtra("totalCouponAmount", 10000));
        settle();
        click(r, R.id.btn_charge_goods_pps);
        settle();
        click(r, R.id.btn_pps_goods_data);
        settle();
        // Row 2 of the 3 data goods; the charge is recorded as given to the user's own number.
        choose(r, R.id.charge_amount_backround_img, 3, 2);
        click(r, R.id.btn_charge_coupon_charge_ok);
        assertEquals(s(R.string.title_activity_recharge_tab_pps_charge_reg_notice), shown());
        assertTrue(server.charges(PHONE).get(0).contains("given to " + PHONE));
    }

    @Test
    public void monthlyPlanCustomerRenewsThePlanWithCoupons() {
        registered();
        server.setMonthlyPlan(PHONE, "CHG1100102");
        server.addCoupons(PHONE, true, 6, 5000);
        RechargeCouponActivity r = start(RechargeCouponActivity.class, new Intent(app, RechargeCouponActivity.class)
                .putExtra("ppsCouponCnt", 6).putExtra("ppsCouponAmount", 30000).putExtra("totalCouponAmount", 30000));
        settle();
        click(r, R.id.btn_charge_goods_pps);
        settle();
        click(r, R.id.btn_pps_goods_month);
        settle();
        assertEquals("SK 7mobile", text(r, R.id.tv_charge_amount_text));
        click(r, R.id.btn_charge_coupon_charge_ok);
        assertEquals(s(R.string.title_activity_recharge_tab_pps_charge_reg_notice), shown());
        // The plan costs 25000, so 5 coupons are spent and 30000 − 25000 leaves 1 coupon of 5000.
        assertTrue(server.charges(PHONE).get(0).contains("| CHG0600002 | 25000 |"));   // the plan's price
        assertEquals(1, server.ppsCoupons(PHONE));
    }

    @Test
    public void topupWithCouponsPicksNumberFromAddressBook() {
        registered();
        // "vi" makes the top-up screen open for the country "VN".
        com.allelin.mango.model.MyProperty.getInstance().setLangCode("vi");
        // a spinner reports a selection only when it changes (the country picker re-selects itself)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server.addCoupons(PHONE, true, 2, 5000);
        RechargeCouponActivity r = start(RechargeCouponActivity.class, new Intent(app, RechargeCouponActivity.class)
                .putExtra("ppsCouponCnt", 2).putExtra("ppsCouponAmount", 10000));
        settle();
        click(r, R.id.btn_charge_goods_topup);
        click(r, R.id.iv_recharge_topup_phone);
        Intent t = nextOf(RechargeCouponTopupActivity.class);
        assertEquals("VN", t.getStringExtra("country"));
        RechargeCouponTopupActivity top = start(RechargeCouponTopupActivity.class, t);
        // Called directly, as the button's click handler; it asks the address book for a result.
        top.btnTopupAddr(null);
        Intent pick = shadowOf(top).getNextStartedActivityForResult().intent;
        // Saved before the address book opens, so its list includes this contact.
        new ContactItem("Lan", "0912345678", "", "", "", "84", "", "0", "N").save();
        PhoneAddressActivity book = start(PhoneAddressActivity.class, pick);
        android.widget.ListView list = book.findViewById(R.id.listView);
        list.performItemClick(null, 1, 1);   // row 0 is the "Korea No." section
        // Passes on whatever result code and data the address book set for its picked row.
        shadowOf(top).receiveResult(pick, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        idle();
        // Row 1 of the 12 top-up amounts; the charge is recorded for the picked number.
        choose(top, R.id.charge_amount_backround_img, 12, 1);
        click(top, R.id.btn_charge_topup_ok);
        assertEquals(s(R.string.title_activity_recharge_tab_pps_charge_reg_notice), shown());
        assertTrue(server.charges(PHONE).get(0).contains("for 0912345678"));
    }

    // ---------------------------------------------------------------- refund

    private CouponActivity c;
    /**
     * Set by refund() so a check can return the refund's result to the same coupon screen and
     * request.
     */
    private Intent refundIntent;

    private RefundCouponActivity refund() {
        registered();
        // Three PPS coupons at 5000 each are the ones offered for refund.
        server.addCoupons(PHONE, true, 3, 5000);
        c = coupons();
        click(c, R.id.btn_coupon_refund);
        refundIntent = shadowOf(c).getNextStartedActivityForResult().intent;
        return start(RefundCouponActivity.class, refundIntent);
    }

    @Test
    public void refundPpsCouponsToBankAccount() {
        RefundCouponActivity r = refund();
        assertEquals("Coupon : 3", text(r, R.id.tv_refund_use_cnt));
        click(r, R.id.iv_virtual_bank);
        // lly_bank_11 is the bank row picked in the bank dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.lly_bank_11).performClick();
        type(r, R.id.tv_virtual_bank_number, "79012345678");
        type(r, R.id.tv_virtual_bank_holder, "Nguyen Van A");
        click(r, R.id.btn_virtual_bank_charge);
        assertEquals(s(R.string.title_activity_refund_coupon_notice_ok), shown());
        // All 3 coupons are refunded; the result carries the count and the server has 0 left.
        assertEquals(3, shadowOf(r).getResultIntent().getIntExtra("use_refund_coupon_cnt", 0));
        assertEquals(0, server.ppsCoupons(PHONE));
        shadowOf(c).receiveResult(refundIntent, Activity.RESULT_OK, shadowOf(r).getResultIntent());
        // Returning the result to the coupon screen updates its count to "x0".
        waitFor(() -> "x0".equals(text(c, R.id.tv_mycoupon_pps_coupon_cnt)));
    }

    @Test
    public void refundWithoutAccountNumberIsRefused() {
        RefundCouponActivity r = refund();
        click(r, R.id.iv_virtual_bank);
        ShadowDialog.getLatestDialog().findViewById(R.id.lly_bank_11).performClick();
        type(r, R.id.tv_virtual_bank_holder, "Nguyen Van A");
        click(r, R.id.btn_virtual_bank_charge);
        // Without an account number the refund is refused and the 3 coupons stay on the server.
        assertEquals(s(R.string.title_activity_refund_coupon_notice_bank_number), shown());
        assertEquals(3, server.ppsCoupons(PHONE));
    }
}
