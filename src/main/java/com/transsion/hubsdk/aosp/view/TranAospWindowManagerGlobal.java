/*
 * Asks the process's WindowManagerGlobal instance, found by reflection, to close the windows tied
 * to an app token, passing the package and class names through.
 */
package com.transsion.hubsdk.aosp.view;

import android.os.IBinder;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.view.ITranWindowManagerGlobalAdapter;

/**
 * Closes the windows of an app token through the hidden WindowManagerGlobal.
 */
public class TranAospWindowManagerGlobal implements ITranWindowManagerGlobalAdapter {
    private static final String TAG = TranAospWindowManagerGlobal.class.getSimpleName();

    @Override
    public void closeAll(IBinder appToken, String packageName, String className) {
        Class<?> clazz = TranDoorMan.getClass("android.view.WindowManagerGlobal");
        // getInstance is static, hence the null receiver; if the class is missing, both getMethod
        // and invokeMethod answer null and the close is skipped.
        Object global = TranDoorMan.invokeMethod(TranDoorMan.getMethod(clazz, "getInstance"), null);
        if (global != null) {
            // The same class handle serves both lookups, and nothing reports whether any window
            // was closed.
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(clazz, "closeAll", IBinder.class, String.class,
                    String.class), global, appToken, packageName, className);
        }
    }
}
