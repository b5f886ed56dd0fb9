/*
 * List view that still runs the base interception but ignores its result. It takes over touches
 * only when its gesture detector sees a mainly vertical scroll.
 */
package com.garberia.bally.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {
	
	private GestureDetector gestureDetector;
	
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.gestureDetector = new GestureDetector(new ListScrollListener(this));
		this.setFadingEdgeLength(0);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		super.onInterceptTouchEvent(event);
		return this.gestureDetector.onTouchEvent(event);
	}
}
