/*
 * Runs alpha and horizontal-slide animations on check boxes, images and item text through one
 * lazily created shared helper. Each method starts its animators at once and returns nothing, so
 * callers get no handle to cancel them. Three shared Bézier curves set the feel. Most methods take
 * an isEnd flag that shrinks the duration to 1 ms, so the view jumps almost straight to its final
 * state. Visibility is changed from listeners: a view is shown when a fade in starts and hidden or
 * gone when a fade out ends.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.transsion.deskclock.R;
import com.transsion.libcore.utils.ScreenUtils;

public class ViewAnimHelper {

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it outside the lock.
     */
    private static volatile ViewAnimHelper instance;
    /**
     * The curves hold only their final control points, so one static copy serves every call.
     */
    private static final BezierInterpolator standardInterpolator = new BezierInterpolator(0.75f, 0.0f, 0.67f, 1.0f);

    private static final BezierInterpolator fastOutInterpolator = new BezierInterpolator(0.2f, 0.0f, 0.1f, 1.0f);

    private static final BezierInterpolator emphasizedInterpolator = new BezierInterpolator(0.25f, 0.0f, 0.0f, 1.0f);

    private ViewAnimHelper() {
    }

    public static ViewAnimHelper getInstance() {
        // The first null check skips locking once the helper exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating a helper.
        if (instance == null) {
            synchronized (ViewAnimHelper.class) {
                if (instance == null) {
                    instance = new ViewAnimHelper();
                }
            }
        }
        return instance;
    }

    public void fadeInCheckBox(View view, boolean isEnd) {
        // Alpha restarts from 0 whatever the view's current alpha is. The listener makes the view
        // visible only once the animation starts.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        objectAnimator.setInterpolator(standardInterpolator);
        objectAnimator.setDuration(isEnd ? 1 : 250);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
        objectAnimator.start();
        // The slide offset is a dimension resource that is negated in left-to-right layouts, so an
        // offset of 24 px becomes -24 there. The slide runs from the current translation, so an
        // interrupted slide continues without a jump.
        int translationX = view.getContext().getResources().getDimensionPixelOffset(R.dimen.check_box_translation_in_value);
        if (!ScreenUtils.isLayoutRtl()) {
            translationX = -translationX;
        }
        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), translationX);
        translationXAnim.setInterpolator(fastOutInterpolator);
        translationXAnim.setDuration(isEnd ? 1 : 366);
        translationXAnim.start();
    }

    public void fadeInWithDelay(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        objectAnimator.setInterpolator(fastOutInterpolator);
        objectAnimator.setDuration(233);
        // The 133 ms delay plus the 233 ms duration means the fade finishes about 366 ms after the
        // call, the same length as the slides.
        objectAnimator.setStartDelay(133);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                view.setVisibility(View.VISIBLE);
            }
        });
        objectAnimator.start();
    }

    public void fadeInImage(ImageView imageView,boolean isEnd) {
        // ViewPropertyAnimator fades from whatever alpha the image has now and never changes its
        // visibility.
        imageView.animate()
                .setDuration(isEnd ? 1 : 250)
                .setInterpolator(fastOutInterpolator)
                .alpha(1.0f)
                .start();
    }

    public void fadeInQuick(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        //Curve
        objectAnimator.setInterpolator(emphasizedInterpolator);
        //Time
        objectAnimator.setDuration(250);
        //Listener
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                //Set visible
                view.setVisibility(View.VISIBLE);
            }
        });
        //play
        objectAnimator.start();
    }

    public void slideInItemText(View view, boolean isEnd) {
        // Here the offset is negated in right-to-left layouts, the reverse of fadeInCheckBox.
        // translationX sets an absolute target, not an amount to move by.
        int translationX = view.getContext().getResources().getDimensionPixelOffset(R.dimen.item_text_translation_in_value);
        if (ScreenUtils.isLayoutRtl()) {
            translationX = -translationX;
        }
        view.animate()
                .translationX(translationX)
                .setInterpolator(fastOutInterpolator)
                .setDuration(isEnd ? 1 : 366)
                .start();
    }

    public void fadeOutCheckBox(View view) {
        // The view becomes GONE only after the alpha animator ends, so it keeps its layout space
        // while it fades.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        objectAnimator.setInterpolator(standardInterpolator);
        objectAnimator.setDuration(166);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        objectAnimator.start();
        // Unlike the fade in, this offset is used as read, with no right-to-left flip.
        int translationX = view.getContext().getResources().getDimensionPixelOffset(R.dimen.check_box_translation_out_value);
        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), translationX);
        translationXAnim.setInterpolator(fastOutInterpolator);
        translationXAnim.setDuration(366);
        translationXAnim.start();
    }

    public void fadeOutHide(View view, boolean isEnd) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        //set curve
        objectAnimator.setInterpolator(fastOutInterpolator);
        // The normal 16 ms is about one frame at 60 Hz, so the view vanishes almost at once. It
        // then turns INVISIBLE and keeps its layout space.
        objectAnimator.setDuration(isEnd ? 1 : 16);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
        objectAnimator.start();
    }

    public void fadeOutImage(ImageView imageView) {
        imageView.animate()
                .setDuration(250)
                .setInterpolator(fastOutInterpolator)
                .alpha(0.0f)
                .start();
    }

    public void fadeOutSlideCheckBox(View view) {
        // Works the same way as fadeOutCheckBox, but alpha and slide both use the emphasized
        // curve, and alpha lasts 250 ms instead of 166 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        objectAnimator.setInterpolator(emphasizedInterpolator);
        objectAnimator.setDuration(250);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        objectAnimator.start();

        int translationX = view.getContext().getResources().getDimensionPixelOffset(R.dimen.check_box_translation_out_value);
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), translationX);
        translation.setInterpolator(emphasizedInterpolator);
        translation.setDuration(366);
        translation.start();
    }

    public void fadeOutImageQuick(ImageView imageView) {
        imageView.animate()
                .setDuration(250)
                .setInterpolator(emphasizedInterpolator)
                .alpha(0.0f)
                .start();
    }

    public void slideOutItemText(View view, boolean isEnd) {
        int translationX = view.getContext().getResources().getDimensionPixelOffset(R.dimen.item_text_translation_out_value);
        // Calling animate() again on the same view replaces its running translation with the new
        // target, so a slide in and a slide out can interrupt each other.
        ViewPropertyAnimator animator = view.animate();
        animator.translationX(translationX)
                .setInterpolator(emphasizedInterpolator)
                .setDuration(isEnd ? 1 : 366);
        animator.start();
    }

    /**
     * The same as slideOutItemText except that it uses the fast-out curve.
     */
    public void slideOutItemTextEnter(View view, boolean isEnd) {
        int translationX = view.getContext().getResources().getDimensionPixelOffset(R.dimen.item_text_translation_out_value);
        ViewPropertyAnimator animator = view.animate();
        animator.translationX(translationX)
                .setInterpolator(fastOutInterpolator)
                .setDuration(isEnd ? 1 : 366);
        animator.start();
    }
}
