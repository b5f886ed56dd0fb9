/*
 * Draws a time axis strip: a grey background, a baseline along the bottom, 13 short ticks dividing
 * the width between the margins into twelfths, 4 taller ticks at thirds, and month-day labels that
 * count back from today. Sizes are scaled by screen width over 480 in initPaint, which runs once
 * in each constructor and again after every draw. With mode 1, two labels are drawn: today at the
 * right and one month earlier at the left. Otherwise four labels sit on the tall ticks, each one
 * mode/3 months before the one to its right.
 */
package com.garberia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.garberia.bally.R;

public class MXRecord_ChartView_Time extends View {
	private Context context;
	private Activity activity;

	// line config
	private float textSize = 20;
	private Paint paint;// 画笔
	private int margin = 50;
	/**
	 * Guards the scaling in initPaint so margin and textSize are multiplied only once, even though
	 * initPaint runs after every draw.
	 */
	private boolean scaled = false;// 是否已经放大过，防止多次放大
	private float scale;
	Rect textBounds = new Rect();
	// 字体长宽
	private int textWidth;
	// 字体长宽
	private int textHeight;

	float defaultSize = 90.0f;

	private String lineColor;

	private String gridColor;

	private String highlightColor;

	private int mode;
	private String monthLabel;
	private String dayLabel;

	public MXRecord_ChartView_Time(Activity activity, Context context , int mode) {
		super(context);
		this.context = context;
		this.activity = activity;
		dayLabel = context.getString(R.string.first_time_day);
		monthLabel = context.getString(R.string.first_time_moon);
		lineColor = context.getString(R.color.chatx);
		gridColor = context.getString(R.color.chatx2);
		highlightColor = context.getString(R.color.red);
		this.mode = mode;
		initPaint();

	}

	/**
	 * From a layout: the context is the activity. mode stays 0, so the labels step back no months
	 * and each shows today's date.
	 */
	public MXRecord_ChartView_Time(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		activity = (Activity) context;
		dayLabel = context.getString(R.string.first_time_day);
		monthLabel = context.getString(R.string.first_time_moon);
		lineColor = context.getString(R.color.chatx);
		gridColor = context.getString(R.color.chatx2);
		highlightColor = context.getString(R.color.red);
		initPaint();
	}

	/**
	 * Wraps a month by one step of 12: 13 becomes 1, 0 becomes 12, -1 becomes 11. Values below -11
	 * or above 24 stay out of range.
	 */
	private static int normalizeMonth(int month) {
		if (month > 12) {
			month -= 12;
		} else if (month <= 0) {
			month += 12;
		}
		return month;
	}

	// 将年月日数组格式化为“月份-日”
	private static String formatDate(Context context, int ymd[]) {
		// A month outside 1..12 leaves m null, giving a label like "null-5". The day is not
		// zero-padded.
		String m = null;
		switch (ymd[1]) {

		case 1:
			m = context.getResources().getString(R.string.mon1);
			break;
		case 2:
			m = context.getResources().getString(R.string.mon2);
			break;
		case 3:
			m = context.getResources().getString(R.string.mon3);
			break;
		case 4:
			m = context.getResources().getString(R.string.mon4);
			break;
		case 5:
			m = context.getResources().getString(R.string.mon5);
			break;
		case 6:
			m = context.getResources().getString(R.string.mon6);
			break;
		case 7:
			m = context.getResources().getString(R.string.mon7);
			break;
		case 8:
			m = context.getResources().getString(R.string.mon8);
			break;
		case 9:
			m = context.getResources().getString(R.string.mon9);
			break;
		case 10:
			m = context.getResources().getString(R.string.mon10);
			break;
		case 11:
			m = context.getResources().getString(R.string.mon11);
			break;
		case 12:
			m = context.getResources().getString(R.string.mon12);
			break;

		}

		return m + "-" + ymd[2];
	}

	private void initPaint() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		if (!scaled) {
			// 放大页面
			scaled = true;
			// For a 720-pixel-wide screen, scale is 1.5, margin becomes 75 and textSize becomes
			// 30.
			scale = screenWidth / 480.0F;
			margin = (int) (margin * scale);
			textSize = textSize * scale;

		}

		paint = new Paint();
		paint.setAntiAlias(true);
		// Text is right-aligned, so the x given to drawText is the label's right end. Adding
		// textWidth/2 to a tick's x centres the label on that tick.
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(textSize);
		paint.setColor(Color.BLACK);
		// 设置实线样式
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float canvasHeight = getHeight();
		float canvasWidth = getWidth();
		// This is the plot width between the margins. A 720-wide view with margin 75 leaves 570,
		// so short ticks fall every 47.5 pixels and tall ticks every 190.
		canvasWidth -= (2 * margin);
		canvas.drawColor(0xFFF3F3F3);
		paint.setStrokeWidth(2);
		paint.setColor(Color.parseColor(gridColor));
		for (int kk = 0; kk < 13; kk++) {
			canvas.drawLine(margin + kk * 1f * canvasWidth / 12,
					canvasHeight,
					margin + kk * 1f * canvasWidth / 12,
					canvasHeight - 7 * scale, paint);
		}

		paint.setColor(Color.parseColor(lineColor));
		// 水平线
		canvas.drawLine(0, canvasHeight, canvasWidth + 2 * margin,
				canvasHeight, paint);

		// 竖线
		for (int kk = 0; kk < 4; kk++) {
			canvas.drawLine(margin + kk * 1f * canvasWidth / 3, canvasHeight,
					margin + kk * 1f * canvasWidth / 3, canvasHeight - 13
							* scale, paint);
		}

		// 绘制坐标文字
		paint.setColor(Color.parseColor(highlightColor));
		String nowDate = DateUtils.formatNow("yyyy-MM-dd");
		int ymd[] = DateUtils.parseYmd(nowDate);
		String toDraw = formatDate(context, ymd);
		paint.getTextBounds(toDraw, 0, toDraw.length(), textBounds);
		textHeight = textBounds.bottom - textBounds.top;
		textWidth = textBounds.right - textBounds.left;

		if (mode == 1) {
			canvas.drawText(toDraw, textWidth / 2 + canvasWidth + margin,
					canvasHeight - 16 * scale, paint);

			// The day is kept unchanged when stepping back a month.
			ymd[1] = normalizeMonth(--ymd[1]);
			toDraw = formatDate(context, ymd);
			canvas.drawText(toDraw, textWidth / 2 + margin, canvasHeight - 16
					* scale, paint);
		} else {
			for (int kk = 0; kk < 4; kk++) {
				// kk 0 is the rightmost tall tick. mode/3 is integer division, so mode 6 steps
				// back 2 months per label and any mode below 3 repeats today's date.
				canvas.drawText(toDraw, canvasWidth * (3 - kk) / 3f + margin
						+ textWidth / 2, canvasHeight - 16 * scale, paint);
				ymd[1] = normalizeMonth(ymd[1] - mode / 3);

				toDraw = formatDate(context, ymd);
			}

		}

		// Builds a new Paint, restoring the black text colour and the scaled size for the next
		// draw.
		initPaint();
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
