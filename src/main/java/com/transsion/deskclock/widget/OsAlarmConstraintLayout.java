/*
 * A ConstraintLayout whose background is a RoundedListItemDrawable, which also sees each touch.
 * When the view's aggregated visibility changes, a set AlarmAdapter.isLongClick static flag clears
 * the drawable's open state. Otherwise, becoming visible calls the drawable's onShown.
 */
package com.transsion.deskclock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.transsion.deskclock.alarms.dataadapter.AlarmAdapter;

import app.drawable.RoundedListItemDrawable;

public class OsAlarmConstraintLayout extends ConstraintLayout {


    private RoundedListItemDrawable drawable;

    public OsAlarmConstraintLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Touches reach the background drawable before normal handling. Every constructor creates
     * drawable.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drawable.handleTouch(event);
        return super.onTouchEvent(event);
    }

    public OsAlarmConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OsAlarmConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Installs the drawable's built background; the touch and visibility callbacks depend on
     * drawable being assigned here.
     */
    private void init(Context context) {
        drawable = new RoundedListItemDrawable(context);
        setBackground(drawable.buildBackground(1, 1));
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Checked on every visibility change, whether the view is becoming shown or hidden.
        if(AlarmAdapter.isLongClick){
            setOpenNewPage(false);
        }else{
            if(isVisible) {
                drawable.onShown();
            }
        }
    }

    /**
     * Passes the open state straight to the drawable.
     */
    public void setOpenNewPage(boolean isOpen) {
        drawable.setOpen(isOpen);
    }
}
