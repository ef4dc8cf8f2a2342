/*
 * Draws a full-circle track with an arc over it. Before loading, setPullPercent sets how much of
 * the circle the arc covers. Once startLoadingAnimation runs, a quarter arc turns once each second
 * until stopLoadingAnimation, which resets the angle. stopLoadingAnimation also runs when the view
 * leaves its window.
 */
package com.transsion.widgetslib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.transsion.deskclock.R;

/**
 * A ring spinner: its arc fills with the pull percent and turns while loading.
 */
public class OSLoadingView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float pullPercent;
    private float rotation;
    private ValueAnimator loadingAnimator;

    public OSLoadingView(Context context) {
        this(context, null);
    }

    public OSLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 2.5 dp stroke in pixels, shared by both paints so that the track and the arc line up.
        float stroke = 2.5f * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.os_loading_track_color));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ContextCompat.getColor(context, R.color.os_fill_primary_color));
    }

    public void setPullPercent(float percent) {
        // Clamped to 0..1, so 1.4 draws a full circle and -0.2 draws no arc.
        pullPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    public void startLoadingAnimation() {
        // Prevents a second infinite animator from running over one that is already running.
        if (isLoading()) {
            return;
        }
        loadingAnimator = ValueAnimator.ofFloat(0f, 360f);
        loadingAnimator.setDuration(1000);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.addUpdateListener(a -> {
            rotation = (float) a.getAnimatedValue();
            invalidate();
        });
        loadingAnimator.start();
    }

    public void stopLoadingAnimation() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        rotation = 0f;
        invalidate();
    }

    public boolean isLoading() {
        return loadingAnimator != null && loadingAnimator.isStarted();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the infinite animator so it stops invalidating a view that is no longer
        // attached.
        stopLoadingAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke so the stroke's outer edge stays inside the view.
        float inset = arcPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, trackPaint);
        // While loading a quarter arc turns; before that the arc grows with the pull.
        float sweep = isLoading() ? 90f : 360f * pullPercent;
        // Angle 0 points right, so subtracting 90 starts the arc at the top; for example, pull 0.5
        // sweeps clockwise from the top to the bottom.
        canvas.drawArc(bounds, rotation - 90f, sweep, false, arcPaint);
    }
}
