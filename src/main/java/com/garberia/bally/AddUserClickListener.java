/*
 * Opens the add-user screen from the settings screen and then finishes the settings screen, so
 * Back does not return to it.
 */
package com.garberia.bally;

import android.content.Intent;
import android.view.View;

final class AddUserClickListener implements View.OnClickListener{

    final SettingActivity settingActivity;

    AddUserClickListener(SettingActivity settingActivity){
        this.settingActivity = settingActivity;
    }

    public void onClick(View v) {
        settingActivity.startActivity(new Intent(settingActivity,AddUserActivity.class));
        settingActivity.finish();
    }

}
