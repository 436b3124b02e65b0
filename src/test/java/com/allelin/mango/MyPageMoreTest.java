/*
 * Drives the app's my-page, profile, withdrawal and More-tab screens under Robolectric against a
 * local test server and checks both what the screens show and what reaches the server. Screens are
 * started or opened from the intent the previous screen fired, and waits and idles let loading
 * dialogs and delayed UI steps settle before assertions. A WebView shadow records what screens
 * post, and a fake media-store provider plays the camera app's gallery. A real Apache FtpServer on
 * loopback receives profile uploads. Tests that upload must call uploadTarget first, which also
 * lets the After hook stop the server.
 */
package com.allelin.mango;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allelin.mango.model.MyProperty;
import com.allelin.mango.util.ShopAES256Util;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** My page, profile, withdrawal and the More tab's screens, against the stand-in server. */
@Config(shadows = MyPageMoreTest.PostingWebView.class)
public class MyPageMoreTest extends AppTest {
    /**
     * Its root is the FTP user's home directory and also holds the camera test's photo file, so
     * both are discarded after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set only by uploadTarget; stays null in tests that never upload, which the After hook
     * checks.
     */
    private FtpServer ftp;

    /** Robolectric's WebView, also keeping what a screen posts (postUrl), as a browser would send it. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Each postUrl call overwrites both fields, so they hold only the latest post; both are
         * null until the screen posts.
         */
        String postedUrl, postedForm;

