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

	/**
	 * In cm mode the text is left alone. Otherwise it is rebuilt as feet'inches", e.g. "5'7"
	 * becomes 5'7", and "5'1"1" reads its two inch digits as 1*10+1 = 11.
	 */
	public final void afterTextChanged(Editable paramEditable) {
		String str = activity.heightEdit.getText().toString();
		if (str.length() > 0) {
			if (activity.heightUnit.equals(Preferences.cmUnit))
				return;
			
			Log.d("test", "height::"+str);
			String[] arrayOfString1 = str.split("'");
			int i = Integer.parseInt(arrayOfString1[0]);
			Log.d("test", " tempFt[0]::"+arrayOfString1[0]);
			int j = 0;
			// Inches are read only when a digit follows the ', so 5'" counts as no inches.
			if (arrayOfString1.length > 1 && !arrayOfString1[1].startsWith("\"")){
				Log.d("test", " tempFt[1]::"+arrayOfString1[1]);
				String[] arrayOfString2 = arrayOfString1[1].split("\"");
				Log.d("test", "tempIn[0]::"+arrayOfString2[0]);
				j = Integer.parseInt(arrayOfString2[0]);
				if (arrayOfString2.length > 1) {
					j = 10 * Integer.parseInt(arrayOfString2[0]) + Integer.parseInt(arrayOfString2[1]);
				}
				// Inches outside 1..11 are dropped, so "5'12" becomes 5'.
				if ((j > 11) || (j == 0)){
					j = 0;
					activity.pendingText = "";
				}
			}
			// A feet value above 9 clears the whole field.
			if (i > 9){
				activity.heightEdit.setText("");
				return;
			}
			String tio = "";
			if (j > 0) {
				tio = i + "'" + j + "\"";
			} else {
				tio = i + "'";
			}
			Log.d("test", "newHeightString::"+tio);
			Log.d("test", "oldHeightString::"+activity.pendingText);
			// setText fires this watcher again. Comparing with the last written text stops the
			// loop.
			if(!tio.equals(activity.pendingText) ){
				Log.d("test", "userHeight.setText::"+tio);
				activity.pendingText = tio;
				activity.heightEdit.setText(tio);
			}
			// This keeps the cursor at the end after a rewrite.
			activity.heightEdit.requestFocus();
			activity.heightEdit.setSelection(activity.heightEdit.getText().toString().length());
		} else 
			activity.pendingText = "";
	}

	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	public final void onTextChanged(CharSequence arg1, int arg2, int arg3,
			int arg4) {
		// The unit is re-read on every change. afterTextChanged runs after this and uses the fresh
		// value.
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
