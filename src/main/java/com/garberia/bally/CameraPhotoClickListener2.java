/*
 * Handles the camera choice in the photo dialog: it stores a fresh file name on AddUserActivity,
 * starts the camera capture with that name and closes the dialog.
 */
package com.garberia.bally;

import android.util.Log;
import android.view.View;

import com.garberia.util.ImagePicker;
import com.garberia.util.photo.ChartConfig;

final class CameraPhotoClickListener2 implements View.OnClickListener {
	final AddUserActivity activity;


	CameraPhotoClickListener2(AddUserActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// ShareFinishClickListener later saves the photo under this same name when imageChanged is
		// set.
		activity.photoFileName = ChartConfig.newFileName();
		Log.e("user", "PIC_FROM_CAMERA=fileName===="+activity.photoFileName);
		ImagePicker.captureImage(activity.hostActivity,activity.photoFileName);
		activity.photoDialog.dismiss();
	}
}
