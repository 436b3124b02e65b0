package com.allelin.mango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.allelin.mango.model.MyProperty;

import android.Manifest;
import android.net.Uri;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import javax.imageio.ImageIO;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import static org.junit.Assert.assertArrayEquals;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

/** My page, profile, withdrawal and the More tab's screens, run against the stand-in server. */
public class MyPageMoreTest extends AppTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T open(Intent intent) {
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the dialog that follows the loading dialog. */
    private String reply() {
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return dialogText();
    }

    /** Taps the card number and lets the screen's 500 ms reveal run. */
    private String cardNumber(MypageTabActivity a) {
        click(a, R.id.tv_card_num);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return text(a, R.id.tv_card_num);
    }

    /** The page as the stand-in serves it (GET, or POST of the given form). */
    private static String fetch(String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (form != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private String loaded(Activity a, int webView) {
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    /** The shown view holding the text (rows that only android:onClick names carry no id). */
    private View withText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Taps a row that opens WebViewActivity; checks its title, the URL it loads and the served page. */
    private void webPage(Activity from, View row, int title, String path, String shows) {
        row.performClick();
        idle();
        Intent in = next();
        String url = in.getStringExtra("url");
        assertEquals(from.getString(title), in.getStringExtra("title"));
        assertTrue(url, url.startsWith(server.url() + path + "?ctn_no="));
        assertEquals(url, loaded(open(in), R.id.webview));
        String page = fetch(url, null);
        assertTrue(page, page.contains(shows));
    }

    /** Taps a messenger or call button and gives the address it opens. */
    private String opened(Activity a, int button) {
        click(a, button);
        return next().getDataString();
    }

    /** The served FTP server on this machine, as MangoFtpClient reaches it: port 21, its user, the profile folder. */
    private static FtpServer ftpServer(File home) throws Exception {
        System.setProperty("mango.ftpHost", "127.0.0.1");
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(21);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("FTP_USER");
        user.setPassword("FTP_PASSWORD");
        user.setHomeDirectory(home.getPath());
        user.setAuthorities(List.of(new WritePermission()));
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }

    /** A small JPEG as the album holds it. */
    private static byte[] jpeg() {
        try {
            BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.ORANGE);
            g.fillRect(0, 0, 40, 40);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Gives the activity the result of the screen it started for a result with this action. */
    private void answer(Activity a, String action, Intent data) {
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, data);
        idle();
    }

    @Test
    public void webPagesLoadTheUsersAddresses() {
        registered();
        server.setBalance(PHONE, 7000);
        MoreTabActivity more = start(MoreTabActivity.class, null);
        webPage(more, more.findViewById(R.id.notice_layout), R.string.title_activity_more_notice, "/mango/app/notice", "Service notice");
        webPage(more, more.findViewById(R.id.price_layout), R.string.title_activity_more_price, "/mango/app/v2/price", "Monthly 5GB");
        webPage(more, more.findViewById(R.id.qna_layout), R.string.title_activity_more_use, "/mango/app/new_faq", "How do I use coupons?");
        MypageTabActivity my = start(MypageTabActivity.class, null);
        waitFor(() -> text(my, R.id.tv_money_amount).length() > 0);
        webPage(my, withText(my, my.getString(R.string.title_activity_mypage_tab_charge_history)), R.string.title_activity_mypage_tab_charge_history,
                "/mango/app/newChargeHist", "Balance: 7,000");
    }

    @Test
    public void airTicketAndCustomerServiceTakeTheServersLinks() {
        registered();
        MyProperty.getInstance().setLangCode("vi");
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.btn_banner_3);
        Intent air = next();
        assertEquals(AirTicketActivity.class.getName(), air.getComponent().getClassName());
        AirTicketActivity ticket = open(air);
        assertTrue(loaded(ticket, R.id.webview).startsWith("https://vn.flights.example/mobile/fr/airSearchMobile.lts?id=&pw=&phoneno="
                + PHONE + "&nation=vi&language=vi&channel=mango-android"));
        waitFor(() -> { click(ticket, R.id.iv_facebook); return next() != null; });
        assertEquals("https://m.me.example/mango.vn", opened(ticket, R.id.iv_facebook));

        click(main, R.id.btn_banner_6);
        CustomerServiceActivity service = open(next());
        assertTrue(loaded(service, R.id.webview).startsWith(server.url() + "/mango/app/new_faq?ctn_no="));
        waitFor(() -> { click(service, R.id.ly_call); return next() != null; });
        assertEquals("tel:15447001", opened(service, R.id.ly_call));
        assertEquals("https://m.me.example/mango.vn", opened(service, R.id.ly_facebook));
        assertEquals("https://zalo.example/mango", opened(service, R.id.ly_telegram));
    }

    @Test
    public void myPageShowsAccountAndRegistersAndCancelsTheCard() {
        registered();
        server.setBalance(PHONE, 12500);
        server.addCoupons(PHONE, false, 3, 1000);
        MypageTabActivity a = start(MypageTabActivity.class, null);
        waitFor(() -> text(a, R.id.tv_money_amount).length() > 0);
        assertEquals("₩ 12,500", text(a, R.id.tv_money_amount));
        assertEquals(PHONE, text(a, R.id.tv_num));
        click(a, R.id.tv_mycoupon_btn);
        assertEquals("3", next().getStringExtra("saveCoupon"));
        assertEquals("", cardNumber(a));

        click(a, R.id.btn_card_reg);
        click(a, R.id.btn_card_reg_yes);
        String shown = reply();
        String control = server.controlNo(PHONE);
        assertEquals("The card was registered: " + control, shown);
        MypageTabActivity again = start(MypageTabActivity.class, null);
        waitFor(() -> text(again, R.id.tv_money_amount).length() > 0);
        assertEquals(control, cardNumber(again));

        click(again, R.id.btn_card_cancel);
        assertEquals("The card " + control + " was cancelled.", reply());
        MypageTabActivity third = start(MypageTabActivity.class, null);
        waitFor(() -> text(third, R.id.tv_money_amount).length() > 0);
        assertEquals("", cardNumber(third));
    }

    @Test
    public void profilePictureIsSavedAndUploadedAndNameIsShown() throws Exception {
        registered();
        File home = tmp.getRoot();
        File remote = new File(home, "var/mango/profile/" + PHONE + ".jpg");
        remote.getParentFile().mkdirs();
        FtpServer ftp = ftpServer(home);
        try {
            MoreTabActivity more = start(MoreTabActivity.class, null);
            click(more, R.id.profile_layout);
            MyProfileActivity profile = open(next());
            shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            click(profile, R.id.profile_default);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
            shadowOf(profile.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg()));
            answer(profile, Intent.ACTION_PICK, new Intent().setData(picked));
            answer(profile, "com.android.camera.action.CROP", null);
            File saved = new File(MyProperty.getInstance().getImagePath());
            waitFor(() -> remote.length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("saved_images/profile.jpg", saved.getParentFile().getName() + "/" + saved.getName());
            assertArrayEquals(Files.readAllBytes(saved.toPath()), Files.readAllBytes(remote.toPath()));

            EditText name = profile.findViewById(R.id.edit_name);
            name.setText("Kim Mango");
            name.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals("Kim Mango", MyProperty.getInstance().getMyName());
            assertEquals("Kim Mango", text(start(MypageTabActivity.class, null), R.id.tv_name));
        } finally {
            ftp.stop();
        }
    }
}
