/*
 * Builds a two-layer drawable, the background under the shape, and changes the shape's alpha from
 * touch events so that it shows only between a down and the following up or cancel.
 */
package com.transsion.widgetslib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;

/**
 * Press feedback for a view: a background with a shape layered over it that shows while the view
 * is touched.
 */
public class TouchFeedbackHelper {

    private Drawable background;
    private Drawable shape;
    private LayerDrawable drawable;

    public TouchFeedbackHelper(Context context) {
    }

    public void setBackgroundDrawable(Drawable background) {
        this.background = background;
        // Setting either layer drops the built drawable, and the next getDrawable builds a new one
        // from the current pair.
        drawable = null;
    }

    public void setShapeDrawable(Drawable shape) {
        this.shape = shape;
        drawable = null;
    }

    public Drawable getDrawable() {
        if (drawable == null) {
            drawable = new LayerDrawable(new Drawable[]{background, shape});
            // The shape starts hidden; onTouchEvent raises it to full alpha on a press.
            shape.setAlpha(0);
        }
        return drawable;
    }

    public void onTouchEvent(MotionEvent event) {
        if (shape == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                shape.setAlpha(255);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                shape.setAlpha(0);
                break;
            default:
                break;
        }
        // Asks the layered drawable to redraw; this is skipped while getDrawable has not built
        // one.
        if (drawable != null) {
            drawable.invalidateSelf();
        }
    }
}
