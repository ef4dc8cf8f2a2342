package com.transsion.hubsdk.core.hardware.display;

import android.content.Context;

import com.transsion.hubsdk.aosp.hardware.display.TranAospColorDisplayManager;
import com.transsion.hubsdk.interfaces.hardware.display.ITranColorDisplayManagerAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubColorDisplayManager implements ITranColorDisplayManagerAdapter {
    /**
     * Built together with this adapter, so construction also builds the AOSP adapter. All calls
     * share it.
     */
    private final TranAospColorDisplayManager mAospService = new TranAospColorDisplayManager();

    @Override
    public boolean isNightDisplayActivated() {
        return mAospService.isNightDisplayActivated();
    }

    @Override
    public boolean setNightDisplayActivated(boolean activated) {
        return mAospService.setNightDisplayActivated(activated);
    }

    @Override
    public int getNightDisplayColorTemperature() {
        return mAospService.getNightDisplayColorTemperature();
    }

    @Override
    public boolean setNightDisplayColorTemperature(int temperature) {
        // temperature goes on unchecked. No clamping to the minimum and maximum bounds is done
        // here.
        return mAospService.setNightDisplayColorTemperature(temperature);
    }

    @Override
    public int getMaximumColorTemperature(Context context) {
        // The context is passed on, since this adapter holds none of its own.
        return mAospService.getMaximumColorTemperature(context);
    }

    @Override
    public int getMinimumColorTemperature(Context context) {
        return mAospService.getMinimumColorTemperature(context);
    }

    @Override
    public boolean isNightDisplayAvailable(Context context) {
        return mAospService.isNightDisplayAvailable(context);
    }
}
