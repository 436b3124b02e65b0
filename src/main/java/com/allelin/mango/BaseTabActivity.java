/*
 * Common base for the tab screens: it applies the saved language and the app font, switches
 * between the five bottom tabs and asks for a second back press before the app closes from
 * MainActivity. The locale is set again in onCreate, setContentView and onResume, so a language
 * change made elsewhere takes effect when a tab comes back. tabClicked opens each tab without
 * animation and finishes the current screen unless it is MainActivity. backKeyPressedTime and
 * toast carry the state of the two-press exit between calls.
 */
package com.allelin.mango;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.allelin.mango.model.MyProperty;
import com.allelin.mango.util.ResourceUtil;

/**
 *
 * Tab클래스가 상속받는 Activity 공통.
 *
 */
public class BaseTabActivity extends Activity {

    /**
     * Same role as in BaseActivity: onStart plays the right slide only when this is above 1.
     */
    int onStartCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onStartCount = 1;

        // init.
        MyProperty.getInstance().setContext(getApplicationContext()); // context.
        ResourceUtil.setLocale(this, MyProperty.getInstance().getLangCode());
        Log.d("BaseTabActivity", "==onCreate==setLocale:" + MyProperty.getInstance().getLangCode());

        mTypeface = ResourceUtil.getMyFont(this);
        // Cast to View so the null-tolerant overload is used; the content view may still have no
        // children here if setContentView has not run yet.
        setGlobalFont((View)findViewById(android.R.id.content));

        // Unlike BaseActivity, a fresh creation plays no enter animation. Only a recreation sets
        // 2, so the first onStart already slides.
        if (savedInstanceState == null) { // 1st time
            return;
        }
        // already created so reverse animation
        onStartCount = 2;
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(onStartCount > 1){
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }else if(onStartCount == 1){
            onStartCount++;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the locale on each resume picks up a language chosen while this screen was in
        // the background.
        ResourceUtil.setLocale(this, MyProperty.getInstance().getLangCode());
        Log.d("BaseTabActivity", "==onResume==lang:" + MyProperty.getInstance().getLangCode());
    }

    private Typeface mTypeface = null;

    @Override
    public void setContentView(int layoutResID)
    {
        ResourceUtil.setLocale(this, MyProperty.getInstance().getLangCode());
        Log.d("BaseTabActivity", "==setContentView==setLocale:" + MyProperty.getInstance().getLangCode());
        super.setContentView(layoutResID);
        mTypeface = ResourceUtil.getMyFont(this);
        setGlobalFont((ViewGroup)findViewById(android.R.id.content));
    }

    /**
     * Reads the mTypeface field, which setContentView sets before calling this.
     */
    void setGlobalFont(ViewGroup vg)
    {
        for (int i=0; i<vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child instanceof TextView)
                ((TextView)child).setTypeface(mTypeface);
            else if (child instanceof ViewGroup)
                setGlobalFont((ViewGroup)child);
        }
    }

    /**
     * Accepts any View: null or a view that is not a group ends the recursion, and every child is
     * recursed into, so TextViews at any depth get the font.
     */
    private void setGlobalFont(View view) {

        if((view != null) && (view instanceof ViewGroup)) {
            ViewGroup viewGroup = (ViewGroup) view;
            int size = viewGroup.getChildCount();

            for (int i = 0; i < size; i++) {
                View v = viewGroup.getChildAt(i);
                if (v instanceof TextView) {
                    ((TextView) v).setTypeface(mTypeface);
                }

                setGlobalFont(v);
            }
        }
    }


    /**
     * 하단 Tab 클릭 처리.
     *
     * @param view  클릭된 뷰.
     */
    public void tabClicked(View view) {

        Log.d(getLocalClassName(), "==tab clicked==lang:" + MyProperty.getInstance().getLangCode());

        // Each case follows the same steps; only the target tab activity differs.
        switch (view.getId()) {
            case R.id.tab_01_layout: // 연락처 탭 클릭.
                // Declared in the first case but in scope for the whole switch block, so later
                // cases assign it without declaring it again.
                Intent intent = null;
                // A tab screen closes itself before opening the next one, so tabs do not pile up,
                // while MainActivity stays underneath.
                if(!(this instanceof MainActivity)) {
                    finish();
                }
                intent = new Intent(this, ContactTabActivity.class);
                // CLEAR_TOP returns to an existing instance by removing what sits above it.
                // NO_ANIMATION together with overridePendingTransition(0, 0) switches tabs without
                // the slide.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                this.overridePendingTransition(0, 0);
                break;

            case R.id.tab_02_layout: // 다이얼 탭 클릭.
                if(!(this instanceof MainActivity)) {
                    finish();
                }
                intent = new Intent(this, DialTabActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                this.overridePendingTransition(0, 0);
                break;

            case R.id.tab_03_layout: // 충전 탭 클릭.
                if(!(this instanceof MainActivity)) {
                    finish();
                }
                intent = new Intent(this, RechargeTabActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                this.overridePendingTransition(0, 0);
                break;

            case R.id.tab_04_layout: // 마이페이지 탭 클릭.
                if(!(this instanceof MainActivity)) {
                    finish();
                }
                intent = new Intent(this, MypageTabActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                this.overridePendingTransition(0, 0);
                break;

            case R.id.tab_05_layout: // 더보기 탭 클릭.
                if(!(this instanceof MainActivity)) {
                    finish();
                }
                intent = new Intent(this, MoreTabActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                this.overridePendingTransition(0, 0);
                break;

            default:
                break;
        }

    }

    /**
     * Time of the last first back press in milliseconds. 0 means none yet, so the first press
     * always opens the two-second window.
     */
    private long backKeyPressedTime = 0;
    private Toast toast ;

    public void showGuide(){
        toast = Toast.makeText(this, getResources().getString(R.string.title_exit_confirm), Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Only MainActivity uses the two-press exit; other tab screens go back normally.
     */
    @Override
    public void onBackPressed() {
        if (this instanceof MainActivity) {
            backPressed();
        } else {
            super.onBackPressed();
        }
    }

    public void backPressed() {
        //모든 액티비티 종료
        if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
            backKeyPressedTime = System.currentTimeMillis();
            showGuide();
            return;
        }
        if (System.currentTimeMillis() <= backKeyPressedTime + 2000) {
            finishAffinity();
            // toast is already set here, since reaching this line needs an earlier press that ran
            // showGuide.
            toast.cancel();
        }
    }
}
