/*
 * Clears the name field with a toast whenever its non-empty text fails ToastUtil.isValidName.
 */
package com.garberia.bally;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.garberia.util.ToastUtil;

final class NameTextWatcher implements TextWatcher{

    final UserSettingActivity userSettingActivity;

    NameTextWatcher(UserSettingActivity userSettingActivity){
        this.userSettingActivity = userSettingActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String userName =userSettingActivity.nameEdit.getText().toString();

        if(userName.length()>0) {
            if(!ToastUtil.isValidName(userName)){
                Toast.makeText(UserSettingActivity.appContext, "The input is not correct", Toast.LENGTH_SHORT).show();
                // Clearing runs this watcher again with empty text, which the length check skips,
                // so the clear happens only once.
                userSettingActivity.nameEdit.setText("");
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
