/*
 * Callbacks for a top-to-bottom swipe, a bottom-to-top swipe and a tap, each given the view.
 */
package com.allelin.mango;

import android.view.View;

public interface SwipeInterface {
	public void top2bottom(View v);
	public void bottom2top(View v);
	public void swipeClicked(View v);
}
