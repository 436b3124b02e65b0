/*
 * Covers what a registered user sees on the main screen: banners, the notice bar, the coupon
 * badge, the popup notice, the bottom tabs, push results and the blacklist block. main() goes from
 * the launcher to MainActivity. clicked() presses a view and checks which screen the next intent
 * targets. pushed() sends a push broadcast through GCMReceiver and FCMIntentService to the
 * notification, and returns the intent that notification opens. Server setters shape each test's
 * replies (coupons, notices, blacklist, withdrawal) before the screen starts.
 */
package com.allelin.mango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelin.mango.dialog.MangoChargeInfoDialog;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.network.WebLinkURL;
import com.allelin.mango.util.DateUtil;
import com.allelin.mango.util.FCMUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Main screen, bottom tabs, notices, push results and the blacklist block. */
public class MainScreenTest extends AppTest {

    /** The registered user opens the app from the launcher and lands on the main screen. */
    private MainActivity main() {
        start(IntroActivity.class, null);
        // With a stored registration, the launcher goes straight to MainActivity.
        Intent i = next();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        return start(MainActivity.class, i);
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both count as hidden.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Lets replies that change nothing visible arrive too. */
    private void settle() {
        repliesIn();
    }

    private Intent clicked(Activity a, int id, Class<?> expected) {
        click(a, id);
        // If the press starts nothing, next() gives null and the test fails there.
        Intent i = next();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void mainScreenShowsLanguageBannersNoticeAndCouponBadge() {
        registered();
        // Even with the language set to "vi", the banners must use the _en drawables, as asserted
        // below.
        MyProperty.getInstance().setLangCode("vi");
        server.setTopupCoupons(PHONE, "VN", 2);
        MainActivity a = main();
        // The notice and the badge are filled by separate replies, so the test waits for both.
        waitFor(() -> shown(a, R.id.tv_notice_content) && shown(a, R.id.topup_coupon_cnt));
        assertEquals("Service notice", ((TextView) a.findViewById(R.id.tv_notice_content)).getText().toString());
        // With a coupon count present, the coupon-only marker stays hidden.
        assertFalse(shown(a, R.id.topup_only_coupon));
        assertEquals(R.drawable.banner_mango_recharge_en,
                shadowOf(((ImageView) a.findViewById(R.id.btn_banner_1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.banner_customer_service_en,
                shadowOf(((ImageView) a.findViewById(R.id.btn_banner_6)).getDrawable()).getCreatedFromResId());

        clicked(a, R.id.btn_banner_1, RechargeMangoCardActivity.class);
        // Banners 2 and 5 open the same screen, told apart only by ppsType: none for banner 2,
        // "month" for banner 5.
        assertNull(clicked(a, R.id.btn_banner_2, RechargePpsActivity.class).getStringExtra("ppsType"));
        Intent air = clicked(a, R.id.btn_banner_3, AirTicketActivity.class);
        assertTrue(air.getBooleanExtra("is_channel_plugin_checked_in", false));
        assertEquals("Y", air.getStringExtra("banner_ticket"));
        assertEquals("Y", clicked(a, R.id.btn_banner_4, RechargeTabActivity.class).getStringExtra("banner_topup_recharge"));
        assertEquals("month", clicked(a, R.id.btn_banner_5, RechargePpsActivity.class).getStringExtra("ppsType"));
        clicked(a, R.id.btn_banner_6, CustomerServiceActivity.class);
    }

    @Test
    public void popupNoticeHiddenForTodayStaysHidden() {
        registered();
        int seq = server.addNotice("", "Holiday", "Closed on Monday", true, "");
        MainActivity a = main();
        waitFor(() -> shown(a, R.id.popup_layout));
        // The popup title joins the notice's title and body with "\r\n".
        assertEquals("Holiday\r\nClosed on Monday", ((TextView) a.findViewById(R.id.popup_title)).getText().toString());
        click(a, R.id.btn_check_box);
        click(a, R.id.tv_close);
        assertFalse(shown(a, R.id.popup_layout));
        // Hiding the popup for today stores the notice's seq and a time that must equal
        // DateUtil.getToday(0, 52).
        assertEquals(String.valueOf(seq), MyProperty.getInstance().getNoticeNum());
        assertEquals(DateUtil.getToday(0, 52), MyProperty.getInstance().getNoticeNumTime());

        MainActivity again = main();
        // The coupon badge shows that replies came in. settle() lets the notice reply arrive too
        // before the popup is checked.
        waitFor(() -> shown(again, R.id.topup_coupon_cnt));
        settle();
        assertFalse(shown(again, R.id.popup_layout));
    }

    @Test
    public void bottomTabsOpenTheirScreensAndTheArrowComesBack() {
        registered();
        MainActivity a = main();
        int[] tabs = {R.id.tab_01_layout, R.id.tab_02_layout, R.id.tab_03_layout, R.id.tab_04_layout, R.id.tab_05_layout};
        Class<?>[] screens = {ContactTabActivity.class, DialTabActivity.class, RechargeTabActivity.class,
                MypageTabActivity.class, MoreTabActivity.class};
        for (int t = 0; t < tabs.length; t++) {
            // Each tab opens its screen; the arrow there must return to MainActivity with
            // CLEAR_TOP, so no stack of screens builds up.
            Intent i = clicked(a, tabs[t], screens[t]);
            @SuppressWarnings("unchecked")
            Activity tab = start((Class<Activity>) screens[t], i);
            Intent back = clicked(tab, R.id.tab_main_arrow, MainActivity.class);
            assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }

    @Test
    public void noticeBarOpensNoticePage() {
        registered();
        MainActivity a = main();
        waitFor(() -> shown(a, R.id.tv_notice_content));
        Intent i = clicked(a, R.id.tv_notice_content, WebViewActivity.class);
        assertEquals(a.getString(R.string.title_activity_more_notice), i.getStringExtra("title"));
        String url = i.getStringExtra("url");
        assertEquals(new WebLinkURL().getNotice(), url);
        // The notice URL carries this user's number as a query parameter.
        assertTrue(url.startsWith(server.url() + "/mango/app/notice?") && url.contains("&phone=" + PHONE));
        WebViewActivity w = start(WebViewActivity.class, i);
        assertEquals(url, shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private MainActivity push(String result, String goods, String type, String itemName) {
        return start(MainActivity.class, pushed(result, goods, type, itemName));
    }

    /** A push reaches GCMReceiver; gives the intent with which the notification it leaves opens the main screen. */
    private Intent pushed(String result, String goods, String type, String itemName) {
        // setPackage keeps the broadcast within this app's receivers. The extras are the fields a
        // charge-result push carries.
        Intent msg = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("result", result).putExtra("charge_goods_code", goods).putExtra("charge_type_code", type)
                .putExtra("topup_item_name", itemName).putExtra("alarm_msg", "Charge result");
        app.sendBroadcast(msg);
        idle();
        Intent svc = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(FCMIntentService.class.getName(), svc.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the test builds FCMIntentService
        // and delivers one start command to it.
        Robolectric.buildService(FCMIntentService.class, svc).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted after the service's own work ends, so the test waits for it.
        waitFor(() -> shadowOf(nm).getNotification(FCMUtil.NOTIFICATION_ID) != null);
        Notification n = shadowOf(nm).getNotification(FCMUtil.NOTIFICATION_ID);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    @Test
    public void pushOfSuccessfulChargeShowsChargeDialog() {
        registered();
        push("1000", "CHG0600001", "CHG0300003", "50000");
        String text = dialogText();
        // The success text must show the item name "50000" formatted as "₩ 50,000".
        assertTrue(text, text.contains(app.getString(R.string.title_charge_info_charge_success)) && text.contains("₩ 50,000"));
    }

    @Test
    public void chargeDialogStaysSingleWhenTheUserComesBack() {
        registered();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                pushed("1000", "CHG0600001", "CHG0300003", "50000")).setup();
        dialogText();
        // A full pause-and-return runs the resume path again; exactly one charge dialog must be
        // showing afterwards.
        c.pause().stop().restart().start().resume();
        repliesIn();
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof MangoChargeInfoDialog && d.isShowing()).count());
    }

    @Test
    public void pushOfFailedChargeShowsFailureAndLeadsToMyPage() {
        registered();
        push("9999", "CHG0600001", "CHG0300003", "");
        String text = dialogText();
        assertTrue(text, text.contains(app.getString(R.string.title_charge_info_charge_fail)));
        // Dismissing the failure dialog is what opens MypageTabActivity.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(MypageTabActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void blacklistedUserIsBlockedWithExitOrCall() {
        registered();
        server.setBlacklisted(PHONE, true);
        main();
        assertTrue(dialogText().contains("1544-7000"));
        Dialog d = ShadowDialog.getLatestDialog();
        // The block dialog cannot be cancelled, so its only ways out are the call and exit icons.
        assertFalse(shadowOf(d).isCancelable());
        touch(d.findViewById(R.id.iv_call));
        Intent call = next();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent carries the service number with its hyphen removed.
        assertEquals(Uri.parse("tel:15447000"), call.getData());
        assertEquals(Integer.valueOf(0), exitStatus(() -> touch(d.findViewById(R.id.iv_exit))));
    }

    @Test
    public void refusedRepliesShowNoBadgeAndNoBlock() {
        registered();
        // After withdrawal the server refuses the coupon and block queries, yet the notice bar
        // still fills.
        server.setWithdrawn(PHONE);
        MainActivity a = main();
        waitFor(() -> shown(a, R.id.tv_notice_content));
        settle();
        assertFalse(shown(a, R.id.topup_coupon_cnt));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
