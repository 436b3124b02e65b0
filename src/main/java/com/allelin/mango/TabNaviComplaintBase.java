/*
 * A LinearLayout that inflates the tab_navi_complatint layout into itself and can fill its five
 * tab labels from string resources.
 */
package com.allelin.mango;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabNaviComplaintBase extends LinearLayout {
    Context context;
    String langCode;
    /**
     * Both constructors inflate with attachToRoot true, so the layout's views become children of
     * this view. This constructor is the one used when the view is declared in XML.
     */
    public TabNaviComplaintBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tab_navi_complatint, this, true);
    }

    public TabNaviComplaintBase(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tab_navi_complatint, this, true);
    }

    /**
     * Labels are resolved from resources when this method is called. Calling it again refreshes
     * them to the strings of the current configuration.
     */
    public void initText() {
        ((TextView) findViewById(R.id.tab_01_tv)).setText(R.string.tab_01);
        ((TextView) findViewById(R.id.tab_02_tv)).setText(R.string.tab_02);
        ((TextView) findViewById(R.id.tab_03_tv)).setText(R.string.tab_03);
        ((TextView) findViewById(R.id.tab_04_tv)).setText(R.string.tab_04);
        ((TextView) findViewById(R.id.tab_05_tv)).setText(R.string.tab_05);
    }
}
