/*
 * Discards the current measurement without saving: it clears the state and the display, shows 0.0
 * for weight and BMI, and closes the user popup.
 */
package com.garberia.bally;

import android.view.View;

final class ResetClickListener2 implements View.OnClickListener {
	final FirstMianActivity activity;

	ResetClickListener2(FirstMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearMeasureState();
		activity.clearMeasureDisplay();

		activity.weightText.setText("0.0");
		activity.bmiText.setText("0.0");

		activity.userDetailPopup.dismiss();

	}

}
