/*
 * Click handler for weight rows: it stores the clicked row's Integer tag in the shared
 * MyHorizontalScrollView.selectedIndex, logs it under the tag "test", then calls the owner's item
 * listener.
 */
package com.garberia.bally.myview;

import android.util.Log;
import android.view.View;

final class WeightItemClickListener implements View.OnClickListener{

	final WeightListLayout owner;

	WeightItemClickListener(WeightListLayout layoutProvider) {
		owner = layoutProvider;
	}

	@Override
	public final void onClick(View view) {
		MyHorizontalScrollView.selectedIndex = (Integer)view.getTag();
		//测试
		Log.d("test", "onLongClick::" + MyHorizontalScrollView.selectedIndex);

		// 调用接口自定义的方法。
		if (owner.itemListener != null) {
			owner.itemListener.onItemSelected();
		}
	}

}
