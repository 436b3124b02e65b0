/*
 * A caller first asks isAvailableIntent() whether any installed app handles the scheme. It then
 * calls openKakaoLink, which puts the six values as query parameters on one URI and starts it.
 * Instances hold only a Context and are created fresh on every getLink call.
 */
package com.allelin.mango.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Sends a link to the messenger app through an ACTION_VIEW intent on the "kakaolink" scheme.
 */
public class KakaoLink {
    private static final String LINK_URI = "kakaolink://send";

    private Context context;

    private KakaoLink(Context context) {
        this.context = context;
    }

    public static KakaoLink getLink(Context context) {
        return new KakaoLink(context);
    }

    /**
     * True only when an installed app handles the link intent.
     */
    public boolean isAvailableIntent() {
        // MATCH_DEFAULT_ONLY counts only activities that accept an implicit ACTION_VIEW, the same
        // set startActivity can reach.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK_URI));
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * startActivity throws ActivityNotFoundException when nothing handles the scheme, which is why
     * isAvailableIntent() exists to be checked first.
     */
    public void openKakaoLink(Activity activity, String url, String text, String appId, String appVersion, String buttonText, String encoding) {
        // Uri.Builder percent-encodes each value, so text "a b&c" travels as text=a%20b%26c.
        // Parameters appear in this order.
        Uri uri = Uri.parse(LINK_URI).buildUpon()
                .appendQueryParameter("url", url)
                .appendQueryParameter("text", text)
                .appendQueryParameter("appId", appId)
                .appendQueryParameter("appVersion", appVersion)
                .appendQueryParameter("buttonText", buttonText)
                .appendQueryParameter("encoding", encoding)
                .build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
