/*
 * Sets up a DigitsKeyListener that rejects both the minus sign and the decimal point, and keeps
 * the activity it was built for.
 */
package com.garberia.bally;

import android.app.Activity;
import android.text.method.DigitsKeyListener;

/**
 * Height takes digits only; the height watchers write the ' and " of feet and inches.
 */
final class HeightDigitsListener extends DigitsKeyListener {

	final Activity activity;

	HeightDigitsListener(Activity activity) {
		// With sign and decimal both false, only the characters 0 to 9 get through.
		super(false, false);
		this.activity = activity;
	}
}
