/*
 * Background loader that loads users, builds chart data and loads data, then sends message 1 so
 * the handler schedules a refresh.
 */
package com.garberia.bally;

final class RecordLoadThread extends Thread {

	final RecordMainActivity activity;

	RecordLoadThread(RecordMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.loadUsers();
		activity.buildChartData();
		activity.loadData();// 加载数据
		activity.handler.sendEmptyMessage(1);
	}

}
