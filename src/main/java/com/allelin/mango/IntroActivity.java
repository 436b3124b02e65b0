/*
 * The token request runs on its own and stores the token whenever it arrives, independent of
 * routing. Routing happens once per launch. It runs straight from onCreate when every permission
 * is already granted, otherwise from the permission callback after the user answers. route()
 * checks stored state from most to least complete setup, starts the chosen screen and finishes
 * this one.
 */
package com.allelin.mango;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.allelin.mango.model.MyProperty;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Launcher: stores the push token that registration sends, asks for the permissions that the
 * number check, the SMS fill-in and the contacts screens use (no screen asks for them itself),
 * then opens the first screen that fits what is stored and finishes. Verified phone number,
 * language and registration screens come back here (or restart the app) once done.
 */
public class IntroActivity extends BaseActivity {
    private final static int PERM_REQCODE_FIRST_SCREENS = 200;
    /**
     * Package-private so the test base can grant exactly this list.
     */
    final static String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_CONTACTS};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String token) {
                        MyProperty.getInstance().setFCMToken(token);
                    }
                });

        // One missing permission is enough to request the whole array again. The return keeps
        // route() from running until the answer arrives.
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERM_REQCODE_FIRST_SCREENS);
                return;
            }
        }
        route();
    }

    /** Routes once the user has answered the permission request. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not inspected, so routing goes ahead whether the user granted or denied.
        if (requestCode == PERM_REQCODE_FIRST_SCREENS) {
            route();
        }
    }

    private void route() {
        MyProperty property = MyProperty.getInstance();
        Intent intent;
        // Checked first, so a registered user never lands on the SMS, agreement or language
        // screens.
        if (!"".equals(property.getPayNumber()) && !"".equals(property.getPinNumber())) {
            // Registered. Extras the app was opened with (a push) go on to MainActivity.
            intent = new Intent(this, MainActivity.class);
            intent.putExtras(getIntent());
        } else if ("notget".equals(property.getPhoneNumber())) {
            // Reached when the stored phone number is the literal "notget". The "channel" extra
            // marks the launch as coming from this screen.
            intent = new Intent(this, AuthNewSMSActivity.class);
            intent.putExtra("channel", "intro");
        } else if (getSharedPreferences("mango", MODE_PRIVATE).getBoolean("lang", false)) {
            // The "lang" flag in the "mango" preferences counts as false when absent. When it is
            // set, a language was already chosen and the agreement screen comes next; otherwise
            // the language screen opens.
            intent = new Intent(this, AgreementActivity.class);
        } else {
            intent = new Intent(this, AuthLanguageActivity.class);
        }
        startActivity(intent);
        // Finished so Back from the chosen screen does not return to this launcher.
        finish();
    }
}
