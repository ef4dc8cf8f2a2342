/*
 * Status bar calls: slot-addressed icons and their visibility, a disable mask, panel collapse and
 * a pinning toast.
 */
package com.transsion.hubsdk.interfaces.statusbar;

/**
 * Adapter for the status bar.
 */
public interface ITranStatusBarManagerAdapter {
    void setIcon(String slot, int iconId, int iconLevel, String contentDescription);

    void setIconVisibility(String slot, boolean visible);

    void disable(int what);

    void collapsePanels();

    void showPinningEscapeToast();
}
