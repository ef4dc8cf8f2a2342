/*
 * Declares two getters that each return an Application object.
 */
package com.transsion.hubsdk.interfaces.app;

import android.app.Application;

public interface ITranActivityThreadAdapter {
    Application getApplication();

    Application currentApplication();
}
