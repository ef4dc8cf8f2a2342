package com.transsion.hubsdk.core.app;

import android.app.ActivityOptions;
import android.os.Bundle;

import com.transsion.hubsdk.aosp.app.TranAospActivityOptions;
import com.transsion.hubsdk.interfaces.app.ITranActivityOptionsAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubActivityOptions implements ITranActivityOptionsAdapter {
    /**
     * Every method forwards to this one adapter, so results, nulls and thrown exceptions are its
     * own; nothing is caught here.
     */
    private final TranAospActivityOptions mAospService = new TranAospActivityOptions();

    @Override
    public ActivityOptions fromBundle(Bundle bOptions) {
        return mAospService.fromBundle(bOptions);
    }

    @Override
    public Bundle toBundle() {
        return mAospService.toBundle();
    }

    @Override
    public void setRotationAnimationHint(int hint) {
        mAospService.setRotationAnimationHint(hint);
    }

    @Override
    public void setDisallowEnterPictureInPictureWhileLaunching(boolean disallow) {
        mAospService.setDisallowEnterPictureInPictureWhileLaunching(disallow);
    }

    @Override
    public void setLaunchWindowingMode(ActivityOptions options, int windowingMode) {
        mAospService.setLaunchWindowingMode(options, windowingMode);
    }

    @Override
    public void setLaunchTaskId(ActivityOptions options, int taskId) {
        mAospService.setLaunchTaskId(options, taskId);
    }
}
