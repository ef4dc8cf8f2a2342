/*
 * A ListView that stretches vertically when the user drags past its top or bottom edge and then
 * animates back to normal size. onTouchEvent measures the drag from the down point and passes it
 * to stretchBy, which moves the pivot to the edge being pulled and sets scaleY. On up or cancel,
 * ElasticScaleHelper starts a release animation, and onDraw keeps stepping it and invalidating
 * until the helper reports finished. A private ScrollTracker is installed as the real scroll
 * listener; it records the visible range used by the edge checks, starts a small bounce when a
 * fling stops, and forwards every event to the caller's listener.
 */
package com.transsion.widgetslib.widget.elasticitylistView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.transsion.widgetslib.util.ElasticScaleHelper;

public class ElasticityListView extends ListView {

    private ElasticScaleHelper elasticHelper;

    //----------------------status--------------------------------

    private float pivotY = 0;//0 pivots at the top, the measured height pivots at the bottom
    /**
     * Current stretch factor, where 1 means unstretched; stretchBy keeps it between 1 and 1.1.
     */
    private float scale = 1;
    /**
     * Copied from ScrollTracker.onScroll and used by isAtTop and isAtBottom alongside the view's
     * own positions.
     */
    private int firstVisibleItem = 0;
    private int visibleItemCount = 0;// this is just use for detect real bottom
    /**
     * A value of 0 means no anchor, so ACTION_MOVE re-anchors at the current finger position.
     */
    private float downY = 0;
    private float deltaY = 0;
    /**
     * Adapter position under the finger at ACTION_DOWN, used later to clear that row's pressed
     * state.
     */
    private int touchPosition = 0;

    //----------------------Tracker----------------------------

    private ScrollTracker scrollTracker;
    private OnScrollListener scrollListener;

    //---------------------method----------------------------------

    public ElasticityListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ElasticityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ElasticityListView(Context context) {
        super(context);
        init();
    }

    private void init() {
        elasticHelper = new ElasticScaleHelper(getContext());
        scrollTracker = new ScrollTracker();
        // Calls super because the overridden setOnScrollListener only stores the caller's listener
        // and would not install the tracker.
        super.setOnScrollListener(scrollTracker);
    }


    /*
    * @deltaY 拉动距离
    * @return 是否应该消费事件
    * */
    private boolean stretchBy(float deltaY) {
        // The whole list fits on screen, so the drag direction decides which edge is the pivot.
        if (isAtTop() && isAtBottom()) {
            if (deltaY > 0) {
                pivotY = 0;
                setPivotY(pivotY);
                // Example: with a height of 1000 and deltaY 300, scale = 300*0.1/1000+1 = 1.03;
                // the 1.1 cap is reached once deltaY equals the height.
                scale = deltaY * 0.1f / (float) getMeasuredHeight() + 1;
                // A drag in the other direction gives a scale below 1 and returns false, so the
                // list scrolls normally.
                if (scale < 1) {
                    scale = 1;
                    return false;
                }
                if (scale > 1.1f) {
                    scale = 1.1f;
                }
                setScaleY(scale);
                return true;
            } else {
                pivotY = getMeasuredHeight();
                setPivotY(pivotY);
                // An upward drag has a negative deltaY; for example -200 on a height of 1000 gives
                // 1.02.
                scale = 1.0f - deltaY * 0.1f / (float) getMeasuredHeight();
                if (scale < 1) {
                    scale = 1;
                    return false;
                }
                if (scale > 1.1f) {
                    scale = 1.1f;
                }
                setScaleY(scale);
                return true;
            }
        } else if (isAtTop()) {
            pivotY = 0;
            setPivotY(pivotY);
            scale = deltaY * 0.1f / (float) getMeasuredHeight() + 1;
            if (scale < 1) {
                scale = 1;
                return false;
            }
            if (scale > 1.1f) {
                scale = 1.1f;
            }
            setScaleY(scale);
            return true;
        } else if (isAtBottom()) {
            pivotY = getMeasuredHeight();
            setPivotY(pivotY);
            scale = 1.0f - deltaY * 0.1f / (float) getMeasuredHeight();
            if (scale < 1) {
                scale = 1;
                return false;
            }
            if (scale > 1.1f) {
                scale = 1.1f;
            }
            setScaleY(scale);
            return true;
        }
        return false;

    }

