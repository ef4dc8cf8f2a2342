/*
 * Night display controls: activation and colour temperature are read and set without a Context.
 */
package com.transsion.hubsdk.interfaces.hardware.display;

import android.content.Context;

/**
 * Adapter for night display (color temperature) settings.
 */
public interface ITranColorDisplayManagerAdapter {
    boolean isNightDisplayActivated();

    boolean setNightDisplayActivated(boolean activated);

    int getNightDisplayColorTemperature();

    boolean setNightDisplayColorTemperature(int temperature);

    /**
     * Availability and the temperature bounds, unlike the other calls, read from a passed Context.
     */
    int getMaximumColorTemperature(Context context);

    int getMinimumColorTemperature(Context context);

    boolean isNightDisplayAvailable(Context context);
}
