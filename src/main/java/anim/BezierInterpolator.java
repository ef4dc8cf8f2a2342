/*
 * Maps an animation fraction through a cubic Bézier timing curve whose ends are fixed at (0,0) and
 * (1,1) and whose two inner control points come from the constructor. getInterpolation first
 * searches for the curve parameter whose x equals the input, then returns the y at that parameter.
 * Both coordinates share one sampler.
 */
package anim;

import android.view.animation.Interpolator;

public class BezierInterpolator implements Interpolator {
    private final float x1;
    private final float y1;
    private final float x2;
    private final float y2;

    public BezierInterpolator(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * Evaluates one coordinate by repeated linear interpolation over the points 0, p1, p2, 1. For
     * example, t=0.5, p1=0.2, p2=0.1 gives 0.1, 0.15, 0.55, then 0.125 and 0.35, then 0.2375. At t
     * of 0 or 1 it returns t unchanged.
     */
    private float sampleBezier(float t, float p1, float p2) {
        if (t == 0.0f || t == 1.0f) {
            return t;
        }
        float start = lerp(0.0f, p1, t);
        float middle = lerp(p1, p2, t);
        float end = lerp(p2, 1.0f, t);
        return lerp(lerp(start, middle, t), lerp(middle, end, t), t);
    }

    // Newton's method first, then bisection to refine the curve parameter for x
    private float solveTForX(float x) {
        // Inputs outside 0..1 are clamped to the curve's ends before any search.
        if (x <= 0.0f) {
            return 0.0f;
        }
        if (x >= 1.0f) {
            return 1.0f;
        }
        // The input itself is the first guess, and low and high bracket the answer for the
        // bisection stage.
        float t = x;
        float low = 0.0f;
        float high = 1.0f;
        float error = 0.0f;
        for (int i = 0; i < 8; i++) {
            error = bezierX(t) - x;
            // The slope is a forward difference with step 1e-6, and a near-flat slope stops
            // Newton's step so it never divides by almost zero.
            double slope = (bezierX(t + 1.0E-6f) - bezierX(t)) / 1.0E-6f;
            if (Math.abs(error) < 1.0E-6f) {
                return t;
            }
            if (Math.abs(slope) < 9.999999974752427E-7d) {
                break;
            }
            if (error < 0.0f) {
                low = t;
            } else {
                high = t;
            }
            t = (float)(t - error / slope);
        }
        int step = 0;
        // Bisection runs only if Newton's method left an error above 1e-6, and for at most eight
        // halvings.
        while (Math.abs(error) > 1.0E-6f && step < 8) {
            if (error < 0.0f) {
                float previous = t;
                t = (t + high) / 2.0f;
                low = previous;
            } else {
                high = t;
                t = (t + low) / 2.0f;
            }
            error = bezierX(t) - x;
            step++;
        }
        return t;
    }

    private float bezierX(float t) {
        return sampleBezier(t, this.x1, this.x2);
    }

    private float bezierY(float t) {
        return sampleBezier(t, this.y1, this.y2);
    }

    private float lerp(float start, float end, float fraction) {
        return start + (fraction * (end - start));
    }

    @Override
    public float getInterpolation(float input) {
        return bezierY(solveTForX(input));
    }
}
