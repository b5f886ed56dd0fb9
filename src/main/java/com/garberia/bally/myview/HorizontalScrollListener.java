/*
 * This gesture listener's onScroll reports true only when the horizontal move is larger than the
 * vertical one, for example distanceX 12 with distanceY 5.
 */
package com.garberia.bally.myview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener{

	final MyHorizontalScrollView scrollView;
	
	HorizontalScrollListener(MyHorizontalScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return Math.abs(distanceY) < Math.abs(distanceX);
	}

}
