/*
 * Draws a filled line chart of integer values on a light gray background. Each constructor works
 * out the top, middle and bottom limits from the values, fills the parallel values and labels
 * lists, sets pointCount and then calls initPaint. initPaint reads screen metrics through the
 * activity and creates the paint that onDraw uses. onDraw can draw the axis bar, the rotated axis
 * titles, the three limit numbers and dashed guides. It then plots each value, taking x from
 * getXPosition and scaling y between marginTop and the baseline. Each draw also writes twice the
 * baseline height into ChartConfig.chartHeight and rebuilds the paint for the next frame.
 */
package com.garberia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.garberia.bally.R;
import com.garberia.util.photo.ChartConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public final class ChartView extends View {
    private Paint paint;
    /**
     * Base text size for a 480-pixel-wide screen; initPaint multiplies it by scale.
     */
    private float textSize = 20f;
    /**
     * Number of x slots across the width; getXPosition spaces labels by width / (pointCount - 1).
     */
    private int pointCount = 12;
    /**
     * The span limits[0] - limits[2], used as the divisor for the y scale in onDraw. Both
     * constructors leave it at least 1, because the top limit ends positive and the bottom limit
     * never rises above 0.
     */
    private int valueRange = 20;
    /**
     * Margin on the left and right of the plot; the first constructor sets it to 0 before
     * initPaint scales the sizes.
     */
    private int marginLeft = 50;
    /**
     * Gap above the top limit line and below the baseline.
     */
    private int marginTop = 25;
    private int barWidth = 5;
    private int labelOffset = 20;
    /**
     * Screen width divided by 480, set once by initPaint.
     */
    private float scale;
    /**
     * Stops initPaint from scaling the sizes a second time, since onDraw calls it after every
     * frame.
     */
    private boolean scaled = false;
    private boolean showAxes = true;
    private Context context;
    private Activity activity;
    /**
     * values and labels are parallel lists: values.get(i) is plotted at the x given by
     * labels.get(i).
     */
    private List<Integer> values = new ArrayList<Integer>();
    private List<Integer> labels = new ArrayList<Integer>();

    private String yAxisLabel;

    private String xAxisLabel;
    private String highlightColor;
    private String lineColor;
    private String textColor;
    /**
     * Top limit at index 0, middle at 1, bottom at 2. The bottom starts at 0, so it only goes
     * below 0 when a value is negative.
     */
    private int[] limits = new int[3];

    /**
     * The x of the last plotted point, where the filled area drops back to the baseline.
     */
    private float lastX;
    private int textLength;
    float labelAngle=90f;

    /**
     * Plots values at x labels 0..n-1 with the axes hidden and no left margin.
     */
    public ChartView(Context context, Activity activity, List<Integer> values) {
        super(context);
        marginLeft = 0;
        this.context = context;
        this.activity = activity;
        // The limits start at 0, so limits[0] only rises on positive values and limits[2] only
        // falls on negative ones.
        if (values.size() > 0) {
            for (int value : values) {
                if (limits[2] > value)
                    limits[2] = value;
                if (limits[0] < value)
                    limits[0] = value;
            }
        }
        // When no value is positive, including an empty list, the range becomes 0..100 and any
        // negative minimum is dropped.
        if (limits[0] == 0) {
            limits[0] = 100;
            limits[2] = 0;
        } else if (limits[0] == limits[2]) {
            limits[0] = limits[0] * 2;
            limits[2] = 0;
        }
        // Adds 25 percent headroom using integer math. A top of 80 gives 100 with a middle of 50;
        // the 0..100 default gives 125 with a middle of 62.
        limits[0] = limits[0] * 5 / 4;
        limits[1] = (limits[0] + limits[2]) / 2;
        lineColor = context.getString(R.color.gray);
        textColor = context.getString(R.color.bgBlack);
        yAxisLabel = "";
        xAxisLabel = "";
        highlightColor = context.getString(R.color.red);
        // The caller's list itself is kept, so changes made to it later show up at the next draw.
        this.values = values;
        valueRange = limits[0] - limits[2];
        pointCount = values.size();
        showAxes = false;
        // Labels 0..n-1 spread the points evenly from the right edge (index 0) to the left edge
        // (last index).
        for (int i = 0; i < pointCount; i++) {
            labels.add(i);
        }
        // Runs after activity is set, because initPaint reads the window's display metrics through
        // it.
        initPaint();
    }

    /**
     * Reads each map's key entry as the y value and its "data7" entry as the x label. The x axis
     * spans the days in the last given number of months.
     */
    public ChartView(Context context, Activity activity, List<HashMap<String, Object>> data,
                     String key, String yAxisLabel, String xAxisLabel, int months) {
        super(context);
        this.context = context;
        this.activity = activity;
        if (data.size() > 0) {
            for (HashMap<String, Object> item : data) {
                // The unboxing casts throw when an entry is missing or is not an Integer.
                int value = (Integer) item.get(key);
                if (limits[2] > value)
                    limits[2] = value;
                if (limits[0] < value)
                    limits[0] = value;
                values.add(value);
                labels.add((Integer) item.get("data7"));
            }
        }
        // Limits
        if (limits[0] == 0) {
            limits[0] = 100;
            limits[2] = 0;
        } else if (limits[0] == limits[2]) {
            limits[0] = limits[0] * 2;
            limits[2] = 0;
        }
        limits[0] = limits[0] * 5 / 4;
        limits[1] = (limits[0] + limits[2]) / 2;
        this.yAxisLabel = yAxisLabel;
        this.xAxisLabel = xAxisLabel;
        highlightColor = context.getString(R.color.red);
        valueRange = limits[0] - limits[2];

        Calendar now = Calendar.getInstance();
        long t1 = now.getTimeInMillis();
        // Calendar.add clamps the day to the end of a shorter month. With months 0 the span is 0
        // days and pointCount is 0, which the Math.max in getXPosition turns into a divisor of 1.
        now.add(Calendar.MONTH, -months);
        long t2 = now.getTimeInMillis();
        System.out.println("mon =" + months);
        // Whole days between now and that many months ago; one month back from Feb 15 gives 31.
        // getXPosition divides by pointCount - 1.
        pointCount = (int) ((t1 - t2) / 1000 / 60 / 60 / 24);
        System.out.println("maxX=" + pointCount);
        initPaint();
        // getString returns the color resource as text, which onDraw converts with
        // Color.parseColor.
        lineColor = context.getString(R.color.gray);
        textColor = context.getString(R.color.bgBlack);
    }

    /**
     * Maps a label to an x position counted from the right edge. Label 0 sits at plotAreaWidth and
     * label pointCount-1 at 0; larger labels clamp to 0. For example, width 400, pointCount 5 and
     * label 1 give 300. A single point sits at plotAreaWidth.
     */
    private float getXPosition(float plotAreaWidth, int pos) {
        // pos indexes labels, so labels must hold at least as many entries as values.
        float result = plotAreaWidth - labels.get(pos) * plotAreaWidth
                / Math.max(pointCount - 1, 1);
        // A label beyond pointCount - 1 would land left of the plot area, so it is clamped to the
        // left edge.
        if (result < 0) {
            result = 0;
        }
        return result;
    }

    private void initPaint() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Example: a 1080-pixel-wide screen gives scale 2.25 and textSize 45. marginLeft becomes
        // 112, because the int compound multiply truncates 112.5.
        if (!scaled) {
            scaled = true;
            scale = screenWidth / 480f;
            textSize *= scale;
            marginLeft *= scale;
            marginTop *= scale;
            barWidth *= scale;
            labelOffset *= scale;
        }

        // A fresh Paint drops the stroke width, path effect and alpha that onDraw set, which is
        // why onDraw calls this at its end.
        paint = new Paint();
        paint.setAntiAlias(true);
        // Right alignment makes the x passed to each drawText the right end of the text.
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        float canvasHeightFloat = getHeight();
        // The plot width leaves marginLeft free on both sides.
        float canvasWidthFloat = getWidth() - marginLeft * 2;

        canvas.drawColor(0xFFF3F3F3);
        // After this shift x = 0 is the plot's left edge, so the axis bar and titles use negative
        // x to land in the margin.
        canvas.translate(marginLeft, 0);

        String yUnitLabel;
        String yUnitLabel1;
        if (showAxes) {
            // Draw y axis
            paint.setColor(Color.parseColor(highlightColor));
            canvas.drawRect(0 - marginLeft, marginTop, barWidth - marginLeft,
                    canvasHeightFloat - marginTop, paint);
            paint.setColor(Color.parseColor(textColor));
            Rect bound = new Rect();
            // Needs a non-empty yAxisLabel, because charAt(0) throws on an empty one. The bounds
            // of this first character alone set h and w, which later place the x-axis title.
            paint.getTextBounds(String.valueOf(yAxisLabel.charAt(0)), 0, String
                    .valueOf(yAxisLabel.charAt(0)).length(), bound);
            int h = bound.bottom - bound.top;
            int w = bound.right - bound.left;
            float y1 = 0f;
            textLength = yAxisLabel.length();

            // Multi-byte labels are drawn one character per line
            if (yAxisLabel.getBytes().length != yAxisLabel.length()) {
                for (int i = 0; i < textLength; i++) {
                    // Each character steps down by its height plus 15 pixels. y1 ends at the last
                    // character's baseline, where the x-axis title is placed below.
                    y1 = (i + 1) * h + marginTop + i * 15;
                    canvas.drawText(String.valueOf(yAxisLabel.charAt(i)), -35
                            * scale + w, y1, paint);

                }
            } else {

                int labelHeight;
                int labelWidth;
                float x;
                Rect mBound = new Rect();
                paint.getTextBounds(yAxisLabel, 0, yAxisLabel.length(), mBound);
                labelHeight = mBound.bottom - mBound.top;
                labelWidth = mBound.right - mBound.left;
                x = -35 * scale;
                y1 = labelHeight / 2 + marginTop + labelWidth;
                // Rotating about the text's start point runs the title downward. The matching -90
                // rotation restores the canvas before anything else is drawn.
                canvas.rotate(90.0F, x, y1);
                canvas.drawText(yAxisLabel, x, y1, paint);
                canvas.rotate(-90.0F, x, y1);

                textLength = textLength * 2 / 3;
            }

            // Draw x axis
            paint.setColor(Color.parseColor(lineColor));
            Rect mBound1 = new Rect();
            paint.getTextBounds(xAxisLabel, 0, xAxisLabel.length(), mBound1);
            int xh = mBound1.bottom - mBound1.top;
            int xw = mBound1.right - mBound1.left;
            // The x-axis title sits labelOffset below the end of the y title and is rotated the
            // same way, then the rotation is undone.
            canvas.rotate(90.0F, -35 * scale + w / 2, labelOffset + y1
                    + xw / 2);
            canvas.drawText(xAxisLabel, -35 * scale + (w + xw) / 2, labelOffset
                    + y1 + (xh + xw) / 2, paint);
            canvas.rotate(-90.0F, -35 * scale + w / 2, labelOffset + y1
                    + xw / 2);

            paint.setColor(Color.parseColor(textColor));
            Rect bound1 = new Rect();
            yUnitLabel = limits[1] + "";
            paint.getTextBounds(yUnitLabel, 0, yUnitLabel.length(), bound1);
            int h1 = bound1.bottom - bound1.top;
            int w1 = bound1.right - bound1.left;
            // With right alignment, w1 + canvasWidthFloat puts the number's left edge about 5 *
            // scale past the plot's right edge. Vertically, the text is centred on the middle
            // guide at half the height.
            canvas.drawText(limits[1] + "", w1 + canvasWidthFloat + 5 * scale,
                    (h1 + canvasHeightFloat) / 2, paint);

            yUnitLabel1 = limits[2] + "";
            paint.getTextBounds(yUnitLabel1, 0, yUnitLabel1.length(), bound1);
            h1 = bound1.bottom - bound1.top;
            w1 = bound1.right - bound1.left;
            // The bottom limit lines up with the baseline, and the top limit below lines up with
            // marginTop.
            canvas.drawText(limits[2] + "", w1 + canvasWidthFloat + 5 * scale,
                    h1 / 2 + canvasHeightFloat - marginTop, paint);

            yUnitLabel1 = limits[0] + "";
            paint.getTextBounds(yUnitLabel1, 0, yUnitLabel1.length(), bound1);
            h1 = bound1.bottom - bound1.top;
            w1 = bound1.right - bound1.left;
            canvas.drawText(limits[0] + "", w1 + canvasWidthFloat + 5 * scale,
                    h1 / 2 + marginTop, paint);
            paint.setStrokeWidth(1);

            // Dashes 12 pixels long with 6-pixel gaps, used for the three guide lines.
            DashPathEffect effects = new DashPathEffect(
                    new float[]{12, 6}, 0);
            paint.setPathEffect(effects);
            paint.setColor(Color.parseColor(lineColor));
            // Low limit
            canvas.drawLine(0, canvasHeightFloat - marginTop, canvasWidthFloat,
                    canvasHeightFloat - marginTop, paint);
            // High limit
            canvas.drawLine(0, marginTop, canvasWidthFloat, marginTop, paint);
            // Middle line
            canvas.drawLine(0, canvasHeightFloat / 2.0f, canvasWidthFloat,
                    canvasHeightFloat / 2.0f, paint);

        }

        // Values
        Path linePath = null;
        Path areaPath = null;
        // origin is the baseline y, and multiplier turns value units into pixels. Example: height
        // 400 and marginTop 25 give origin 375. A range of 125 gives 2.8 pixels per unit, so a
        // value of 50 sits at 25 + 75 * 2.8 = 235.
        float origin = canvasHeightFloat - marginTop;
        float multiplier = (origin - marginTop)
                / valueRange;
        // for line
        if (values.size() > 0) {
            // no multiple data, only one data point
            if (values.size() == 1) {
                paint.setStrokeWidth(10);
                paint.setColor(Color.parseColor(highlightColor));
                // A single value is drawn as a 10-pixel dot at the first label's x.
                float y1 = marginTop + (limits[0] - values.get(0))
                        * multiplier;
                canvas.drawPoint(getXPosition(canvasWidthFloat, 0), y1, paint);
            }
            // the first data point to draw the path
            else {
                // A value of -1 is skipped. The next kept point connects straight to the previous
                // one, bridging the gap.
                if (values.get(0) != null
                        && !values.get(0).equals("null")
                        && values.get(0)!=-1) {
                    float y = marginTop + (limits[0] - values.get(0))
                            * multiplier;
                    // areaPath is the filled area, rising from the baseline and closed back down at
                    // lastX. linePath is the stroked line only.
                    areaPath = new Path();
                    areaPath.moveTo(getXPosition(canvasWidthFloat, 0), origin);
                    areaPath.lineTo(getXPosition(canvasWidthFloat, 0), y);
                    linePath = new Path();
                    linePath.moveTo(getXPosition(canvasWidthFloat, 0), y);
                    lastX = getXPosition(canvasWidthFloat, 0);
                } else {
                    areaPath = null;
                    linePath = null;
                }
                // the second data point to do until last
                for (int i = 1; i < values.size(); i++) {
                    if (values.get(i) != null
                            && !values.get(i).equals("null")
                            && values.get(i)!=-1) {
                        float y1 = marginTop + (limits[0] - values.get(i))
                                * multiplier;
                        // When leading values were skipped, both paths start at the first kept
                        // point, so the filled area begins there rather than at the baseline.
                        if (areaPath == null) {
                            areaPath = new Path();
                            float valueX = getXPosition(canvasWidthFloat, i);
                            areaPath.moveTo(valueX, y1);
                            linePath = new Path();
                            linePath.moveTo(valueX, y1);
                            lastX = valueX;
                        } else {
                            // if multiple data points, draw the area
                            float valueX = getXPosition(canvasWidthFloat, i);
                            areaPath.lineTo(valueX, y1);
                            linePath.lineTo(valueX, y1);
                            lastX = valueX;
                        }
                    }

                }
            }
            if (areaPath != null) {
                // Drops the area to the baseline at the last kept point; the fill closes the shape
                // back to its start.
                areaPath.lineTo(lastX, origin);
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                // Replaces the dash effect that the guide lines left on the paint.
                paint.setPathEffect(new CornerPathEffect(1));

                paint.setStrokeWidth(4);
                paint.setColor(Color.parseColor("#A4A4A4"));

                // setColor resets alpha to the color's own value, so alpha must be set after it.
                paint.setAlpha(220);
                canvas.drawPath(areaPath, paint);

                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(Color.parseColor(highlightColor));
                paint.setAlpha(220);
                // linePath is non-null whenever areaPath is, since the two are created together.
                canvas.drawPath(linePath, paint);

            }

        }
        // The cast applies to origin before the doubling, so a baseline of 375.0 publishes 750.
        ChartConfig.chartHeight=(int) origin*2;


        // Rebuilds the paint so the next frame starts from the default settings.
        initPaint();
        super.onDraw(canvas);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
