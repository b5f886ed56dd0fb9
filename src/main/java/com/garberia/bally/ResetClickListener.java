/*
 * Reset click handler that clears the stored measurement and its display, shows 0.0 for weight and
 * BMI, and closes the user selection popup.
 */
package com.garberia.bally;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {

	final FirstMianActivity activity;

	ResetClickListener(FirstMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.clearMeasureState();
			activity.clearMeasureDisplay();
			activity.weightText.setText("0.0");
			activity.bmiText.setText("0.0");
			activity.selectUserPopup.dismiss();

	}

}
