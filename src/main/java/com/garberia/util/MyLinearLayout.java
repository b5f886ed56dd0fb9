/*
 * Feeds every touch to a GestureDetector built on ScrollGestureListener. When the detector reports
 * a gesture handled, the layout takes that gesture away from its child views. It also calls the
 * OnScrollListener's onScrollEnd each time a finger lifts.
 */
package com.garberia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** Layout that feeds its touch events to a gesture detector. */
public class MyLinearLayout extends LinearLayout{

	boolean touchInProgress = false;
	private GestureDetector gestureDetector;
	private boolean gestureHandled;
	
	
    /**
     * Variable for OnScrollListener
     */
    public OnScrollListener listener;
    
	public MyLinearLayout(Context context) {
		super(context);
		gestureDetector=new GestureDetector(new ScrollGestureListener(this));
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors create the detector, and dispatchTouchEvent uses it on every event.
        gestureDetector=new GestureDetector(new ScrollGestureListener(this));
    }

    /**
     * Set the OnScrollListener.
     */
    public final void setListener(OnScrollListener listener) {
    	this.listener =listener;
    }


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Stored so onInterceptTouchEvent, which runs later in the same dispatch, can return it
		// and claim the touch from children.
		gestureHandled= gestureDetector.onTouchEvent(ev);
		if(ev.getAction() == MotionEvent.ACTION_UP)
			listener.onScrollEnd();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);
		return gestureHandled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchInProgress = false;
		
		return super.onTouchEvent(event);
	}
}
