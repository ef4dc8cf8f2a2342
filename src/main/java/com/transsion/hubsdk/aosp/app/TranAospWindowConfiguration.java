/*
 * Answers window configuration questions on stock Android by reading the hidden
 * windowConfiguration field of Configuration and calling the hidden WindowConfiguration class,
 * both found by name through TranDoorMan.
 */
package com.transsion.hubsdk.aosp.app;

import android.content.res.Configuration;
import android.graphics.Rect;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.app.ITranWindowConfigurationAdapter;

/**
 * Window configuration queries on stock Android.
 */
public class TranAospWindowConfiguration implements ITranWindowConfigurationAdapter {
    private static final String TAG = TranAospWindowConfiguration.class.getSimpleName();

    @Override
    public Rect getBounds(Configuration configuration) {
        // The field value is read from the given Configuration; a null field value stops the chain
        // and getBounds returns null.
        Object windowConfiguration = TranDoorMan.getFieldValue(
                TranDoorMan.getField(Configuration.class, "windowConfiguration"), configuration);
        Object res = windowConfiguration == null ? null : TranDoorMan.invokeMethod(
                TranDoorMan.getMethod(windowConfiguration.getClass(), "getBounds"), windowConfiguration);
        return res instanceof Rect ? (Rect) res : null;
    }

    @Override
    public boolean inMultiWindowMode(int multiWindowMode) {
        // inMultiWindowMode is static on WindowConfiguration, so the target is null; a non-Boolean
        // result gives false.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.app.WindowConfiguration"), "inMultiWindowMode", int.class),
                null, multiWindowMode);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public boolean isThunderbackWindow(Configuration configuration) {
        // The small (thunderback) window is a mode of the maker's OS only; stock windows never are.
        return false;
    }
}
