/*
 * A BottomImageView subclass adding no behavior; icons still come from setImageType.
 */
package com.beldevo.view;

import android.content.Context;
import android.util.AttributeSet;

public class BottomMiddleImageView extends BottomImageView {

    public BottomMiddleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
