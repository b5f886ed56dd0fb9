/*
 * Checks the age field on every edit and resets it to 25, with a toast, when the number is 0 or
 * 120 and above; empty text is left alone.
 */
package com.garberia.bally;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

final class AgeTextWatcher implements TextWatcher {

    final UserSettingActivity userSettingActivity;

    AgeTextWatcher(UserSettingActivity userSettingActivity){
        this.userSettingActivity = userSettingActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String userAge = userSettingActivity.ageEdit.getText().toString();
        if(userAge.length()>0) {
            int num = Integer.parseInt(userAge);
            // Example: typing "130" gives num 130, so the first toast shows and the field becomes
            // "25". setText runs this watcher again, but "25" passes both checks, so it stops
            // there.
            if (num >= 120) {
                Toast.makeText(UserSettingActivity.appContext, R.string.tio_age_1, Toast.LENGTH_SHORT).show();
                userSettingActivity.ageEdit.setText("25");
            } else if (num == 0) {
                Toast.makeText(UserSettingActivity.appContext, R.string.tio_age_2, Toast.LENGTH_SHORT).show();
                userSettingActivity.ageEdit.setText("25");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
