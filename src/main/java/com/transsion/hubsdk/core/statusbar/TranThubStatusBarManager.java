package com.transsion.hubsdk.core.statusbar;

import com.transsion.hubsdk.aosp.statusbar.TranAospStatusBarManager;
import com.transsion.hubsdk.interfaces.statusbar.ITranStatusBarManagerAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubStatusBarManager implements ITranStatusBarManagerAdapter {
    /**
     * All status bar calls go to this one AOSP instance; slot names, icon ids and levels are
     * passed on unchecked.
     */
    private final TranAospStatusBarManager mAospService = new TranAospStatusBarManager();

    @Override
    public void setIcon(String slot, int iconId, int iconLevel, String contentDescription) {
        mAospService.setIcon(slot, iconId, iconLevel, contentDescription);
    }

    @Override
    public void setIconVisibility(String slot, boolean visible) {
        mAospService.setIconVisibility(slot, visible);
    }

    @Override
    public void disable(int what) {
        // what is a flag mask passed as is; no flags are added or cleared here.
        mAospService.disable(what);
    }

    @Override
    public void collapsePanels() {
        mAospService.collapsePanels();
    }

    @Override
    public void showPinningEscapeToast() {
        mAospService.showPinningEscapeToast();
    }
}
