/*
 * Simulates a weigh-in on a background thread by sending weights every half second, 0, 55, 110,
 * then 132, 88, 44, and finally message 23.
 */
package com.garberia.bally;

import android.os.Message;

final class MeasureSimulationRunnable implements Runnable {

	final MeasureDialogActivity activity;

	MeasureSimulationRunnable(MeasureDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		for (int i = 0; i < 3; i++) {
			Message msg = new Message();
			msg.what = 22;
			msg.obj = 55 * i;
			activity.handler.sendMessage(msg);
			// An interrupt only prints its trace, and the sequence carries on.
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			}
		}
		for (int i = 3; i > 0; i--) {
			Message msg = new Message();
			msg.what = 22;
			msg.obj = 44 * i;
			activity.handler.sendMessage(msg);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			}
		}
		Message msg = new Message();
		msg.what = 23;
		msg.obj = 44;
		activity.handler.sendMessage(msg);

	}

}
