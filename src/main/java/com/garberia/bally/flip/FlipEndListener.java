/*
 * When an animation ends, this listener posts a FlipRunnable built from the stored state,
 * container and front and back views onto the container's queue. That way the second half of a
 * card flip starts only after the first half has finished.
 */
package com.garberia.bally.flip;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public final class FlipEndListener implements Animation.AnimationListener{

	private final int flipState;
	private View frontView;
	private View backView;
	private ViewGroup container;
	
	public FlipEndListener(int state,ViewGroup containerView,View front,View back) {
		this.flipState=state;
		this.container=containerView;
		this.frontView=front;
		this.backView=back;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		container.post(new FlipRunnable(flipState,container, frontView,backView));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

}
