/*
 * Exposes night display state plus color temperature queries and settings, each delegated to an
 * adapter that getService picks on every call. Each public method passes its own core version, so
 * on one instance the activation getter and setter (VERSION_33111) can be served by a different
 * backend than the temperature and availability calls (VERSION_33171). Both backends are created
 * lazily and cached in their fields.
 */
package com.transsion.hubsdk.api.hardware.display;

import android.content.Context;

import com.transsion.hubsdk.aosp.hardware.display.TranAospColorDisplayManager;
import com.transsion.hubsdk.common.annotation.TranLevel;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.hardware.display.TranThubColorDisplayManager;
import com.transsion.hubsdk.interfaces.hardware.display.ITranColorDisplayManagerAdapter;

public class TranColorDisplayManager {
    private static final String TAG = TranColorDisplayManager.class.getSimpleName();
    private TranThubColorDisplayManager mThubService;
    private TranAospColorDisplayManager mAospService;

    @TranLevel(level = 0)
    public boolean isNightDisplayActivated() {
        return getService(TranVersion.Core.VERSION_33111).isNightDisplayActivated();
    }

    public int getMaximumColorTemperature(Context context) {
        return getService(TranVersion.Core.VERSION_33171).getMaximumColorTemperature(context);
    }

    public int getMinimumColorTemperature(Context context) {
        return getService(TranVersion.Core.VERSION_33171).getMinimumColorTemperature(context);
    }

    public int getNightDisplayColorTemperature() {
        return getService(TranVersion.Core.VERSION_33171).getNightDisplayColorTemperature();
    }

    /**
     * Returns the Thub adapter when TranVersion reports the version as integrated, else the AOSP
     * adapter; each is constructed only once, on the first call that needs it.
     */
    protected ITranColorDisplayManagerAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            if (mThubService == null) {
                mThubService = new TranThubColorDisplayManager();
            }
            return mThubService;
        } else {
            if (mAospService == null) {
                mAospService = new TranAospColorDisplayManager();
            }
            return mAospService;
        }
    }

    public boolean isNightDisplayAvailable(Context context) {
        return getService(TranVersion.Core.VERSION_33171).isNightDisplayAvailable(context);
    }

    @TranLevel(level = 2)
    public boolean setNightDisplayActivated(boolean activated) {
        return getService(TranVersion.Core.VERSION_33111).setNightDisplayActivated(activated);
    }

    /**
     * The temperature goes to the adapter unchanged; nothing here checks it against the values
     * from the minimum and maximum getters.
     */
    public boolean setNightDisplayColorTemperature(int temperature) {
        return getService(TranVersion.Core.VERSION_33171).setNightDisplayColorTemperature(temperature);
    }
}
