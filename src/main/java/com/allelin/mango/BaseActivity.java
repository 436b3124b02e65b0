/*
 * Common base for the app's screens: it applies the saved language and the app font and plays
 * slide transitions. setContentView sets the locale before inflating, then gives every TextView
 * under the content view the app font, and onCreate repeats the locale and font step. onStartCount
 * tells onStart whether this is the first start after creation or a return to the screen.
 */
package com.allelin.mango;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allelin.mango.model.MyProperty;
import com.allelin.mango.util.ResourceUtil;

/**
 * 
 * Activity 공통.
 *
 */
public class BaseActivity extends Activity {

    /**
     * Set to 1 by a fresh onCreate and to 2 by a recreation or the first onStart; onStart plays
     * the return animation only when it is above 1.
     */
    int onStartCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init.
        MyProperty.getInstance().setContext(getApplicationContext()); // context.
        ResourceUtil.setLocale(this, MyProperty.getInstance().getLangCode());
        Log.d("BaseActivity", "==onCreate==setLocale:" + MyProperty.getInstance().getLangCode());

        mTypeface = ResourceUtil.getMyFont(this);
        // Applies the font to whatever the content view holds at this point, so subclasses that
        // call setContentView before super.onCreate get it too.
        setGlobalFont((ViewGroup) findViewById(android.R.id.content), mTypeface);

        onStartCount = 1;

        if (savedInstanceState == null) { // 1st time
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        } else{ // already created so reverse animation
            onStartCount = 2;
        }
    }

    private Typeface mTypeface = null;

    @Override
    public void setContentView(int layoutResID)
    {
        // The locale is set before super.setContentView so the layout's strings inflate in the
        // chosen language.
        ResourceUtil.setLocale(this, MyProperty.getInstance().getLangCode());
        Log.d("BaseActivity", "==setContentView==setLocale:" + MyProperty.getInstance().getLangCode());
        super.setContentView(layoutResID);
        mTypeface = ResourceUtil.getMyFont(this);
        setGlobalFont((ViewGroup)findViewById(android.R.id.content), mTypeface);
    }

    /**
     * Walks the view tree depth first. TextViews, which include Button and EditText, get the
     * typeface, and nested ViewGroups are searched in turn.
     */
    void setGlobalFont(ViewGroup vg, Typeface tf)
    {
        for (int i=0; i<vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child instanceof TextView)
                ((TextView)child).setTypeface(tf);
            else if (child instanceof ViewGroup)
                setGlobalFont((ViewGroup)child, tf);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        ResourceUtil.setLocale(this, MyProperty.getInstance().getLangCode());
        Log.d("BaseActivity", "==onStart==setLocale:" + MyProperty.getInstance().getLangCode());

        // Example: a fresh open gives 1, the first onStart raises it to 2 with no extra animation,
        // and a later return from another screen plays the right slide.
        if(onStartCount > 1){
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }else if(onStartCount == 1){
            onStartCount++;
        }
    }
}
