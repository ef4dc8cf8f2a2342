package com.transsion.hubsdk.interfaces.view;

import android.view.View;
import android.view.Window;

/**
 * Adapter for window system UI flags and view state checks.
 */
public interface ITranViewAdapter {

    /**
     * Updates the system UI visibility of the given window.
     *
     * @param window     for update SystemUi Visibility
     * @param visibility the visibility flags to set
     */
    void setSystemUiVisibility(final Window window, final int visibility);

    boolean hasSetKeyListener(final View view);

    boolean isRecreateDisplayList(final View view);
}
