/*
 * Posted by RecordHandler one second after message 1; it calls SystemHelper.prepare and then
 * redraws the measure list and the chart.
 */
package com.garberia.bally;

import com.garberia.util.SystemHelper;

final class RecordRefreshRunnable implements Runnable {

	final RecordHandler handler;

	RecordRefreshRunnable(RecordHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		SystemHelper.prepare();
		handler.activity.refreshMeasureList();
		handler.activity.drawChart();

	}

}
