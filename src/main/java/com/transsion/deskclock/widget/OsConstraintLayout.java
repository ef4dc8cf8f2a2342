package com.transsion.deskclock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.drawable.RoundedListItemDrawable;

public class OsConstraintLayout extends ConstraintLayout {


    private RoundedListItemDrawable drawable;

    public OsConstraintLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * Touches go to the background drawable first. drawable is set only by the two-argument
     * constructor, which also installs it as the background.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drawable.handleTouch(event);
        return super.onTouchEvent(event);
    }

    public OsConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        drawable = new RoundedListItemDrawable(context);
        setBackground(drawable.buildBackground(1, 1));
    }

    public OsConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
