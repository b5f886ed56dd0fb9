/*
 * Scroll view that wraps the LinearLayout from a LayoutProvider and reports each vertical scroll
 * offset to a ScrollChangeListener. It also redirects removeViewAt to the rows inside that layout.
 */
package com.garberia.bally.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

public class MyView extends ScrollView {

	//滚动监听
	ScrollChangeListener scrollListener = null;

	//容纳列表子项的布局
	LinearLayout content = null;
	List items = null;

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setContent(LayoutProvider provider){
		this.content = provider.getLayout();
		// A ScrollView holds a single direct child, so setContent can run only once.
		this.addView(this.content);
	}
	public final void setScrollListener(ScrollChangeListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (this.scrollListener != null){
			scrollListener.onScrolled(this,t);
		}
	}
	@Override
	public void removeViewAt(int index) {
		if (this.content != null){
			// The index counts rows in content, not children of the scroll view; when no content
			// is set, nothing happens.
			content.removeViewAt(index);
		}
	}

}
