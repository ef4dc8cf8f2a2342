package com.transsion.hubsdk.interfaces.app;

import android.app.ActivityOptions;
import android.os.Bundle;

/**
 * Adapter for ActivityOptions; the adapter keeps the options that the setters change.
 */
public interface ITranActivityOptionsAdapter {
    ActivityOptions fromBundle(Bundle bOptions);

    Bundle toBundle();

    /**
     * These two setters act on the adapter's kept options; the two below take an explicit
     * ActivityOptions instead.
     */
    void setRotationAnimationHint(int hint);

    void setDisallowEnterPictureInPictureWhileLaunching(boolean disallow);

    void setLaunchWindowingMode(ActivityOptions options, int windowingMode);

    void setLaunchTaskId(ActivityOptions options, int taskId);
}
