/*
 * Runs two mirrored transitions on a FloatingService's views: one turns the bar into the clock
 * layout and the other turns it back. Each transition builds separate ValueAnimators for bar y,
 * bar alpha, corner radius, container height and the alpha of the large and small timer text.
 * Update listeners pass every animated value into the service. An AnimatorSet starts the position,
 * bar alpha and text fades together, and starts the radius and height after a fixed delay.
 * Dimension resources are read fresh on each call, and some are chosen by Utils.isNonXosPlatform.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.transsion.deskclock.R;
import com.transsion.deskclock.Utils;
import com.transsion.deskclock.zalleria.service.FloatingService;

public class ZalleRiaAnimator {

    private static volatile ZalleRiaAnimator instance;

    /**
     * This uses the same control points as ViewAnimHelper's fast-out curve but is a separate
     * instance. The ease curve is used only for the bar's vertical move.
     */
    private static final BezierInterpolator fastOutInterpolator = new BezierInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    private static final BezierInterpolator easeInOutInterpolator = new BezierInterpolator(0.33f, 0.0f, 0.67f, 1.0f);

    /**
     * Returns an animator that is not yet started. Callers attach listeners and hand it to an
     * AnimatorSet, which starts it.
     */
    @NonNull
    private ValueAnimator newFastFloatAnimator(float start, float end, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration)
                .setInterpolator(fastOutInterpolator);
        return animator;
    }

    /**
     * Uses the same double-checked lock as ViewAnimHelper: volatile field, an outer check without
     * the lock and an inner check under it.
     */
    public static ZalleRiaAnimator getInstance() {
        if (instance == null) {
            synchronized (ZalleRiaAnimator.class) {
                if (instance == null) {
                    instance = new ZalleRiaAnimator();
                }
            }
        }
        return instance;
    }

    /**
     * The integer counterpart, used for pixel heights, so its listeners must cast the animated
     * value to Integer, not Float.
     */
    @NonNull
    private ValueAnimator newIntAnimator(int start, int end, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration)
                .setInterpolator(fastOutInterpolator);
        return animator;
    }

    /**
     * The same as the fast float builder except that it uses the ease curve.
     */
    @NonNull
    private ValueAnimator newEaseFloatAnimator(float start, float end, int duration) {
        ValueAnimator animator = android.animation.ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration)
                .setInterpolator(easeInOutInterpolator);
        return animator;
    }

    public void animateBarToClock(final FloatingService service) {
        Resources resources = service.getResources();
        final boolean platform = Utils.isNonXosPlatform;
        // The bar starts at a platform-specific translation dimension and eases to y 0 over 266
        // ms.
        ValueAnimator translateY =
                newEaseFloatAnimator(
                        resources.getDimensionPixelSize(platform
                                ? R.dimen.floating_bar_translation_y : R.dimen.floating_bar_translation_y_xos),
                        0, 266);
        // Both text positions follow the same platform choice. They are set again on every frame
        // of this animator and of the bar alpha animator, so the text stays at these values while
        // the bar moves.
        final int textY = service.getResources().getDimensionPixelSize(platform
                ? R.dimen.ad_end_text_y : R.dimen.end_text_y_xos);
        final int smallTextY = service.getResources().getDimensionPixelSize(platform
                ? R.dimen.ad_small_text_y : R.dimen.small_text_y_xos);
        Log.i("ScreenZalleRiaAnimator", "floatingBarToZalleRia->textY->" + textY + "smallTextY->" + smallTextY + "platform->" + platform);
        translateY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                service.floatingBar.setY(value);
                service.timerView.setY(textY);
                service.smallTimerView.setY(smallTextY);
                service.floatingBar.requestLayout();
            }
        });

        // Bar alpha rises from half to full over 300 ms, the longest of the animators that start
        // first, so it sets the transition's total length.
        ValueAnimator alphaFloat = newFastFloatAnimator(0.5f, 1, 300);
        alphaFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                service.timerView.setY(textY);
                service.smallTimerView.setY(smallTextY);
                service.floatingBar.setAlpha(value);
            }
        });
        //radius

        final int radiusEnd = service.getResources().getDimensionPixelSize(R.dimen.floating_clock_radius);
        // Radius and height each run 166 ms, from the bar's dimension values to the clock's.
        ValueAnimator cornerRadius = newFastFloatAnimator(service.getResources().getDimensionPixelSize(R.dimen.floating_bar_radius), radiusEnd, 166);
        cornerRadius.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                service.setCornerRadius(value);
            }
        });

        final int heightTo = service.getResources().getDimensionPixelOffset(R.dimen.floating_layout_height);
        ValueAnimator containerHeight = newIntAnimator(service.getResources().getDimensionPixelOffset(
                R.dimen.floating_pack_up_layout_height), heightTo, 166);
        containerHeight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                service.setContainerHeight(value);
            }
        });
        //textSmall
        ValueAnimator textAlphaOut = newFastFloatAnimator(1, 0, 166);
        // The small text fades from 1 to 0 over 166 ms and is set GONE when the fade ends.
        textAlphaOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) animation.getAnimatedValue());
                service.smallTimerView.setTextAlpha(value);
            }

        });
        textAlphaOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                service.smallTimerView.setVisibility(View.GONE);
            }
        });
        //text
        ValueAnimator textAlpha = newFastFloatAnimator(0, 1, 266);
        // The large text and the service's other views fade in together, from 0 to 1 over 266 ms.
        textAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) animation.getAnimatedValue());
                service.timerView.setTextAlpha(value);
                service.setViewsAlpha(value);
            }
        });
        textAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // On start the large text is reset to transparent, positioned and made visible,
                // and the controls are shown, so its first frame begins transparent rather than at
                // an old alpha.
                service.timerView.setTextAlpha(0);
                service.timerView.setY(textY);
                service.timerView.setVisibility(View.VISIBLE);
                service.showControls();
            }


            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The hidden small text is switched to opaque white. animateClockToBar then shows
                // it in that colour until its last fade ends.
                int whiteColor = Color.parseColor("#FFFFFF");
                service.smallTimerView.setFloatingTextColor(whiteColor);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // playTogether starts these four at once. play(...).after(long) delays radius and height
        // by 134 ms (200 - 66) from the set's start, not from the end of any one animator, so both
        // end at 300 ms.
        animatorSet.playTogether(translateY, textAlphaOut, textAlpha, alphaFloat);
        animatorSet.play(cornerRadius)
                .after(200 - 66);
        animatorSet.play(containerHeight)
                .after(200 - 66);
        animatorSet.start();
    }

    public void animateClockToBar(final FloatingService service) {
        // Unlike the reverse transition, the large text y comes from a single dimension with no
        // platform choice.
        final int textY = service.getResources().getDimensionPixelSize(R.dimen.text_y);
        final int smallTextY = service.getResources().getDimensionPixelSize(Utils.isNonXosPlatform
                ? R.dimen.ad_small_text_y : R.dimen.small_text_y_xos);
        final int translationY = service.getResources().getDimensionPixelSize(Utils.isNonXosPlatform
                ? R.dimen.floating_bar_translation_y : R.dimen.floating_bar_translation_y_xos);
        Log.i("ScreenZalleRiaAnimator", "zalleRiaToFloatingBar->textY->" + textY + "smallTextY->" + smallTextY + "platform->" + Utils.isNonXosPlatform);

        // The bar eases from y 0 down to the platform translation over 266 ms.
        ValueAnimator translationFloat = newEaseFloatAnimator(0, translationY, 266);
        translationFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                service.timerView.setY(textY);
                service.smallTimerView.setY(smallTextY);
                Float value = (Float) animation.getAnimatedValue();
                service.floatingBar.setY(value);
                service.floatingBar.requestLayout();
            }
        });
        //radius
        final int radiusStartToBar = service.getResources().getDimensionPixelSize(R.dimen.floating_bar_radius);
        ValueAnimator cornerRadius = newFastFloatAnimator(service.getResources().getDimensionPixelSize(R.dimen.floating_clock_radius), radiusStartToBar, 166);
        cornerRadius.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                service.setCornerRadius(value);
            }
        });
        //height
        final int heightTo = service.getResources().getDimensionPixelOffset(R.dimen.floating_pack_up_layout_height);
        ValueAnimator containerHeight = newIntAnimator(service.getResources().getDimensionPixelOffset(R.dimen.floating_layout_height), heightTo, 166);
        containerHeight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                service.setContainerHeight(value);
            }
        });

        //bar Alpha
        ValueAnimator alphaFloat = newFastFloatAnimator(1, 0.5f, 300);
        // Bar alpha drops from full to half over 300 ms, while both text y values are set again on
        // every frame.
        alphaFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                service.timerView.setY(textY);
                service.smallTimerView.setY(smallTextY);
                Float value = (Float) animation.getAnimatedValue();
                service.floatingBar.setAlpha(value);
            }
        });
        //text
        ValueAnimator textAlphaOut = newFastFloatAnimator(1, 0.1f, 250);
        // The large text and the other views fade only to 0.1, not to 0, over 250 ms.
        textAlphaOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                service.timerView.setTextAlpha(value);
                service.setViewsAlpha(value);
            }
        });
        textAlphaOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At 250 ms the large text is removed and the small text appears at that same 0.1
                // alpha, so the visible level stays continuous through the swap. The controls are
                // hidden at this point.
                super.onAnimationEnd(animation);
                service.timerView.setVisibility(View.GONE);

                service.smallTimerView.setTextAlpha(0.1f);
                service.smallTimerView.setY(smallTextY);
                service.smallTimerView.setVisibility(View.VISIBLE);
                service.hideControls();
            }
        });
        //textSmall
        ValueAnimator textAlpha = newFastFloatAnimator(0.1f, 1, 166);
        // The small text rises from 0.1 to 1 over 166 ms, starting at the 134 ms mark, so it ends
        // at 300 ms, together with the bar alpha.
        textAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                service.smallTimerView.setTextAlpha(value);
            }
        });
        textAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When the fade ends, the small text gets white with alpha byte CC, about 80
                // percent, instead of the opaque white the other transition set.
                int greyColor = Color.parseColor("#CCFFFFFF");
                service.smallTimerView.setFloatingTextColor(greyColor);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // Only three animators run from the start here. Radius, height and the small text fade all
        // begin at 134 ms and end at 300 ms.
        animatorSet.playTogether(translationFloat, alphaFloat, textAlphaOut);

        animatorSet.play(cornerRadius)
                .after(200 - 66);
        animatorSet.play(containerHeight)
                .after(200 - 66);
        animatorSet.play(textAlpha)
                .after(200 - 66);
        animatorSet.start();
    }
}
