/*
 * Handles the album choice in the photo dialog: it stores a fresh tempFileName on the settings
 * screen, starts the image picker from that screen's activity, and then closes the dialog.
 */
package com.garberia.bally;

import android.util.Log;
import android.view.View;

import com.garberia.util.ImagePicker;
import com.garberia.util.photo.ChartConfig;

final class AlbumPhotoClickListener implements View.OnClickListener{

    final UserSettingActivity userSettingActivity;

    AlbumPhotoClickListener(UserSettingActivity userSettingActivity) {
        this.userSettingActivity = userSettingActivity;
    }

    @Override
    public void onClick(View v) {
        Log.e("user",
                "user.getImage()相册=1user.getImage().length()==="
                        + userSettingActivity.user.getImage().length());

        // The new name is kept on the activity so later steps, such as the delete in
        // SaveAndExitClickListener, refer to the same file.
        userSettingActivity.tempFileName = ChartConfig.newFileName();

        Log.e("user", "fileName相册=2===" + userSettingActivity.tempFileName);

        ImagePicker.pickImage(userSettingActivity.currentActivity);
        userSettingActivity.dialog.dismiss();
    }

}
