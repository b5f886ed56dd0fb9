/*
 * Shows the shared emptypage_title layout with no window title and passes clicks on button1 to an
 * Empty1ClickListener built with this activity.
 */
package com.garberia.bally;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

public class Empty1Activity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.emptypage_title);
		Button button = (Button) this.findViewById(R.id.button1);
		button.setOnClickListener(new Empty1ClickListener(this));
	}
}
