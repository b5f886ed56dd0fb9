/*
 * This gesture listener's onScroll reports true only when the vertical move is larger than the
 * horizontal one; equal distances give false.
 */
package com.garberia.bally.myview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ListScrollListener extends GestureDetector.SimpleOnGestureListener{

	final MyListView scrollView;
	
	ListScrollListener(MyListView scrollView) {
		this.scrollView = scrollView;
	}
	
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return Math.abs(distanceY) > Math.abs(distanceX);
	}

}
