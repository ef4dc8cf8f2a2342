/*
 * Stand-in for the phone maker's OS bridge to WindowManagerGlobal (its integrated core, absent on
 * stock Android). Hands on to the framework's hidden WindowManagerGlobal.closeAll.
 */
package com.transsion.hubsdk.view;

import android.os.IBinder;
import android.view.WindowManagerGlobal;

public class TranWindowManagerGlobal {
    public void closeAll(IBinder appToken, String packageName, String className) {
        WindowManagerGlobal.getInstance().closeAll(appToken, packageName, className);
    }
}
