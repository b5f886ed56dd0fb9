package com.garberia.bally;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	final AddUserActivity activity;

	SubmitClickListener(AddUserActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// Validation and saving are all left to saveUser.
		AddUserActivity.saveUser(activity);
	}
}
