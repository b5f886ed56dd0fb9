/*
 * Click handler for date rows: it stores the clicked row's Integer tag in the shared
 * MyHorizontalScrollView.selectedIndex, then calls the owner's item listener.
 */
package com.garberia.bally.myview;

import android.view.View;

final class DateItemClickListener implements View.OnClickListener{

	final DateListLayout owner;

	DateItemClickListener(DateListLayout layoutProvider) {
		owner = layoutProvider;
	}
	
	@Override
	public final void onClick(View view) {
		
		MyHorizontalScrollView.selectedIndex = (Integer)view.getTag();
		
		// 调用接口自定义的方法。
		if (owner.itemListener != null) {
			owner.itemListener.onItemSelected();
		}
	}

}
