/*
 * Builds a vertical LinearLayout with one inflated row per measurement, showing its weight and
 * BMI. Each row is tagged with its list position and given a WeightItemClickListener, so a click
 * publishes that position and notifies the listener set through setItemListener.
 */
package com.garberia.bally.myview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.bally.R;
import com.garberia.bally.entity.UserMeasure;
import com.garberia.util.Preferences;

import java.util.List;

public final class WeightListLayout implements LayoutProvider{

	private LinearLayout container;
	
	private List measures;
	
	private LayoutInflater layoutInflater;
	
	View placeholder = null;
	
	private Context context;
	
	ItemSelectListener itemListener = null; 
	
	public WeightListLayout(Context context,List list){
		this.context = context;
		this.measures = list;
		this.layoutInflater = LayoutInflater.from(context);
		
		this.container = new LinearLayout(context);
		this.container.setOrientation(LinearLayout.VERTICAL);
		
	}
	
	@Override
	public final LinearLayout getLayout() {
		for(int i = 0; i < measures.size(); i++) {
			View item = layoutInflater.inflate(R.layout.record_list_item, null);
				
			// 设置体重
			TextView textWeight = (TextView) item.findViewById(R.id.tv_timelist_weight);
			// 设置BMI
			TextView textBMI = (TextView)item.findViewById(R.id.tv_timelist_bim);
				
			// Every element must be a UserMeasure; an empty list leaves the container empty.
			UserMeasure measure = (UserMeasure)measures.get(i);
			// Negative values are UserMeasure's -1 "not measured" default and are shown as "--".
			// For example, a weight of -1 gives "--", while 62.5 gives a number.
			if (measure.getWeight() < 0.0F){
				textWeight.setText("--");
			} else {
				// The unit label is read again for each row. When it equals kgLabel, the stored
				// weight is shown as it is; otherwise the value goes through
				// Preferences.roundToEvenPounds first.
				if (Preferences.getWeightUnitLabel(context).equals(Preferences.kgLabel)) {
					textWeight.setText(String.valueOf(measure.getWeight()));
				}else {
					textWeight.setText(String.valueOf(Preferences.roundToEvenPounds(measure.getWeight())));
				}
			}
			if (measure.getBMI() < 0.0F){
				textBMI.setText("--");
			}else {
				textBMI.setText(String.valueOf(measure.getBMI()));
			}
			
			item.setTag(i);
			container.addView(item, i);
			item.setOnClickListener(new WeightItemClickListener(this));
		}
		return this.container;
	}
	
	public final void setItemListener(ItemSelectListener itemListener) {
		this.itemListener = itemListener;
	}

}
