/*
 * Holds the row content as its first child and, behind it, a horizontal strip of image buttons
 * built from a SwipeMenuCreator and pinned to the end edge. A horizontal drag past touch slop is
 * intercepted and moves the content's translationX between minus the strip width and 0. On release
 * past half that width the content animates open; otherwise it returns to 0. A static field
 * records the open row: opening sets it, the close and delete methods clear it, and a new touch on
 * another row closes that row first. The strip is invisible whenever the content is at 0.
 */
package com.transsion.widgetslib.view.swipmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.deskclock.R;

import java.util.List;

import swipemenu.SwipeMenu;
import swipemenu.SwipeMenuCreator;
import swipemenu.SwipeMenuItem;

/**
 * A list row whose content slides aside on a horizontal swipe to show menu buttons behind it.
 * Only one menu is open at a time; the open one is kept in {@link #getViewCache()}.
 */
public class OSSwipeMenuLayout extends FrameLayout {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(View view, int index, int position);
    }

    /** Told when a deleted row has slid out. */
    public interface OnDeleteListener {
        void onDeleted(OSSwipeMenuLayout layout);
    }

    private static final long ANIMATION_DURATION = 200L;

    /**
     * Shared by every instance: openMenu sets it, and the close and delete methods clear it only
     * when they run on that same row.
     */
    private static OSSwipeMenuLayout viewCache;

    private final int touchSlop;
    private boolean swipeEnable = true;
    private RecyclerView.ViewHolder viewHolder;
    private OnMenuItemClickListener menuItemClickListener;
    private LinearLayout menuView;
    private View contentView;
    private ValueAnimator animator;
    private float downX;
    private float downY;
    /**
     * The content translation at the down event, so a drag on an open row continues from the open
     * offset instead of jumping to 0.
     */
    private float downTranslation;
    private boolean dragging;
    /**
     * Set when a down lands on the visible content of an open row; that whole gesture then only
     * closes the menu.
     */
    private boolean closeOnUp;

    public OSSwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The row whose menu is open, or null. */
    public static OSSwipeMenuLayout getViewCache() {
        return viewCache;
    }

    /** Closes the open menu at once, if any. */
    public static void closeOpenMenuImmediately() {
        if (viewCache != null) {
            viewCache.closeMenuImmediately();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before setMenuCreator inserts the strip at index 0, so child 0 at inflate time is
        // the content.
        contentView = getChildAt(0);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            closeMenuImmediately();
        }
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        if (menuView != null) {
            removeView(menuView);
        }
        SwipeMenu menu = new SwipeMenu();
        SwipeMenu menuBar = new SwipeMenu();
        creator.create(menu, menuBar);
        menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        int width = getResources().getDimensionPixelSize(R.dimen.swipe_menu_item_width);
        // Only the items the creator put into the second menu become buttons; the first menu is
        // filled but not read here.
        List<SwipeMenuItem> items = menuBar.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            ImageView button = new ImageView(getContext());
            button.setBackgroundColor(ContextCompat.getColor(getContext(), items.get(i).getBackground()));
            button.setImageResource(items.get(i).getIcon());
            button.setScaleType(ImageView.ScaleType.CENTER);
            button.setOnClickListener(v -> {
                if (menuItemClickListener != null) {
                    // The position is read at click time, so a recycled row reports its current
                    // adapter position; it is NO_POSITION when no holder is set.
                    int position = viewHolder == null ? RecyclerView.NO_POSITION : viewHolder.getAdapterPosition();
                    menuItemClickListener.onMenuItemClick(v, index, position);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
        // Uses the same rule as setContentTranslation: the strip is visible only while the content
        // is moved aside.
        menuView.setVisibility(contentTranslation() == 0 ? INVISIBLE : VISIBLE);
        // Index 0 draws the strip under the content, so the buttons are uncovered only by moving
        // the content.
        addView(menuView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setViewHolder(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts closing another row's open menu as soon as a touch begins here.
                if (viewCache != null && viewCache != this) {
                    viewCache.closeMenu();
                }
                downX = event.getX();
                downY = event.getY();
                downTranslation = contentTranslation();
                dragging = false;
                // A touch on the slid-aside content of an open row only closes the menu.
                closeOnUp = downTranslation != 0 && downX < getWidth() + downTranslation;
                // Example: with width 1000 and the menu open at -300, the content shows over x
                // 0..700, so a down at x 500 is intercepted and a down at x 800 reaches the
                // buttons.
                return closeOnUp;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // Needs a menu, a move past touch slop, and more horizontal than vertical travel,
                // so vertical list scrolling still reaches the parent.
                if (swipeEnable && menuView != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    // Stops the parent list from taking the gesture back once the swipe has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims a down that reaches here directly so that later moves arrive; it declines
                // the down when swipe is off or there is no menu, unless the down only closes the
                // menu.
                return closeOnUp || (swipeEnable && menuView != null);
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !closeOnUp) {
                    // Runs the intercept test on moves that reached this view directly, to decide
                    // whether a drag starts.
                    onInterceptTouchEvent(event);
                }
                if (dragging) {
                    float translation = downTranslation + event.getX() - downX;
                    // Clamped to [-menu width, 0]; with a 300 px menu, a down translation of -300
                    // and a move of +100 give -200.
                    setContentTranslation(Math.max(-menuView.getWidth(), Math.min(0, translation)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opens only past half the strip: with a 300 px strip, -160 opens and -140 closes,
                // and a gesture that never became a drag always closes.
                if (dragging && contentTranslation() < -menuView.getWidth() / 2f) {
                    openMenu();
                } else {
                    closeMenu();
                }
                dragging = false;
                closeOnUp = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void openMenu() {
        viewCache = this;
        animateContentTo(-menuView.getWidth(), null);
    }

    /** Slides the content back over the menu. */
    public void closeMenu() {
        if (viewCache == this) {
            viewCache = null;
        }
        animateContentTo(0, null);
    }

    public void closeMenuImmediately() {
        if (viewCache == this) {
            viewCache = null;
        }
        if (animator != null) {
            animator.cancel();
        }
        // Also hides the strip, because setContentTranslation makes it invisible at translation 0.
        setContentTranslation(0);
    }

    /** Slides the row's content out to the side, then tells {@code listener}. */
    public void deleteItem(RecyclerView.ViewHolder holder, OnDeleteListener listener) {
        if (viewCache == this) {
            viewCache = null;
        }
        // The translation is reset after the slide-out so the view starts closed if it is shown
        // again; a cancelled slide skips both steps and the listener.
        animateContentTo(-getWidth(), () -> {
            setContentTranslation(0);
            listener.onDeleted(this);
        });
    }

    private void animateContentTo(float target, Runnable endAction) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(contentTranslation(), target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(a -> setContentTranslation((Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            // A flag for each animator: ValueAnimator calls onAnimationEnd after a cancel too, so
            // this keeps a cancelled slide from running its end action.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && endAction != null) {
                    endAction.run();
                }
            }
        });
        animator.start();
    }

    private float contentTranslation() {
        return contentView == null ? 0 : contentView.getTranslationX();
    }

    private void setContentTranslation(float translation) {
        if (contentView != null) {
            contentView.setTranslationX(translation);
        }
        if (menuView != null) {
            // Runs on every translation change, animated or not, so the strip's visibility always
            // follows the content's position.
            menuView.setVisibility(translation == 0 ? INVISIBLE : VISIBLE);
        }
    }
}
