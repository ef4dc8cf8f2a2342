/*
 * Stand-in for the phone maker's OS view bridge (its integrated core, absent on stock Android).
 * Sets the flags on the window's decor view, as the framework does.
 */
package com.transsion.hubsdk.view;

import android.view.Window;

public class TranView {
    public void setSystemUiVisibility(Window window, int systemUiVisibility) {
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }
}
