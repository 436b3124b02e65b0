/*
 * Collects stateless static helpers that an Android screen calls directly. They convert units
 * using the system display density and launch dial, SMS, store and share intents. They also read
 * package version, label and SIM state, mask phone and account digits, force the current window to
 * full brightness, restart the app and derive a device identifier. No fields are shared, and each
 * method reads what it needs from the passed Context or from system-wide resources, so calls need
 * no particular order. Several methods cast the Context to Activity and therefore expect an
 * Activity to be passed.
 */
package com.allelin.mango.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaDrm;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.allelin.mango.thirdparty.KakaoLink;

import java.util.UUID;

public class MyUtil {
    // Back/Home 하드웨어 키가 하나라도 없으면 내비게이션 바가 있는 것으로 판단
    public static boolean hasNavigationBar(){
        boolean hasBack = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHome = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

        if(hasBack && hasHome) return false;
        else return true;
    }
    /**
     * Scales by the system density and truncates toward zero: with density 2.75, 10 dp gives 27 px
     * rather than 27.5.
     */
    static public int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Inverse of dpToPx, also truncating: with density 2.75, 27 px gives 9 dp, so a round trip
     * from 10 dp does not come back to 10.
     */
    static public int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    // 전화 걸기 (ACTION_CALL)
    static public void phoneCall(Context context, String phone) {
        String phoneNumber = "tel:" + phone;
        Log.d("==phoneCall==", phoneNumber);

        // ACTION_CALL needs the call permission, and a missing grant surfaces as
        // SecurityException. The fallback then opens the dialer with the number prefilled. Other
        // exceptions, such as no handling activity, are not caught.
        try {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
            context.startActivity(intent);
            Log.d("==phoneCall==", "ACTION_CALL success");
        } catch (SecurityException e) {
            // CALL_PHONE 권한이 없는 경우 DIAL 사용
            Log.w("==phoneCall==", "ACTION_CALL failed, fallback to ACTION_DIAL", e);
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber));
            context.startActivity(intent);
        }
    }

    // 문자 발송 (ACTION_SENDTO)
    static public void smsSend(Context context, String phone) {
        Uri uri = Uri.parse("smsto:" + phone);

        // 기본 문자앱으로 실행
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // If no app handles smsto, startActivity throws ActivityNotFoundException to the caller.
        context.startActivity(intent);
    }

    // 앱 버전
    static public String getAppVersion(Context context) {
        // The empty string is the result if the package lookup throws.
        String version = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {}

        return version;
    }

    // 앱 코드
    static public int getAppVersionCode(Context context) {
        // 0 doubles as the result if the lookup throws.
        int code = 0;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            code = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {}

        return code;
    }

    // 카카오링크
    static public void shareKakao(Context context) {
        KakaoLink link = KakaoLink.getLink(context);

        // Returns silently when the link helper reports no usable intent, so callers get no signal
        // that nothing was shared.
        if (!link.isAvailableIntent()) return;

        try {
            String url = "http://link.kakao.com/?test-android-app";
            String text = "First KakaoLink Message for send url.";
            String buttonText = "Mango Card";

            // The cast requires an Activity context, and an application context throws
            // ClassCastException here. The version name is looked up again rather than through
            // getAppVersion, so a lookup failure is only printed.
            link.openKakaoLink((Activity) context,
                    url,
                    text,
                    context.getPackageName(),
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName,
                    buttonText,
                    "UTF-8");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // SIM 카드 사용 가능 여부
    static public boolean isSimExists(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();

        // Only the ready state counts, so absent, locked and unknown states all give false.
        return (simState == TelephonyManager.SIM_STATE_READY);
    }

    static public String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        PackageManager packageManager = context.getPackageManager();
        // loadLabel returns a CharSequence, and the cast expects a plain String.
        return (String) applicationInfo.loadLabel(packageManager);
    }

    static public void goMarket(Context context, String pkg) {
        try {
            // Prefers the store app's market scheme. If no activity handles it, the same details
            // page is opened over http in a browser, and that second start is not guarded.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    static public void screenOn(Context context) {

        // The cast comes first, so a non-Activity context fails before any setting is touched.
        Activity mActiity = (Activity) context;
        boolean autoBritnessOn = false;
        try {
            // Mode value 1 is automatic. Switching to manual is attempted only when the app may
            // write system settings, and that change is system-wide and is not restored here.
            autoBritnessOn = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == 1;
            if(autoBritnessOn && Settings.System.canWrite(context)){
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Log.d("==screeON===","automaic");
            }
            // Keep-screen-on and full brightness apply only to this window. A missing
            // brightness-mode setting throws before these lines, skipping them too.
            mActiity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            WindowManager.LayoutParams params = mActiity.getWindow().getAttributes();
            float oldValue = params.screenBrightness;
            Log.d("==screeON===","old value:"+oldValue);
            params.screenBrightness =  WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            mActiity.getWindow().setAttributes(params);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null gives the empty string, and a limit of zero or less disables truncation. For example,
     * "abcdef" with limit 4 and en "..." gives "abcd...", so the suffix makes the result longer
     * than limit.
     */
    static public String lengthLimit(String text, int limit, String en) {
        if (text == null) {
            return "";
        }
        if ((limit > 0) && (text.length() > limit)) {
            return text.substring(0, limit) + en;
        } else {
            return text;
        }
    }

    /**
     * 전화번호 앞자리 0 제거
     */
    public static String checkPhoneNumber(String number) {

        // Drops only one leading zero: "01012345678" becomes "1012345678", and "001" becomes "01".
        if (number.startsWith("0")) {
            return number.substring(1);
        } else {
            return number;
        }
    }

    public static String getPhoneNumberMask(String phoneNumber) {
        // The groups are greedy: "01012345678" becomes "010-1234-5678", while "0212345678" becomes
        // "021-2345-678" because the middle group takes four digits when it can. Input with fewer
        // than seven digits in a row is returned unchanged.
        return phoneNumber.replaceAll("(\\d{3})(\\d{3,4})(\\d{1,4})","$1-$2-$3");
    }
    public static String getPhoneNumMask(String phoneNumber) {
        // Splits after the fourth character with no digit check, so "12345678" becomes
        // "1234-5678". Input shorter than four characters throws StringIndexOutOfBoundsException.
        String front = phoneNumber.substring(0, 4);
        String back = phoneNumber.substring(4);
        return front + "-" + back;
    }

    public static String getBankNumberMask(String phoneNumber) {
        // For example, "1234567890123" becomes "1234-5678-90123", while fewer than ten digits in a
        // row leave the input unchanged.
        return phoneNumber.replaceAll("(\\d{4})(\\d{4})(\\d{2,10})","$1-$2-$3");
    }

    public static void restartApp(Context context) {
        // makeRestartActivityTask clears the task and relaunches the launcher activity.
        // System.exit then ends the current process, so static state is rebuilt when the app
        // starts again.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName componentName = intent.getComponent();
        Intent mainIntent = Intent.makeRestartActivityTask(componentName);
        context.startActivity(mainIntent);
        System.exit(0);
    }
    public static String getUUID(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // A device reporting no SIM or an unknown SIM state gets an empty string before any ID
        // lookup.
        if( tm.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN || tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT){
            return "";
        }

        String aID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null, empty or fixed rejected value falls back to the DRM device ID. The @AID and @WID
        // suffixes let callers tell the two sources apart.
        if (aID == null || "".equals(aID) || "9774d56d682e549c".equals(aID)) {// Android ID 획득실패, WideVine Key 체계로 변경
            final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

            String wID;
            try {
                // Any failure creating the DRM object or reading the property returns null, which
                // differs from the empty string for no SIM. Base64 DEFAULT appends a newline,
                // which trim removes.
                MediaDrm wvDrm = new MediaDrm(WIDEVINE_UUID);
                byte[] wideVineId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
                wID = Base64.encodeToString(wideVineId, Base64.DEFAULT);
                return wID.trim()+"@WID";
            } catch (Exception e) {
                return null;
            }
        }

        return aID+"@AID";
    }

    public static boolean checkChangeAuthType(String resultCode){
        boolean result = false;
        // Only this exact result code string yields true, and null or any other value gives false.
        if("-1110382".equals(resultCode)){
            result = true;
        }
        return result;
    }
}
