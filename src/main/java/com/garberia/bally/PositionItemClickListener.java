/*
 * Stores the clicked position in FirstListAdapter's static clickedPosition, one value shared by
 * every adapter instance, so the latest click overwrites any earlier one.
 */
package com.garberia.bally;

import android.view.View;
import android.widget.AdapterView;

import com.garberia.bally.a.FirstListAdapter;

final class PositionItemClickListener implements AdapterView.OnItemClickListener {
	final FirstMianActivity activity;

	PositionItemClickListener(FirstMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FirstListAdapter.clickedPosition = position;
	}

}
