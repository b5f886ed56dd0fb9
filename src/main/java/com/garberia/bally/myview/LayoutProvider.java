/*
 * Supplies the LinearLayout that MyView.setContent places inside its scroll view.
 */
package com.garberia.bally.myview;

import android.widget.LinearLayout;

public interface LayoutProvider {

	public LinearLayout getLayout();
	
}
