/*
 * Closes the windows under an app token, given its package and class names.
 */
package com.transsion.hubsdk.interfaces.view;

import android.os.IBinder;

/**
 * Adapter for WindowManagerGlobal.
 */
public interface ITranWindowManagerGlobalAdapter {
    void closeAll(IBinder appToken, String packageName, String className);
}
