/*
 * Implements a press-back-twice-to-exit rule for one Activity. The first press, or any press more
 * than 2000 ms after the last recorded one, stores the time and shows a toast. A second press
 * within that window calls finishAffinity. backKeyPressedTime is the only state kept between
 * calls, and starting it at 0 makes the very first press always show the toast.
 */
package com.allelin.mango.util;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.Toast;

import com.allelin.mango.R;
import com.google.android.material.snackbar.Snackbar;

public class BackPressCloseHandler {

    private long backKeyPressedTime = 0;
    private Activity activity;
    private Snackbar snackbar;

    public BackPressCloseHandler(Activity context) {
        this.activity = context;
    }

    public void onBackPressed() {
        if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
            backKeyPressedTime = System.currentTimeMillis();
            showGuide(activity);
            return;
        }
        if (System.currentTimeMillis() <= backKeyPressedTime + 2000) {
            backKeyPressedTime = System.currentTimeMillis();
            activity.finishAffinity();
        }
    }
    public void showGuide(Context context) {
        SpannableString mSpannableString = new SpannableString(activity.getResources().getString(R.string.backpressed_btn));
        // The span runs from 0 to the string length, so whatever typeFaceCustom applies covers the
        // whole message.
        mSpannableString.setSpan(new typeFaceCustom(ResourceUtil.getMyFont(context)), 0, mSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Toast.makeText(activity, mSpannableString, Toast.LENGTH_SHORT).show();
    }
}
