/*
 * Drives the first-start screens under Robolectric: the launcher sends a fresh install to the
 * number check, a stored number leads to the language screen, a stored language flag leads to the
 * terms screen, and the older SMS check registers a number on its own. Each test seeds MyProperty
 * and the "mango" preferences to place the app at one step, starts IntroActivity, and then follows
 * the intents that are started. It asserts on the dialogs that server replies raise and on what
 * MyProperty keeps. The private helpers at the end find views by their text, wait for dialogs, and
 * compare the stored registration with what the server issued for PHONE.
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
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.allelin.mango.model.LanguageItem;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.ResourceLoader;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Locale;

/** First start: number check, language, terms and registration, the older SMS check. */
public class FirstStartTest extends AppTest {

    @After
    public void untickLanguages() {
        // Clears the checked flag on every item, so the entry one test ticks cannot still be
        // ticked in the next. The empty-selection test depends on nothing being ticked.
        for (LanguageItem item : ResourceLoader.getLanguageItems()) item.setChecked(false);
    }

    @Test
    public void numberCheckStoresNumberAndReturnsToIntro() {
        AuthNewSMSActivity a = numberCheck();
        type(a, R.id.et_auth_phone_number, PHONE);
        // Ticking chk_all satisfies the consent check that tv_save enforces; sending the code does
        // not need it, as the refusal test shows.
        click(a, R.id.chk_all);
        click(a, R.id.btn_send);
        // The title confirms that the server accepted the request and issued a code.
        assertEquals(app.getString(R.string.title_activity_sms_auth_done), reply());
        // server.smsCode(PHONE) gives the code the server issued for this number, so verification
        // succeeds.
        type(a, R.id.et_auth_code, server.smsCode(PHONE));
        click(a, R.id.tv_save);
        // nextStarted polls, because IntroActivity is started only after the verification reply
        // arrives.
        assertEquals(IntroActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(PHONE, MyProperty.getInstance().getPhoneNumber());
        // With a number stored but no language chosen, the launcher routes to the language screen.
        start(IntroActivity.class, null);
        assertEquals(AuthLanguageActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void languageTickedAndSavedIsStored() {
        MyProperty.getInstance().setPhoneNumber(PHONE);
        start(IntroActivity.class, null);
        AuthLanguageActivity a = start(AuthLanguageActivity.class, next());
        ListView list = a.findViewById(R.id.listView);
        // getChildAt only reaches rows that are laid out, so the list must be showing at least
        // four rows. idle() lets the tick's handling finish before OK is pressed.
        list.getChildAt(3).findViewById(R.id.btn_check).performClick();   // Tiếng Việt
        idle();
        // The OK handler runs the root check. noSu makes its exec of su fail, so the app goes on
        // as on an unrooted phone.
        noSu(() -> withText(a, R.string.title_activity_ok).performClick());
        assertEquals(AgreementActivity.class.getName(), next().getComponent().getClassName());
        // The chosen language must reach four places: MyProperty, the JVM default locale, the
        // activity's resource configuration, and the "lang" flag that the launcher reads.
        assertEquals("vi", MyProperty.getInstance().getLangCode());
        assertEquals("vi", Locale.getDefault().getLanguage());
        assertEquals("vi", a.getResources().getConfiguration().locale.getLanguage());
        assertTrue(app.getSharedPreferences("mango", Context.MODE_PRIVATE).getBoolean("lang", false));
    }

    @Test
    public void termsAgreedRegistersAndRestarts() {
        MyProperty.getInstance().setPhoneNumber(PHONE);
        // commit() rather than apply() writes the flag synchronously, so the launcher sees it and
        // routes to AgreementActivity.
        app.getSharedPreferences("mango", Context.MODE_PRIVATE).edit().putBoolean("lang", true).commit();
        start(IntroActivity.class, null);
        AgreementActivity a = start(AgreementActivity.class, next());

        // The terms link has no id, so it is found by its text.
        withText(a, R.string.title_activity_more_term).performClick();
        JoinTermsActivity terms = start(JoinTermsActivity.class, next());
        assertTrue(text(terms, R.id.tv_terms_content).startsWith("Terms of Use"));
        assertTrue(text(terms, R.id.tv_private_content).startsWith("Privacy Policy"));
        assertEquals(app.getString(R.string.title_activity_more_term), text(terms, R.id.tv_title));

        click(a, R.id.chk_all);
        // After confirming, the app ends with an exit call. The waiting condition never holds, so
        // the runnable keeps replies flowing until that exit stops it, and exitStatus reports the
        // code.
        Integer status = exitStatus(() -> {
            click(a, R.id.tvConfirm);
            waitFor(() -> false);
        });
        assertEquals(Integer.valueOf(0), status);
        Intent restart = next();   // latest first
        assertEquals(IntroActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK means the restart drops every screen left from the first start.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // MainActivity was started before the restart intent, so it comes out of next() second.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertStoredRegistration();
    }

    @Test
    public void olderSmsCheckRegistersAndReturnsToIntro() {
        MyProperty.getInstance().setPhoneNumber(PHONE);
        MyProperty.getInstance().setLangCode("vi");
        start(IntroActivity.class, null);
        assertEquals(AuthLanguageActivity.class.getName(), next().getComponent().getClassName());
        // The intent AuthLanguageActivity builds on a rooted device.
        AuthSMSActivity a = start(AuthSMSActivity.class, new Intent(app, AuthSMSActivity.class));
        // This screen requests the code as soon as it starts, with no send click, so a reply is
        // already on its way.
        assertEquals(app.getString(R.string.title_activity_sms_auth_done), reply());
        assertEquals(PHONE, text(a, R.id.tv_phone_number));
        type(a, R.id.edit_auth_code, server.smsCode(PHONE));
        // OK has no id, so it is matched by its text.
        withText(a, R.string.title_activity_ok).performClick();
        assertEquals(app.getString(R.string.title_activity_sms_verify_done), reply());
        assertStoredRegistration();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent intro = next();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue((intro.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // With the registration now stored, the launcher goes straight to MainActivity.
        start(IntroActivity.class, intro);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void numberCheckRefusesUntickedConsentAndWrongCode() {
        AuthNewSMSActivity a = numberCheck();
        type(a, R.id.et_auth_phone_number, PHONE);
        // Sending without the consent ticks is accepted; consent is checked only when saving.
        click(a, R.id.btn_send);
        reply();
        String code = server.smsCode(PHONE);
        type(a, R.id.et_auth_code, code);
        // Only chk_terms is ticked, which is not enough: saving must be refused with the consent
        // dialog.
        click(a, R.id.chk_terms);
        click(a, R.id.tv_save);
        assertEquals(app.getString(R.string.title_activity_language_private_term_agree), dialogText());
        assertEquals(code, server.smsCode(PHONE));   // nothing was sent: the code is still pending

        click(a, R.id.chk_all);
        // Picks a code that surely differs from the issued one: "111111" if the issued code is
        // "000000", otherwise "000000".
        type(a, R.id.et_auth_code, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.tv_save);
        assertEquals(app.getString(R.string.title_activity_sms_verify_failed), reply());
        // The number keeps the value "notget" it had before, so a failed check stores nothing and
        // starts no screen.
        assertEquals("notget", MyProperty.getInstance().getPhoneNumber());
        assertNull(next());
    }

    @Test
    public void codeRequestRefusedByTheServerCanBeSentAgain() {
        AuthNewSMSActivity a = numberCheck();
        type(a, R.id.et_auth_phone_number, "0101234567890123");   // a digit too many
        click(a, R.id.btn_send);
        assertEquals(app.getString(R.string.title_activity_sms_auth_failed), reply());
        // The send button is enabled again after a refusal, so the user can correct the number and
        // retry.
        assertTrue(a.findViewById(R.id.btn_send).isEnabled());

        ShadowDialog.getLatestDialog().dismiss();
        // The older screen requests a code for the stored number when it starts, so the same
        // refusal must appear there.
        MyProperty.getInstance().setPhoneNumber("0101234567890123");
        AuthSMSActivity old = start(AuthSMSActivity.class, null);
        assertEquals(app.getString(R.string.title_activity_sms_auth_failed), reply());
        assertTrue(old.findViewById(R.id.btn_send).isEnabled());
    }

    @Test
    public void languageSavedWithNoneTickedShowsDialog() {
        AuthLanguageActivity a = start(AuthLanguageActivity.class, null);
        withText(a, R.string.title_activity_ok).performClick();
        assertEquals(app.getString(R.string.title_activity_language_selected), dialogText());
        assertNull(next());
        // The key must be missing, not merely false, so nothing at all is written when no language
        // is chosen.
        assertFalse(app.getSharedPreferences("mango", Context.MODE_PRIVATE).contains("lang"));
    }

    @Test
    public void launcherAsksForPermissionsThenRoutes() {
        // Denying every permission the launcher needs forces it to ask before it routes anywhere.
        shadowOf((Application) app).denyPermissions(IntroActivity.PERMISSIONS);
        IntroActivity intro = start(IntroActivity.class, null);
        ShadowActivity.PermissionsRequest request = shadowOf(intro).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
        // Before the user answers, only the system's permission request is started; no app screen
        // is opened yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());   // Android's dialog, nothing else
        assertNull(next());
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Answering with every permission denied still lets the launcher route on to the number
        // check.
        intro.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals(AuthNewSMSActivity.class.getName(), next().getComponent().getClassName());
    }

    /** From the launcher on a fresh install to the number check. */
    private AuthNewSMSActivity numberCheck() {
        // With nothing stored, the launcher routes to the number check, which is started with that
        // intent.
        start(IntroActivity.class, null);
        return start(AuthNewSMSActivity.class, next());
    }

    private void assertStoredRegistration() {
        MyProperty p = MyProperty.getInstance();
        // The pay number, PIN and barcode path must match what the server issued, with the barcode
        // path taken from the third element of register(PHONE).
        assertEquals(server.payNo(PHONE), p.getPayNumber());
        assertEquals(server.pinNo(PHONE), p.getPinNumber());
        assertEquals(server.register(PHONE)[2], p.getBarcodePath());
        // The token kept by Firebase Messaging must be non-empty and equal to the one the server
        // received for this number.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertFalse(token.isEmpty());
        assertEquals(token, server.token(PHONE));
    }

    /** Waits for the stand-in's answer: a dialog other than the loading one. */
    private String reply() {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The loading ProgressDialog appears first, so it is skipped. Waiting ends only on a
            // shown dialog of another kind.
            return d != null && d.isShowing() && !(d instanceof ProgressDialog);
        });
        return dialogText();
    }

    private Intent nextStarted() {
        // A one-element array lets the lambda hand back the intent. Each poll calls next(), so the
        // intent it returns is consumed.
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = next()) != null);
        return found[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view showing the given text (views wired by android:onClick without an id). */
    private static View withText(Activity a, int textId) {
        // The search starts at the decor view, so any view in the window can match.
        View v = find(a.getWindow().getDecorView(), a.getString(textId));
        if (v == null) throw new AssertionError("no view shows " + a.getString(textId));
        return v;
    }

    private static View find(View v, String text) {
        // The search is depth-first in child order and returns the first TextView whose characters
        // equal the text, or null if none does.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A device without su: RootingCheck's Runtime.exec("su") fails, as on an unrooted phone. */
    @SuppressWarnings("removal")
    private static void noSu(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // Every permission check passes and only an exec of exactly "su" is refused. Without the
        // empty checkPermission override, the default checks would get in the way of the rest of
        // the test.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) {}
            @Override public void checkExec(String cmd) {
                if ("su".equals(cmd)) throw new SecurityException("no su");
            }
        });
        try {
            action.run();
        } finally {
            // The previous manager is restored in finally, so later tests run without the override
            // even if the action throws.
            System.setSecurityManager(before);
        }
    }
}
