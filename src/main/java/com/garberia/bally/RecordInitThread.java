/*
 * Loads records in the background. It sets the range from monthRange months ago to now, fetches
 * the user's measures with daily averages from rangeStart, builds chart data, and sends message
 * 1006.
 */
package com.garberia.bally;

import com.garberia.util.Preferences;

final class RecordInitThread extends Thread {

	final RecordMainActivity activity;

	RecordInitThread(RecordMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.rangeStart = Preferences
				.dateMonthsAgo(activity.monthRange);
		activity.rangeEnd = Preferences.now();
		activity.allMeasures = activity.measureDao.getMeasuresWithDailyAverage(
				activity.userId, activity.rangeStart);
		activity.buildChartData();
		activity.handler
				.sendEmptyMessage(1006);
	}

}
