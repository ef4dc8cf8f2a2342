package com.transsion.deskclock.stopwatch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.transsion.deskclock.R;
import com.transsion.deskclock.Utils;
import com.transsion.deskclock.ThemeAttrs;

import java.util.List;

import data.Stopwatch;
import data.DataModel;
import data.Lap;

/**
 * A view that draws a circle representing the progress of the current lap. The progress arc
 * begins at the 12 o'clock position, much like an analog clock, and ends in a dot. When more
 * than one lap is recorded, a tick marks the lap time of the first entry in the lap list.
 */
public final class StopwatchCircleView extends View {

    /** The radius of the dot at the end of the arc. */
    private final float dotRadius;

    /** The screen density, used to size the lap marker. */
    private final float density;

    /** The stroke width of the circle. */
    private final float circleSize;

    /** The stroke width of the lap marker. */
    private final float markerSize;

    /**
     * Inset from the view edge, computed from the stroke, dot and marker sizes so they fit inside
     * the view.
     */
    private final float circlePadding;

    /** The tint color of the progress arc and dot. */
    private final int activeColor;

    /** The color of the circle when there are no recorded laps and of the remaining arc. */
    private final int inactiveColor;

    /** Paints all arcs and circles displayed by this view except the dot. */
    private final Paint arcPaint = new Paint();

    /** Paints the dot at the end of the elapsed time arc. */
    private final Paint dotPaint = new Paint();

    /** Reused during each drawing operation to avoid garbage collection. */
    private final RectF arcBounds = new RectF();

    public StopwatchCircleView(Context context) {
        this(context, null);
    }

    public StopwatchCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Resources res = context.getResources();
        final float width = res.getDimension(R.dimen.circletimer_dot_size);
        dotRadius = width / 2;
        density = res.getDisplayMetrics().density;
        circleSize = res.getDimension(R.dimen.circletimer_circle_size);
        markerSize = res.getDimension(R.dimen.circletimer_marker_size);
        circlePadding = Utils.computeCirclePadding(circleSize, width, markerSize);
        // All bits set, i.e. opaque white.
        inactiveColor = ~0;
        activeColor = ThemeAttrs.getAttrColor(context,R.attr.colorAccent);

        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(activeColor);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @return the laps recorded by the stopwatch
     */
    private List<Lap> getLaps() {
        return DataModel.getDataModel().getLaps();
    }

    private Stopwatch getStopwatch() {
        return DataModel.getDataModel().getStopwatch();
    }

    /**
     * Schedules one redraw on the next animation frame.
     */
    void invalidateCircle() {
        postInvalidateOnAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int cx = getWidth() / 2;
        final int cy = getHeight() / 2;
        // Half the smaller side minus the padding keeps the circle inside a non-square view.
        final float radius = Math.min(cx, cy) - circlePadding;

        // Set up the paint for the plain circle and the remaining arc.
        arcPaint.setColor(inactiveColor);
        arcPaint.setStrokeWidth(circleSize);

        final List<Lap> laps = getLaps();
        // With no laps, or with the lap circle turned off, only the plain circle is drawn.
        if (laps.isEmpty() || !DataModel.getDataModel().isLapCircleEnabled()) {
            canvas.drawCircle(cx, cy, radius, arcPaint);
            return;
        }

        // Capture the stopwatch data that is used to compute all the arcs from.
        final Stopwatch stopwatch = getStopwatch();
        // The last list entry is the reference duration, and time is measured from the first
        // entry's accumulated time.
        final Lap currentLap = laps.get(laps.size() - 1);
        final Lap firstLap = laps.get(0);
        final long currentLapElapsed = currentLap.getLapTime();
        final long elapsedWithoutCurrentLap = stopwatch.getTotalTime() - firstLap.getAccumulatedTime();
        // Bounds of the circle.
        arcBounds.top = cy - radius;
        arcBounds.bottom = cy + radius;
        arcBounds.left = cx - radius;
        arcBounds.right = cx + radius;

        // Progress of the running lap relative to the reference lap time; may exceed 1.0.
        float lapProgress = elapsedWithoutCurrentLap/(float)currentLapElapsed;
        // Only the remaining part of the circle is capped at a full turn.
        final float remainingProgress = 1 - (lapProgress > 1 ? 1 : lapProgress);

        // Not capped, so the arc wraps past a full turn. With a 60,000 ms reference and 90,000 ms
        // since, progress is 1.5: a 540° arc and no remaining arc.
        float primaryArcLength = 360 * lapProgress;
        // 内圈
        canvas.drawArc(arcBounds, 270 + 360 * (1 - remainingProgress), 360 * remainingProgress, false, arcPaint);

        // 绿色圈
        arcPaint.setColor(activeColor);
        canvas.drawArc(arcBounds, 270, primaryArcLength, false, arcPaint);
        if (laps.size() > 1) {
            // Draw a tick at the lap time of the first entry in the list.
            arcPaint.setColor(inactiveColor);
            arcPaint.setStrokeWidth(markerSize);
            final float firstLapProgress = firstLap.getLapTime() / (float) currentLapElapsed;
            final float markerOffset = firstLapProgress * 360 + 270;
            // 360/(π·r) degrees is an arc 2 px long. Times density that is 2 dp, e.g. r = 300 and
            // density 3 give about 1.15°.
            final float markerSize = 1 * (float) (360 / (Math.PI * radius));
            canvas.drawArc(arcBounds, markerOffset, markerSize * density, false, arcPaint);
        }

        // Paint a dot at the end of the elapsed time arc.
        final double dotPhi = Math.toRadians(270 + primaryArcLength);
        final float dotX = cx + (float) (radius * Math.cos(dotPhi));
        final float dotY = cy + (float) (radius * Math.sin(dotPhi));
        canvas.drawCircle(dotX, dotY, dotRadius, dotPaint);

        // The loop only runs while the stopwatch runs, and a paused stopwatch stops scheduling
        // frames.
        if (stopwatch.isRunning()) {
            // Keep redrawing while the stopwatch runs.
            postInvalidateOnAnimation();
        }
    }
}
