/*
 * Draws a 30 px ring of fixed radius 165 filled with a three-color sweep gradient, and shows
 * progress by rotating the whole view instead of changing the arc. Each onDraw call recomputes the
 * bounds and gradient from the current size, draws the full circle starting at 12 o'clock, then
 * sets the view's rotation from progress. onMeasure sizes the view from the ring unless the parent
 * fixes the size exactly.
 */
package com.transsion.deskclock.stopwatch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.transsion.deskclock.AppLog;

public class StopwatchColorCircleView extends View {
    private Paint paint;
    private RectF bounds;
    private SweepGradient gradient;
    /**
     * Fixed pixel sizes: the ring does not scale with the view, and measureSize builds its wanted
     * size from them.
     */
    private float radius = 165f;
    private float strokeWidth = 30.0f;
    /**
     * With null positions the three colors are spread evenly around the circle.
     */
    private int[] colors = new int[]{
            Color.parseColor("#f6f6f6"),
            Color.parseColor("#cfdeee"), Color.parseColor("#63AEFF")
    };
    private float progress = 0.0f;


    public StopwatchColorCircleView(Context context) {
        this(context, null);
    }

    public StopwatchColorCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Rebuilt on every draw from the current width and height, so a size change needs no separate
     * hook.
     */
    private void updateGradient() {
        int xcenter = getWidth() / 2;
        int ycenter = getHeight() / 2;
        AppLog.e("xcenter: " + xcenter + " ycenter: " + ycenter);
        bounds = new RectF(xcenter - radius, ycenter - radius, xcenter + radius, ycenter + radius);
        gradient = new SweepGradient(xcenter, ycenter, colors, null);
        paint.setShader(gradient);
    }

    @Override
    public void onDraw(Canvas canvas) {
        updateGradient();
        canvas.drawArc(bounds, -90f, 360f, false, paint);
        // Progress turns the whole view rather than shortening the arc: 0 gives -90°, 0.25 gives
        // 0° and 1 gives 270°, about the view's pivot.
        setRotation(-90f + 360f * progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureSize(widthMeasureSpec),
                measureSize(heightMeasureSpec));
    }

    private int measureSize(int mSpec) {
        int mode = MeasureSpec.getMode(mSpec);
        int size = MeasureSpec.getSize(mSpec);
        // EXACTLY keeps the parent's size; AT_MOST caps the wanted 165*2 + 30 = 360 px at the
        // offered size, and any other mode takes 360 px outright.
        if (mode == MeasureSpec.EXACTLY) {
        } else {
            int measuredSize = (int) (radius * 2 + strokeWidth);
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(measuredSize, size);
            } else {
                size = measuredSize;
            }
        }
        return size;
    }

}
