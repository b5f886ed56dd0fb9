/*
 * Caches the child views of one user row for FirstListAdapter, so findViewById runs only when the
 * row is first inflated. The fields are split into profile fields, a weight page and a BMI page.
 */
package com.garberia.bally.a;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.bally.myview.MySeekBarView;
import com.garberia.bally.myview.MyViewFlipper;

final class ViewHolder {
	ImageView avatar;
	MyViewFlipper flipper;
	/**
	 * These fields are cleared together when a user's sex is -1.
	 */
	TextView genderText, ageText, heightText;
	View bmiLayout;
	TextView bmiBody;
	LinearLayout bmiPlotting;
	MySeekBarView bmiSeekBar;
	TextView bmiNumber;
	TextView bmiTime;
	TextView bmiUnit;
	/**
	 * Holds exactly two indicator images, one for each flipper page.
	 */
	ImageView pageImages[];
	View pageView;
	View weightLayout;
	TextView weightBody;
	LinearLayout weightPlotting;
	MySeekBarView weightSeekBar;
	TextView weightNumber;
	TextView weightTime;
	TextView weightUnit;
	TextView nameText;
}
