/*
 * A TextView subclass adding no behavior; it offers only the constructor taking attributes.
 */
package com.beldevo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class OutScreenMidBigTextView extends TextView {

    public OutScreenMidBigTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
