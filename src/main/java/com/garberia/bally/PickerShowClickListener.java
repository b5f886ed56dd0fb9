/*
 * Opens the photo dialog, which the camera and gallery listeners later dismiss; the avatar
 * directory is only logged.
 */
package com.garberia.bally;

import android.util.Log;
import android.view.View;

import com.garberia.util.Preferences;

final class PickerShowClickListener implements android.view.View.OnClickListener {
	final AddUserActivity activity;

	PickerShowClickListener(AddUserActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Log.e("test", "filePath::"+Preferences.avatarDir);
		activity.photoDialog.show();
	}
}
