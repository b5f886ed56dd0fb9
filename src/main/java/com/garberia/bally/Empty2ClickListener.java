/*
 * Like Empty1ClickListener, each click shows a toast reading "emp", with Empty2Activity as the
 * context.
 */
package com.garberia.bally;

import android.view.View;
import android.widget.Toast;

final class Empty2ClickListener implements View.OnClickListener {
	final Empty2Activity activity;
	Empty2ClickListener(Empty2Activity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Toast.makeText(activity, "emp", 500).show();
	}

}
