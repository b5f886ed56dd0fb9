package com.garberia.bally;

import android.view.View;
import android.widget.Toast;

final class SaveWeightClickListener implements View.OnClickListener {

	final MainWeightActivity activity;

	SaveWeightClickListener(MainWeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Saves only when data changed, then clears the flag. A click with nothing changed
		// starts the weigh-in dialog.
		if (MainWeightActivity.dataChanged) {
			MainWeightActivity.saveMeasure(activity);
			Toast.makeText(activity, "保存成功", 500).show();
			MainWeightActivity.resetDataChanged();
		}
		else {
			MainWeightActivity.showMeasureDialog(activity);
		}

	}

}
