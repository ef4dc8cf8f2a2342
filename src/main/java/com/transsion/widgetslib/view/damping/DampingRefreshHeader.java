/*
 * Runs a pull-to-refresh header over a bound container view. Touch events stretch the container
 * and scale and fade a loading indicator and a title in step with the pull. On release, the header
 * either snaps to the title height and starts loading, or animates back to the minimum height.
 * Before bindContainer runs, onTouchEvent does nothing, and while a refresh is in progress touches
 * are ignored. A refresh ends when a delayed runnable starts the shared collapse animator, whose
 * end listener clears the refreshing flag and stops loading.
 */
package com.transsion.widgetslib.view.damping;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.transsion.widgetslib.view.OSLoadingView;

import logging.LogUtil;

import app.resources.DimenResources;
import app.resources.AnimResources;
import app.resources.IdResources;
import app.resources.StringIds;

public class DampingRefreshHeader {
    private static final String TAG = "a";
    private final Context context;

    private OSLoadingView loadingView;
    private TextView titleText;
    private View container;
    /**
     * Set on a release past the title height and cleared when a collapse ends or on reset; while
     * true, onTouchEvent drops every event.
     */
    private boolean refreshing;
    private float downY;
    /**
     * Finger displacement in pixels since ACTION_DOWN; it is negative after an upward move and
     * gives the start height of a cancelled pull's collapse.
     */
    private float pullOffset;
    /**
     * Holds 15dp plus the loading view height in pixels, which is the title's downward translation
     * at full progress.
     */
    private float maxPullOffset;
    private float titleOffsetStep;
    /**
     * Works both as the pull distance that triggers a refresh and as the height the container
     * holds while refreshing.
     */
    private int titleHeight;
    private int loadingViewHeight;
    /**
     * Floor for every container height; at exactly this height the container is INVISIBLE.
     * Defaults to 0.
     */
    private int minHeight;
    /**
     * Created on the first collapse and reused afterwards, with new start and end values on each
     * run.
     */
    private ValueAnimator collapseAnimator;
    /**
     * Kept as one instance so resetState can remove the same callback from the handler.
     */
    private Runnable refreshRunnable;
    private boolean collapsing;

    public DampingRefreshHeader(Context context) {
        this.context = context;
        initDimensions();
    }

