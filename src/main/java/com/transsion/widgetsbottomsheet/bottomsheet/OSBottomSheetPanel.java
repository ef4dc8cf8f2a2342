/*
 * A vertical panel that BottomSheetDragHelper drags once bindActivity has created the helper;
 * before that, touches get plain LinearLayout handling. Settling and leaving both run through one
 * ValueAnimator on translationY, and each frame also fades the parent's background through
 * onPanelTranslationChanged. Leaving targets the laid-out height, and when that slide ends the
 * bound activity finishes with no window transition. The collapsing flag, set by prepareCollapse
 * or dismissWithVelocity, stops the helper from getting further touches, so a drag cannot fight
 * the exit slide.
 */
package com.transsion.widgetsbottomsheet.bottomsheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.transsion.deskclock.R;

/**
 * The draggable panel of a bottom-sheet activity. {@link BottomSheetDragHelper} moves it; when it
 * collapses or is flung away it slides below the screen and finishes the bound activity.
 */
public class OSBottomSheetPanel extends LinearLayout {

    /** Height of the panel as laid out; how far it must travel to leave the screen. */
    public int mPanelVisibleHeight;

    /**
     * Finished when a slide-out ends; while it is null, a slide-out leaves the panel off screen
     * without finishing anything.
     */
    private Activity activity;
    private BottomSheetDragHelper dragHelper;
    /**
     * Kept so that a value set before bindActivity still reaches the helper created there.
     */
    private boolean supportGesture = true;
    /**
     * The one running animation; each new one cancels it first so two never write translationY at
     * once.
     */
    private ValueAnimator animator;
    private boolean collapsing;

    public OSBottomSheetPanel(Context context) {
        this(context, null);
    }

    public OSBottomSheetPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Drags work only after this call, because onTouchEvent hands events to the helper only once
     * it exists.
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
        this.dragHelper = new BottomSheetDragHelper(activity, this);
        dragHelper.setEnabled(supportGesture);
    }

    public void setDragHandleVisibility(boolean visible) {
        findViewById(R.id.drag_handle).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSupportGesture(boolean supportGesture) {
        this.supportGesture = supportGesture;
        if (dragHelper != null) {
            dragHelper.setEnabled(supportGesture);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Updated on every size change; onPanelTranslationChanged divides by it and slideOut uses
        // it as the exit distance.
        mPanelVisibleHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before binding, or once an exit has begun, touches get LinearLayout's own handling.
        if (dragHelper == null || collapsing) {
            return super.onTouchEvent(event);
        }
        return dragHelper.onTouchEvent(event);
    }

    /** Stops a running settle animation and ignores drags from now on. */
    public void prepareCollapse() {
        if (animator != null) {
            animator.cancel();
        }
        collapsing = true;
    }

    /**
     * Sets no flag by itself; the container calls prepareCollapse first so drags stop during the
     * slide.
     */
    public void collapse() {
        slideOut(0f);
    }

    public void dismissWithVelocity(float velocity) {
        collapsing = true;
        slideOut(velocity);
    }

    public void animateToTranslationY(float velocity, float targetY) {
        startAnimation(targetY, velocity, null);
    }

    /** Dims the screen behind the panel in step with how much of the panel is showing. */
    public void onPanelTranslationChanged(float translationY) {
        View parent = (View) getParent();
        Drawable scrim = parent == null ? null : parent.getBackground();
        if (scrim != null && mPanelVisibleHeight > 0) {
            // Fraction still showing: translation 0 gives 1 and translation equal to the height
            // gives 0; with height 400, translationY 100 leaves 0.75 and alpha 191.
            float shown = 1f - Math.max(0f, Math.min(1f, translationY / mPanelVisibleHeight));
            scrim.setAlpha((int) (255 * shown));
        }
    }

    private void slideOut(float velocity) {
        // Falls back to getHeight when no size change has been recorded yet.
        float target = mPanelVisibleHeight > 0 ? mPanelVisibleHeight : getHeight();
        startAnimation(target, velocity, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (activity != null) {
                    activity.finish();
                    // Zero animations keep the activity from playing its own exit transition after
                    // the panel has already slid away.
                    activity.overridePendingTransition(0, 0);
                }
            }
        });
    }

    private void startAnimation(float targetY, float velocity, Animator.AnimatorListener endListener) {
        if (animator != null) {
            animator.cancel();
        }
        float distance = Math.abs(targetY - getTranslationY());
        // A faster fling finishes sooner: the time the distance takes at that speed, 100..300 ms.
        long duration = 300;
        if (Math.abs(velocity) > 0f) {
            // Example: 600 px left at 3000 px/s gives 200 ms, while 600 px at 1000 px/s would take
            // 600 ms and is clamped to 300; zero velocity keeps 300.
            duration = Math.max(100, Math.min(300, (long) (1000 * distance / Math.abs(velocity))));
        }
        // Starts from the current translation, so a replaced animation carries on from wherever it
        // stopped.
        animator = ValueAnimator.ofFloat(getTranslationY(), targetY);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            float y = (float) a.getAnimatedValue();
            setTranslationY(y);
            // Keeps the scrim in step on every frame, while settling as well as while leaving.
            onPanelTranslationChanged(y);
        });
        if (endListener != null) {
            animator.addListener(endListener);
        }
        animator.start();
    }
}
