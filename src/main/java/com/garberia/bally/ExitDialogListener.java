package com.garberia.bally;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	ExitDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Order: dismiss the dialog, confirm the exit, then finish, which now ends the app.
		dialog.dismiss();
		MainActivity.confirmExit(activity);
		activity.finish();

	}

}
