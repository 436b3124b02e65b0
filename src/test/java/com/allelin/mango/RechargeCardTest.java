/*
 * Drives the recharge screens under Robolectric. Each test registers a user, starts an activity,
 * acts on its views, and then checks three things: the intent started next, the dialog text, and
 * what the test server recorded for PHONE. The helpers chain screens by taking the intent an
 * activity just started and starting that class with it, so every click must start exactly the
 * expected screen. Payment outcomes depend on server.setPaymentsApproved: tests that leave it
 * unset see card payments refused and virtual accounts not issued. The card and account screens
 * load their amount lists from the server, and loaded() waits for that before a test touches them.
 */
package com.allelin.mango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.allelin.mango.adapter.SpinnerImageTextItemData;
import com.allelin.mango.model.CreditCardInfo;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.util.DateUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Calendar;

/** Recharging the Mango card: the recharge tab, the card-recharge choice, card, virtual account and store. */
public class RechargeCardTest extends AppTest {

    /** Opens the screen the app just started, as Android would. */
    private <T extends Activity> T open(Class<T> cls) {
        // Takes the next started intent off the queue, so each call consumes one start; the assert
        // fails when the app started a different screen than cls.
        Intent i = next();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    /**
     * Goes from the main screen's third tab through the recharge tab to the card-recharge choice;
     * each open() fails if a touch started another screen.
     */
    private RechargeMangoCardActivity mangoCardChoice() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.tab_03_layout);
        RechargeTabActivity tab = open(RechargeTabActivity.class);
        touch(tab.findViewById(R.id.tv_recharge_mango_card));
        return open(RechargeMangoCardActivity.class);
    }

    /**
     * Also waits for the amount field to fill, because the tests read and change it right after
     * the screen opens.
     */
    private RechargeCheckCardActivity cardScreen() {
        click(mangoCardChoice(), R.id.btn_recharge_check_card);
        RechargeCheckCardActivity card = open(RechargeCheckCardActivity.class);
        loaded(card, R.id.card_charge_amount_text);
        return card;
    }

    /** Clicks the button showing the given word. */
    private void press(Activity a, String word) {
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the word,
        // ignoring case; get(0) throws when no view shows it, and only the first match is clicked.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    /** Waits until the loading dialog made way for the answer, and gives the answer's text. */
    private String answer() {
        // A progress dialog is the latest one while the request runs; once the latest dialog is of
        // another kind, its text is the server's answer.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return dialogText();
    }

    /** Waits until the screen shows the loaded value and no loading dialog is left. */
    private void loaded(Activity a, int id) {
        repliesIn();
        // Both conditions are needed: the field can fill while the loading dialog is still up, and
        // later checks of the latest dialog would then see that dialog instead of the test's own.
        waitFor(() -> text(a, id).length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String yearAhead() {
        // Puts the expiry year two years ahead so the card is still valid whenever the test runs;
        // %100 keeps two digits, e.g. a year ending in 98 gives 100 % 100 = 0, padded to "00".
        return String.format("%02d", (Calendar.getInstance().get(Calendar.YEAR) + 2) % 100);
    }

    private void typeCard(Activity a, String birth) {
        // The four groups make up a 16-digit number, but only the first twelve digits are expected
        // back in the saved card.
        type(a, R.id.et_card_number_01, "1234");
        type(a, R.id.et_card_number_02, "5678");
        type(a, R.id.et_card_number_03, "9012");
        type(a, R.id.et_card_number_04, "3456");
        type(a, R.id.et_card_exp_month, "12");
        type(a, R.id.et_card_exp_year, yearAhead());
        // Passing null leaves the birth date empty, so the picker or the missing-birthday refusal
        // can be tested.
        if (birth != null) type(a, R.id.etBirthDay, birth);
        type(a, R.id.et_card_password, "12");
    }

    @Test
    public void rechargeTabOpensDomesticAndOverseasScreens() {
        registered();
        // The Vietnamese language makes the overseas section preset the country that is sent as
        // VN.
        MyProperty.getInstance().setLangCode("vi");
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.tab_03_layout);
        RechargeTabActivity tab = open(RechargeTabActivity.class);

        // The first top-up touch goes out before any country is picked, so it carries the preset
        // country.
        touch(tab.findViewById(R.id.iv_choice_recharge_overseas_charges_tab));
        touch(tab.findViewById(R.id.iv_recharge_topup_phone));
        assertEquals("VN", next().getStringExtra("country"));   // the user's language's country first
        Spinner countries = tab.findViewById(R.id.spiner_choice_country);
        // Row 6 of the country spinner is expected to be Nepal; idle() lets the selection listener
        // run before the next touch reads it.
        countries.setSelection(6);
        idle();
        assertEquals("Nepal", ((SpinnerImageTextItemData) countries.getSelectedItem()).getText());
        touch(tab.findViewById(R.id.iv_recharge_topup_phone));
        Intent topup = next();
        assertEquals(RechargeTopupActivity.class.getName(), topup.getComponent().getClassName());
        assertEquals("phone", topup.getStringExtra("goods"));
        // The intent carries NE for Nepal, and mango_bonus N because this is not the bonus top-up
        // path.
        assertEquals("NE", topup.getStringExtra("country"));
        assertEquals("N", topup.getStringExtra("mango_bonus"));

        touch(tab.findViewById(R.id.iv_choice_recharge_domestic_charges_tab));
        touch(tab.findViewById(R.id.tv_recharge_pps_card));
        assertEquals(RechargePpsActivity.class.getName(), next().getComponent().getClassName());
        touch(tab.findViewById(R.id.tv_recharge_mango_card));
        Intent mango = next();
        assertEquals(RechargeMangoCardActivity.class.getName(), mango.getComponent().getClassName());
        // The card-recharge choice is started with NO_HISTORY, so it is not kept in the back stack
        // once left.
        assertTrue((mango.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);

        touch(tab.findViewById(R.id.tab_main_arrow));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void cardRechargeChoiceLeadsToEachWay() {
        registered();
        RechargeMangoCardActivity choice = mangoCardChoice();
        // Each click starts a screen and next() consumes it, so the asserts must stay in click
        // order.
        click(choice, R.id.btn_recharge_check_card);
        Intent card = next();
        assertEquals(RechargeCheckCardActivity.class.getName(), card.getComponent().getClassName());
        // Card and virtual account receive the same charge_goods_code; for the store intent only
        // the target class is checked.
        assertEquals("CHG0600001", card.getStringExtra("charge_goods_code"));
        click(choice, R.id.btn_recharge_virtual_bank);
        Intent bank = next();
        assertEquals(RechargeVirtualBankActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals("CHG0600001", bank.getStringExtra("charge_goods_code"));
        click(choice, R.id.btn_recharge_store);
        assertEquals(RechargeStoreActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void approvedCardPaymentCreditsBalanceAndSavesCard() {
        registered();
        // Without this the server refuses card payments, as savedCardPaymentIsUnpaidUntilApproved
        // shows.
        server.setPaymentsApproved(true);
        RechargeCheckCardActivity card = cardScreen();
        // After loading, the screen shows the first amount and the language label.
        assertEquals("10,000", text(card, R.id.card_charge_amount_text));
        assertEquals("Korean", text(card, R.id.tv_card_select_language));

        click(card, R.id.charge_amount_backround_img);
        // Item 1, the second row of the amount list, is 20,000; the wait lets the list dialog
        // close before the field is read.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("20,000", text(card, R.id.card_charge_amount_text));

        typeCard(card, null);
        // With the birth date empty, clicking the field opens the picker, and OK without changes
        // gives the picker's initial value 990615.
        click(card, R.id.etBirthDay);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.btnOK).performClick();
        idle();
        assertEquals("990615", text(card, R.id.etBirthDay));

        click(card, R.id.iv_notice_terms);
        // The terms dialog is closed through its cancel view, so the next latest dialog belongs to
        // the payment.
        assertTrue(dialogText().contains(app.getString(R.string.recharge_terms)));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_cancel).performClick();

        // Turning the save switch on is what makes the card land in MyProperty after a successful
        // payment.
        click(card, R.id.sw_card_save);
        click(card, R.id.btn_card_charge);
        String shown = answer();
        assertTrue(shown, shown.contains(app.getString(R.string.title_charge_info_charge_success)));
        // The balance equals the chosen amount, because one approved 20,000 charge was added to an
        // empty balance.
        assertEquals(20000, server.balance(PHONE));
        CreditCardInfo saved = MyProperty.getInstance().getCreditCardInfo();
        // Only the first three groups are stored, and the expiry is the month followed by the
        // two-digit year.
        assertEquals("123456789012", saved.getCardNo());
        assertEquals("12" + yearAhead(), saved.getExpDate());
        assertEquals("990615", saved.getBirthDate());

        // Dismissing the success dialog moves on to MypageTabActivity.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(MypageTabActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void savedCardPaymentIsUnpaidUntilApproved() {
        registered();
        CreditCardInfo info = new CreditCardInfo();
        info.setCardNo("123456789012");
        info.setExpDate("12" + yearAhead());
        info.setBirthDate("880101");
        MyProperty.getInstance().setCreditCardInfo(info);

        RechargeCheckCardActivity card = cardScreen();
        // The saved card prefills the number groups and the birth date, and the test types the
        // last group and the password again.
        assertEquals("1234", text(card, R.id.et_card_number_01));
        assertEquals("880101", text(card, R.id.etBirthDay));
        type(card, R.id.et_card_number_04, "3456");
        type(card, R.id.et_card_password, "12");
        // Payments are not approved in this test, so the charge is refused and the balance stays
        // 0.
        click(card, R.id.btn_card_charge);
        String shown = answer();
        assertTrue(shown, shown.contains("The card payment was not approved."));
        assertEquals(0, server.balance(PHONE));
    }

    @Test
    public void cardPaymentWithoutBirthDateIsRefused() {
        registered();
        server.setPaymentsApproved(true);
        RechargeCheckCardActivity card = cardScreen();
        typeCard(card, null);
        click(card, R.id.btn_card_charge);
        String shown = answer();
        assertTrue(shown, shown.contains(app.getString(R.string.title_activity_recharge_check_card_birthday)));
        // The refusal happens before sending: the server holds no charge at all, not just a
        // declined one.
        assertTrue(server.charges(PHONE).isEmpty());
        assertEquals(0, server.balance(PHONE));
    }

    private RechargeVirtualBankActivity bankScreen() {
        click(mangoCardChoice(), R.id.btn_recharge_virtual_bank);
        RechargeVirtualBankActivity bank = open(RechargeVirtualBankActivity.class);
        loaded(bank, R.id.bank_charge_amount_text);
        return bank;
    }

    @Test
    public void virtualAccountIsIssuedForChosenBankAndAmount() {
        registered();
        server.setPaymentsApproved(true);
        RechargeVirtualBankActivity bank = bankScreen();
        // The notice shows this deadline in brackets after a ~, and the answer later shows it
        // again with 23 : 59 appended.
        String until = DateUtil.getToday(2, 51);
        assertEquals("(~" + until + ")", text(bank, R.id.tv_bank_notice_02));

        // Opens the bank chooser; clicking lly_bank_04 picks the bank whose name the answer must
        // contain.
        click(bank, R.id.iv_virtual_bank_base);
        ShadowDialog.getLatestDialog().findViewById(R.id.lly_bank_04).performClick();
        idle();
        click(bank, R.id.charge_amount_backround_img);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        assertEquals("20,000", text(bank, R.id.bank_charge_amount_text));
        click(bank, R.id.btn_virtual_bank_charge);
        String shown = answer();
        // The account number is whatever the server issued for PHONE, read back so the test need
        // not know it beforehand.
        String number = server.accounts(PHONE).get(0);
        // The answer must contain every part: bank name, account number, holder, amount and
        // deadline.
        for (String part : new String[] {"KB Kookmin Bank", number, "MANGO PAY", "20,000", until + " 23 : 59"})
            assertTrue(shown, shown.contains(part));

        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // Once the answer closes, the charge history opens as a web page under the server's URL.
        Intent history = next();
        assertEquals(WebViewActivity.class.getName(), history.getComponent().getClassName());
        assertTrue(history.getStringExtra("url").startsWith(server.url() + "/mango/app/newChargeHist"));
    }

    @Test
    public void virtualAccountNeedsBankAndIsUnpaidByDefault() {
        registered();
        RechargeVirtualBankActivity bank = bankScreen();
        // With no bank picked, the screen refuses with its bank notice and sends no request, so
        // dialogText() is read at once instead of answer().
        click(bank, R.id.btn_virtual_bank_charge);
        assertEquals(app.getString(R.string.title_activity_recharge_virtyal_bank_notice_bank_cd), dialogText());
        click(bank, R.id.iv_virtual_bank_base);
        ShadowDialog.getLatestDialog().findViewById(R.id.lly_bank_11).performClick();
        idle();
        click(bank, R.id.btn_virtual_bank_charge);
        // Payments are not approved by default, so the server declines and keeps no account.
        assertTrue(answer().contains("could not be issued"));
        assertTrue(server.accounts(PHONE).isEmpty());
    }

    /**
     * Native graphics mode makes the decoded PNGs hold real pixels, which assertShows compares.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storeAndBigBarcodeShowMembersBarcodes() throws Exception {
        registered();
        // Reaches the card-recharge choice through the main screen's banner instead of the
        // recharge tab.
        click(start(MainActivity.class, null), R.id.btn_banner_1);
        click(open(RechargeMangoCardActivity.class), R.id.btn_recharge_store);
        RechargeStoreActivity store = open(RechargeStoreActivity.class);
        // Barcode images are stored under /barcode/ plus the third element of
        // server.register(PHONE); the small ones carry a min_ prefix and the big screen's do not.
        String dir = server.url() + "/barcode/" + server.register(PHONE)[2] + "/";
        String pay = server.payNo(PHONE) + ".png", pin = server.pinNo(PHONE) + ".png";
        assertShows(store, R.id.iv_paycode, dir + "min_pay_" + pay);
        assertShows(store, R.id.iv_pincode, dir + "min_pin_" + pin);

        press(store, "Zoom in barcode");   // write-settings access allowed
        BigBarcodeActivity big = open(BigBarcodeActivity.class);
        assertShows(big, R.id.iv_paycode, dir + "pay_" + pay);
        assertShows(big, R.id.iv_pincode, dir + "pin_" + pin);
    }

    /** The view shows, laid out on the screen, the image that the stand-in serves at the URL. */
    private void assertShows(Activity a, int id, String url) throws Exception {
        ImageView v = a.findViewById(id);
        waitFor(() -> {   // the image loader hands its results on in batches, every 200 ms
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return v.getDrawable() instanceof BitmapDrawable;
        });
        // Fetches the same URL directly and decodes it, so the comparison is against what the
        // server serves, not a fixed file.
        Bitmap served;
        try (InputStream in = new URL(url).openStream()) {
            served = BitmapFactory.decodeStream(in);
        }
        // sameAs compares size, config and every pixel; the URL serves as the failure message.
        assertTrue(url, ((BitmapDrawable) v.getDrawable()).getBitmap().sameAs(served));
        // Layout is forced before the sizes are read, since a view that was never laid out reports
        // 0 by 0.
        laidOut(v);
        assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
    }

    @Test
    public void convenienceStoreShowsLogosGuideAndBarcode() {
        registered();
        click(mangoCardChoice(), R.id.btn_recharge_store);
        RechargeStoreActivity store = open(RechargeStoreActivity.class);
        // Each of the five store logos must have an image set.
        for (int id : new int[] {R.id.store1, R.id.store2, R.id.store3, R.id.store4, R.id.store5})
            assertNotNull(((ImageView) store.findViewById(id)).getDrawable());

        press(store, "How to pay");
        assertEquals(ChargeStoreGuideActivity.class.getName(), next().getComponent().getClassName());

        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // MODE_ERRORED denies write-settings access, so the zoom button asks for it instead of
        // opening the big barcode.
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        press(store, "Zoom in barcode");
        assertEquals(app.getString(R.string.title_activity_recharge_store_settings_permission), dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button sends the user to the system write-settings page.
        idle();
        Intent grant = next();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        // The package: URI narrows that settings page to this app.
        assertEquals("package:" + app.getPackageName(), grant.getDataString());

        // With access allowed, the same button opens the big barcode screen.
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        press(store, "Zoom in barcode");
        assertEquals(BigBarcodeActivity.class.getName(), next().getComponent().getClassName());
    }
}
