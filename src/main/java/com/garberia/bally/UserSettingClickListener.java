/*
 * Opens the save dialog of the user setting screen when the view is clicked.
 */
package com.garberia.bally;

import android.view.View;

final class UserSettingClickListener implements View.OnClickListener{


    final UserSettingActivity userSettingActivity;

    UserSettingClickListener(UserSettingActivity userSettingActivity){
        this.userSettingActivity = userSettingActivity;
    }

    @Override
    public void onClick(View v) {
        userSettingActivity.showSaveDialog();
    }
}
