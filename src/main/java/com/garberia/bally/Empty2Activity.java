/*
 * Uses the same title-less emptypage_title layout as Empty1Activity, but relabels button1 as
 * "emp2" and passes its clicks to an Empty2ClickListener built with this activity.
 */
package com.garberia.bally;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

public class Empty2Activity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.emptypage_title);
		Button button = (Button) this.findViewById(R.id.button1);
		button.setText("emp2");
		button.setOnClickListener(new Empty2ClickListener(this));
	}
}
