/*
 * Draws a horizontal bar in two passes over one reused rectangle: first the full-width track, then
 * the same rectangle cut to the progress fraction in the second colour. Progress is held clamped
 * to 0..100. Corner styles are not set directly but through the inner ConfigBuilder, whose values
 * reach the bar only when build() runs, which also redraws.
 */
package com.transsion.widgetslib.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.transsion.deskclock.R;

/**
 * A thick horizontal progress bar (0..100): a track with a second, coloured track for the
 * progress. Corner style 4 draws both with round ends, any other style with square ones.
 */
public class OSWideSeekbar extends View {

    /**
     * The only style value that rounds; any other value, including the default 0, draws square
     * corners.
     */
    public static final int CORNER_STYLE_ROUND = 4;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ConfigBuilder configBuilder = new ConfigBuilder();
    /**
     * Both start at 0, so the bar is square-cornered until a ConfigBuilder sets round styles and
     * calls build().
     */
    private int trackCornerStyle;
    private int progressCornerStyle;
    private float progress;

    public OSWideSeekbar(Context context) {
        this(context, null);
    }

    public OSWideSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.os_seekbar_track_color));
        progressPaint.setColor(ContextCompat.getColor(context, R.color.os_fill_primary_color));
    }

    public ConfigBuilder getConfigBuilder() {
        return configBuilder;
    }

    public void setSecondTrackColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgress(float progress) {
        // For example, 130 becomes 100 and -5 becomes 0, so the progress rectangle never reaches
        // past the track.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the parent's spec. Height is the library dimension unless an exact
        // spec, or a smaller at-most bound, overrides it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getResources().getDimensionPixelSize(R.dimen.os_wide_seekbar_height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        // A radius of half the height makes the ends semicircles; 0 gives square corners.
        float trackRadius = trackCornerStyle == CORNER_STYLE_ROUND ? h / 2 : 0;
        canvas.drawRoundRect(rect, trackRadius, trackRadius, trackPaint);
        // Width 400 and progress 25 give right = 100, so the second pass covers the first quarter
        // of the track. At progress 0 the rectangle has no width.
        rect.right = getWidth() * progress / 100f;
        float progressRadius = progressCornerStyle == CORNER_STYLE_ROUND ? h / 2 : 0;
        canvas.drawRoundRect(rect, progressRadius, progressRadius, progressPaint);
    }

    /** Collects the corner styles; {@link #build()} applies them to the bar. */
    public class ConfigBuilder {
        private int track;
        private int progressStyle;

        public ConfigBuilder setTrackCornerStyle(int style) {
            track = style;
            return this;
        }

        public ConfigBuilder setProgressCornerStyle(int style) {
            progressStyle = style;
            return this;
        }

        /**
         * Setter calls on the builder change nothing on screen until this copies them into the
         * bar.
         */
        public void build() {
            trackCornerStyle = track;
            progressCornerStyle = progressStyle;
            invalidate();
        }
    }
}
