/*
 * Leaves the user setting screen; when imageChanged is set, it first deletes the file named
 * tempFileName in the avatar directory.
 */
package com.garberia.bally;

import android.view.View;

import com.garberia.util.Preferences;
import com.garberia.util.photo.ChartConfig;

final class SaveAndExitClickListener implements View.OnClickListener{

    final UserSettingActivity userSettingActivity;

    SaveAndExitClickListener(UserSettingActivity userSettingActivity) {
        this.userSettingActivity = userSettingActivity;
    }

    @Override
    public void onClick(View v) {
        // tempFileName is the name set by the album or camera listener.
        if (userSettingActivity.imageChanged)
            ChartConfig.deleteFile(Preferences.avatarDir + userSettingActivity.tempFileName);
        userSettingActivity.finish();
    }

}
