/*
 * Draws a row of strings around a selected index and lets the user move through them, wrapping at
 * both ends of the list. A pixel offset holds the partial scroll, and normalizeOffset turns each
 * whole item length of it into a change of selectedIndex. Drags, Scroller flings and snaps, and
 * ValueAnimator steps all feed that offset. When a drag or fling ends, settle snaps the remainder
 * to 0 or one item length, and resetScroll clears it. onDraw draws nothing until onSizeChanged has
 * set the slot sizes, the cached view size and the measured flag.
 */
package com.transsion.deskclock.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.transsion.deskclock.DeskclockStyleables;
import com.transsion.deskclock.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NumberScrollPicker extends View {

    /**
     * Shared easing curve for the tap-driven steps started in onSingleTapUp.
     */
    private static final CosineInterpolator scrollInterpolator = new CosineInterpolator();

    private static class CosineInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float t) {
            // Maps 0 to 0, 0.5 to 0.5 and 1 to 1 along half a cosine wave, so a step starts and
            // ends slowly: at t = 0.25 it gives cos(1.25π) / 2 + 0.5 ≈ 0.146.
            return (float) (Math.cos((t + 1) * Math.PI) / 2f) + 0.5f;
        }
    }

    private List<String> items = new ArrayList<>();
    /**
     * Index into items of the centred entry; normalizeOffset wraps it back into [0, items.size())
     * while the list is non-empty.
     */
    private int selectedIndex;
    private int visibleItemCount = 3;
    private boolean disallowInterceptTouch = false;
    private int itemHeight = 0;
    private int itemWidth = 0;
    /**
     * -1 means unset; updateLayoutMetrics replaces it with visibleItemCount / 2.
     */
    private int centerPosition = -1;
    /**
     * Pixels scrolled past selectedIndex along the scroll axis, where positive moves toward
     * earlier items; after normalizeOffset it lies strictly between -itemSize and itemSize.
     */
    private float offset = 0;
    /**
     * Last Scroller or animator position seen, so each frame adds only the change since the
     * previous frame to offset.
     */
    private int lastY = 0;
    private int lastX = 0;
    private boolean touchDisabled = false;
    private boolean canTap = true;
    private boolean horizontal = false;
    /**
     * Lets the first setSelectedPosition call apply even when it matches the index that setData
     * chose.
     */
    private boolean selectionChanged = false;
    /**
     * In horizontal mode onSizeChanged overwrites both text sizes from the view width.
     */
    private int minTextSize = 24;
    private int maxTextSize = 32;
    private float maxTextAlpha = 250;
    private float minTextAlpha = 100;
    private int viewWidth;
    private int viewHeight;
    /**
     * Item length along the scroll axis: the unit in which offset turns into index changes.
     */
    private int itemSize;
    private int centerY;
    private int centerX;
    /**
     * Start of the centre slot along the scroll axis; onSingleTapUp treats [centerPoint,
     * centerPoint + itemSize] as the click zone.
     */
    private int centerPoint;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float touchX;
    private float touchY;
    private String label;
    private int labelTextSize = 12;
    /**
     * Baseline computed by drawSelectedItem and reused by drawLabel and drawScaledItem, so the
     * selected item has to be drawn first in every frame.
     */
    private float baselineY;
    /**
     * selectedIndex at ACTION_DOWN; compared on release to tell whether a drag crossed items.
     */
    private int downPosition;
    private boolean measured = false;
    /**
     * Which motion is running: isScrolling combines all three, and computeScroll uses flinging and
     * snapping to decide what follows once the Scroller stops.
     */
    private boolean animating = false;
    private boolean snapping;
    private boolean flinging;

    /**
     * Handles down, fling and tap; plain drags are left to onTouchEvent.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new ScrollGestureListener());
    private Scroller scroller = new Scroller(getContext());
    /**
     * Reused by every animateScrollBy call; its value runs from 0 to the requested distance.
     */
    private ValueAnimator animator = ValueAnimator.ofInt(0, 0);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);



    public interface OnSelectedListener {
    }



    public NumberScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberScrollPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setStyle(Paint.Style.FILL);
        // Centre alignment makes every x passed to drawText the middle of the string, which the x
        // formulas in the draw methods rely on.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.toolbar_title_color));
        readAttributes(attrs);
    }

    /**
     * Flings from the current offset along the scroll axis. The Scroller position is confined to
     * ±10 item lengths, which caps how many items one fling can pass. lastX or lastY is set to the
     * start so that the first delta in computeScroll is measured from here.
     */
    private void fling(float currentTranslation, float velocity) {
        if (horizontal) {
            lastX = (int) currentTranslation;
            flinging = true;
            scroller.fling(
                    (int) currentTranslation,
                    0,
                    (int) velocity,
                    0,
                    -itemWidth * 10,
                    itemWidth * 10,
                    0,
                    0
            );
        } else {
            lastY = (int) currentTranslation;
            flinging = true;
            scroller.fling(
                    0,
                    (int) currentTranslation,
                    0,
                    (int) velocity,
                    0,
                    0,
                    -itemHeight * 10,
                    itemHeight * 10
            );
        }
        invalidate();
    }

    /**
     * The indices are positions in the DeskclockStyleables.NumberScrollPicker array. Each read
     * falls back to the current value, so attributes missing from XML keep the defaults.
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, DeskclockStyleables.NumberScrollPicker);
            // Runs before setCenterPosition because it fixes the count that setCenterPosition
            // clamps against. Through updateLayoutMetrics it also replaces the -1 centre with
            // count / 2, which then serves as the default read on the next line.
            setVisibleItemCount(typedArray.getInt(11, getVisibleItemCount()));
            setCenterPosition(typedArray.getInt(1, getCenterPosition()));
            setDisallowInterceptTouch(typedArray.getBoolean(2, isDisallowInterceptTouch()));

            // Orientation 1 selects horizontal and any other value selects vertical; the default
            // is encoded from the current flag.
            int orientation = typedArray.getInt(8, horizontal ? 1 : 2);
            setHorizontal(orientation == 1);
            minTextSize = typedArray.getDimensionPixelSize(7, minTextSize);
            maxTextSize = typedArray.getDimensionPixelSize(5, maxTextSize);

            maxTextAlpha = typedArray.getFloat(4, maxTextAlpha);
            minTextAlpha = typedArray.getFloat(6, minTextAlpha);
            label = typedArray.getString(9);

            // Alignment 2 maps to ALIGN_NORMAL, 3 to ALIGN_OPPOSITE, and anything else, including
            // the default 1, to ALIGN_CENTER.
            int alignment = typedArray.getInt(0, 1);
            labelTextSize = typedArray.getDimensionPixelSize(10, labelTextSize);
            if (alignment == 2) {
                this.alignment = Layout.Alignment.ALIGN_NORMAL;
            } else if (alignment == 3) {
                this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
            } else {
                this.alignment = Layout.Alignment.ALIGN_CENTER;
            }

            typedArray.recycle();
        }
    }

    /**
     * Snaps a leftover offset to the nearer item boundary, but only when no Scroller motion is
     * running. With itemHeight 100, offset 30 snaps to 0; offset 70 snaps to 100, which
     * normalizeOffset turns into selectedIndex - 1; offset -70 snaps to -100, giving selectedIndex
     * + 1. The half length uses integer division, so for 101 the threshold is 50.
     */
    private void settle() {
        if (scroller.isFinished() && !flinging && offset != 0) {
            // Aborts the Scroller and zeroes lastX and lastY first; startSnap then sets them to
            // the snap start.
            stopScrolling();
            if (offset > 0) {
                if (horizontal) {
                    if (offset < itemWidth / 2) {
                        startSnap(offset, 0);
                    } else {
                        startSnap(offset, itemWidth);
                    }
                } else {
                    if (offset < itemHeight / 2) {
                        startSnap(offset, 0);
                    } else {
                        startSnap(offset, itemHeight);
                    }
                }
            } else {
                if (horizontal) {
                    if (-offset < itemWidth / 2) {
                        startSnap(offset, 0);
                    } else {
                        startSnap(offset, -itemWidth);
                    }
                } else {
                    if (-offset < itemHeight / 2) {
                        startSnap(offset, 0);
                    } else {
                        startSnap(offset, -itemHeight);
                    }
                }
            }
        }
    }

    /**
     * Drops any partial offset without moving selectedIndex, and stops every motion.
     */
    private void resetScroll() {
        offset = 0;
        stopScrolling();
    }

    /**
     * Returns 1 - (distance / maxDistance)², clamped at 0. That is 1 at the centre and 0 at
     * maxDistance or beyond on either side; with maxDistance 200, a distance of 100 gives 0.75.
     */
    private float falloffFactor(float maxDistance, float distance) {
        // coefficient for factor
        float a = (float) (1 - Math.pow(distance / maxDistance, 2));
        return a < 0 ? 0 : a;
    }

    /**
     * Splits the measured size along the scroll axis into visibleItemCount equal slots, so the
     * count must be positive for the integer division. Vertical with height 300 and count 3 gives
     * itemHeight 100, centerPosition 1, and centerY and centerPoint 100. Before layout the
     * measured size is 0, so all sizes stay 0 until onSizeChanged runs this again.
     */
    private void updateLayoutMetrics() {
        if (centerPosition < 0)
            centerPosition = (visibleItemCount / 2);

        if (horizontal) {
            itemHeight = getMeasuredHeight();
            itemWidth = getMeasuredWidth() / visibleItemCount;
            centerX = itemWidth * centerPosition;
            centerY = 0;

            itemSize = itemWidth;
            centerPoint = centerX;
        } else {
            itemHeight = getMeasuredHeight() / visibleItemCount;
            itemWidth = getMeasuredWidth();
            centerY = itemHeight * centerPosition;
            centerX = 0;

            itemSize = itemHeight;
            centerPoint = centerY;
        }
    }

    /**
     * Starts a zero-length Scroller run at translation and then moves its end to target, so the
     * Scroller travels from translation to target. computeScroll applies the deltas and calls
     * resetScroll once the run ends.
     */
    private void startSnap(float translation, int target) {
        if (horizontal) {
            lastX = (int) translation;
            snapping = true;
            scroller.startScroll((int) translation, 0, 0, 0);
            scroller.setFinalX(target);
        } else {
            lastY = (int) translation;
            snapping = true;
            scroller.startScroll(0, (int) translation, 0, 0);
            scroller.setFinalY(target);
        }

        invalidate();
    }

    public boolean isDisallowInterceptTouch() {
        return disallowInterceptTouch;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public boolean isScrolling() {
        return flinging || snapping || animating;
    }

    /**
     * Cancelling a running ValueAnimator also fires onAnimationEnd, where the listener from
     * animateScrollBy restores the earlier touchDisabled value.
     */
    public void cancelAnimation() {
        animating = false;
        animator.cancel();
    }

    /**
     * Called while drawing after invalidate; each call advances the fling or snap, and the
     * invalidate below keeps frames coming until the Scroller reports finished.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (horizontal) {
                // Only the change since lastX or lastY is added, because normalizeOffset keeps
                // rewinding offset while the Scroller position keeps growing. A fling from 0 to
                // 250 with itemHeight 100 ends as two index steps plus offset 50.
                offset = offset + scroller.getCurrX() - lastX;
            } else {
                offset = offset + scroller.getCurrY() - lastY;
            }
            // Both trackers are updated each frame; the Scroller's other axis stays 0 because
            // every run here starts there with zero velocity and distance.
            lastY = scroller.getCurrY();
            lastX = scroller.getCurrX();
            normalizeOffset();
            invalidate();
        } else if (flinging) {
            flinging = false;
            if (offset == 0) {
                resetScroll();
            } else {
                settle();
            }
        } else if (snapping) {
            resetScroll();
        }
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public int getCenterPoint() {
        return centerPoint;
    }

    public int getCenterPosition() {
        return centerPosition;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public List<String> getData() {
        return items;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemSize() {
        return itemSize;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public NumberScrollPicker.OnSelectedListener getListener() {
        return null;
    }

    /**
     * Moves each whole itemSize of offset into selectedIndex, with positive offset going to
     * earlier indices, and keeps the remainder. With itemSize 100, offset 250 lowers selectedIndex
     * by 2 and leaves (250 - 100) % 100 = 50; offset -250 raises it by 2 and leaves -50. The
     * isEmpty checks keep the wrap loops from spinning forever on an empty list.
     */
    private void normalizeOffset() {
        if (offset >= itemSize) {
            selectedIndex -= (int) (offset / itemSize);
            if (selectedIndex < 0) {
                // wrap the index around the list
                while (!items.isEmpty() && (selectedIndex += items.size()) < 0) {
                }
                // Float % keeps the sign of offset, so the remainder stays on the side it started
                // on.
                offset = (offset - itemSize) % itemSize;
            } else {
                offset = (offset - itemSize) % itemSize;
            }
        } else if (offset <= -itemSize) {
            selectedIndex += (int) (-offset / itemSize);
            if (selectedIndex >= items.size()) {
                // wrap the index around the list
                while (!items.isEmpty() && (selectedIndex -= items.size()) >= items.size()) {
                }
                offset = (offset + itemSize) % itemSize;
            } else {
                offset = (offset + itemSize) % itemSize;
            }
        }
    }

    /**
     * Per-frame step of animateScrollBy. position is the animated value counted from 0, so lastX
     * and lastY must be 0 when the run starts; onDown's stopScrolling leaves them at 0 before the
     * tap path gets here.
     */
    private void applyScrollStep(int position, int target, float fraction) {
        if (fraction < 1) {
            if (horizontal) {
                offset = offset + position - lastX;
                lastX = position;
            } else {
                offset = offset + position - lastY;
                lastY = position;
            }
            normalizeOffset();
            invalidate();
        } else {
            // On the final frame the delta is not added; instead offset is rounded to 0 or
            // ±itemSize. With itemSize 100, a remaining 95 rounds to 100, which normalizeOffset
            // turns into one index step.
            snapping = false;
            lastY = 0;
            lastX = 0;
            if (offset > 0) {
                if (offset < itemSize / 2) {
                    offset = 0;
                } else {
                    offset = itemSize;
                }
            } else {
                if (-offset < itemSize / 2) {
                    offset = 0;
                } else {
                    offset = -itemSize;
                }
            }
            normalizeOffset();
            resetScroll();
            invalidate();
        }
    }

    public float getMaxTextAlpha() {
        return maxTextAlpha;
    }

    public int getMaxTextSize() {
        return maxTextSize;
    }

    public float getMinTextAlpha() {
        return minTextAlpha;
    }

    public int getMinTextSize() {
        return minTextSize;
    }

    /**
     * Needs a non-empty list; on an empty list selectedIndex is 0 but there is no element.
     */
    public String getSelectedItem() {
        return items.get(selectedIndex);
    }

    public int getSelectedPosition() {
        return selectedIndex;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the selected item first, since it computes baselineY, and then up to drawnRadius
        // neighbours on each side, from the farthest inwards. drawScaledItem spreads neighbours
        // along x in either orientation.
        if (this.items != null && this.items.size() > 0 && measured) {
            List<String> data = items;
            // Neighbours per side: the larger of the slots before and after the centre, capped at
            // the list size so that the single wrap below always lands in range. Count 3, centre 1
            // and 60 items give max(2, 2) = 2.
            int drawnRadius = Math.min(Math.max(this.centerPosition + 1, visibleItemCount - this.centerPosition), this.items.size());

            int itemIndex = selectedIndex;
            drawSelectedItem(canvas, data, itemIndex, 0, offset, offset + centerPoint);
            for (int i = drawnRadius; i >= 1; i--) {
                // Earlier items are limited to centerPosition + 1 per side, and later ones to
                // visibleItemCount - centerPosition.
                if (i <= centerPosition + 1) {
                    itemIndex = selectedIndex;
                    // Adding the size once is enough because i never exceeds items.size(); with
                    // selectedIndex 0, i = 2 and 60 items, this draws index 58.
                    if (itemIndex - i < 0) {
                        itemIndex = selectedIndex + items.size();
                    }
                    drawScaledItem(canvas, itemIndex - i, i, -1, offset + centerPoint);
                }

                if (i <= visibleItemCount - centerPosition) {
                    itemIndex = selectedIndex;
                    // The same single wrap forward: with index 59, i = 2 and 60 items, this draws
                    // index 1.
                    itemIndex = itemIndex + i >= items.size() ? itemIndex + i - items.size() : itemIndex + i;
                    drawScaledItem(canvas, itemIndex, i, 1, offset + centerPoint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Runs at the first layout and on every resize. It recomputes the slots, caches the view
        // size that the draw methods use, and enables drawing.
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayoutMetrics();
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Horizontal pickers size text from the width: 400 px gives maxTextSize 50 and minTextSize
        // 25. When the default language code is "my", only the minimum is derived, as half of the
        // existing maximum.
        if (horizontal) {
            if (!Locale.getDefault().getLanguage().equals("my")) {
                maxTextSize = viewWidth / 8;
            }
            minTextSize = maxTextSize/2;
        }
        measured = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumed and ignored while touch is disabled, which includes the tap-driven animations
        // started with false.
        if (touchDisabled)
            return true;

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downPosition = selectedIndex;
        }

        // Down, fling and tap stop here. Moves fall through to the switch because the listener
        // leaves onScroll at its false default. Every event is consumed.
        if (gestureDetector.onTouchEvent(event))
            return true;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (horizontal) {
                    // Moves under 0.1 px are skipped without updating touchX and touchY, so they
                    // add up until they pass the threshold.
                    if (Math.abs(event.getX() - touchX) < .1f)
                        return true;

                    offset += event.getX() - touchX;
                } else {
                    if (Math.abs(event.getY() - touchY) < .1f)
                        return true;

                    offset += event.getY() - touchY;
                }

                touchY = event.getY();
                touchX = event.getX();
                normalizeOffset();
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchY = event.getY();
                touchX = event.getX();

                // With no partial offset there is nothing to snap, and resetScroll only clears
                // state if the drag crossed items. Otherwise settle snaps the remainder.
                if (this.offset == 0) {
                    if (downPosition != selectedIndex) {
                        resetScroll();
                    }
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setCanTap(boolean canTap) {
        this.canTap = canTap;
    }

    /**
     * Clamps to [0, visibleItemCount - 1]: with 3 slots, 5 becomes 2 and -1 becomes 0. Only
     * centerY is recomputed here; centerX and centerPoint follow on the next updateLayoutMetrics.
     */
    public void setCenterPosition(int position) {
        if (position < 0)
            centerPosition = 0;
        else if (position >= visibleItemCount)
            centerPosition = visibleItemCount - 1;
        else
            centerPosition = position;

        centerY = centerPosition * itemHeight;
        invalidate();
    }

    /**
     * Keeps the caller's list object itself, so later changes to it show on the next draw; null
     * becomes an empty list. The selection moves to the middle: 60 items select index 30, and an
     * empty list selects 0.
     */
    public void setData(List<String> data) {
        if (data == null)
            data = new ArrayList<>();

        this.items = data;
        selectedIndex = items.size() / 2;
        invalidate();
    }

    public void setDisallowInterceptTouch(boolean disallowIntercept) {
        this.disallowInterceptTouch = disallowIntercept;
    }

    public void setDisallowTouch(boolean disallowTouch) {
        this.touchDisabled = disallowTouch;
    }

    public void setHorizontal(boolean horizontal) {
        if (this.horizontal == horizontal)
            return;

        this.horizontal = horizontal;
        updateLayoutMetrics();

        if (this.horizontal)
            itemSize = itemWidth;
        else
            itemSize = itemHeight;

        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {

    }

    /**
     * Out-of-range positions are ignored. After the first applied call, repeating the current
     * index does nothing. Applying a position clears the offset and stops any motion.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition >= 0 && selectedPosition <= items.size() - 1) {
            if (selectedPosition != selectedIndex || !selectionChanged) {
                selectionChanged = true;
                selectedIndex = selectedPosition;
                invalidate();
                resetScroll();
            }
        }
    }

    /**
     * Same as setHorizontal(!vertical).
     */
    public void setVertical(boolean vertical) {
        if (horizontal == !vertical)
            return;

        horizontal = !vertical;
        updateLayoutMetrics();

        if (horizontal)
            itemSize = itemWidth;
        else
            itemSize = itemHeight;

        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Becoming visible snaps any offset left over from an interrupted scroll.
        if (visibility == VISIBLE) {
            settle();
        }
    }

    /**
     * Recomputes the slots at once; centerPosition is not re-clamped against the new count.
     */
    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = visibleItemCount;
        updateLayoutMetrics();
        invalidate();
    }

    /**
     * Scrolls offset by distance pixels over duration through applyScrollStep; positive distance
     * moves toward earlier items. Calls made while a run is active are ignored. Passing false for
     * touchDisabledByUser blocks touch for the run, and the earlier setting returns in
     * onAnimationEnd.
     */
    public void animateScrollBy(int distance, long duration, Interpolator interpolator, final boolean touchDisabledByUser) {
        if (animating)
            return;

        final boolean wasTouchDisabled = touchDisabled;
        touchDisabled = !touchDisabledByUser;
        animating = true;

        animator.cancel();
        animator.setIntValues(0, distance);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        // The animator is shared, so old listeners are removed first; otherwise each call would
        // stack another update and end listener.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (animation.getCurrentPlayTime() * 1f) / animation.getDuration();
                applyScrollStep((Integer) animation.getAnimatedValue(), distance, fraction);
            }
        });

        animator.removeAllListeners();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                touchDisabled = wasTouchDisabled;
            }
        });

        animator.start();
    }

    /**
     * Halts fling, snap and animation but keeps offset; resetScroll also clears it.
     */
    public void stopScrolling() {
        lastY = 0;
        lastX = 0;
        snapping = false;
        flinging = false;
        scroller.abortAnimation();
        cancelAnimation();
    }

    /**
     * 绘制出现在中间当前位置的item
     */
    public void drawSelectedItem(Canvas canvas, List<String> data, int itemIndex, int offset, float originX, float originY) {
        String curItem = data.get(itemIndex);
        getItemSize();
        // Size and alpha fall off as the item is dragged away from the centre. Width 400 and
        // offset 100 give a = 0.75, so with sizes 24–32 the size is 24 + 8 × 0.75 + 5 = 35, and
        // with alphas 100–250 the alpha is 212.
        float a = falloffFactor(viewWidth / 2f, originX);
        textPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * a + 5);
        textPaint.setAlpha((int) (minTextAlpha + (maxTextAlpha - minTextAlpha) * a));
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setFakeBoldText(false);

        float y = (float) (viewHeight / 2.0);
        // Shifted left by half the label text size to leave room for the label on the right.
        float x = (float) (viewWidth / 2.0 + originX - labelTextSize / 2);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Subtracting the mean of top and bottom centres the glyph box on the view's middle; the
        // next step then raises the baseline by a fifth of itself.
        y -= ((double) fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0);
        y -= y / 5;
        baselineY = y;
        // measureText in the next call still sees this item's text size, because drawLabel changes
        // the paint only afterwards.
        canvas.drawText(curItem, x, y, textPaint);
        //依托当前数字绘制标签
        drawLabel(canvas, this.offset, this.offset + centerPoint, textPaint.measureText(curItem));
    }

    /**
     * 绘制出现在中间当前位置的item里面的标签
     */
    public void drawLabel(Canvas canvas, float originX, float originY, float textWidth) {
        if (label == null) {
            return;
        }
        // Uses the same falloff as the number, so the two fade together.
        float a = falloffFactor(viewWidth / 2f, originX);
        textPaint.setTextSize(labelTextSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setFakeBoldText(true);
        textPaint.setAlpha((int) (minTextAlpha + (maxTextAlpha - minTextAlpha) * a));

        // The number's right edge sits at centre - L/2 + w/2, so this x, centre + w/2 + L/2, puts
        // the label's middle about one label size L past it.
        float x = (float) (viewWidth / 2.0 + originX + textWidth / 2.0 + labelTextSize / 2);
        textPaint.getFontMetricsInt();
        canvas.drawText(label, x, baselineY, textPaint);
    }

    /**
     * 绘制非当前位置的item
     */
    private void drawScaledItem(Canvas canvas, int itemIndex, int indexCount, int mode, float originXdis) {
        // Places neighbour indexCount at x = centre ± spacing + offset, with mode -1 to the left
        // for earlier items and +1 to the right for later ones. Spacing is minTextSize × 3.5 ×
        // indexCount, widened by 1.2 for the nearest: with minTextSize 24 that is 100.8 px, and
        // 168 px for the second.
        float curDistance;
        String mItem = items.get(itemIndex);
        if (indexCount == 1 || indexCount == -1) {// 间隙大
            curDistance = (float) (minTextSize * 3.5f * indexCount * 1.2 + offset * mode);
        } else {
            curDistance = minTextSize * 3.5f * indexCount + offset * mode;
        }
        float x = (float) (viewWidth / 2.0 + curDistance * mode);

        // With width 400, the first neighbour at 100.8 px gets a factor of about 0.75, giving
        // alpha 150 × 0.75 ≈ 111 and size (24 + 8 × 0.75) × 0.75 ≈ 22.5. Both fade to 0 and shrink
        // to the minimum at half the width.
        float factor = falloffFactor(viewWidth / 2f, curDistance);
        textPaint.setAlpha((int) ((maxTextAlpha - minTextAlpha) * factor));
        textPaint.getFontMetricsInt();
        float sz = minTextSize + (maxTextSize - minTextSize) * factor;
        float y = baselineY;
        sz = sz - sz / 4;
        // Neighbours beyond the first get a baseline lowered by a third of itself.
        if (indexCount != 1) {
            y = y + y / 3;
        }
        textPaint.setTextSize(sz);

        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setFakeBoldText(false);
        canvas.drawText(mItem, x, y, textPaint);
    }

    /**
     * Every callback returns true, so onTouchEvent stops after the detector for down, fling and
     * tap.
     */
    private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Whether any motion was running at ACTION_DOWN; a tap that merely stops it neither clicks
         * nor steps.
         */
        private boolean wasScrolling = false;

        @Override
        public boolean onDown(MotionEvent e) {

            // Keeps the parent from intercepting the rest of this gesture.
            if (disallowInterceptTouch) {
                ViewParent parent = getParent();
                if (parent != null)
                    parent.requestDisallowInterceptTouchEvent(true);
            }

            // Read before stopScrolling clears the flags.
            wasScrolling = isScrolling();
            stopScrolling();
            touchY = e.getY();
            touchX = e.getX();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Restarts from the current offset with the velocity along the scroll axis; positive
            // velocity moves toward earlier items.
            stopScrolling();
            if (horizontal)
                fling(offset, velocityX);
            else
                fling(offset, velocityY);

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            touchY = e.getY();
            touchX = e.getX();
            float point;
            if (isHorizontal()) {
                centerPoint = centerX;
                point = touchX;
            } else {
                centerPoint = centerY;
                point = touchY;
            }
            // Taps inside the centre slot click, taps before it step to the previous item and taps
            // after it step to the next, over 150 ms with touch blocked. Vertical with itemHeight
            // 100 and centerPosition 1: y 50 scrolls +100 (index - 1), y 150 clicks, y 250 scrolls
            // -100 (index + 1).
            if (canTap && !wasScrolling) {
                if (point >= centerPoint && point <= centerPoint + itemSize) {
                    performClick();
                } else if (point < centerPoint) {
                    animateScrollBy(itemSize, 150, scrollInterpolator, false);
                } else {
                    animateScrollBy(-itemSize, 150, scrollInterpolator, false);
                }
            } else {
                // Otherwise only snap whatever offset the interrupted motion left.
                settle();
            }
            return true;
        }
    }
}
