/*
 * Sets up a DigitsKeyListener that rejects a minus sign but accepts a decimal point, and keeps the
 * activity it was built for.
 */
package com.garberia.bally;

import android.app.Activity;
import android.text.method.DigitsKeyListener;

/**
 * The goal takes digits and one decimal point.
 */
final class GoalDigitsListener extends DigitsKeyListener {

	final Activity activity;

	GoalDigitsListener(Activity activity) {
		// The arguments are sign, then decimal: a negative goal cannot be typed, while a value
		// such as 62.5 can.
		super(false, true);
		this.activity = activity;
	}
}
