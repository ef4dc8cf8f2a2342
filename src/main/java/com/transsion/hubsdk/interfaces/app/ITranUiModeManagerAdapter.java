package com.transsion.hubsdk.interfaces.app;

/**
 * Adapter for UiModeManager calls.
 */
public interface ITranUiModeManagerAdapter {
    /**
     * active turns night mode on when true and off when false.
     */
    boolean setNightModeActivated(boolean active);
}
