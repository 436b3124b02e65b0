package com.allelin.mango;

import android.content.Intent;
import android.os.Bundle;

import com.allelin.mango.model.MyProperty;

/**
 * Launcher: opens the first screen that fits what is stored, then finishes. Verified phone number,
 * language and registration screens come back here (or restart the app) once done.
 */
public class IntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyProperty property = MyProperty.getInstance();
        Intent intent;
        if (!"".equals(property.getPayNumber()) && !"".equals(property.getPinNumber())) {
            // Registered. Extras the app was opened with (a push) go on to MainActivity.
            intent = new Intent(this, MainActivity.class);
            intent.putExtras(getIntent());
        } else if ("notget".equals(property.getPhoneNumber())) {
            intent = new Intent(this, AuthNewSMSActivity.class);
            intent.putExtra("channel", "intro");
        } else if (getSharedPreferences("mango", MODE_PRIVATE).getBoolean("lang", false)) {
            intent = new Intent(this, AgreementActivity.class);
        } else {
            intent = new Intent(this, AuthLanguageActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
