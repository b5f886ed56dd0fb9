package com.garberia.bally.myview;

/**
 * pageIndex is the value given to MyViewFlipper.setPageListener, not currentPage.
 */
public interface PageSelectListener {

	/**
	 * 当页面被选择时调用
	 * @param pageIndex
	 */
	public void onPageSelected(int pageIndex);
}
