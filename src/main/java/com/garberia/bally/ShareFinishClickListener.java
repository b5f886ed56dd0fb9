/*
 * Finishes AddUserActivity. When imageChanged is set, it first saves the photo to the avatar
 * directory under photoFileName; otherwise nothing is written.
 */
package com.garberia.bally;

import android.view.View;

import com.garberia.util.Preferences;
import com.garberia.util.photo.ChartConfig;

final class ShareFinishClickListener implements View.OnClickListener {
	final AddUserActivity activity;

	ShareFinishClickListener(AddUserActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (activity.imageChanged)
			ChartConfig.savePhoto(Preferences.avatarDir + activity.photoFileName);
		activity.finish();
	}
}
