/*
 * Maps animation progress through a cubic Bezier curve whose end points are fixed at (0,0) and
 * (1,1) and whose two control points come from the constructor. getInterpolation first finds the
 * curve parameter t whose x equals the input, then returns the y at that same t. Both coordinates
 * go through one de Casteljau routine.
 */
package app.clock.view;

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
     * Evaluates one coordinate by repeated linear interpolation between 0, p1, p2 and 1; for p1 =
     * 0, p2 = 1, t = 0.5 it gives q = 0, 0.5, 1, then r = 0.25, 0.75, and the result 0.5.
     */
    private float bezierValue(float t, float p1, float p2) {
        if (t == 0 || t == 1) {
            return t;
        }
        float q1 = lerp(0, p1, t);
        float q2 = lerp(p1, p2, t);
        float q3 = lerp(p2, 1, t);

        float r1 = lerp(q1, q2, t);
        float r2 = lerp(q2, q3, t);

        return lerp(r1, r2, t);
    }

    private float solveTForX(float xValue) {
        if (xValue <= 0) return 0;
        if (xValue >= 1) return 1;

        float tMin = 0f;
        float tMax = 1f;
        float guess = xValue;
        float xGuess = 0f;

        // Runs up to eight Newton steps with a forward-difference slope of step 1e-6. Each step
        // also records on which side of the target the guess fell, which sets the bounds for the
        // bisection loop below.
        for (int i = 0; i < 8; i++) {
            xGuess = sampleCurveX(guess);
            double derivative = (sampleCurveX(guess + 1e-6f) - xGuess) / 1e-6f;

            float diff = xGuess - xValue;

            if (Math.abs(diff) < 1e-6f) break;

            if (Math.abs(derivative) < 1e-6f) break;

            // 更新 tMin / tMax
            if (xGuess < xValue) {
                tMin = guess;
            } else {
                tMax = guess;
            }

            // 使用牛顿法更新 guess
            guess -= diff / derivative;
        }

        // Bisection fallback, starting from the last sampled x value
        for (int i = 0; Math.abs(xGuess - xValue) > 1e-6f && i < 8; xGuess = sampleCurveX(guess), i++) {
            if (xGuess < xValue) {
                tMin = guess;
                guess = (guess + tMax) / 2f;
            } else {
                tMax = guess;
                guess = (guess + tMin) / 2f;
            }
        }

        return guess;
    }

    private float sampleCurveX(float t) {
        return bezierValue(t, x1, x2);
    }

    private float sampleCurveY(float t) {
        return bezierValue(t, y1, y2);
    }

    private float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    @Override
    public float getInterpolation(float input) {
        float t = solveTForX(input);
        return sampleCurveY(t);
    }
}
