/*
 * Reads and sets night display state and its color temperature on stock Android by reflecting into
 * the hidden ColorDisplayManager. Instance calls go to the service object fetched once from the
 * SDK context under the "color_display" name. The range and availability queries are static and
 * need only the caller's Context. Any result that is not of the expected type becomes false or 0.
 */
package com.transsion.hubsdk.aosp.hardware.display;

import android.content.Context;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.hardware.display.ITranColorDisplayManagerAdapter;

/**
 * Night display through the hidden ColorDisplayManager.
 */
public class TranAospColorDisplayManager implements ITranColorDisplayManagerAdapter {
    private static final String TAG = TranAospColorDisplayManager.class.getSimpleName();
    /**
     * Resolved once when the class loads and shared by every method for member lookup.
     */
    private static final Class<?> sClass = TranDoorMan.getClass("android.hardware.display.ColorDisplayManager");
    private final Object mColorDisplayManager;

    public TranAospColorDisplayManager() {
        // Stored as a plain Object, because its type is only reached through reflection, and used
        // solely as the receiver of the instance calls.
        mColorDisplayManager = TranHubSdkManager.getContext().getSystemService("color_display");
    }

    @Override
    public boolean isNightDisplayActivated() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "isNightDisplayActivated"), mColorDisplayManager);
        // False when no Boolean comes back, so a missing answer reads as night display off.
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public boolean setNightDisplayActivated(boolean activated) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "setNightDisplayActivated", boolean.class), mColorDisplayManager, activated);
        // False covers both a refused change and a call that returned no Boolean.
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public int getNightDisplayColorTemperature() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "getNightDisplayColorTemperature"), mColorDisplayManager);
        // Returns 0 when no Integer comes back, so callers cannot tell a missing answer from a
        // returned 0.
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public boolean setNightDisplayColorTemperature(int temperature) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "setNightDisplayColorTemperature", int.class), mColorDisplayManager, temperature);
        // Gives the same false for a rejected temperature as for a missing answer.
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public int getMaximumColorTemperature(Context context) {
        // The method is static, so null is the receiver and the context argument is what the
        // platform reads its limits from.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "getMaximumColorTemperature", Context.class), null, context);
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public int getMinimumColorTemperature(Context context) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "getMinimumColorTemperature", Context.class), null, context);
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public boolean isNightDisplayAvailable(Context context) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "isNightDisplayAvailable", Context.class), null, context);
        return res instanceof Boolean ? (Boolean) res : false;
    }
}
