/*
 * Runs the second half of a flip: it hides one of two views, shows and focuses the other, and
 * rotates the container in from edge-on to flat over 500 ms with deceleration.
 */
package com.garberia.bally.flip;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public final class FlipRunnable implements Runnable {

	/**
	 * This field is static, so every instance shares it. The constructor overwrites it with the
	 * passed direction. Each run then swaps it between -1 and 2, so the next run turns the other
	 * way; -1 shows the back view, and any other value shows the front.
	 */
	public static int nextDirection=2;
	private View frontView;
	private View backView;
	private ViewGroup container;

	public FlipRunnable(int direction,ViewGroup containerView, View front, View back) {
		nextDirection=direction;
		this.container=containerView;
		this.frontView=front;
		this.backView=back;
	}

	@Override
	public final void run() {
		final float centerX = this.container.getWidth() / 2.0f;
		final float centerY = this.container.getHeight() / 2.0f;
		Rotate3dAnimation rotateAnim = null;	
		if (nextDirection == -1){
			this.frontView.setVisibility(View.GONE);
			this.backView.setVisibility(View.VISIBLE);
			this.backView.requestFocus();
			rotateAnim = new Rotate3dAnimation(-90.0f, 0.0f , centerX,centerY,false);
			nextDirection=2;
		}else {
			this.backView.setVisibility(View.GONE);
			this.frontView.setVisibility(View.VISIBLE);
			this.frontView.requestFocus();
			rotateAnim = new Rotate3dAnimation(90.0f, 0.0f ,centerX,centerY,false);
			nextDirection=-1;
		}

		rotateAnim.setDuration(500);
		rotateAnim.setFillAfter(true);
		rotateAnim.setInterpolator(new DecelerateInterpolator());
		this.container.startAnimation(rotateAnim);
	}

}
