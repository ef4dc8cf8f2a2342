/*
 * Gives ActivityOptions operations through an adapter chosen on each call. getService asks
 * TranVersion whether the Thub core is integrated for the minimum version a method passes, then
 * returns the Thub or AOSP implementation. Each implementation is created on first use and then
 * kept in its own field. Because each method passes its own version, two methods on one instance
 * can reach different backends.
 */
package com.transsion.hubsdk.api.app;

import android.app.ActivityOptions;
import android.os.Bundle;

import com.transsion.hubsdk.aosp.app.TranAospActivityOptions;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.app.TranThubActivityOptions;
import com.transsion.hubsdk.interfaces.app.ITranActivityOptionsAdapter;

public class TranActivityOptions {

    private static final String TAG = TranActivityOptions.class.getSimpleName();

    public final static String KEY_OVERRIDE_TASK_TRANSITION = "android:activity.overrideTaskTransition";

    protected TranAospActivityOptions mAospService = null;
    private TranThubActivityOptions mThubService = null;

    /**
     * Both backend fields are kept once set, so moving between versions reuses an existing object
     * rather than making a new one. For example, fromBundle (33141) and toBundle (33171) could
     * reach different backends if only one of those versions counts as integrated.
     */
    protected ITranActivityOptionsAdapter getService(String minVersion) {
        ITranActivityOptionsAdapter service = null;
        if (TranVersion.isIntegratedThubCore(minVersion)) {
            TranSdkLog.i(TAG, "TranThubActivityOptions");
            if (mThubService == null) {
                mThubService = new TranThubActivityOptions();
            }
            service = mThubService;
        } else {
            TranSdkLog.i(TAG, "TranAospActivityOptions");
            if (mAospService == null) {
                mAospService = new TranAospActivityOptions();
            }
            service = mAospService;
        }
        return service;
    }

    public ActivityOptions fromBundle(Bundle bundle) {
        return getService(TranVersion.Core.VERSION_33141).fromBundle(bundle);
    }

    /**
     * Uses the same version, 33171, as the two setters below that take no ActivityOptions, so all
     * three reach the same adapter instance.
     */
    public Bundle toBundle() {
        return getService(TranVersion.Core.VERSION_33171).toBundle();
    }

    /**
     * Sets the rotation animation hint.
     */
    public void setRotationAnimationHint(int hint) {
        getService(TranVersion.Core.VERSION_33171).setRotationAnimationHint(hint);
    }

    public void setDisallowEnterPictureInPictureWhileLaunching(boolean disallow) {
        getService(TranVersion.Core.VERSION_33171).setDisallowEnterPictureInPictureWhileLaunching(disallow);
    }

    /**
     * @param windowingMode window mode
     */
    public void setLaunchWindowingMode(ActivityOptions activityOptions,int windowingMode) {
        // Uses the same version as fromBundle and setLaunchTaskId, so those calls reach the same
        // backend.
        getService(TranVersion.Core.VERSION_33141).setLaunchWindowingMode(activityOptions, windowingMode);
    }

    /**
     * Sets the task id to launch into.
     *
     * @param option
     * @param taskId
     */
    public void setLaunchTaskId(ActivityOptions option,int taskId) {
        getService(TranVersion.Core.VERSION_33141).setLaunchTaskId(option, taskId);
    }

}
