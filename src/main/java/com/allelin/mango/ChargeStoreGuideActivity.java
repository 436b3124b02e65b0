/*
 * Shows five recharge-method images in a randomly rotated order each time the screen is created. A
 * switch on a random number from 1 to 5 pairs the five image slots with the five drawables, and
 * back simply closes the screen.
 */
package com.allelin.mango;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.Random;

public class ChargeStoreGuideActivity extends BaseActivity {
    ImageView recharge_way_01;
    ImageView recharge_way_02;
    ImageView recharge_way_03;
    ImageView recharge_way_04;
    ImageView recharge_way_05;

    /**
     * Created in onCreate and used only to draw the image order.
     */
    Random rand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_charge_store_guide);
        super.onCreate(savedInstanceState);

        recharge_way_01 = (ImageView)findViewById(R.id.recharge_way_01);
        recharge_way_02 = (ImageView)findViewById(R.id.recharge_way_02);
        recharge_way_03 = (ImageView)findViewById(R.id.recharge_way_03);
        recharge_way_04 = (ImageView)findViewById(R.id.recharge_way_04);
        recharge_way_05 = (ImageView)findViewById(R.id.recharge_way_05);

        rand = new Random();
        int randInt = 0;
        // Each of the six draws sets all five views, so only the last draw decides what is shown,
        // and each value from 1 to 5 is equally likely.
        for(int i = 0; i < 6; i++) {
            // nextInt(5) gives 0 to 4, so randInt is 1 to 5 and every case is reachable.
            randInt = rand.nextInt(5) + 1;
            // Every case is one of the five rotations of the drawable sequence, so the images keep
            // their cyclic order and only the slot holding recharge_way_01 moves. Case 1 puts it
            // in slot 01, case 2 in 05, case 3 in 04, case 4 in 02 and case 5 in 03.
            switch (randInt) {
                case 1 :
                    recharge_way_01.setImageResource(R.drawable.recharge_way_01);
                    recharge_way_02.setImageResource(R.drawable.recharge_way_02);
                    recharge_way_03.setImageResource(R.drawable.recharge_way_03);
                    recharge_way_04.setImageResource(R.drawable.recharge_way_04);
                    recharge_way_05.setImageResource(R.drawable.recharge_way_05);
                break;

                case 2 :
                    recharge_way_05.setImageResource(R.drawable.recharge_way_01);
                    recharge_way_01.setImageResource(R.drawable.recharge_way_02);
                    recharge_way_02.setImageResource(R.drawable.recharge_way_03);
                    recharge_way_03.setImageResource(R.drawable.recharge_way_04);
                    recharge_way_04.setImageResource(R.drawable.recharge_way_05);
                break;

                case 3 :
                    // Example for case 3: slots 01 to 05 show drawables 03, 04, 05, 01 and 02.
                    recharge_way_04.setImageResource(R.drawable.recharge_way_01);
                    recharge_way_05.setImageResource(R.drawable.recharge_way_02);
                    recharge_way_01.setImageResource(R.drawable.recharge_way_03);
                    recharge_way_02.setImageResource(R.drawable.recharge_way_04);
                    recharge_way_03.setImageResource(R.drawable.recharge_way_05);
                break;

                case 4 :
                    recharge_way_02.setImageResource(R.drawable.recharge_way_01);
                    recharge_way_03.setImageResource(R.drawable.recharge_way_02);
                    recharge_way_04.setImageResource(R.drawable.recharge_way_03);
                    recharge_way_05.setImageResource(R.drawable.recharge_way_04);
                    recharge_way_01.setImageResource(R.drawable.recharge_way_05);
                    break;

                case 5 :
                    recharge_way_03.setImageResource(R.drawable.recharge_way_01);
                    recharge_way_04.setImageResource(R.drawable.recharge_way_02);
                    recharge_way_05.setImageResource(R.drawable.recharge_way_03);
                    recharge_way_01.setImageResource(R.drawable.recharge_way_04);
                    recharge_way_02.setImageResource(R.drawable.recharge_way_05);
                    break;
            }
        }

    }

    /**
     * Bound to the back button in the layout; it does the same as the system back key.
     */
    public void backClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
