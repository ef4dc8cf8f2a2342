/*
 * A ConstraintLayout whose background comes from a RoundedListItemDrawable built in init. Each
 * touch event is handed to that drawable, and then ConstraintLayout's usual handling still runs
 * and decides the return value.
 */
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
        init(context);
    }

    /**
     * Touches go to the background drawable first. Every constructor creates drawable and
     * installs it as the background.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drawable.handleTouch(event);
        return super.onTouchEvent(event);
    }

    public OsConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OsConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * buildBackground(1, 1) supplies the view background from the same drawable instance that
     * onTouchEvent later feeds.
     */
    private void init(Context context) {
        drawable = new RoundedListItemDrawable(context);
        setBackground(drawable.buildBackground(1, 1));
    }
}
