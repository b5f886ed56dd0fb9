/*
 * Horizontal scroll view that takes over a touch only when its base class would and its gesture
 * detector also sees a mainly horizontal scroll.
 */
package com.garberia.bally.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

	private GestureDetector gestureDetector;

	/**
	 * Static row index, written by the item click listeners and shared by all instances.
	 */
	public static int selectedIndex = 0;
	boolean scrollEnabled = true;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.gestureDetector = new GestureDetector(new HorizontalScrollListener(this));
		this.setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event) && this.gestureDetector.onTouchEvent(event);
	}

}
