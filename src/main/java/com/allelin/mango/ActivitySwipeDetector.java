/*
 * Turns a touch down/up pair on a view into one of four swipe callbacks on a SwipeInterface, or
 * into a click when the movement is short. onTouch stores the down position and compares it with
 * the up position on release. Horizontal movement is checked first, so a diagonal drag that passes
 * the threshold on both axes counts as horizontal.
 */
package com.allelin.mango;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ActivitySwipeDetector implements View.OnTouchListener {

    /**
     * Distance in view coordinates that a drag must exceed on one axis to count as a swipe; a drag
     * of exactly 100 does not.
     */
    static final int MIN_DISTANCE = 100;
    static final String logTag = "ActivitySwipeDetector";
    private float downX, downY, upX, upY;
    private SwipeInterface activity;

    public ActivitySwipeDetector(SwipeInterface activity) {
        this.activity = activity;
    }

    public void onRightToLeftSwipe(View v) {
        Log.i(logTag, "RightToLeftSwipe!");
        activity.swipeClicked(v);
    }

    public void onLeftToRightSwipe(View v) {
        Log.i(logTag, "LeftToRightSwipe!");
        activity.swipeClicked(v);
    }

    public void onTopToBottomSwipe(View v) {
        Log.i(logTag, "onTopToBottomSwipe!");
        activity.top2bottom(v);
    }

    public void onBottomToTopSwipe(View v) {
        Log.i(logTag, "onBottomToTopSwipe!");
        activity.bottom2top(v);
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                // Returning true for the down event keeps the view receiving the rest of the
                // gesture, including the up event.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                upY = event.getY();

                // Positive deltas mean the finger moved left or up; e.g. down at (300,200) and up
                // at (150,220) gives deltaX 150, a right-to-left swipe, and deltaY -20 is never
                // looked at.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // swipe horizontal?
                if(Math.abs(deltaX) > MIN_DISTANCE) {
                    // left or right
                    if(deltaX < 0) { this.onLeftToRightSwipe(v); return true; }
                    if(deltaX > 0) { this.onRightToLeftSwipe(v); return true; }
                }
                else {
                    Log.i(logTag, "Swipe was only " + Math.abs(deltaX) + " long, need at least " + MIN_DISTANCE);
                }

                // swipe vertical?
                if(Math.abs(deltaY) > MIN_DISTANCE) {
                    // top or down
                    if(deltaY < 0) { this.onTopToBottomSwipe(v); return true; }
                    if(deltaY > 0) { this.onBottomToTopSwipe(v); return true; }
                }
                else {
                    Log.i(logTag, "Swipe was only " + Math.abs(deltaX) + " long, need at least " + MIN_DISTANCE);
                    // Neither axis passed the threshold, so the release is passed on as a click
                    // and false is then returned.
                    v.performClick();
                }
                break;
            }
        }
        return false;
    }
}
