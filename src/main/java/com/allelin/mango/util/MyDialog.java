/*
 * Both methods build, show and restyle a dialog in one call; showNetworkErrorDialog is
 * showInfoDialog with a fixed string resource.
 */
package com.allelin.mango.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import com.allelin.mango.R;

/**
 * Plain notice dialogs: a message with an OK button that just closes the dialog.
 */
public class MyDialog {

    public static void showInfoDialog(Context context, String message) {
        // A null listener on the positive button still dismisses the dialog when it is pressed.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.title_activity_alert_title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create();
        dialog.show();

        // The message view exists only once the dialog is shown, so the font is set after show().
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        // The font from ResourceUtil replaces the default on the message text only; the title and
        // button keep theirs.
        textView.setTypeface(ResourceUtil.getMyFont(context));
    }

    public static void showNetworkErrorDialog(Context context) {
        showInfoDialog(context, context.getResources().getString(R.string.title_activity_network_error));
    }
}
