/*
 * Updates the measuring dialog: message 22 shows msg.obj as the weight, message 23 ends the dialog
 * with the sample measure, and other codes are ignored.
 */
package com.garberia.bally;

import android.os.Handler;
import android.os.Message;

final class MeasureHandler extends Handler {

	final MeasureDialogActivity activity;

	MeasureHandler(MeasureDialogActivity activity) {
		super();
		this.activity = activity;
	}

	// 刷新界面
	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 22:

			activity.showWeight(msg.obj.toString());
			break;
		case 23:
			MeasureDialogActivity.finishWithSampleMeasure(activity);
			break;
		default:
			break;

		}
		super.handleMessage(msg);

	}

}
