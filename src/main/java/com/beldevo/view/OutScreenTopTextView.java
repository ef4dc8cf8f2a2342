/*
 * A TextView subclass adding no behavior; it offers only the constructor taking attributes.
 */
package com.beldevo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class OutScreenTopTextView extends TextView {

    public OutScreenTopTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
