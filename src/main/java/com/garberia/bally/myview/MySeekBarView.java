/*
 * Seek bar that returns false for key presses and touches without calling the base handlers, so
 * users cannot move it by touch or keys.
 */
package com.garberia.bally.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class MySeekBarView extends SeekBar {

	public MySeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
