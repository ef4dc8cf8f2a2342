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
    }

    /**
     * Touches reach the background drawable before normal handling. drawable is created only by
     * the two-argument constructor.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drawable.handleTouch(event);
        return super.onTouchEvent(event);
    }

    public OsAlarmConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        drawable = new RoundedListItemDrawable(context);
        setBackground(drawable.buildBackground(1, 1));
    }

    public OsAlarmConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // During a long click the open state is reset rather than calling onShown.
        if(AlarmAdapter.isLongClick){
            setOpenNewPage(false);
        }else{
            if(isVisible) {
                drawable.onShown();
            }
        }
    }

    public void setOpenNewPage(boolean isOpen) {
        drawable.setOpen(isOpen);
    }
}
