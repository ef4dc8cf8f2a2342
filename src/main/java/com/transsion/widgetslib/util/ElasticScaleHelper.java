package com.transsion.widgetslib.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Animates a view's vertical scale back to 1, like a Scroller for scaleY: the owner starts it and
 * polls {@link #computeScale()} on each frame until {@link #isFinished()}.
 */
public class ElasticScaleHelper {

    /**
     * The bounce goes out and back in 400 ms, while a release only comes back and takes 250 ms.
     */
    private static final long BOUNCE_DURATION = 400;
    private static final long RELEASE_DURATION = 250;

    private final Interpolator interpolator = new DecelerateInterpolator();
    private View view;
    private float fromScale;
    private boolean bounce;
    private long startTime;
    private long duration;
    private boolean finished = true;

    public ElasticScaleHelper(Context context) {
    }

    /** Stretches to {@code scale} and springs back to 1, as a fling hitting an edge does. */
    public void startBounce(View view, float scale, float pivotY) {
        start(view, scale, pivotY, true, BOUNCE_DURATION);
    }

    /** Returns from {@code scale} to 1, as when a stretched list is let go. */
    public void startRelease(View view, float scale, float pivotY) {
        start(view, scale, pivotY, false, RELEASE_DURATION);
    }

    private void start(View view, float scale, float pivotY, boolean bounce, long duration) {
        this.view = view;
        this.fromScale = scale;
        this.bounce = bounce;
        this.duration = duration;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.finished = false;
        // The pivot is set once at start, so the stretch grows away from pivotY for the whole
        // animation.
        view.setPivotY(pivotY);
    }

    public boolean isFinished() {
        return finished;
    }

    /** Applies the scale for the current time; returns false once the animation has ended. */
    public boolean computeScale() {
        if (finished) {
            return false;
        }
        // Elapsed fraction, capped at 1. For example, 200 ms into a 400 ms bounce gives t = 0.5.
        float t = Math.min(1f, (AnimationUtils.currentAnimationTimeMillis() - startTime) / (float) duration);
        float scale;
        if (bounce) {
            // Out to the peak in the first third, back to rest in the rest.
            scale = t < 1f / 3 ? 1f + (fromScale - 1f) * interpolator.getInterpolation(t * 3)
                    : fromScale - (fromScale - 1f) * interpolator.getInterpolation((t - 1f / 3) * 1.5f);
        } else {
            scale = fromScale - (fromScale - 1f) * interpolator.getInterpolation(t);
        }
        view.setScaleY(scale);
        if (t >= 1f) {
            // The last frame forces exactly 1 and still returns true so it gets drawn. The next
            // call returns false.
            finished = true;
            view.setScaleY(1f);
        }
        return true;
    }

    public void abort() {
        // Leaves scaleY at whatever value the last computed frame set.
        finished = true;
    }
}
