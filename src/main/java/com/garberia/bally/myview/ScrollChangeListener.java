package com.garberia.bally.myview;

/**
 * y is the new vertical scroll offset from onScrollChanged, not a change.
 */
public interface ScrollChangeListener {
	
	/**
	 * 当滚动条滚动时调用
	 * @param y 竖向位移量
	 */
	public void onScrolled(MyView scrollView, int y);

}
