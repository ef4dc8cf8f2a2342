/*
 * Declares one method that takes an ActionBar and a boolean; it and the constructor throw
 * RuntimeException.
 */
package com.transsion.hubsdk.app;

import android.app.ActionBar;

/**
 * @hide
 */
public class TranActionBar {

    public TranActionBar() {
        throw new RuntimeException("Stub!");
    }

    public void setShowHideAnimationEnabled(ActionBar actionBar, boolean enable) {
        throw new RuntimeException("Stub!");
    }
}
