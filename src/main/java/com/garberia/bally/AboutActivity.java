/*
 * Shows the about screen: sets the custom title and styles the main-page text view as a blue
 * underlined link, passing its clicks and touches to listener objects built with this activity.
 */
package com.garberia.bally;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity {
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// 自定义标题
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.title_about);

		TextView webText = (TextView) findViewById(R.id.mainPage);
		webText.setTextColor(Color.BLUE);
		// setFlags replaces every paint flag, so underline is the only one left on this text.
		webText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		webText.setOnClickListener(new UrlClickListener(this));
		webText.setOnTouchListener(new TextColorTouchListener(this));

	}

}
