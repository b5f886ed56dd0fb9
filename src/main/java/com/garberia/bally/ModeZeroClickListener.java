/*
 * Switches AddUserActivity to pounds and inches through switchUnits with index 0, the counterpart
 * of ModeOneClickListener.
 */
package com.garberia.bally;

import android.view.View;

import com.garberia.util.Preferences;

final class ModeZeroClickListener implements View.OnClickListener {
	final AddUserActivity activity;

	ModeZeroClickListener(AddUserActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		AddUserActivity.switchUnits(activity, Preferences.lbUnit, Preferences.inchUnit, 0);
	}
}
