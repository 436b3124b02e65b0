/*
 * Each recharge button opens its own payment screen. The card and bank-account screens receive the
 * same "charge_goods_code" extra, the convenience-store screen none.
 */
package com.allelin.mango;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Mango card recharge: pick credit card, virtual bank account or convenience store.
 */
public class RechargeMangoCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_mango_card);
        super.onCreate(savedInstanceState);
    }

    public void rechargeClicked(View v) {
        Intent intent = new Intent();
        // Branches on which button was pressed; these three ids are the only ones handled.
        switch (v.getId()) {
            case R.id.btn_recharge_check_card:
                intent.setClass(this, RechargeCheckCardActivity.class);
                intent.putExtra("charge_goods_code", "CHG0600001");
                break;
            case R.id.btn_recharge_virtual_bank:
                intent.setClass(this, RechargeVirtualBankActivity.class);
                intent.putExtra("charge_goods_code", "CHG0600001");
                break;
            case R.id.btn_recharge_store:
                intent.setClass(this, RechargeStoreActivity.class);
                break;
        }
        // Starts the payment screen without finishing, so Back from it returns here.
        startActivity(intent);
    }

    public void backClicked(View v) {
        onBackPressed();
    }
}
