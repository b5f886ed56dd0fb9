/*
 * Validates and reformats the height field of the user setting screen. onTextChanged reloads
 * heightUnit from preferences, then clears the field with a toast when a centimetre value passes
 * 300 or an imperial entry starts with anything but 1 to 9. afterTextChanged, for imperial units
 * only, rewrites the text as feet'inches" and uses lastHeightText on the activity to remember what
 * it wrote. heightUnit is set in onTextChanged and read in afterTextChanged, so the two must run
 * in that order on each edit.
 */
package com.garberia.bally;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import com.garberia.util.Preferences;

final class HeightTextWatcher implements TextWatcher{

    final UserSettingActivity userSettingActivity;

    HeightTextWatcher(UserSettingActivity userSettingActivity){
        this.userSettingActivity = userSettingActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-read on every edit, so a unit change in preferences takes effect without reopening
        // the screen.
        userSettingActivity.heightUnit = Preferences.getHeightUnit(UserSettingActivity.appContext);
        String userHeight = userSettingActivity.heightEdit.getText().toString();
        if (userHeight.length() > 0) {
            if (userSettingActivity.heightUnit.equals(Preferences.cmUnit)) {
                float height1 = Float.parseFloat(userHeight);
                // Example: "301" parses to 301.0 and is cleared; "300" stays.
                if (height1 > 300) {

                    Toast.makeText(UserSettingActivity.appContext, R
                            .string.tio_height_1, Toast.LENGTH_SHORT).show();

                    userSettingActivity.heightEdit.setText("");
                }
            } else {
                // Only the first character is checked: anything but a digit from 1 to 9 clears the
                // field.
                if (userHeight.charAt(0) < '1' || userHeight.charAt(0) > '9') {

                    Toast.makeText(UserSettingActivity.appContext, R
                            .string.tio_first_1, Toast.LENGTH_SHORT).show();

                    userSettingActivity.heightEdit.setText("");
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
        String str = userSettingActivity.heightEdit.getText().toString();

        if (str.length() > 0) {
            // 英制身高按 英尺'英寸" 的格式整理
            if (!userSettingActivity.heightUnit.equals(Preferences.cmUnit)) {
                int feet = 0;
                int inch = 0;
                Log.d("test", "height::" + str);
                String height = str;
                String[] tempFt = height.split("'");
                // Feet are the digits before the first '; typing "5" alone gives feet 5 and one
                // part, so inches stay 0.
                feet = Integer.parseInt(tempFt[0]);
                Log.d("test", " tempFt[0]::" + tempFt[0]);
                // Inches are read only when a digit follows the ', so 5'" counts as no inches.
                if (tempFt.length > 1 && !tempFt[1].startsWith("\"")) {
                    Log.d("test", " tempFt[1]::" + tempFt[1]);
                    String[] tempIn = tempFt[1].split("\"");
                    Log.d("test", "tempIn[0]::" + tempIn[0]);
                    inch = Integer.parseInt(tempIn[0]);
                    // Splitting on " leaves a second part only when digits follow the mark.
                    // Example: typing 1 after 5'1" gives 5'1"1, tempIn ["1","1"], so inch is
                    // 1*10+1 = 11 and the text becomes 5'11".
                    if (tempIn.length > 1) {
                        inch = Integer.parseInt(tempIn[0]) * 10
                                + Integer.parseInt(tempIn[1]);
                    }
                    // Inches outside 1 to 11 drop to 0, and clearing lastHeightText makes the
                    // shortened text get written back.
                    if (inch > 11 || inch == 0) {

                        userSettingActivity.lastHeightText = "";
                        inch = 0;
                    }
                }

                // Feet above 9 clear the field; that setText runs this watcher again with empty
                // text, which resets lastHeightText.
                if (feet > 9) {
                    userSettingActivity.heightEdit.setText("");
                } else {
                    String newHeightString = "";
                    if (inch > 0) {
                        newHeightString = feet + "'" + inch + "\"";
                    } else {
                        // Example: "5'7" becomes 5'7", while "5'13" gives inch 13, which drops to
                        // 0, so the text becomes 5'.
                        newHeightString = feet + "'";
                    }
                    Log.d("test", "newHeightString::" + newHeightString);
                    Log.d("test", "oldHeightString::"
                            + userSettingActivity.lastHeightText);
                    // lastHeightText holds the last text written; comparing with it keeps setText
                    // from looping through this watcher.
                    if (!newHeightString.equals(userSettingActivity.lastHeightText)) {
                        Log.d("test", "userHeight.setText::" + newHeightString);
                        userSettingActivity.lastHeightText = newHeightString;
                        userSettingActivity.heightEdit.setText(newHeightString);
                    }
                    // The cursor goes to the end so the next digit is appended after the rewritten
                    // text.
                    userSettingActivity.heightEdit.requestFocus();
                    userSettingActivity.heightEdit
                            .setSelection(userSettingActivity.heightEdit.getText().toString().length());
                }
            }
        }
        else {
            // An empty field forgets the last written text, so the next entry is written back even
            // if it matches the old one.
            userSettingActivity.lastHeightText = "";
        }
    }

}
