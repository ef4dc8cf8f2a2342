/*
 * Window configuration queries: the bounds and Thunderback checks read a Configuration, while
 * inMultiWindowMode tests a bare mode int.
 */
package com.transsion.hubsdk.interfaces.app;

import android.content.res.Configuration;
import android.graphics.Rect;

/**
 * Adapter for window configuration queries.
 */
public interface ITranWindowConfigurationAdapter {
    Rect getBounds(Configuration configuration);

    boolean inMultiWindowMode(int multiWindowMode);

    boolean isThunderbackWindow(Configuration configuration);
}
