/*
 * A check box that adds nothing to AppCompatCheckBox; each constructor passes its arguments
 * straight to the matching superclass constructor.
 */
package com.transsion.widgetslib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The check box of the OS widget library.
 */
public class OSCheckBox extends AppCompatCheckBox {

    public OSCheckBox(Context context) {
        super(context);
    }

    public OSCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OSCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
