/*
 * Handles the camera choice in the photo dialog: it makes a new file name, keeps it in
 * tempFileName, passes it to ImagePicker.captureImage, and then closes the dialog.
 */
package com.garberia.bally;

import android.util.Log;
import android.view.View;

import com.garberia.util.ImagePicker;
import com.garberia.util.photo.ChartConfig;

final class CameraPhotoClickListener implements View.OnClickListener{

    final UserSettingActivity userSettingActivity;

    CameraPhotoClickListener(UserSettingActivity userSettingActivity){
        this.userSettingActivity = userSettingActivity;
    }

    @Override
    public void onClick(View v) {
        Log.e("user",
                "user.getImage()拍照拍=1user.getImage().length()==="
                        + userSettingActivity.user.getImage().length());

        // The name stays on the settings screen, so SaveAndExitClickListener can later delete
        // avatarDir plus this name when imageChanged is set.
        userSettingActivity.tempFileName = ChartConfig.newFileName();

        Log.e("user", "fileName拍照拍=2===" + userSettingActivity.tempFileName);

        // 用户拍照
        ImagePicker.captureImage(
                userSettingActivity.currentActivity,
                userSettingActivity.tempFileName);

        userSettingActivity.dialog.dismiss();
    }

}
