/*
 * An ImageButton that adds no behaviour of its own: its three constructors pass straight to
 * ImageButton's, so its look comes from XML attributes and styles.
 */
package com.transsion.widgetslib.widget.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The round floating action button of the OS widget library.
 */
public class FloatingOvalButton extends ImageButton {

    public FloatingOvalButton(Context context) {
        super(context);
    }

    public FloatingOvalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingOvalButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
