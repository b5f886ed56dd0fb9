/*
 * Clears the whole height field when the delete key is pressed, instead of removing a single
 * character.
 */
package com.garberia.bally;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

final class HeightKeyListener implements View.OnKeyListener{

    final UserSettingActivity userSettingActivity;

    HeightKeyListener(UserSettingActivity userSettingActivity){
        this.userSettingActivity = userSettingActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            String str = userSettingActivity.heightEdit.getText().toString();
            userSettingActivity.heightEdit.setText("");
            Log.d("test", "str::" + str);
        }
        // Returning false leaves the key event unconsumed, so normal key handling still runs after
        // the field is cleared.
        return false;
    }
}
