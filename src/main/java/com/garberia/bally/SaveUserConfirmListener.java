/*
 * A dialog click listener that hands the settings screen it was given to the static
 * UserSettingActivity.saveUser when a button is pressed.
 */
package com.garberia.bally;

import android.content.DialogInterface;

final class SaveUserConfirmListener implements DialogInterface.OnClickListener{

    final UserSettingActivity userSettingActivity;

    SaveUserConfirmListener(UserSettingActivity userSettingActivity){
        this.userSettingActivity = userSettingActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button this listener is set on saves the user.
        UserSettingActivity.saveUser(userSettingActivity);
    }
}