    /**
     * Applies a fixed 1.02 bounce pivoted on the edge the list stopped at; if both edges match,
     * the bottom pivot wins because it is checked second.
     */
    private void springBack() {
        if (isAtTop()) {
            pivotY = 0;
            scale = 1.02f;
        }
        if (isAtBottom()) {
            pivotY = getMeasuredHeight();
            scale = 1.02f;
        }
        if (scale != 1) {
            elasticHelper.startBounce(this, scale, pivotY);
            scale = 1;
            invalidate();
        }
    }

    public boolean isAtTop() {
        // True only when both the adapter position and the tracked first item are 0 and a first
        // child exists whose top plus top padding is not negative.
        return !(getFirstVisiblePosition() != 0 || firstVisibleItem != 0) && !(getChildAt(0) == null || getChildAt(0).getTop() + getPaddingTop() < 0);
    }

    public boolean isAtBottom() {
        boolean isBottom = (this.getLastVisiblePosition() == (this.getCount() - 1))
                || firstVisibleItem + visibleItemCount == getCount();
        if (isBottom) {
            //make sure at least one child exist
            View child = this.getChildAt(this.getLastVisiblePosition() - this.getFirstVisiblePosition());
            if (child != null) {
                // Counts as bottom when the last child's bottom plus bottom padding fits within
                // the view height.
                if (!(this.getHeight() < child.getBottom() + getPaddingBottom())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (elasticHelper.isFinished())
            return;
        // Each frame advances the animation and requests another draw while computeScale reports
        // progress.
        if (elasticHelper.computeScale()) {
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running bounce so the drag starts from a fresh state.
                if (!elasticHelper.isFinished())
                    elasticHelper.abort();
                downY = ev.getY();
                touchPosition = this.pointToPosition((int) ev.getX(), (int) ev.getY());
                scale = 1;
                deltaY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY == 0) {
                    downY = ev.getY();
                    scale = 1;
                }
                deltaY = ev.getY() - downY;
                // A 10 pixel dead zone keeps small jitters from stretching the list.
                if (getChildCount() > 0 && Math.abs(deltaY) > 10) {
                    if (stretchBy(deltaY)) {
                        // Once stretching, pressed states and pending input are cleared so the
                        // drag does not end as a click.
                        this.setPressed(false);
                        View view = this.getChildAt(touchPosition - this.getFirstVisiblePosition());
                        if (view != null) {
                            view.setPressed(false);
                        }
                        this.onCancelPendingInputEvents();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Reads the view's actual scaleY rather than the field, because the field is reset
                // after each release.
                if (getScaleY() != 1) {
                    elasticHelper.startRelease(this, getScaleY(), pivotY);
                    scale = 1;
                    //reset
                    downY = 0;
                    deltaY = 0;
                    invalidate();
                }
                break;
        }
        // While the list is visibly stretched, the event is consumed here so the ListView does not
        // scroll at the same time.
        if (Math.abs(getScaleY() - 1) > 0.01f)
            return true;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    private class ScrollTracker implements OnScrollListener {
        private int lastScrollState = OnScrollListener.SCROLL_STATE_IDLE;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            ElasticityListView.this.firstVisibleItem = firstVisibleItem;
            ElasticityListView.this.visibleItemCount = visibleItemCount;
            if (scrollListener != null)
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                // Only a fling that comes to rest triggers the bounce; a finger-driven stretch is
                // released in the ACTION_UP path instead.
                if (lastScrollState == OnScrollListener.SCROLL_STATE_FLING) {
                    springBack();
                }
            }
            lastScrollState = scrollState;
            if (scrollListener != null)
                scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
