/*
 * Fired when a row is clicked; the row index is in MyHorizontalScrollView.selectedIndex.
 */
package com.garberia.bally.myview;

public interface ItemSelectListener {

	/**
	 * 在子项被单击时
	 */
	public abstract void onItemSelected();
	
}
