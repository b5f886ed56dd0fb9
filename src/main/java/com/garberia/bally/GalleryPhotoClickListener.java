/*
 * Handles the gallery choice in the photo dialog: it stores a fresh file name on AddUserActivity,
 * opens the image picker and closes the dialog.
 */
package com.garberia.bally;

import android.util.Log;
import android.view.View;

import com.garberia.util.ImagePicker;
import com.garberia.util.photo.ChartConfig;

final class GalleryPhotoClickListener implements View.OnClickListener {
	final AddUserActivity activity;

	GalleryPhotoClickListener(AddUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The picker is not given this name; it is the name ShareFinishClickListener later saves
		// the photo under.
		activity.photoFileName = ChartConfig.newFileName();
		Log.e("user", "PIC_FROM_CAMERA=fileName===="+activity.photoFileName);
		ImagePicker.pickImage(activity.hostActivity);
		activity.photoDialog.dismiss();
	}
}