    private void cancelAnimator(Animator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    private void handleTouch(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Resetting here means a tap without any move collapses from 0.
                pullOffset = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // The pull is how far the finger moved down since it touched; an upward move
                // does nothing.
                pullOffset = ev.getY() - downY;
                if (pullOffset > 0) {
                    // With titleHeight 120 and a 60px pull, the container becomes 60px tall and
                    // the progress is 0.5.
                    if (pullOffset <= titleHeight) {
                        setContainerHeight((int) pullOffset);
                        titleText.setText(StringIds.os_dampingl_down_pull_refresh);
                        applyPullProgress(pullOffset);
                    } else {
                        titleText.setText(StringIds.os_dampingl_release_for_refresh);
                        // Beyond the threshold the header stays clamped at titleHeight and does
                        // not grow further.
                        snapToRefreshHeight();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL is handled like a release, so a cancelled gesture past the
                // threshold still starts a refresh.
                if (pullOffset >= titleHeight) {
                    refreshing = true;
                    titleText.setText(StringIds.os_dampingl_refreshing);
                    // Loading starts 60ms later, at full pull percent.
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setPullPercent(1f);
                            loadingView.startLoadingAnimation();
                        }
                    }, 60);
                    snapToRefreshHeight();
                    if (refreshRunnable == null) {
                        refreshRunnable = new Runnable() {
                            @Override
                            public void run() {
                                animateCollapse(titleHeight);
                            }
                        };
                    }
                    // getHandler returns null while the view is detached; in that case no
                    // automatic collapse is scheduled.
                    if (container.getHandler() != null) {
                        container.getHandler().postDelayed(refreshRunnable, 2000);
                    }
                } else {
                    // A short or upward pull animates from pullOffset down to minHeight; heights
                    // below the floor are clamped by setContainerHeight.
                    animateCollapse(pullOffset);
                }
                break;
        }

    }

    /**
     * Converts dp to pixels for the current density. At density 2, 15dp gives 30px, and adding a
     * 40px loading view height makes maxPullOffset 70.
     */
    private void initDimensions() {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        maxPullOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics);
        titleOffsetStep = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics);
        titleHeight = resources.getDimensionPixelSize(DimenResources.os_damping_layout_loading_title);
        loadingViewHeight = resources.getDimensionPixelSize(DimenResources.os_damping_layout_loading_view);
        maxPullOffset += loadingViewHeight;
    }

    private void snapToRefreshHeight() {
        setContainerHeight(titleHeight);
        applyPullProgress(titleHeight);
    }

    /**
     * Animates the container height from targetHeight to minHeight over 300ms, updating progress
     * on every frame.
     */
    private void animateCollapse(float targetHeight) {
        if (collapseAnimator == null) {
            // These placeholder values are replaced before every start.
            collapseAnimator = ValueAnimator.ofFloat(0, 0);
            collapseAnimator.setDuration(300);
            collapseAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, AnimResources.os_damping_collapse));
            collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object value = animation.getAnimatedValue();
                    if (value instanceof Float) {
                        float currentHeight = (Float) value;
                        setContainerHeight((int) currentHeight);
                        applyPullProgress(currentHeight);
                    }
                }
            });
            collapseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    refreshing = false;
                    collapsing = false;
                    titleText.setText(StringIds.os_dampingl_refresh_finish);
                    loadingView.stopLoadingAnimation();
                }
            });
        }
        // Calling start on an animator that is still running restarts it from targetHeight.
        collapseAnimator.setFloatValues(targetHeight, minHeight);
        collapseAnimator.start();
    }

    /**
     * Maps a height to a progress from 0 to 1. Heights above titleHeight are skipped, so the
     * values applied never exceed full progress.
     */
    private void applyPullProgress(float currentHeight) {
        try {
            if (currentHeight > titleHeight) {
                return;
            }
            // With titleHeight 120 and a height of 30, progress is 0.25: the loading view is
            // scaled to 0.4 with alpha 0.25, and the title moves 0.25 times maxPullOffset.
            float progress = (currentHeight / titleHeight);
            loadingView.setScaleX(0.2f + progress * 0.8f);
            loadingView.setScaleY(loadingView.getScaleX());

            float alpha = progress * 1f;
            loadingView.setAlpha(alpha);
            loadingView.setTranslationY(progress * titleOffsetStep);
            loadingView.setPullPercent(progress);

            titleText.setPivotX(titleText.getWidth() / 2f);
            titleText.setScaleX(alpha);
            titleText.setScaleY(titleText.getScaleX());
            // Keeps the title fully transparent until its alpha passes 0.2.
            titleText.setAlpha(alpha > 0.2 ? alpha : 0);
            titleText.setTranslationY(progress * maxPullOffset);
        } catch (Exception e) {
            // Errors are logged rather than thrown, such as a NullPointerException raised before
            // bindContainer has found the views.
            LogUtil.error(TAG, "refresh title layout error", e);
        }
    }

    /**
     * Cancelling a running animator also fires its end listener, so the title switches to the
     * finish text and the refreshing flag is cleared.
     */
    private void resetState() {
        cancelAnimator(collapseAnimator);
        if (loadingView != null) {
            loadingView.stopLoadingAnimation();
        }
        if (container != null && container.getHandler() != null && refreshRunnable != null) {
            container.getHandler().removeCallbacks(refreshRunnable);
        }
        refreshing = false;
        collapsing = false;
        setContainerHeight(minHeight);
    }

    private void setContainerHeight(int targetHeight) {
        if (container == null) {
            return;
        }
        // With minHeight 0, a target of -20 becomes 0 and the container is hidden.
        int newHeight = Math.max(targetHeight, minHeight);
        container.setVisibility(newHeight == minHeight ? View.INVISIBLE : View.VISIBLE);

        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = newHeight;
        container.setLayoutParams(params);
    }

    /**
     * Entry point for the host's touch stream; events are dropped while refreshing or before a
     * container is bound.
     */
    public void onTouchEvent(MotionEvent ev) {
        if (!refreshing && container != null) {
            handleTouch(ev);
        }
    }

    public View getContainer() {
        return container;
    }

    public OSLoadingView getLoadingView() {
        return loadingView;
    }

    public TextView getTitleView() {
        return titleText;
    }

    protected void onDetach() {
        resetState();
    }

    public void bindContainer(View container) {
        // A null container is ignored, and any previous binding stays in place.
        if (container == null) {
            return;
        }
        this.container = container;
        // Both views are looked up inside the container. They start hidden: the title at scale 0
        // and alpha 0, the loading view at scale 0.2 and alpha 0.
        titleText = container.findViewById(IdResources.damping_text_loading);
        titleText.setScaleX(0f);
        titleText.setScaleY(titleText.getScaleX());
        titleText.setAlpha(0f);
        // Posted so the width is measured before the pivot is set to the top center.
        titleText.post(new Runnable() {
            @Override
            public void run() {
                titleText.setPivotX((titleText.getWidth()) / 2f);
                titleText.setPivotY(0);

            }
        });

        loadingView =  container.findViewById(IdResources.os_loading_view);
        loadingView.setPivotX(loadingViewHeight / 2f);
        loadingView.setPivotY(0);
        loadingView.setScaleX(0.2f);
        loadingView.setScaleY(loadingView.getScaleX());
        loadingView.setAlpha(0f);

        loadingView.setPullPercent(0f);

        // Starts the header collapsed at the floor height, and therefore hidden.
        setContainerHeight(minHeight);
    }

    public void setListener(OSDampingLayout.RefreshListener listener) {

    }
    /**
     * Does nothing before bindContainer has found the title.
     */
    public void setTitleColor(int color) {
        if (getTitleView() != null) {
            getTitleView().setTextColor(color);
        }
    }
    public void setMinHeight(int height) {
        // Negative heights are ignored. A new minimum applies only to later height changes, not to
        // the container's current height.
        if (height < 0) {
            return;
        }
        this.minHeight = height;
    }

}
