/*
 * Shows the user's pay and PIN barcodes and a row of five store logos, and routes to the store
 * guide, an enlarged barcode screen or back. onCreate reads the pay number, PIN number and barcode
 * path from the shared MyProperty instance and wraps them in a Barcode. Picasso then fetches both
 * barcode images asynchronously into their image views. The logo row is filled in a rotated order
 * chosen at random. Opening the enlarged barcode requires the system write-settings permission;
 * without it the user is offered a jump to the matching system settings page for this package.
 */
package com.allelin.mango;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.allelin.mango.model.Barcode;
import com.allelin.mango.model.MyProperty;
import com.squareup.picasso.Picasso;

import java.util.Random;

public class RechargeStoreActivity extends BaseActivity {

    /**
     * The activity itself, kept for calls that need a Context.
     */
    private Context mContext;

    private ImageView mPayNoBarcodeImageView;
    private ImageView mPinNoBarcodeImageView;

    /**
     * Random source for the logo order; a fresh instance replaces it each time an ordering is
     * drawn.
     */
    Random rand;
    /**
     * The five logo slots, filled by the rotations below.
     */
    ImageView store1, store2, store3, store4, store5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_recharge_store);

        super.onCreate(savedInstanceState);
        mContext = this;


        mPayNoBarcodeImageView = (ImageView)findViewById(R.id.iv_paycode);
        mPinNoBarcodeImageView = (ImageView)findViewById(R.id.iv_pincode);
        MyProperty property = MyProperty.getInstance();
        // The Barcode supplies one image URL per number. Picasso loads each off the main thread
        // and sets the view when its download completes, so the views can stay empty briefly.
        Barcode barcode = new Barcode(property.getPayNumber(), property.getPinNumber(), property.getBarcodePath());
        Picasso.get().load(barcode.getPayNoURL()).into(mPayNoBarcodeImageView);
        Picasso.get().load(barcode.getPinNoURL()).into(mPinNoBarcodeImageView);
        store1 = (ImageView)findViewById(R.id.store1);
        store2 = (ImageView)findViewById(R.id.store2);
        store3 = (ImageView)findViewById(R.id.store3);
        store4 = (ImageView)findViewById(R.id.store4);
        store5 = (ImageView)findViewById(R.id.store5);

        // 이미지변경.
        rand = new Random();
        // Each of the six passes draws a pattern and overwrites all five slots, so only the last
        // draw is what the user sees. Pattern k puts logo_gs25 in slot k and continues with
        // logo_cu, logo_7eleven, logo_ministop and logo_cspace in the following slots, wrapping
        // from 5 to 1. For example, pattern 3 gives slots 1 to 5 as logo_ministop, logo_cspace,
        // logo_gs25, logo_cu, logo_7eleven.
        for(int i = 0; i < 6; i++) {
            // nextInt(5) returns 0 to 4, so adding 1 yields exactly the case labels 1 to 5 and
            // every draw hits a case.
            int pattern = rand.nextInt(5)+1;

            switch(pattern){
                case 1:
                    store1.setImageResource(R.drawable.logo_gs25);
                    store2.setImageResource(R.drawable.logo_cu);
                    store3.setImageResource(R.drawable.logo_7eleven);
                    store4.setImageResource(R.drawable.logo_ministop);
                    store5.setImageResource(R.drawable.logo_cspace);
                    break;
                case 2:
                    store2.setImageResource(R.drawable.logo_gs25);
                    store3.setImageResource(R.drawable.logo_cu);
                    store4.setImageResource(R.drawable.logo_7eleven);
                    store5.setImageResource(R.drawable.logo_ministop);
                    store1.setImageResource(R.drawable.logo_cspace);
                    break;
                case 3:
                    store3.setImageResource(R.drawable.logo_gs25);
                    store4.setImageResource(R.drawable.logo_cu);
                    store5.setImageResource(R.drawable.logo_7eleven);
                    store1.setImageResource(R.drawable.logo_ministop);
                    store2.setImageResource(R.drawable.logo_cspace);
                    break;
                case 4:
                    store4.setImageResource(R.drawable.logo_gs25);
                    store5.setImageResource(R.drawable.logo_cu);
                    store1.setImageResource(R.drawable.logo_7eleven);
                    store2.setImageResource(R.drawable.logo_ministop);
                    store3.setImageResource(R.drawable.logo_cspace);
                    break;
                case 5:
                    store5.setImageResource(R.drawable.logo_gs25);
                    store1.setImageResource(R.drawable.logo_cu);
                    store2.setImageResource(R.drawable.logo_7eleven);
                    store3.setImageResource(R.drawable.logo_ministop);
                    store4.setImageResource(R.drawable.logo_cspace);
                    break;
            }
        }

    }

    /**
     * Same kind of rotation for four logos over slots 1 to 4 only, and slot 5 keeps whatever image
     * it already had. Each of the four passes draws 1 to 4 and overwrites the slots, so the last
     * draw wins. For example, pattern 2 places logo_cu, logo_7eleven, logo_ministop and logo_gs25
     * in slots 1 to 4.
     */
    private void randImage() {

        rand = new Random();
        for(int i = 0; i < 4; i++) {
            int pattern = rand.nextInt(4)+1;

            switch(pattern){
                case 1:
                    store1.setImageResource(R.drawable.logo_gs25);
                    store2.setImageResource(R.drawable.logo_cu);
                    store3.setImageResource(R.drawable.logo_7eleven);
                    store4.setImageResource(R.drawable.logo_ministop);
                    break;
                case 2:
                    store4.setImageResource(R.drawable.logo_gs25);
                    store1.setImageResource(R.drawable.logo_cu);
                    store2.setImageResource(R.drawable.logo_7eleven);
                    store3.setImageResource(R.drawable.logo_ministop);
                    break;
                case 3:
                    store3.setImageResource(R.drawable.logo_gs25);
                    store4.setImageResource(R.drawable.logo_cu);
                    store1.setImageResource(R.drawable.logo_7eleven);
                    store2.setImageResource(R.drawable.logo_ministop);
                    break;
                case 4:
                    store2.setImageResource(R.drawable.logo_gs25);
                    store3.setImageResource(R.drawable.logo_cu);
                    store4.setImageResource(R.drawable.logo_7eleven);
                    store1.setImageResource(R.drawable.logo_ministop);
                    break;
            }
        }

    }


    /**
     * Layout click handler that opens the store guide screen on top of this one.
     */
    public void guideClicked(View v) {

        Intent intent = new Intent(this, ChargeStoreGuideActivity.class);
        startActivity(intent);

    }

    public void zoomInBarcodeClicked(View v) {

        // Settings.System.canWrite reports whether the user has granted this package permission to
        // modify system settings; it exists from API level 23 onward.
        if(Settings.System.canWrite(this)) {

            Log.d("RechargeStoreActivity", "Settings ON");

            Intent intent = new Intent(this, BigBarcodeActivity.class);
            startActivity(intent);

        } else {

            Log.d("RechargeStoreActivity", "Settings OFF");
            String message = getString(R.string.title_activity_recharge_store_settings_permission);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setPositiveButton(getString(R.string.title_activity_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the system page where the user grants write-settings access, scoped to
                    // this package by the package: URI. Nothing here re-checks on return, so the
                    // user must tap the barcode again after granting.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    dialog.dismiss();
                }
            });
            // Cancel only closes the dialog, and the enlarged barcode screen is not opened.
            builder.setNegativeButton(getString(R.string.title_activity_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();

        }


    }

    /**
     * Layout click handler for the back control, routed through onBackPressed so it behaves like
     * the system back key.
     */
    public void backClicked(View v) {
        onBackPressed();
    }

    /**
     * Delegates to the default, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
