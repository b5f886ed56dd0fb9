/*
 * Stacks one chart row per key into a single vertical LinearLayout. The constructor stores the
 * chart data and creates the empty container, and buildRows fills it. For each row, buildRows
 * inflates a row layout, adds a ChartView for the matching key, label and unit, and appends the
 * row. The container is created once per builder, so each further call to buildRows adds another
 * set of rows to the same layout.
 */
package com.garberia.bally.a;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garberia.bally.R;
import com.garberia.util.ChartView;

import java.util.List;

public final class ChartBuilder {

	private Context context;
	private Activity activity;
	private List items;
	private String[] keys;
	private String[] labels;
	private String[] units;
	private String[] colors;
	private int months;
	private LayoutInflater inflater;
	private LinearLayout container;

	public ChartBuilder(Context context, Activity activity, List items,
			String[] keys, String[] labels, String[] units,
			String[] colors, int months) {

		this.context = context;
		this.activity = activity;
		this.items = items;
		this.keys = keys;
		this.labels = labels;
		this.units = units;
		this.colors = colors;
		this.months = months;

		// The inflater and container come from the same context that is later handed to every
		// ChartView.
		inflater = LayoutInflater.from(context);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
	}

	public LinearLayout buildRows() {

		// Builds keys.length - 1 rows, so four keys give three rows. labels and units need
		// at least that many entries.
		for (int i = 0; i < (keys.length - 1); i++) {
			View itemView = inflater
					.inflate(R.layout.item_record_chat_layout, null);
			LinearLayout itemChat = (LinearLayout) itemView
					.findViewById(R.id.item_record_chat);
			// All rows share the same items list and month count, and differ only in key, label
			// and unit at index i.
			itemChat.addView(new ChartView(context, activity, items,
					keys[i], labels[i], units[i], months));
			// The tag holds the row index, which is also the position the row is inserted at in
			// the container.
			itemView.setTag(i);
			container.addView(itemView, i);
		}
		return container;
	}

}
