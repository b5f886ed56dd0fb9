/*
 * Moves the sliding menu in small steps. The background thread publishes one signed step
 * repeatedly with a 2 ms pause, and each UI-thread update shifts both layouts by it, clamped at
 * the end positions.
 */
package com.garberia.bally;

import android.os.AsyncTask;
import android.widget.RelativeLayout;

final class SlideAnimTask extends AsyncTask {

	final MainActivity activity;

	SlideAnimTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	private Void slideStep(Integer... params) {
		int steps = 0;
		// The step count is menuWidth divided by the step size, rounded up so the last move
		// reaches the limit; menuWidth 255 with step 10 gives 26 steps, and the last one is
		// clamped.
		if (activity.menuWidth % Math.abs(params[0].intValue()) == 0)
			steps = activity.menuWidth / Math.abs(params[0].intValue());
		else
			steps = (activity.menuWidth / Math.abs(params[0]) + 1);

		for (int i = 0; i < steps; i++) {
			publishProgress(new Integer[] { params[0] });
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return slideStep((Integer[]) params);
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		Integer[] progresses = (Integer[]) values;
		RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) activity.leftLayout
				.getLayoutParams();
		RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) activity.rightLayout
				.getLayoutParams();
		// Positive steps push the left margin up to menuWidth and the right layout up to 0;
		// negative steps bring them back to 0 and -menuWidth.
		if (progresses[0].intValue() > 0) {
			leftLayoutParams.leftMargin = Math.min(leftLayoutParams.leftMargin
					+ progresses[0].intValue(), activity.menuWidth);
			leftLayoutParams.rightMargin = leftLayoutParams.leftMargin
					+ activity.marginOffset;
			rightLayoutParams.leftMargin = Math.min(
					rightLayoutParams.leftMargin + progresses[0].intValue(), 0);
		} else {
			leftLayoutParams.leftMargin = Math.max(leftLayoutParams.leftMargin
					+ progresses[0].intValue(), 0);
			rightLayoutParams.leftMargin = Math.max(
					rightLayoutParams.leftMargin + progresses[0].intValue(),
					-activity.menuWidth);
		}
		activity.rightLayout.setLayoutParams(rightLayoutParams);
		activity.leftLayout.setLayoutParams(leftLayoutParams);

	}

}
