/*
 * Draws a round dial with twelve tick marks and hour, minute and second hands from a Calendar
 * snapshot. updateTime takes a new snapshot and requests a redraw. While the ticking flag is set,
 * the tick runnable calls updateTime and then reposts itself to run at the next whole second.
 * Sizes follow the view's smaller half-side and stroke widths scale with screen density.
 */
package com.transsion.deskclock.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * A dial with hour, minute and second hands showing the local time. It redraws every second
 * between startTicking and stopTicking.
 */
public class AnalogClock extends View {
    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This snapshot is the only time source onDraw reads; only updateTime replaces it.
     */
    private Calendar time = Calendar.getInstance();
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateTime();
            if (ticking) {
                // The delay aligns ticks to whole seconds. At a clock reading ending in .300 s,
                // 1000 - 300 = 700 ms passes before the next run.
                postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
            }
        }
    };

    public AnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setStrokeWidth(2 * density);
        dialPaint.setColor(0xFF5F6368);
        handPaint.setStrokeCap(Paint.Cap.ROUND);
        handPaint.setColor(0xFF202124);
        secondPaint.setStrokeWidth(density);
        secondPaint.setColor(0xFFE53935);
    }

    public void updateTime() {
        time = Calendar.getInstance();
        invalidate();
    }

    public void startTicking() {
        // The guard prevents a second post, which would start a second chain of ticks.
        if (!ticking) {
            ticking = true;
            post(tick);
        }
    }

    public void stopTicking() {
        ticking = false;
        // Removing the pending tick stops it at once; clearing the flag alone would still allow
        // one more run.
        removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by the stroke width so the dial's stroke stays inside the view. A view too small
        // for this gets a radius of zero or less and draws nothing.
        float radius = Math.min(cx, cy) - dialPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, dialPaint);
        for (int i = 0; i < 12; i++) {
            // Each mark is 30 degrees apart. Using sin for x and minus cos for y puts 0 degrees at
            // the top and turns clockwise, since screen y grows downward. Marks run from 88% of
            // the radius to the rim.
            double a = Math.toRadians(i * 30);
            canvas.drawLine(cx + (float) Math.sin(a) * radius * 0.88f, cy - (float) Math.cos(a) * radius * 0.88f,
                    cx + (float) Math.sin(a) * radius, cy - (float) Math.cos(a) * radius, dialPaint);
        }
        int second = time.get(Calendar.SECOND);
        float minute = time.get(Calendar.MINUTE) + second / 60f;
        // Calendar.HOUR runs 0 to 11, and fractions make the hands sweep smoothly. At 3:30:00 the
        // hour value is 3.5, or 105 degrees, and the minute value is 30, or 180 degrees.
        float hour = time.get(Calendar.HOUR) + minute / 60f;
        // Hand widths are proportional to the radius, so the clock scales with the view.
        handPaint.setStrokeWidth(radius * 0.06f);
        drawHand(canvas, cx, cy, hour * 30, radius * 0.5f, handPaint);
        handPaint.setStrokeWidth(radius * 0.04f);
        drawHand(canvas, cx, cy, minute * 6, radius * 0.75f, handPaint);
        drawHand(canvas, cx, cy, second * 6, radius * 0.85f, secondPaint);
    }

    private static void drawHand(Canvas canvas, float cx, float cy, float degrees, float length, Paint paint) {
        double a = Math.toRadians(degrees);
        canvas.drawLine(cx, cy, cx + (float) Math.sin(a) * length, cy - (float) Math.cos(a) * length, paint);
    }
}
