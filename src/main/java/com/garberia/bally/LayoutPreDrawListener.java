/*
 * Lays out the sliding menu once, at a pre-draw pass when the view widths are known.
 */
package com.garberia.bally;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

final class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final MainActivity activity;

	LayoutPreDrawListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreDraw() {
		if (!activity.layoutReady) {
			// Stores the screen width as marginOffset and the right layout's width as menuWidth.
			// The left layout becomes screen-wide, and the right layout is pushed left by its own
			// width so it starts off screen.
			activity.marginOffset = activity.getWindowManager()
					.getDefaultDisplay().getWidth();
			activity.menuWidth = activity.rightLayout.getWidth();
			RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) activity.leftLayout
					.getLayoutParams();
			RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) activity.rightLayout
					.getLayoutParams();
			leftLayoutParams.width = activity.marginOffset;
			activity.leftLayout.setLayoutParams(leftLayoutParams);
			rightLayoutParams.leftMargin = -activity.menuWidth;
			activity.rightLayout.setLayoutParams(rightLayoutParams);
			Log.v(activity.logTag, "MAX_WIDTH=" + activity.menuWidth + "width="
					+ activity.marginOffset);
			MainActivity.markLayoutReady(activity);
		}
		// Returning true lets the pending draw go ahead.
		return true;
	}

}
