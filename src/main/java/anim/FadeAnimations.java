/*
 * Builds AlphaAnimation fades on two Bézier curves: a fade out over 100 ms or a fade in over 300
 * ms, each with either curve. getInstance creates one shared object on first use. Each create call
 * returns a new animation and also stores it in a field that the next call overwrites.
 */
package anim;

import android.view.animation.AlphaAnimation;

public class FadeAnimations {

    public static FadeAnimations instance;
    private AlphaAnimation animation;
    //Curve
    private BezierInterpolator exitInterpolator;
    private BezierInterpolator enterInterpolator;

    public FadeAnimations() {
        // Both curves end at (1,1). The exit curve's first control point sits at x 0.75, so it
        // starts more slowly than the enter curve.
        exitInterpolator = new BezierInterpolator(0.75f, 0.0f, 0.67f, 1.0f);
        enterInterpolator = new BezierInterpolator(0.33f, 0.0f, 0.66f, 1.0f);
    }

    public static FadeAnimations getInstance() {
        if (instance == null) {
            instance = new FadeAnimations();
        }
        return instance;
    }

    public AlphaAnimation createFadeOutWithExitInterpolator() {
        // AlphaAnimation takes the from and to alpha, so 1 to 0 fades the view out over 100 ms.
        animation = new AlphaAnimation(1, 0);
        animation.setDuration(100);
        animation.setInterpolator(exitInterpolator);
        return animation;
    }

    public AlphaAnimation createFadeInWithExitInterpolator() {
        animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        animation.setInterpolator(exitInterpolator);
        return animation;
    }

    public AlphaAnimation createFadeOutWithEnterInterpolator() {
        animation = new AlphaAnimation(1, 0);
        animation.setDuration(100);
        animation.setInterpolator(enterInterpolator);
        return animation;
    }

    public AlphaAnimation createFadeInWithEnterInterpolator() {
        animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        animation.setInterpolator(enterInterpolator);
        return animation;
    }

}
