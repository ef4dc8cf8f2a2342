package com.transsion.widgetslib.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * The background of a list item: a normal background, with a foreground drawn over it while the
 * item is pressed (or kept pressed while the page it opened is shown).
 */
public class ListItemBackground {

    protected Context context;
    private final View view;
    private Drawable normalBackground;
    private Drawable normalForeground;
    private boolean pressed;
    private boolean open;
    private StateDrawable stateDrawable;

    public ListItemBackground(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public void setNormalBackground(Drawable drawable) {
        normalBackground = drawable;
    }

    public void setNormalForeground(Drawable drawable) {
        normalForeground = drawable;
    }

    /** One drawable: the background, and the foreground over it while pressed. */
    public Drawable getStateDrawable() {
        if (stateDrawable == null) {
            stateDrawable = new StateDrawable();
        }
        return stateDrawable;
    }

    public void handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // While the opened page is shown, lifting the finger keeps the pressed look. Only
                // setOpen(false) or onShown() clears it.
                if (!open) {
                    setPressed(false);
                }
                break;
            default:
                break;
        }
    }

    /** Keeps the pressed look while the page the item opened is shown. */
    public void setOpen(boolean open) {
        // Opening does not press the item by itself. It only keeps the pressed state that
        // ACTION_DOWN set.
        this.open = open;
        if (!open) {
            setPressed(false);
        }
    }

    /** The item is shown again: the pressed look of an opened page is cleared. */
    public void onShown() {
        setOpen(false);
    }

    private void setPressed(boolean pressed) {
        this.pressed = pressed;
        // The drawable is made lazily, so before getStateDrawable() is called there is nothing to
        // invalidate.
        if (stateDrawable != null) {
            stateDrawable.invalidateSelf();
        }
        if (view != null) {
            // The view is invalidated as well, so it redraws even when this drawable has no
            // callback set on it.
            view.invalidate();
        }
    }

    /**
     * Both layers are drawn at this drawable's bounds, and the foreground only while pressed. The
     * pressed state is read at draw time, not stored in the drawable.
     */
    private class StateDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            if (normalBackground != null) {
                normalBackground.setBounds(bounds);
                normalBackground.draw(canvas);
            }
            if (pressed && normalForeground != null) {
                normalForeground.setBounds(bounds);
                normalForeground.draw(canvas);
            }
        }

        /**
         * Alpha and colour filter are ignored, so they do not reach the two layers.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Reported as translucent, so whatever lies behind the item is still drawn.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
