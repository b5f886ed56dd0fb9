/*
 * Checks and formats the goal weight field. onTextChanged clears, with a toast, values above 400
 * in kilograms and, in the other unit, a leading 0 or a value above 800. afterTextChanged limits
 * input to five characters and cuts a second decimal digit, guarded by the activity's isFormatting
 * flag.
 */
package com.garberia.bally;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Toast;

import com.garberia.util.Preferences;

final class WeightTextWatcher implements TextWatcher {

    final UserSettingActivity userSettingActivity;

    WeightTextWatcher(UserSettingActivity userSettingActivity) {
        this.userSettingActivity = userSettingActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String goalstr = userSettingActivity.goalEdit.getText().toString();

        // A lone point is no number yet: it is cleared, so neither the checks nor saving parse it.
        if (goalstr.equals(".")) {
            userSettingActivity.goalEdit.setText("");
        } else if (goalstr.length() > 0) {
            if (userSettingActivity.weightUnit.equals(Preferences.kgUnit)) {
                float weight1 = Float.parseFloat(goalstr);
                // Example: in kilograms "401" is cleared, while "400" stays.
                if (weight1 > 400) {

                    Toast.makeText(UserSettingActivity.appContext, R
                            .string.tio_weight_1, Toast.LENGTH_SHORT).show();

                    userSettingActivity.goalEdit.setText("");
                }
            } else {
                // A leading zero is refused only in the other unit, so "0.5" is cleared there but
                // kept in kilograms.
                if (goalstr.charAt(0) == '0') {

                    Toast.makeText(UserSettingActivity.appContext, R
                            .string.tio_first_1, Toast.LENGTH_SHORT).show();

                    userSettingActivity.goalEdit.setText("");
                } else if (Float.parseFloat(goalstr) > 800) {

                    Toast.makeText(UserSettingActivity.appContext, R
                            .string.tio_weight_2, Toast.LENGTH_SHORT).show();

                    userSettingActivity.goalEdit.setText("");
                }
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if(!userSettingActivity.isFormatting){
            // The filter is set again on each edit and limits new input to 5 characters, such as
            // "123.4".
            userSettingActivity.goalEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
            String text = s.toString();
            int len = -1;
            // The flag is set before setText because setText runs this method again; the nested
            // call sees the flag and does nothing.
            userSettingActivity.isFormatting = true;


            // 小数点后有两位时，截掉最后一位
            for (int i = text.length() - 1; i >= 0; i--) {
                // Only a point third from the end matches, meaning two characters follow it.
                // Example: "12.34" has its point at i 2 with length 5, so substring(0, 4) gives
                // "12.3".
                if (('.' == (text.charAt(i))) && (i == text.length() - 3)){
                    text=text.substring(0,i+2);
                    if(text.endsWith("."))
                        text=text.substring(0,i+1);
                    len = i;//len存了index;
                    break;
                }
            }

            // len stays -1 when no such point exists, and the text is then left as typed.
            if (len > -1) {
                userSettingActivity.goalEdit.setText(text);
            }

            // Cleared afterwards, so the next user edit is formatted again.
            userSettingActivity.isFormatting = false;
        }
    }

}
