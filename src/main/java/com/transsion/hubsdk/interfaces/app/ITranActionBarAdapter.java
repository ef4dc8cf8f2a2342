package com.transsion.hubsdk.interfaces.app;

import android.app.ActionBar;

/**
 * Adapter for hidden ActionBar calls.
 */
public interface ITranActionBarAdapter {
    /**
     * Works on the bar passed in, not on one held by the adapter.
     */
    void setShowHideAnimationEnabled(ActionBar actionBar, boolean enable);
}
