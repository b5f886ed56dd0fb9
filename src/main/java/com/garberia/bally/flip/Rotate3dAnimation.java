/*
 * Rotates a view around its vertical axis through a Camera while moving it along the depth axis,
 * pivoting on a given centre point. The Camera is made in initialize, which the animation
 * framework calls before any applyTransformation.
 */
package com.garberia.bally.flip;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Rotate3dAnimation extends Animation{

	private final float fromDegrees; // 开始Degrees
	private final float toDegrees; // 结束Degrees
	private final float centerX; // 中心X
	private final float centerY; // 中心Y
	private final float depth;// 深度
	private final boolean reverse;// 是否反面
	private Camera camera;// 相机

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = 310.0f;
		this.reverse = reverse;
	}
	
	@Override
	protected final void applyTransformation(float interpolatedTime,Transformation transformation) {
		final float fromDegrees = this.fromDegrees;
		// The angle is a linear blend: going from 90 to 0, an interpolatedTime of 0.5 gives 45
		// degrees.
		float degrees = fromDegrees 
			+ (this.toDegrees - fromDegrees) * interpolatedTime;
		

		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;
		
		final Matrix matrix = transformation.getMatrix();
		camera.save();
		//判断是否反面
		if (this.reverse){
			//加入深度
			camera.translate(0.0f, 0.0f, this.depth*interpolatedTime);
		}else {
			// When not reversed, depth runs from 310 at the start to 0 at the end, for example 155
			// at half time. When reversed, it runs from 0 up to 310.
			camera.translate(0.0f, 0.0f, this.depth*  (1.0f - interpolatedTime/1.0f));
		}
		//y坐标轴上旋转 degrees
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Shifting by minus the centre before the camera matrix, and back again after it, makes
		// the rotation pivot on centerX, centerY instead of the top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);

	}

	@Override
	public final void initialize(int width, int height,int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

}
