/*
 * A BottomImageView subclass adding no behavior; icons still come from setImageType.
 */
package com.beldevo.view;

import android.content.Context;
import android.util.AttributeSet;

public class BottomStartImageView extends BottomImageView {

    public BottomStartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
