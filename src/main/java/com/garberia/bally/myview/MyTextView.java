/*
 * TextView subclass that adds nothing beyond the layout-inflation constructor.
 */
package com.garberia.bally.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
