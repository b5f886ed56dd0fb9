/*
 * Two-page flipper driven by swipes. A touch-down records the start point. On lift, a horizontal
 * move under 10 pixels counts as a tap that reports the page index. A move over 50 pixels turns
 * one page with a slide animation and updates the page indicator images.
 */
package com.garberia.bally.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.garberia.bally.R;

public class MyViewFlipper extends ViewFlipper {

	private Context context;

	//水平位置
	private float downX;
	//竖直位置
	private float downY;

	//当前页面
	public static int currentPage = 0;
	//页面索引值
	private int pageIndex;

	private PageSelectListener pageListener;

	private ImageView[] indicators = null;
	private View indicatorParent = null;

	public MyViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setBackgroundColor(this.context.getResources().getColor(R.color.bgWhite));
	}

	private void resetIndicators(){
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
		}
	}
	
	public final void setPageListener(PageSelectListener listener, int index){
		this.pageIndex = index;
		pageListener = listener;

	}
	
	/**
	 * The array needs an entry for each of the two pages, because entries 0 and 1 are set after a
	 * swipe.
	 */
	public final void setIndicators(ImageView[] indicators, View indicatorParent){
		this.indicators = indicators;
		this.indicatorParent = indicatorParent;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		//按下时的动作
		case MotionEvent.ACTION_DOWN:
			//水平位置
			this.downX = event.getX();
			//竖直位置
			this.downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:

			// The tap check runs before the swipe checks and separately from them: a lift 4 pixels
			// from the start reports pageIndex and turns no page.
			if(Math.abs(event.getX()-downX)<10 && pageListener != null){
				pageListener.onPageSelected(pageIndex);
			}
			
			//向右滑动，显示上一页
			if (event.getX() > downX + 50) {
				currentPage--;
				// currentPage is static and shared by all flippers. At page 0, a right swipe makes
				// it -1, so it is set back to 0 and the break skips the animation; a left swipe at
				// page 1 is clamped the same way.
				if (currentPage == -1) {
					currentPage = 0;
					break;
				}
				this.setInAnimation(context,R.anim.in_lefttoright);
				this.setOutAnimation(context,R.anim.out_lefttoright);
				this.showPrevious();

				//更新指示图
				if (indicators != null){
					this.resetIndicators();
					indicators[currentPage].setBackgroundResource(R.drawable.page_indicator_unfocused);
				}
			}
			//向左滑动，显示下一页
			else if (event.getX() < downX - 50) {
				currentPage++;
				if (currentPage == 2) {
					currentPage=1;
					break;
				}
				this.setInAnimation(context,R.anim.in_righttoleft);
				this.setOutAnimation(context,R.anim.out_righttoleft);
				this.showNext();

				//更新指示图
				if (indicators != null){
					this.resetIndicators();
					indicators[currentPage].setBackgroundResource(R.drawable.page_indicator_unfocused);
				}
			}
			break;
		}
		// Returning true consumes every event, including the down event, so the matching up event
		// reaches this method.
		return true;
	}

}
