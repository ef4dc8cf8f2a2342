/*
 * Draws a flat-colored background ring and, over it, a round-capped arc filled with a sweep
 * gradient, showing progress as a fraction of a turn from 12 o'clock. The constructor reads the
 * size and color attributes first, because initPaints derives the radius from them. onSizeChanged
 * then centers both bounding squares on the view. After that, setProgress stores the values and
 * asks for a redraw. onDraw turns progress into start and sweep angles, rotates the gradient to
 * match the arc, and draws the ring before the arc.
 */
package com.transsion.deskclock.stopwatch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.transsion.deskclock.Utils;
import com.transsion.deskclock.DeskclockStyleables;
import com.transsion.widgetslib.util.DeviceUtils;

public class CustomStopwatchView extends View {
    private int centerX;   //圆中心点X
    private int centerY;  //圆中心点Y
    private Paint progressPaint;  //进度条画笔
    private Paint ringPaint;  //进度条背景画笔
    private RectF progressBounds;  //圆弧边界
    private RectF ringBounds;   //圆外圈的边界
    private float progress = 0;  //进度
    /**
     * Built on the first draw and then kept, so its center and color set stay as they were at that
     * moment even if the size or theme changes later.
     */
    private SweepGradient sweepGradient;
    private float[] sweepPositions;     //SweepGradient比例 0 to 1
    private float radius;  //半径
    private float diameter;    //直径
    private float strokeWidth;  //环线宽度
    private int ringColor;  //环的颜色
    private Matrix rotationMatrix;   //旋转矩阵
    private Matrix startMatrix;

    /**
     * Two-stop color sets for the progress gradient; onDraw picks one of the three by the theme
     * flags.
     */
    int[] greenColors = {Color.parseColor("#0026C76E"),
            Color.parseColor("#FF26C76E")};

    int[] blueColors = {Color.parseColor("#002278FF"), Color.parseColor("#FF2278FF")};
    int[] darkBlueColors = {Color.parseColor("#002A73FF"), Color.parseColor("#FF2A73FF")};
    /**
     * When true, onDraw draws only a fixed 135° segment that ends at the progress point, not the
     * whole arc from 12 o'clock.
     */
    private boolean reversed = false;

    public CustomStopwatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    private void initPaints() {
        // The stroke is centered on the path, so the path sits half a stroke beyond the diameter
        // value: with the fallbacks 98 and 10 px the radius is 103.
        radius = diameter + (strokeWidth / 2f);
        sweepPositions = new float[2];
        ringBounds = new RectF();
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        progressBounds = new RectF();
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        rotationMatrix = new Matrix();
        startMatrix = new Matrix();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by plain index, and getDimension returns pixels, so the fallbacks 98
        // and 10 are pixel sizes rather than dp.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, DeskclockStyleables.CustomStopwatchView, 0, 0);
        diameter = a.getDimension(1, 98);
        strokeWidth = a.getDimension(6, 10);
        ringColor = a.getColor(4, 0xFFECECEC);
        a.recycle();
    }


    /**
     * p is a fraction of a full turn, so 0.5 draws half the ring; postInvalidate allows calls from
     * off the UI thread and defers drawing to the next frame.
     */
    public void setProgress(float p, boolean reversed) {
        progress = p;
        this.reversed = reversed;
        postInvalidate();
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Canvas angles start at 3 o'clock and run clockwise, so -90° is 12 o'clock.
        float sweepAngle = progress * 360;
        float startAngle = -90f;
        if (reversed) {
            // For p = 0.5 the sweep is 180, so the start becomes -90 + 180 - 135 = -45, and the
            // 135° segment ends at 90°, the 6 o'clock point the full arc would reach.
            startAngle = startAngle + sweepAngle - 135f;
            sweepAngle = 135f;
        }
        sweepPositions[0] = 0f;
        // 0.375 of a turn is 135°, so the gradient ramps across the same span as the reversed
        // segment; beyond it SweepGradient keeps the second color.
        sweepPositions[1] = 0.375f;
        // Start the gradient slightly before the arc
        rotationMatrix.setRotate(startAngle - 0.5f, centerX, centerY);
        if (null == sweepGradient) {
            if (Utils.isBlueTheme) {
                sweepGradient = new SweepGradient(centerX, centerY, DeviceUtils.useDarkBlue(getContext()) ? darkBlueColors : blueColors, sweepPositions);
            } else {
                sweepGradient = new SweepGradient(centerX, centerY, greenColors, sweepPositions);
            }
        }
        sweepGradient.setLocalMatrix(rotationMatrix);  // Set rotation matrix
        progressPaint.setShader(sweepGradient);  //set the gradient for paint
        // phi is the angle that half the stroke spans at this radius, about 2.8° for 5/103; adding
        // it to the start moves the arc forward so its round start cap sits near startAngle.
        float phi = (float) Math.toDegrees(Math.asin((strokeWidth / 2) / radius));
        canvas.drawArc(ringBounds, 0, 360, false, ringPaint);
        canvas.drawArc(progressBounds, startAngle + phi, sweepAngle, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size comes only from ring geometry plus a 10 px margin: 103*2 + 10 + 10 = 226 px with
        // the fallback attributes.
        int width = (int) (radius * 2 + strokeWidth + 10);
        int height = (int) (radius * 2 + strokeWidth + 10);
        width = View.MeasureSpec.getSize(width);
        height = View.MeasureSpec.getSize(height);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int old_w, int old_h) {
        super.onSizeChanged(w, h, old_w, old_h);

        this.centerX = w / 2;
        this.centerY = h / 2;

        // These rotations put the gradient's 0° at 12 o'clock before the first draw; onDraw then
        // replaces rotationMatrix with the current start angle.
        rotationMatrix.setRotate(-90f, centerX, centerY);
        startMatrix.setRotate(-90f, centerX, centerY);

        // Both bounds get the same square, so the arc runs exactly along the ring; its size comes
        // from the attributes, not from w or h.
        ringBounds.left = centerX - radius;
        ringBounds.top = centerY - radius;
        ringBounds.right = centerX + radius;
        ringBounds.bottom = centerY + radius;

        progressBounds.left = centerX - radius;
        progressBounds.top = centerY - radius;
        progressBounds.right = centerX + radius;
        progressBounds.bottom = centerY + radius;
    }
}
