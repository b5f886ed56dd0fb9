/*
 * Switches AddUserActivity to kilograms and centimetres by calling switchUnits with those units
 * and index 1.
 */
package com.garberia.bally;

import android.view.View;

import com.garberia.util.Preferences;

final class ModeOneClickListener implements View.OnClickListener {
	final AddUserActivity activity;

	ModeOneClickListener(AddUserActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		AddUserActivity.switchUnits(activity, Preferences.kgUnit, Preferences.cmUnit, 1);
	}
}
