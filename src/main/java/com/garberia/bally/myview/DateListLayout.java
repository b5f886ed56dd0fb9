/*
 * Builds a vertical LinearLayout with one inflated row per measurement, showing each record date
 * as relative time through DateUtils. Each row is tagged with its list position and given a
 * DateItemClickListener, so a click publishes that position and notifies the listener set through
 * setItemListener.
 */
package com.garberia.bally.myview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.bally.R;
import com.garberia.bally.entity.UserMeasure;
import com.garberia.util.DateUtils;

import java.util.List;

public final class DateListLayout implements LayoutProvider{

	private LinearLayout container;
	
	private List measures;
		
	private int selectedIndex = 0;

	private LayoutInflater layoutInflater;

	private Context context;
	
	private View divider;
	
	ItemSelectListener itemListener = null; 
	
	public DateListLayout(Context context,List list){
		this.measures = list;
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
		
		this.divider = layoutInflater.inflate(R.layout.line_horizon, null);
		
		// The container is made once, here; getLayout and getContainer both return this same
		// instance.
		this.container = new LinearLayout(context);
		this.container.setOrientation(LinearLayout.VERTICAL);
		
	}
	
	@Override
	public final LinearLayout getLayout() {
		for(int i = 0; i < measures.size(); i++) {
			View item = layoutInflater.inflate(R.layout.test_main_item, null);
			// 设置时间及日期
			TextView textDate = (TextView) item.findViewById(R.id.tv_timelist_datetime);
			// Every list element must be a UserMeasure, or this cast fails; an empty list yields
			// an empty container.
			String recordDate = ((UserMeasure) measures.get(i)).getRecordDate();
			textDate.setText(DateUtils.formatRelativeTime(context, recordDate));
			item.setTag(i);
			container.addView(item, i);
			item.setOnClickListener(new DateItemClickListener(this));
		}
		return this.container;
	}
		
	public final void setItemListener(ItemSelectListener itemListener) {
		this.itemListener = itemListener;
	}
	
	public final LinearLayout getContainer(){
		return this.container;
	}
}
