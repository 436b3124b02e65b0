/*
 * Shows the pay number and the PIN number as large barcode images, loaded with Picasso from URLs
 * that Barcode builds out of the values saved in MyProperty. Going back also opens
 * RechargeStoreActivity unless the launching intent set the "main" extra to true.
 */
package com.allelin.mango;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.allelin.mango.model.Barcode;
import com.allelin.mango.model.MyProperty;
import com.squareup.picasso.Picasso;

/**
 * 큰 바코드 보기 액티비티.
 */
public class BigBarcodeActivity extends BaseActivity {
    private ImageView mPayNoBarcodeImageView;
    private ImageView mPinNoBarcodeImageView;
    private Context mContext;
    private boolean perWriteSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before super.onCreate, so the layout exists when BaseActivity
        // applies its font over the content view.
        setContentView(R.layout.activity_big_barcode);
        super.onCreate(savedInstanceState);

        mContext = this;

        mPayNoBarcodeImageView = (ImageView) findViewById(R.id.iv_paycode);
        mPinNoBarcodeImageView = (ImageView) findViewById(R.id.iv_pincode);
        MyProperty property = MyProperty.getInstance();
        // Needs the pay number, PIN number and barcode path that AuthSMSActivity stores after
        // registration.
        Barcode barcode = new Barcode(property.getPayNumber(), property.getPinNumber(), property.getBarcodePath());
        Picasso.get().load(barcode.getBigPayNoURL()).into(mPayNoBarcodeImageView);
        Picasso.get().load(barcode.getBigPinNoURL()).into(mPinNoBarcodeImageView);

        try {
            Settings.System.getInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            Log.e("BigBarcodeActivity", "Exception e " + e.getMessage());

        }

    }

    public void backClicked(View view) {

        onBackPressed();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // A missing "main" extra counts as false, so the recharge store opens. SINGLE_TOP with
        // CLEAR_TOP reuses an existing instance instead of stacking a new one.
        if(!getIntent().getBooleanExtra("main",false)){
            Intent intent = new Intent(BigBarcodeActivity.this, RechargeStoreActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
