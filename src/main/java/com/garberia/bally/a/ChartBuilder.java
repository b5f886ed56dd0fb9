package com.garberia.bally.a;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garberia.bally.R;
import com.garberia.util.ChartView;

import java.util.List;

/**
 * Builds a vertical stack of chart rows, one ChartView per row, each row tagged with its index.
 */
public final class ChartBuilder {

	private Context context;
	private Activity activity;
	private List items;
	private String[] titles;
	private String[] subtitles;
	private String[] units;
	private String[] exts;
	private int rowType;
	private LayoutInflater inflater;
	private LinearLayout container;

	public ChartBuilder(Context context, Activity activity, List items,
			String[] titles, String[] subtitles, String[] units,
			String[] exts, int rowType) {

		this.context = context;
		this.activity = activity;
		this.items = items;
		this.titles = titles;
		this.subtitles = subtitles;
		this.units = units;
		this.exts = exts;
		this.rowType = rowType;

		inflater = LayoutInflater.from(context);
		container = new LinearLayout(context);
		// 1 is LinearLayout.VERTICAL.
		container.setOrientation(1);
	}

	public LinearLayout buildRows() {

		// Builds titles.length - 1 rows, so four titles give three rows. subtitles and units need
		// at least that many entries.
		for (int i = 0; i < (titles.length - 1); i++) {
			View itemView = inflater
					.inflate(R.layout.item_record_chat_layout, null);
			LinearLayout itemChat = (LinearLayout) itemView
					.findViewById(R.id.item_record_chat);
			itemChat.addView(new ChartView(context, activity, items,
					titles[i], subtitles[i], units[i], rowType));
			// Stores the row index on the row view.
			itemView.setTag(Integer.valueOf(i));
			container.addView(itemView, i);
		}
		return container;
	}

}
