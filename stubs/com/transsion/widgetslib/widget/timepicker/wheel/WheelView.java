/*
 * Stand-in for the wheel picker of the phone maker's widget library (on no public registry):
 * a vertical wheel that draws its rows around a centre row, follows drags and flings and snaps
 * to a row. Written from its callers in this app.
 */
package com.transsion.widgetslib.widget.timepicker.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    private static final int VISIBLE_ROWS = 5;

    /** Told while rows pass the centre and when the wheel settles on one. */
    public interface OnWheelChangedListener {
        void onWheelItemChanged(int position, int value);

        void onWheelScroll(int scrollOffsetY);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final float rowHeight;

    private List<?> data = new ArrayList<>();
    private OnWheelChangedListener listener;
    private VelocityTracker velocityTracker;
    private int scrollOffsetY;
    private int currentPosition;
    private int scrollState = SCROLL_STATE_IDLE;
    private float lastTouchY;
    private float downTouchY;
    private boolean dragging;

    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                setScrollOffset(scroller.getCurrY());
                postOnAnimation(this);
            } else if (scrollOffsetY != targetOffset(currentPosition)) {
                snap();
            } else {
                setScrollState(SCROLL_STATE_IDLE);
                if (listener != null) {
                    listener.onWheelSelected(currentPosition);
                }
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        rowHeight = 44 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(24 * density);
        paint.setColor(0xFF1A1A1A);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        setSelectedItemPosition(Math.min(currentPosition, Math.max(0, this.data.size() - 1)));
    }

    public List<?> getData() {
        return data;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemPosition() {
        return currentPosition;
    }

    /** Jumps to the row at once, stopping any scroll. */
    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) {
            return;
        }
        removeCallbacks(settleRunnable);
        scroller.forceFinished(true);
        currentPosition = clamp(position);
        scrollOffsetY = targetOffset(currentPosition);
        setScrollState(SCROLL_STATE_IDLE);
        invalidate();
    }

    /** The text of a row; subclasses format their items. */
    protected String formatItem(Object item) {
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec);
        int width = resolveSize((int) (rowHeight * 2), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int first = (int) Math.floor((scrollOffsetY - centerY) / rowHeight) - 1;
        int last = (int) Math.ceil((scrollOffsetY + centerY) / rowHeight) + 1;
        float textOffset = (paint.descent() + paint.ascent()) / 2f;
        for (int i = Math.max(0, first); i <= Math.min(data.size() - 1, last); i++) {
            float rowCenter = centerY + i * rowHeight - scrollOffsetY;
            float distance = Math.min(1f, Math.abs(rowCenter - centerY) / (centerY + 1));
            paint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(formatItem(data.get(i)), centerX, rowCenter - textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(settleRunnable);
                scroller.forceFinished(true);
                downTouchY = lastTouchY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downTouchY) > touchSlop) {
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    setScrollOffset(scrollOffsetY + (int) (lastTouchY - event.getY()));
                    lastTouchY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    setScrollState(SCROLL_STATE_SCROLLING);
                    scroller.fling(0, scrollOffsetY, 0, (int) -velocity, 0, 0,
                            targetOffset(0), targetOffset(data.size() - 1));
                    postOnAnimation(settleRunnable);
                } else if (!dragging) {
                    // A tap on a row above or below the centre turns the wheel to that row.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / rowHeight);
                    currentPosition = clamp(currentPosition + rows);
                    snap();
                    performClick();
                } else {
                    snap();
                }
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                snap();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(settleRunnable);
        super.onDetachedFromWindow();
    }

    private void snap() {
        setScrollState(SCROLL_STATE_SCROLLING);
        scroller.startScroll(0, scrollOffsetY, 0, targetOffset(currentPosition) - scrollOffsetY, 200);
        postOnAnimation(settleRunnable);
    }

    private void setScrollOffset(int offset) {
        scrollOffsetY = Math.max(targetOffset(0), Math.min(targetOffset(data.size() - 1), offset));
        int position = clamp(Math.round(scrollOffsetY / rowHeight));
        if (listener != null) {
            listener.onWheelScroll(scrollOffsetY);
        }
        if (position != currentPosition) {
            currentPosition = position;
            if (listener != null) {
                Object item = data.get(position);
                listener.onWheelItemChanged(position, item instanceof Integer ? (Integer) item : position);
            }
        }
        invalidate();
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (listener != null) {
                listener.onWheelScrollStateChanged(state);
            }
        }
    }

    private int targetOffset(int position) {
        return Math.round(position * rowHeight);
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(data.size() - 1, position));
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
