package com.garberia.bally;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

final class DeleteKeyListener implements View.OnKeyListener {
	final AddUserActivity activity;

	DeleteKeyListener(AddUserActivity activity) {
		this.activity = activity;
	}

	public final boolean onKey(View view, int keyCode,
			KeyEvent event) {
		// Any delete press clears the whole height field. Returning false lets the view still
		// handle the key.
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			String str = activity.heightEdit.getText().toString();
			activity.heightEdit.setText("");
			Log.d("test", "str::"+str);
		}
		return false;
	}
}
