/*
 * Runs the stopwatch view transitions as property animations on a View. Each public method builds
 * one ValueAnimator per property through createAnimator, adds an update listener that writes each
 * value into the view's translation or alpha, and starts the pair together in an AnimatorSet. All
 * animators share one interpolator. In three methods a boolean flag replaces the normal 416 or 333
 * ms duration with 1 ms, and slideIn can chain into slideOut once it ends.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import com.transsion.deskclock.R;
import com.transsion.deskclock.Utils;

public class StopwatchAnimator {

    /**
     * Volatile so the double-checked test in getInstance never sees a reference to an object that
     * another thread has not finished constructing.
     */
    private static volatile StopwatchAnimator instance;
    /**
     * One instance serves every animator built by createAnimator, so all four transitions follow
     * the same curve.
     */
    private static final BezierInterpolator interpolator = new BezierInterpolator(.33f, 0, .67f, 1f);

    @NonNull
    private ValueAnimator createAnimator(float startF, float endF, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(startF, endF);
        animator.setDuration(duration).setInterpolator(interpolator);
        return animator;
    }

    /**
     * The outer null test skips the lock once the instance exists; the inner one stops two threads
     * that both saw null from each building an object.
     */
    public static StopwatchAnimator getInstance() {
        if (instance == null) {
            synchronized (StopwatchAnimator.class) {
                if (instance == null) {
                    instance = new StopwatchAnimator();
                }
            }
        }
        return instance;
    }

    // A duration of 1 ms applies the end state almost at once
    public void slideOut(View view, boolean isExit) {
        int translateX = view.getResources().getDimensionPixelOffset(R.dimen.stop_watch_translate_x);
        int translateY = view.getResources().getDimensionPixelOffset(R.dimen.stop_watch_translate_y);
        // Ends the offset to the left of the current position: with translationX 0 and an offset
        // of 100 px the value runs from 0 to -100, and is written as 0 to 100 under RTL.
        ValueAnimator translateXAnimator = createAnimator(view.getTranslationX(), view.getTranslationX() - translateX, isExit?1:416);
        translateXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setTranslationX(Utils.isRtl()?-value:value);
            }
        });
        // Positive Y points down the screen, so translationY 0 with an offset of 40 px moves the
        // view 40 px down, with no RTL mirroring.
        ValueAnimator translateYAnimator = createAnimator(view.getTranslationY(), view.getTranslationY() + translateY, isExit?1:416);
        translateYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setTranslationY(value);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateXAnimator, translateYAnimator);
        animatorSet.start();
    }

    public void slideIn(View view, boolean isEnter, boolean isOut) {
        // Both axes return to 0, the layout position, so the slide undoes any earlier offset
        // whatever its size; the flag picks 1 ms or 333 ms.
        ValueAnimator translateXAnimator = createAnimator(view.getTranslationX(), 0, isEnter?1:333);
        translateXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setTranslationX(value);
            }
        });
        ValueAnimator translateYAnimator = createAnimator(view.getTranslationY(), 0, isEnter?1:333);
        translateYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setTranslationY(value);
            }
        });
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateXAnimator, translateYAnimator);
        animatorSet.start();
        // Added after start() but still called, since the set ends on a later animation frame;
        // with isOut the view then takes the slideOut offsets from 0 within 1 ms.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isOut) {
                    slideOut(view, true);
                }
            }
        });
    }

    public void fadeInWithSlide(View view, boolean isExit) {
        int translateX = view.getResources().getDimensionPixelOffset(R.dimen.stop_watch_item_view_translate_x);
        // The start point is getTranslationX(), the current translation.
        // The animated values are still written as a translation, mirrored under RTL.
        ValueAnimator translateXAnimator = createAnimator(view.getTranslationX(), view.getTranslationX() - translateX, isExit?1:416);
        translateXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setTranslationX(Utils.isRtl()?-value:value);
            }
        });
        // Opacity always restarts at 0, even if the view is already partly or fully visible, and
        // rises to 1 alongside the slide.
        ValueAnimator alphaAnimator = createAnimator(0, 1, isExit?1:416);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setAlpha(value);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateXAnimator, alphaAnimator);
        animatorSet.start();
    }

    /**
     * Returns the view to translationX 0 over 333 ms while fading it out in 200 ms, so it is
     * already invisible for the last 133 ms of the slide; the value is written unmirrored.
     */
    public void fadeOutWithSlide(View view) {
        ValueAnimator translateXAnimator = createAnimator(view.getTranslationX(), 0, 333);
        translateXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setTranslationX(value);
            }
        });
        ValueAnimator alphaAnimator = createAnimator(1, 0, 200);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setAlpha(value);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateXAnimator, alphaAnimator);
        animatorSet.start();
    }
}
