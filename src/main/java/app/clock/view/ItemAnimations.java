/*
 * Builds the view animations and touch-feedback backgrounds for list items, using one shared
 * instance from getInstance. Each create method builds a new animation with fixed timing and a
 * cubic Bezier easing taken from the interpolator fields. It stores the animation in the matching
 * field and returns it, so a later call replaces the field but not what an earlier caller
 * received. Translation distances are absolute pixels. The touchEnabled flag set through
 * setTouchEnabled gates only the feedback installed by applyBottomImageBackground.
 */
package app.clock.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.beldevo.remoteview.R;
import com.transsion.widgetslib.util.DeviceUtils;
import com.transsion.widgetslib.util.TouchFeedbackHelper;

public class ItemAnimations {
    /**
     * Created on the first getInstance call; later calls return this same object.
     */
    public static ItemAnimations instance = null;
    private BezierInterpolator slideUpInterpolator = new BezierInterpolator(0.0f, 0.0f, 0.58f, 1.0f);
    private BezierInterpolator slideDownInterpolator = new BezierInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    private BezierInterpolator fadeSetInterpolator = new BezierInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
    private BezierInterpolator slideOutInterpolator = new BezierInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    private BezierInterpolator slideInInterpolator = new BezierInterpolator(0.0f, 0.0f, 0.58f, 1.0f);
    private BezierInterpolator fadeInInterpolator = new BezierInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    private BezierInterpolator quickFadeInterpolator = new BezierInterpolator(0.17f, 0.0f, 0.831f, 1.0f);
    private BezierInterpolator quickFadeOutInterpolator = new BezierInterpolator(0.33f, 0.0f, 0.66f, 1.0f);
    /**
     * These three fields hold only the most recently created animation of each kind, so callers
     * must keep the returned object rather than read the field.
     */
    private AlphaAnimation alphaAnim;
    private AnimationSet animSet;
    private TranslateAnimation translateAnim;
    /**
     * Starts false, so the bottom image background gives no touch feedback until
     * setTouchEnabled(true) is called.
     */
    private boolean touchEnabled;

    public static ItemAnimations getInstance() {
        if (instance == null) {
            instance = new ItemAnimations();
        }
        return instance;
    }

    public AlphaAnimation createFadeOutQuick() {
        alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(133);
        alphaAnim.setInterpolator(quickFadeInterpolator);
        return alphaAnim;
    }

    /**
     * Moves the view from its rest position 78 px (39 * 2) to the left, or to the right in RTL
     * layouts, over 333 ms. Fill-after keeps the view at that offset once the animation ends.
     */
    public TranslateAnimation createSlideInFromSide() {
        if (DeviceUtils.isRtl()) {
            translateAnim = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 39 * 2f,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
        } else {
            translateAnim = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, -39 * 2f,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
        }


        translateAnim.setDuration(333);
        translateAnim.setInterpolator(slideOutInterpolator);
        translateAnim.setFillAfter(true);
        return translateAnim;
    }

    /**
     * Reverse of createSlideInFromSide: the view starts 78 px off to the left (to the right in
     * RTL) and returns to rest in 333 ms with the slide-in easing.
     */
    public TranslateAnimation createSlideOutToSide() {
        if (DeviceUtils.isRtl()) {
            translateAnim = new TranslateAnimation(
                    Animation.ABSOLUTE, 39 * 2f,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
        } else {
            translateAnim = new TranslateAnimation(
                    Animation.ABSOLUTE, -39 * 2f,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
        }
        translateAnim.setDuration(333);
        translateAnim.setInterpolator(slideInInterpolator);
        translateAnim.setFillAfter(true);
        return translateAnim;
    }

    public AlphaAnimation createFadeIn() {
        alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(334);
        alphaAnim.setInterpolator(fadeInInterpolator);
        return alphaAnim;
    }

    /**
     * Starts 26 px above the rest position and settles there over 250 ms.
     */
    public TranslateAnimation createSlideUpIn() {
        translateAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -13 * 2f,
                Animation.ABSOLUTE, 0);
        translateAnim.setFillAfter(true);
        translateAnim.setInterpolator(slideUpInterpolator);
        translateAnim.setDuration(250);
        return translateAnim;
    }

    /**
     * The set passes its interpolator and its 100 ms duration to both children, so the view fades
     * from opaque to clear while rising 12 px. Fill-after holds the faded, shifted state.
     */
    public AnimationSet createSlideDownOutSet() {
        translateAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -6 * 2f);
        alphaAnim = new AlphaAnimation(1, 0);
        animSet = new AnimationSet(true);
        animSet.setFillAfter(true);
        animSet.setInterpolator(fadeSetInterpolator);
        animSet.setDuration(100);
        animSet.addAnimation(alphaAnim);
        animSet.addAnimation(translateAnim);
        return animSet;
    }

    /**
     * Mirror of the slide-down-out set: the view fades in while moving from 12 px below to rest,
     * over 216 ms.
     */
    public AnimationSet createSlideUpInSet() {
        translateAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 6 * 2f,
                Animation.ABSOLUTE, 0);
        alphaAnim = new AlphaAnimation(0, 1);
        animSet = new AnimationSet(true);
        animSet.setFillAfter(true);
        animSet.setInterpolator(fadeSetInterpolator);
        animSet.setDuration(216);
        animSet.addAnimation(alphaAnim);
        animSet.addAnimation(translateAnim);
        return animSet;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Makes the view clickable and wraps the item background and shape drawables in a touch
     * feedback helper that receives every touch event.
     */
    public void applyItemBackground(View targetView, Context context) {
        targetView.setClickable(true);
        final TouchFeedbackHelper background = new TouchFeedbackHelper(context);
        background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timer_item_bg));
        background.setShapeDrawable(context.getResources().getDrawable(R.drawable.timer_item_shape));
        targetView.setBackground(background.getDrawable());
        targetView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                background.onTouchEvent(motionEvent);
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs after the feedback.
                return false;
            }
        });
    }

    public void applyBottomImageBackground(View targetView, Context context) {
        final TouchFeedbackHelper background = new TouchFeedbackHelper(context);
        background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bottom_image_bg));
        background.setShapeDrawable(context.getResources().getDrawable(R.drawable.bottom_image_shape));
        targetView.setBackground(background.getDrawable());
        targetView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The flag is read on every touch, so changing it later takes effect without
                // installing the listener again.
                if (!touchEnabled) {
                    return false;
                }
                background.onTouchEvent(motionEvent);
                return false;
            }
        });
    }

    public AlphaAnimation createQuickFadeOut() {
        // Stops at 10% opacity rather than full transparency; createQuickFadeIn starts from that
        // same 0.1, so the two animations form a round trip.
        alphaAnim = new AlphaAnimation(1, 0.1f);
        alphaAnim.setInterpolator(quickFadeOutInterpolator);
        alphaAnim.setDuration(100);
        return alphaAnim;
    }

    public AlphaAnimation createQuickFadeIn() {
        alphaAnim = new AlphaAnimation(0.1f, 1);
        alphaAnim.setInterpolator(quickFadeOutInterpolator);
        alphaAnim.setDuration(100);
        return alphaAnim;
    }

    /**
     * Moves from rest to 26 px above over 333 ms and holds there.
     */
    public TranslateAnimation createSlideUpOut() {
        translateAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -13 * 2f);
        translateAnim.setFillAfter(true);
        translateAnim.setInterpolator(slideDownInterpolator);
        translateAnim.setDuration(333);
        return translateAnim;
    }
}
