/*
 * Passes the menu's scroll gestures to MainActivity: each scroll distance goes to dragMenu, and
 * the end of a scroll starts a SlideAnimTask that finishes the move.
 */
package com.garberia.bally;

import android.util.Log;
import android.widget.RelativeLayout;

final class MainSlideListener implements com.garberia.util.OnScrollListener {

	final MainActivity activity;

	MainSlideListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollEnd() {
		final RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) activity.leftLayout
				.getLayoutParams();
		Log.e("test", "layoutParams.leftMargin="+leftLayoutParams.leftMargin);
		// Snaps to the nearer side, as MainActivity.onTouch does: below menuWidth/2 it slides with
		// step -10, otherwise with +10.
		if (leftLayoutParams.leftMargin < activity.menuWidth / 2) {
			// A step of -10 makes SlideAnimTask walk the margins back to the closed position; +10
			// walks them to fully open.
			new SlideAnimTask(activity).execute(new Integer[] {-10});
		}
		else {
			new SlideAnimTask(activity).execute(new Integer[] {10});
		}

	}

	@Override
	public final void onScroll(float scrollBy) {
		activity.dragMenu(scrollBy);
	}

}
