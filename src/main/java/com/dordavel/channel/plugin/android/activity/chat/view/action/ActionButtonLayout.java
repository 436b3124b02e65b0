/*
 * Arranges views into end-aligned rows, starting a new row whenever the next view's natural width
 * exceeds the space left in the current row. setWidth supplies the row width, add measures and
 * places each view, and refresh makes the next add open a fresh row while leaving existing rows in
 * place. The state shared between calls is the current row and its remaining width.
 */
package com.dordavel.channel.plugin.android.activity.chat.view.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dordavel.channel.plugin.android.util.Utils;

public class ActionButtonLayout extends LinearLayout {

    private int LINE_MARGIN;

    private int availableWidth;
    private int parentWidth;

    private LinearLayout lineLayout;

    private Context context;

    public ActionButtonLayout(Context context) {
        super(context);
        init(context);
    }

    public ActionButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActionButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LINE_MARGIN = (int) Utils.dpToPx(context, 4);
        // -1 is below any measured width, so the first add always creates a row.
        availableWidth = -1;
    }

    public void refresh() {
        lineLayout = null;
        availableWidth = -1;
    }

    public void add(View view) {
        int viewWidth = getWidth(view);
        // With a row width of 300 and views 120, 120, 120, the remaining space goes 300 to 180 to
        // 60, and the third view opens a new row leaving 180.
        if (availableWidth < viewWidth) {
            lineLayout = getLineLayout(context);
            addView(lineLayout);
            measure(0, 0);
            availableWidth = parentWidth;
        }
        if (lineLayout != null)
            lineLayout.addView(view);

        // A view wider than the row, say 400 in 300, drops the remainder to -1 and forces the next
        // view onto a new row; if setWidth was never called the row width is 0 and every view gets
        // its own row.
        availableWidth = Math.max(-1, availableWidth - viewWidth);
    }

    public void setWidth(int width) {
        this.parentWidth = width;
    }

    public int getWidth(View view) {
        // A zero spec is MeasureSpec.UNSPECIFIED, so this returns the view's unconstrained natural
        // width.
        view.measure(0, 0);
        return view.getMeasuredWidth();
    }

    /**
     * @param context Parent view.context
     * @return ActionButton Group LineLinearLayout
     */
    public LinearLayout getLineLayout(Context context) {
        LinearLayout lineLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Places a 4dp gap above each row.
        params.topMargin = LINE_MARGIN;
        lineLayout.setLayoutParams(params);
        lineLayout.setGravity(Gravity.END);
        return lineLayout;
    }

}
