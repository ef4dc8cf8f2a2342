/*
 * Turns animation of the action bar's show and hide on or off by calling ActionBar's
 * setShowHideAnimationEnabled(boolean) through reflection, logging rather than throwing when the
 * call fails.
 */
package com.transsion.hubsdk.aosp.app;

import android.app.ActionBar;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.app.ITranActionBarAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TranAospActionBar implements ITranActionBarAdapter{

    private static final String TAG = TranAospActionBar.class.getSimpleName();
    private static Class<?> sClassName = TranDoorMan.getClass("android.app.ActionBar");

    @Override
    public void setShowHideAnimationEnabled(ActionBar actionBar, boolean enable) {
        // The method is looked up again on every call.
        Method showHideAnimationMethod = TranDoorMan.getMethod(sClassName, "setShowHideAnimationEnabled", boolean.class);
        // This lets the invoke below go ahead even where the method is not accessible to this
        // class.
        showHideAnimationMethod.setAccessible(true);
        try {
            showHideAnimationMethod.invoke(actionBar, enable);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // The error is only logged, so the caller gets no signal and the setting is simply
            // left unchanged.
            TranSdkLog.e(TAG, "setShowHideAnimationEnabled fail:"+e);
        }
    }
}
