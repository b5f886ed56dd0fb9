/*
 * Checks the age field on each edit and, after a toast, replaces any age of 120 or more, or of 0,
 * with 25.
 */
package com.garberia.bally;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

final class AgeTextWatcher2 implements TextWatcher{
	final AddUserActivity activity;

	AgeTextWatcher2(AddUserActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// The field is read directly, and an empty field is skipped so parseInt never sees "".
		// Setting "25" fires this watcher again, and 25 passes both checks, so the cycle stops
		// there.
		String str = activity.ageEdit.getText().toString();
		if (str.length() > 0) {
			int i = Integer.parseInt(str);
			if (i >= 120){
				Toast.makeText(AddUserActivity.context, R.string.tio_age_1, Toast.LENGTH_SHORT).show();
				activity.ageEdit.setText("25");
				return;
			}
			if (i == 0){
				Toast.makeText(AddUserActivity.context, R.string.tio_age_2, Toast.LENGTH_SHORT).show();
				activity.ageEdit.setText("25");
			}
		}
	}
}
