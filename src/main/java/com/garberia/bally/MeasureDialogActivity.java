/*
 * A dialog-style activity that draws a weight as digit images and returns a measurement to its
 * caller. Each onResume starts a thread running MeasureSimulationRunnable, and handler is a
 * MeasureHandler bound to this activity. finishWithSampleMeasure builds a fixed measurement for
 * user 1, timestamped by Preferences.now(), stores it under "sum" with RESULT_OK, and finishes.
 */
package com.garberia.bally;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.garberia.bally.entity.SerializableUserMeasure;
import com.garberia.util.Preferences;

public class MeasureDialogActivity extends Activity implements View.OnClickListener {
	SerializableUserMeasure measure;
	/**
	 * Slots 0 to 2 hold the integer digits, slot 3 the first fractional digit and slot 4 the
	 * decimal point.
	 */
	ImageView[] digitViews = new ImageView[5];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_main_measure);
		digitViews[0] = (ImageView) findViewById(R.id.iv_steelyard_nuber1);
		digitViews[1] = (ImageView) findViewById(R.id.iv_steelyard_nuber2);
		digitViews[2] = (ImageView) findViewById(R.id.iv_steelyard_nuber3);
		digitViews[3] = (ImageView) findViewById(R.id.iv_steelyard_nuber4);
		digitViews[4] = (ImageView) findViewById(R.id.iv_steelyard_nuber_point);
	}

	private void showDigit(int index, String digit) {
		// Only the first character is read; a character other than 0 to 9 leaves the slot's image
		// as it was.
		switch (digit.charAt(0)) {
		case '0':
			digitViews[index]
					.setBackgroundResource(R.drawable.weight_number_0);
			break;
		case '1':
			digitViews[index]
					.setBackgroundResource(R.drawable.weight_number_1);
			break;
		case '2':
			digitViews[index]
					.setBackgroundResource(R.drawable.weight_number_2);
			break;
		case '3':
			digitViews[index]
					.setBackgroundResource(R.drawable.weight_number_3);
			break;
		case '4':
			digitViews[index]
					.setBackgroundResource(R.drawable.weight_number_4);
			break;
		case '5':
			digitViews[index]
					.setBackgroundResource(R.drawable.weight_number_5);
			break;
		case '6':
			digitViews[index]
					.setBackgroundResource(R.drawable.weight_number_6);
			break;
		case '7':
			digitViews[index]
					.setBackgroundResource(R.drawable.weight_number_7);
			break;
		case '8':
			digitViews[index]
					.setBackgroundResource(R.drawable.weight_number_8);
			break;
		case '9':
			digitViews[index]
					.setBackgroundResource(R.drawable.weight_number_9);
			break;
		}
	}

	// Returns a fixed sample measurement to the caller
	static void finishWithSampleMeasure(MeasureDialogActivity activity) {
		activity.measure = new SerializableUserMeasure();
		activity.measure.setUserId(1);
		activity.measure.setRecordDate(Preferences.now());
		activity.measure.setWeight(44.0F);
		activity.measure.setFat(15.0F);
		activity.measure.setWater(17.0F);
		activity.measure.setMuscle(16.0F);
		activity.measure.setBone(13.0F);
		activity.measure.setCalorie(14.0F);
		activity.measure.setBMI(12.0F);
		Bundle bundle = new Bundle();
		// The key "sum" and RESULT_OK are what MainWeightActivity's onActivityResult checks for.
		bundle.putSerializable("sum", activity.measure);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		activity.setResult(RESULT_OK, intent);
		activity.finish();
	}

	public final void showWeight(String w) {
		// Splits on a literal dot; for "72.56" the integer part is "72" and only "5" is shown;
		// "72" or "72." give a fractional part of "0", since split drops trailing empty strings.
		String first = w.split("\\.")[0];
		String last = "0";
		if (w.split("\\.").length > 1) {
			last = w.split("\\.")[1];
		}
		// offset right-aligns the integer part in three slots: "72" gives offset 1, so slot 0 gets
		// the placeholder 8 image and slots 1 and 2 show 7 and 2.
		int offset = 3 - first.length();
		// An integer part longer than three digits makes offset negative, and then no slot
		// changes.
		if (offset >= 0) {

			showDigit(3, last.substring(0, 1));

			digitViews[4].setBackgroundResource(R.drawable.weight_number_point);
			for (int i = 0; i < offset; i++) {
				digitViews[i]
						.setBackgroundResource(R.drawable.weight_number_default_8);
			}
			for (int i = 0; i < first.length(); i++) {
				showDigit(offset, first.substring(i, i + 1));
				offset++;
			}
		}
	}

	public Handler handler = new MeasureHandler(this);

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		}

	}

	@Override
	protected void onResume() {
		// Every resume, including a return from the background, starts another thread running
		// MeasureSimulationRunnable.
		super.onResume();
		// 采用模拟
		new Thread(
				new MeasureSimulationRunnable(this))
				.start();
	}
}
