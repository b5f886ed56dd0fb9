/*
 * Logs the avatar directory and shows the activity's photo dialog; the album and camera listeners
 * dismiss this same dialog field.
 */
package com.garberia.bally;

import android.util.Log;
import android.view.View;

import com.garberia.util.Preferences;

final class ShowPhotoDialogClickListener implements View.OnClickListener{

    final UserSettingActivity userSettingActivity;

    ShowPhotoDialogClickListener(UserSettingActivity userSettingActivity) {
        this.userSettingActivity = userSettingActivity;
    }

    @Override
    public void onClick(View v) {

        Log.d("test", "filePath::" + Preferences.avatarDir);
        userSettingActivity.dialog.show();
    }

}
