/*
 * Checks the name field with ToastUtil.isValidName on each edit, and clears the field after a
 * toast when the check fails.
 */
package com.garberia.bally;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.garberia.util.ToastUtil;

final class NameTextWatcher2 implements TextWatcher {
	final AddUserActivity activity;

	NameTextWatcher2(AddUserActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String str = activity.nameEdit.getText().toString();
		if (str.length() > 0){
			// Clearing fires this watcher again with an empty field, which the length check skips,
			// so the reset does not loop.
			if(!ToastUtil.isValidName(str)){
				Toast.makeText(AddUserActivity.context, "The input is not correct", 
						Toast.LENGTH_SHORT).show();
				activity.nameEdit.setText("");
			}
		}
	}
}
