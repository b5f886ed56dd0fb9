/*
 * Keeps the height field valid for the unit read from Preferences: centimetres up to 300, or feet
 * and inches written as feet'inches". onTextChanged refreshes activity.heightUnit and rejects bad
 * input. afterTextChanged, which Android calls after it, uses that unit and rewrites feet text
 * into a normal form. lastHeightText holds the last string written, so the rewrite, which fires
 * the watcher again, stops once the text no longer changes.
 */
package com.garberia.bally;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import com.garberia.util.Preferences;

final class HeightTextWatcher2 implements TextWatcher{
	final AddUserActivity activity;

	HeightTextWatcher2(AddUserActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
		String str = activity.heightEdit.getText().toString();
		if (str.length() > 0) {
			if (activity.heightUnit.equals(Preferences.cmUnit))
				return;
			
			Log.d("test", "height::"+str);
			String[] tempFt = str.split("'");
			// For "5'7\"" the split gives "5" and "7\""; for "5'" it gives just "5", because split
			// drops trailing empty strings.
			int feet = Integer.parseInt(tempFt[0]);
			Log.d("test", " tempFt[0]::"+tempFt[0]);
			int inch = 0;
			// Inches are read only when a digit follows the ', so 5'" counts as no inches.
			if (tempFt.length > 1 && !tempFt[1].startsWith("\"")){
				Log.d("test", " tempFt[1]::"+tempFt[1]);
				String[] tempIn = tempFt[1].split("\"");
				Log.d("test", "tempIn[0]::"+tempIn[0]);
				inch = Integer.parseInt(tempIn[0]);
				if (tempIn.length > 1) {
					// A digit typed after the closing quote becomes a second inch digit: "5'1\"1"
					// splits into 1 and 1, giving 11 inches.
					inch = 10 * Integer.parseInt(tempIn[0]) + Integer.parseInt(tempIn[1]);
				}
				// Clearing lastHeightText forces the rewrite below, so "5'13" or "5'0" becomes
				// "5'".
				if ((inch > 11) || (inch == 0)){
					inch = 0;
					activity.lastHeightText = "";
				}
			}
			if (feet > 9){
				activity.heightEdit.setText("");
				return;
			}
			String newHeightString = "";
			if (inch > 0) {
				newHeightString = feet + "'" + inch + "\"";
			} else {
				newHeightString = feet + "'";
			}
			Log.d("test", "newHeightString::"+newHeightString);
			Log.d("test", "oldHeightString::"+activity.lastHeightText);
			if(!newHeightString.equals(activity.lastHeightText) ){
				Log.d("test", "userHeight.setText::"+newHeightString);
				activity.lastHeightText = newHeightString;
				activity.heightEdit.setText(newHeightString);
			}
			// Keeps the cursor at the end after each rewrite.
			activity.heightEdit.requestFocus();
			activity.heightEdit.setSelection(activity.heightEdit.getText().toString().length());
		} else 
			activity.lastHeightText = "";
	}

	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		activity.heightUnit = Preferences.getHeightUnit(AddUserActivity.context);
		String str = activity.heightEdit.getText().toString();
		if (str.length() > 0) {
			if (activity.heightUnit.equals(Preferences.cmUnit))
			{
				if (Float.parseFloat(str) > 300.0F){
					Toast.makeText(AddUserActivity.context, R.string.tio_height_1, Toast.LENGTH_SHORT).show();
					activity.heightEdit.setText("");
				}
			} else {
				// In feet mode, text that doesn't start with a digit from 1 to 9 is rejected.
				if (str.charAt(0) < '1' || str.charAt(0) > '9'){
					Toast.makeText(AddUserActivity.context, R.string.tio_first_1, Toast.LENGTH_SHORT).show();
					activity.heightEdit.setText("");
				}
			}
		}
	}
}
