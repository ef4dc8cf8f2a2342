package com.transsion.deskclock;

import android.view.View;

/**
 * Keeps the view whose content is blurred behind the toolbar. This build draws no blur
 * ({@link Utils#blurEnabled} is off), so it only holds the view.
 */
public class BlurController {

    private View blurredView;

    /**
     * Holds one view at a time: a new call replaces it, and clearBlur drops it.
     */
    public void setBlurredView(View view) {
        blurredView = view;
    }

    public void clearBlur() {
        blurredView = null;
    }
}