        @Implementation
        protected void postUrl(String url, byte[] form) {
            postedUrl = url;
            // The form bytes are decoded as UTF-8 so tests can compare them with strings such as
            // "userId=" plus the phone number, or match them with a regex.
            postedForm = new String(form, StandardCharsets.UTF_8);
        }
    }

    /** The phone's media store as the camera app leaves it: a row a photo (_data, _id), the newest last. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because the content resolver creates its own provider instance, and the test must
         * add photos to that instance's list. A photo's position in the list is its row's _id. The
         * list is shared across tests, so a test clears it before registering the provider.
         */
        static final List<File> photos = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the selection and sort order and fills each row as (path, position), so the
         * caller's projection must name the path column first and the id column second; with two
         * photos the rows are (path0, 0) and (path1, 1), the newest last.
         */
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(cols);
            for (int i = 0; i < photos.size(); i++) c.addRow(new Object[] {photos.get(i).getPath(), i});
            return c;
        }
        @Override public int delete(Uri uri, String sel, String[] args) {
            // The selection must read exactly "_id=<n>"; the rest is parsed as a list position, so
            // "_id=0" removes the first photo and later photos move down one place. Any other
            // selection text throws NumberFormatException. The method always reports one row
            // deleted.
            photos.remove(Integer.parseInt(sel.replace("_id=", "")));
            return 1;
        }
        /**
         * These return nothing, so only query and delete read or change the photo list.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static String text(View v, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searching from the decor view finds the id anywhere in the activity's window.
        return text(a.getWindow().getDecorView(), id);
    }

    /** The view showing the text (rows wired only by android:onClick carry no id). */
    private static View withText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches on the displayed text, so rows without an id can be found
        // by their label.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first match is returned; if no view shows the text, get(0) throws
        // IndexOutOfBoundsException.
        return found.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name an explicit component, otherwise getComponent() is null. The
            // class is loaded by name and cast unchecked, so a mismatch only surfaces where the
            // caller assigns the result to its typed variable.
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The dialog that follows the loading dialog. */
    private String reply() {
        // Waits until the latest dialog is no longer the progress dialog, then reads the text of
        // whichever dialog replaced it.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return dialogText();
    }

    private MypageTabActivity myPage() {
        MypageTabActivity a = start(MypageTabActivity.class, null);
        // The balance text is empty until the page's data has arrived, so a non-empty amount marks
        // the page as loaded.
        waitFor(() -> text(a, R.id.tv_money_amount).length() > 0);
        repliesIn();
        return a;
    }

    /** Taps the card number and lets the screen's 500 ms reveal run. */
    private String cardNumber(MypageTabActivity a) {
        click(a, R.id.tv_card_num);
        // Advancing the main looper by 600 ms clears the 500 ms reveal delay with some margin
        // before the text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return text(a, R.id.tv_card_num);
    }

    /** The page as the stand-in serves it (GET, or POST of the form). */
    private static String fetch(String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // With a form, setDoOutput makes HttpURLConnection send a POST carrying the form body;
            // with null it stays a GET.
            if (form != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            // An error status makes getInputStream throw IOException, which the catch turns into a
            // test failure.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String loaded(Activity a, int webView) {
        // Reads the URL that Robolectric's WebView shadow last recorded as loaded in the given
        // WebView.
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    /** Taps a row opening WebViewActivity; checks the title, the URL loaded and the page served there. */
    private void webPage(Activity from, View row, int title, String path, String shows) {
        row.performClick();
        Intent in = next();
        String url = in.getStringExtra("url");
        assertEquals(from.getString(title), in.getStringExtra("title"));
        // Only the path and the ctn_no key are checked here; the value after the key is left to
        // what the server's page shows.
        assertTrue(url, url.startsWith(server.url() + path + "?ctn_no="));
        // Opening the intent's activity and reading its WebView confirms that the same URL was
        // actually loaded, not just passed as an extra.
        assertEquals(url, loaded(open(in), R.id.webview));
        String page = fetch(url, null);
        assertTrue(page, page.contains(shows));
    }

    /** Taps the shown button (again while its link is still loading) and gives the address it opens. */
    private String opened(Activity a, int button) {
        assertEquals(View.VISIBLE, a.findViewById(button).getVisibility());
        // A one-element array lets the lambda store the intent, since a lambda cannot assign a
        // local variable.
        Intent[] in = new Intent[1];
        waitFor(() -> {
            // The click is repeated on every poll, because a tap made before the link has loaded
            // fires no intent.
            click(a, button);
            return (in[0] = next()) != null;
        });
        return in[0].getDataString();
    }

    /** Gives the activity the result of the screen it started for a result with this action. */
    private void answer(Activity a, String action, Intent data) {
        // Takes the next pending start-for-result request, so answers must be given in the order
        // the screen asked.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        // Always answers RESULT_OK; data may be null, as the crop step passes.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, data);
        idle();
    }

    /** A served FTP server on this machine as MangoFtpClient reaches it: mango.ftpHost, port 21, its user. */
    private static FtpServer ftpServer(File home) throws Exception {
        // The property and the listener address both name the loopback address, so the app's
        // client and this server meet on the same machine.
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
        // Without WritePermission the user could only read, and the profile upload could not
        // create its file.
        user.setAuthorities(List.of(new WritePermission()));
        // The user is saved into the factory's user manager before createServer, so the started
        // server accepts the FTP_USER login.
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }

    /** Where the profile upload lands on a served FTP server started for this test (stopped after it). */
    private File uploadTarget() throws Exception {
        // The upload lands under the server's home at var/mango/profile/<phone>.jpg; the directory
        // is created in advance so that writing the file there can succeed.
        File remote = new File(tmp.getRoot(), "var/mango/profile/" + PHONE + ".jpg");
        remote.getParentFile().mkdirs();
        // Starting the server here, before the photo flow begins, ensures it is listening when the
        // app uploads; it also stores the server so stopFtp can stop it.
        ftp = ftpServer(tmp.getRoot());
        return remote;
    }

    @After
    public void stopFtp() {
        if (ftp != null) ftp.stop();
    }

    /** Opens my profile from the More tab and taps the picture's item (0 album, 1 camera), with the permission it needs. */
    private MyProfileActivity photoFrom(int item, String permission) {
        MoreTabActivity more = start(MoreTabActivity.class, null);
        click(more, R.id.profile_layout);
        MyProfileActivity profile = open(next());
        // The permission is granted before the picture is tapped, so choosing the album or camera
        // item goes straight to the request.
        shadowOf(profile.getApplication()).grantPermissions(permission);
        click(profile, R.id.profile_default);
        // The item index picks the dialog entry: 0 for the album, 1 for the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return profile;
    }

    /** A small photo as a JPEG file holds it. */
    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 40x40 ARGB_8888 bitmap compressed as JPEG at quality 90 gives a small, decodable
        // file.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The crop screen answers; the picture is saved as the profile picture and uploaded as the number's file. */
    private File croppedAndUploaded(MyProfileActivity profile, File remote) throws IOException {
        // The crop screen's answer carries no data; the cropped result is read from the image path
        // the app keeps.
        answer(profile, "com.android.camera.action.CROP", null);
        File saved = new File(MyProperty.getInstance().getImagePath());
        // Waits both for bytes to reach the FTP file and for the loading dialog to close, so the
        // upload has finished before comparing.
        waitFor(() -> remote.length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        // Only the last directory and file name are compared, leaving the app's storage root free.
        assertEquals("saved_images/profile.jpg", saved.getParentFile().getName() + "/" + saved.getName());
        // The uploaded file must match the saved profile picture byte for byte.
        assertArrayEquals(Files.readAllBytes(saved.toPath()), Files.readAllBytes(remote.toPath()));
        return saved;
    }

    /**
     * Opens the withdrawal page from my page, checks what it posted, presses the Withdraw button of
     * the page the stand-in serves and hands the screen the address that page goes to.
     */
    private WithdrawalActivity withdraw(boolean goneMeanwhile) {
        MypageTabActivity page = start(MypageTabActivity.class, null);
        repliesIn();                                                   // my page has loaded
        // Withdraw is tapped only after my page's loading dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        withText(page, "Withdraw membership").performClick();
        WithdrawalActivity a = open(next());
        WebView web = a.findViewById(R.id.web_view);
        PostingWebView shadow = Shadow.extract(web);
        assertEquals(server.url() + "/mango/app/user-delete", shadow.postedUrl);
        assertEquals("userId=" + PHONE, shadow.postedForm);
        assertTrue(fetch(shadow.postedUrl, shadow.postedForm).contains("Number: " + PHONE));
        // Marking the number as withdrawn between loading the page and executing the withdrawal
        // makes the execute step fail, which the failure test relies on.
        if (goneMeanwhile) server.setWithdrawn(PHONE);
        String done = fetch(server.url() + "/mango/app/user-delete/execute", shadow.postedForm);
        // Captures the single-quoted target of the page's location.href redirect; the target is a
        // path, so the server URL is put in front of it below.
        Matcher go = Pattern.compile("location.href='([^']*)'").matcher(done);
        assertTrue(done, go.find());
        // Feeding the redirect to the screen's WebViewClient plays the browser following the
        // page's link, which is what triggers the screen's own handling.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, server.url() + go.group(1));
        idle();
        return a;
    }

    @Test
    public void myPageShowsAccountAndRegistersAndCancelsTheCard() {
        registered();
        server.setBalance(PHONE, 12500);
        server.addCoupons(PHONE, false, 3, 1000);
        MypageTabActivity a = myPage();
        // A balance of 12500 must be shown with grouping and the currency sign as "₩ 12,500".
        assertEquals("₩ 12,500", text(a, R.id.tv_money_amount));
        assertEquals(PHONE, text(a, R.id.tv_num));
        click(a, R.id.tv_mycoupon_btn);
        // The three unused coupons reach the coupon screen as the string extra "3".
        assertEquals("3", next().getStringExtra("saveCoupon"));
        // Before registration the revealed card number is empty.
        assertEquals("", cardNumber(a));

        click(a, R.id.btn_card_reg);
        click(a, R.id.btn_card_reg_yes);
        String shown = reply();
        // The control number is read from the server after registration, so the dialog and the
        // reloaded page must show the number the server assigned.
        String control = server.controlNo(PHONE);
        assertEquals("The card was registered: " + control, shown);
        MypageTabActivity again = myPage();
        assertEquals(control, cardNumber(again));

        click(again, R.id.btn_card_cancel);
        assertEquals("The card " + control + " was cancelled.", reply());
        // After cancelling, a fresh my page again reveals an empty card number.
        assertEquals("", cardNumber(myPage()));
    }

    @Test
    public void webPagesLoadTheUsersAddresses() {
        registered();
        server.setBalance(PHONE, 7000);
        MoreTabActivity more = start(MoreTabActivity.class, null);
        // Each More-tab row must open its titled web page, whose served content shows the expected
        // text.
        webPage(more, more.findViewById(R.id.notice_layout), R.string.title_activity_more_notice, "/mango/app/notice", "Service notice");
        webPage(more, more.findViewById(R.id.price_layout), R.string.title_activity_more_price, "/mango/app/v2/price", "Monthly 5GB");
        webPage(more, more.findViewById(R.id.qna_layout), R.string.title_activity_more_use, "/mango/app/new_faq", "How do I use coupons?");
        MypageTabActivity my = myPage();
        int history = R.string.title_activity_mypage_tab_charge_history;
        // The charge-history row has no id, so it is found by its title; a balance of 7000 must
        // appear on the served page as "7,000".
        webPage(my, withText(my, my.getString(history)), history, "/mango/app/newChargeHist", "Balance: 7,000");
    }

    @Test
    public void airTicketAndCustomerServiceTakeTheServersLinks() {
        registered();
        // With language code vi, the ticket URL must carry the phone number, vi for both nation
        // and language, and the app's channel.
        MyProperty.getInstance().setLangCode("vi");
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.btn_banner_3);
        AirTicketActivity ticket = open(next());
        assertTrue(loaded(ticket, R.id.webview).startsWith("https://vn.flights.example/mobile/fr/airSearchMobile.lts?id=&pw=&phoneno="
                + PHONE + "&nation=vi&language=vi&channel=mango-android"));
        assertEquals("https://m.me.example/mango.vn", opened(ticket, R.id.iv_facebook));

        click(main, R.id.btn_banner_6);
        CustomerServiceActivity service = open(next());
        assertTrue(loaded(service, R.id.webview).startsWith(server.url() + "/mango/app/new_faq?ctn_no="));
        // The call row must open a tel: address, and the other rows their chat links.
        assertEquals("tel:15447001", opened(service, R.id.ly_call));
        assertEquals("https://m.me.example/mango.vn", opened(service, R.id.ly_facebook));

        MyProperty.getInstance().setLangCode("ru");   // the languages that show Telegram: ru, uz
        click(main, R.id.btn_banner_3);
        assertEquals("https://t.me/mango_ru", opened(open(next()), R.id.iv_telegram));
        click(main, R.id.btn_banner_6);
        assertEquals("https://t.me/mango_ru", opened(open(next()), R.id.ly_telegram));
    }

    @Test
    public void profilePictureIsSavedAndUploadedAndNameIsShown() throws Exception {
        registered();
        File remote = uploadTarget();
        MyProfileActivity profile = photoFrom(0, Manifest.permission.WRITE_EXTERNAL_STORAGE);   // album
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // The supplier builds a fresh stream on every call, so the app can open the picked content
        // URI more than once.
        shadowOf(profile.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg()));
        // Answers the album's pick request with the picked URI; the app then asks for a crop,
        // which croppedAndUploaded answers.
        answer(profile, Intent.ACTION_PICK, new Intent().setData(picked));
        croppedAndUploaded(profile, remote);

        EditText name = profile.findViewById(R.id.edit_name);
        name.setText("Kim Mango");
        // Pressing Done on the keyboard is what stores the typed name; it must then reach both the
        // saved property and a newly opened my page.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Kim Mango", MyProperty.getInstance().getMyName());
        assertEquals("Kim Mango", text(myPage(), R.id.tv_name));
    }

    /** A photo taken by the camera app is cropped, saved, uploaded, shown on my page and no longer kept in the gallery. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // decodes the file that ImageView.setImageURI(file:...) opens
    public void cameraPhotoIsUploadedAndShownOnMyPage() throws Exception {
        registered();
        File remote = uploadTarget();
        // Clearing the static list first keeps photos from earlier tests out of the query results.
        Gallery.photos.clear();
        // Registering under the media-store authority routes the app's media queries and deletes
        // to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        MyProfileActivity profile = photoFrom(1, Manifest.permission.CAMERA);   // camera
        File shot = tmp.newFile("shot.jpg");                                       // the camera app's photo
        Files.write(shot.toPath(), jpeg());
        // The photo is added after the profile screen opens and before the capture result arrives,
        // so it is the newest row when the app looks it up.
        Gallery.photos.add(shot);
        answer(profile, MediaStore.ACTION_IMAGE_CAPTURE, null);
        File saved = croppedAndUploaded(profile, remote);
        // Both the gallery row and the photo file itself must be gone once the picture has been
        // saved.
        assertTrue(Gallery.photos.isEmpty() && !shot.exists());
        ImageView shown = myPage().findViewById(R.id.profile_default);
        // sameAs compares pixels, so my page must show exactly the decoded saved picture.
        assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(saved.getPath())));
    }

    @Test
    public void withdrawalDeletesTheAppDataAndExits() {
        registered();
        // shared_prefs sits beside the cache directory in the app's data directory; its removal is
        // the sign that the app data was deleted.
        File prefs = new File(app.getCacheDir().getParent(), "shared_prefs");
        assertTrue(prefs.exists());
        withdraw(false);
        assertTrue(server.isWithdrawn(PHONE));
        assertFalse(prefs.exists());
        String shown = dialogText();
        assertTrue(shown, shown.contains("탈퇴 완료되었습니다."));
        // Tapping the dialog's OK must end the process with exit status 0.
        assertEquals(Integer.valueOf(0), exitStatus(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_ok).performClick()));
    }

    @Test
    public void appVersionShownAndRecommenderCodeStored() {
        registered();
        MoreTabActivity more = start(MoreTabActivity.class, null);
        click(more, R.id.more_version);
        Intent version = next();
        AppVersionActivity a = open(version);
        assertEquals("Mango version V 9.8", text(a, R.id.tv_version));
        type(a, R.id.agent_code, "7001");
        click(a, R.id.agent_code_btn);
        SharedPreferences prefs = app.getSharedPreferences("mango", Context.MODE_PRIVATE);
        // A successful code sets is_recom to 1 and stores the code both locally and on the server.
        assertEquals(1, prefs.getInt("is_recom", 0));
        assertEquals("7001", prefs.getString("recom", null));
        assertEquals("7001", server.agentCode(PHONE));
        assertEquals("success", ShadowToast.getTextOfLatestToast());

        prefs.edit().clear().commit();   // on a new install checkRecomAgent gives the code back
        AppVersionActivity again = open(version);
        assertEquals("7001", text(again, R.id.agent_code));
        // When the code is already known, the screen shows it and hides the submit button.
        assertEquals(View.GONE, again.findViewById(R.id.agent_code_btn).getVisibility());
        assertEquals("7001", prefs.getString("recom", null));
    }

    @Test
    public void languageChangeIsSavedAndTheAppRestarts() {
        registered();
        MoreTabActivity more = start(MoreTabActivity.class, null);
        click(more, R.id.btn_language);
        LanguageSettingActivity a = open(next());
        ListView list = a.findViewById(R.id.listView);
        // Row 3 of the adapter is the Vietnamese entry; its check button selects it.
        list.getAdapter().getView(3, null, list).findViewById(R.id.btn_check).performClick();   // Tiếng Việt
        assertEquals(Integer.valueOf(0), exitStatus(() -> {
            withText(a, a.getString(R.string.title_activity_ok)).performClick();
            // The condition is always false, so this wait never ends by its condition; the tap's
            // exit is what the surrounding exitStatus call records.
            waitFor(() -> false);
        }));
        assertEquals("vi", MyProperty.getInstance().getLangCode());
        assertEquals("7", server.language(PHONE));
        assertTrue(a.isFinishing());
        Intent restart = next();
        assertEquals(IntroActivity.class.getName(), restart.getComponent().getClassName());
        // Masking the flags checks that the restart clears the task rather than stacking on the
        // old screens.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void customerCentreRowsCallOrText() {
        registered();
        MoreTabActivity more = start(MoreTabActivity.class, null);
        click(more, R.id.more_customer_center);
        CustomerCenterActivity a = open(next());
        ListView list = a.findViewById(R.id.customer_center_listview);
        // The list has no adapter until its rows are loaded, so the test waits for one before
        // counting.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Korea", text(list.getAdapter().getView(0, null, list), R.id.tv_customer_center_name));
        // Tapping row 0 dials directly with ACTION_CALL.
        shadowOf(list).performItemClick(0);
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:15447000", call.getDataString());

        // Row 2's button does not dial; it shows a notice first, and only the positive button
        // leads to an SMS intent.
        list.getAdapter().getView(2, null, list).findViewById(R.id.btn_customer_center_call).performClick();
        assertEquals("Counsel by SMS in Nepali, 10:00-19:00.", dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent sms = next();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:01055557002", sms.getDataString());
    }

    @Test
    public void termsOpenWithBothTexts() {
        // No registration is needed; the terms text comes with the app.
        MoreTabActivity more = start(MoreTabActivity.class, null);
        click(more, R.id.terms_layout);
        JoinTermsActivity a = open(next());
        assertEquals("Terms and privacy policy", text(a, R.id.tv_title));
        assertTrue(text(a, R.id.tv_terms_content).startsWith("Terms of Use\n\n1. These terms apply"));
        assertTrue(text(a, R.id.tv_private_content).startsWith("Privacy Policy\n\n1. We collect"));
    }

    /** Nothing in the app starts the shop; started by its intent, it posts its login with encrypted values. */
    @Test
    public void shopPostsItsLoginWithEncryptedValues() {
        registered();
        MyProperty.getInstance().setLangCode("vi");
        ShopActivity a = start(ShopActivity.class, new Intent(app, ShopActivity.class).putExtra("language", "vi"));
        PostingWebView web = Shadow.extract(a.findViewById(R.id.webView));
        assertEquals("https://shop.example/api/login.php", web.postedUrl);
        // The literal key names anchor each group, so each group holds one encrypted value, and
        // the phone number must be plain digits.
        Matcher f = Pattern.compile("^testMode=0&clientID=mango&checkKey=(.*)&userLanguage=(.*)&userNation=(.*)&phoneNo=(\\d*)&")
                .matcher(web.postedForm);
        assertTrue(web.postedForm, f.find());
        assertEquals("mango", ShopAES256Util.decrypt(f.group(1)));
        // Language code vi must be sent encrypted as vn for both language and nation.
        assertEquals("vn", ShopAES256Util.decrypt(f.group(2)));
        assertEquals("vn", ShopAES256Util.decrypt(f.group(3)));
        assertEquals(PHONE, f.group(4));

        // Signing in on the shop's page posts the login again, with the id and password encrypted.
        web.getWebViewClient().shouldOverrideUrlLoading(a.findViewById(R.id.webView), ShopActivity.SHOPPINGURL + "?id=kim&pwd=pw1");
        // Anchored at the end, so the id and password must be the last two fields of the new post.
        Matcher login = Pattern.compile("&userId=(.*)&userPasswd=(.*)$").matcher(web.postedForm);
        assertTrue(web.postedForm, login.find());
        assertEquals("kim", ShopAES256Util.decrypt(login.group(1)));
        assertEquals("pw1", ShopAES256Util.decrypt(login.group(2)));
    }

    // ---------------------------------------------------------------- error paths

    @Test
    public void failedWithdrawalShowsTheErrorAndKeepsTheData() {
        registered();
        // The number is withdrawn after the page loads, so the execute step fails and the screen
        // shows the failure reply.
        WithdrawalActivity a = withdraw(true);
        String shown = dialogText();
        assertTrue(shown, shown.contains("탈퇴 요청에 실패하였습니다."));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_ok).performClick();
        assertTrue(a.isFinishing());
        // The stored phone number remains, showing the app data was kept.
        assertEquals(PHONE, MyProperty.getInstance().getPhoneNumber());
    }

    @Test
    public void languageChangeRefusedByTheServerShowsWhyWithoutRestarting() {
        registered();
        server.setWithdrawn(PHONE);   // withdrawn meanwhile on the web page
        MoreTabActivity more = start(MoreTabActivity.class, null);
        click(more, R.id.btn_language);
        LanguageSettingActivity a = open(next());
        ListView list = a.findViewById(R.id.listView);
        list.getAdapter().getView(3, null, list).findViewById(R.id.btn_check).performClick();   // Tiếng Việt
        // Null means no exit status was recorded, since a refused change must not restart the app.
        assertNull(exitStatus(() -> {
            withText(a, a.getString(R.string.title_activity_ok)).performClick();
            assertEquals(a.getString(R.string.title_activity_coupon_language_fail), reply());
        }));
        // The language stays at en, and the screen stays open for another try.
        assertEquals("en", MyProperty.getInstance().getLangCode());
        assertFalse(a.isFinishing());
    }

    @Test
    public void appVersionOpensWhileTheServerIsDown() {
        registered();
        // Stopping the server before the screen opens shows that the version text is local and the
        // submit button stays available.
        server.stop();
        AppVersionActivity a = start(AppVersionActivity.class, null);
        assertEquals("Mango version V 9.8", text(a, R.id.tv_version));
        assertEquals(View.VISIBLE, a.findViewById(R.id.agent_code_btn).getVisibility());
    }

    @Test
    public void emptyOrUnknownRecommenderCodeIsRefused() {
        registered();
        AppVersionActivity a = start(AppVersionActivity.class, null);
        click(a, R.id.agent_code_btn);
        // An empty code is refused with the length message before anything is sent.
        assertEquals("The code of length mest be 4", ShadowToast.getTextOfLatestToast());
        type(a, R.id.agent_code, "1234");
        click(a, R.id.agent_code_btn);
        // An unknown four-digit code is refused by the server, and neither the local flag nor the
        // server's record is set.
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.getSharedPreferences("mango", Context.MODE_PRIVATE).getInt("is_recom", 0));
        assertNull(server.agentCode(PHONE));
    }
}
