/*
 * Validates and formats the goal weight field. onTextChanged clears a lone point and any value out
 * of range for the weight unit: above 400 in kilograms, or, in any other unit, a leading 0 or a
 * value above 800. afterTextChanged caps input at five characters and cuts off a second decimal
 * digit.
 */
package com.garberia.bally;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Toast;

import com.garberia.util.Preferences;

final class WeightTextWatcher2 implements TextWatcher{
	final AddUserActivity activity;
	WeightTextWatcher2(AddUserActivity activity) {
		this.activity = activity;

	}

	@Override
	public void afterTextChanged(Editable s) {
		// isFormatting blocks re-entry while setText below fires this watcher again.
		if(activity.isFormatting){
			return;
		}
		// Limits further input to five characters, e.g. "123.4".
		activity.goalEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter (5)});
		String str = s.toString();
		boolean trimmed = false;
		activity.isFormatting = true;
		// Only a point third from the end matches, so "72.55" becomes "72.5", while "72.5" and
		// "72" stay as they are.
		for (int i = str.length() - 1; i >= 0; i--) {
			if('.' == str.charAt(i) && i==str.length()-3){
				trimmed = true;
				str = str.substring(0,i+2);
				if(str.endsWith(".")){
					str = str.substring(0,i+1);
				}
				break;
			}
		}
		// setText runs only when something was cut, so unchanged text is not written back.
		if(trimmed)
			activity.goalEdit.setText(str);
		activity.isFormatting = false;
	}

	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String str = activity.goalEdit.getText().toString();
		// A lone point is no number yet: it is cleared, so neither the checks nor saving parse it.
		if (str.equals(".")) {
			activity.goalEdit.setText("");
		} else if (str.length() > 0) {
			if (activity.weightUnit.equals(Preferences.kgUnit)){
				if (Float.parseFloat(str) > 400.0F){
					Toast.makeText(AddUserActivity.context, R.string.tio_weight_1, Toast.LENGTH_SHORT).show();
					activity.goalEdit.setText("");
					return;
				}
			}else {
				if (str.charAt(0) == '0'){
					Toast.makeText(AddUserActivity.context, R.string.tio_first_1, Toast.LENGTH_SHORT).show();
					activity.goalEdit.setText("");
					return;
				}
				if (Float.parseFloat(str) > 800.0F){
					Toast.makeText(AddUserActivity.context, R.string.tio_weight_2, Toast.LENGTH_SHORT).show();
					activity.goalEdit.setText("");
				}
			}
		}
	}
}
