/*
 * After normal dispatch, schedules a follow-up one second later: message 1 posts
 * RecordRefreshRunnable, and 1006 posts CleanupRunnable.
 */
package com.garberia.bally;

import android.os.Handler;
import android.os.Message;

final class RecordHandler extends Handler {

	final RecordMainActivity activity;

	RecordHandler(RecordMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 1:
			postDelayed(new RecordRefreshRunnable(this), 1000);

			break;
		case 1006:
			postDelayed(new CleanupRunnable(this), 1000);

			break;

		}

	}

}
