/*
 * Implements the activity options adapter on stock Android around one ActivityOptions made by
 * makeBasic when the adapter is built. setRotationAnimationHint and
 * setDisallowEnterPictureInPictureWhileLaunching change those held options through hidden setters
 * found by name via TranDoorMan, and toBundle reads them back. fromBundle, setLaunchWindowingMode
 * and setLaunchTaskId leave the held options untouched.
 */
package com.transsion.hubsdk.aosp.app;

import android.app.ActivityOptions;
import android.os.Bundle;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.app.ITranActivityOptionsAdapter;

/**
 * ActivityOptions on stock Android; the setters change the options this adapter holds.
 */
public class TranAospActivityOptions implements ITranActivityOptionsAdapter {
    private static final String TAG = TranAospActivityOptions.class.getSimpleName();
    /**
     * The options the setters change and toBundle reads.
     */
    private final ActivityOptions mOptions = ActivityOptions.makeBasic();

    @Override
    public ActivityOptions fromBundle(Bundle bOptions) {
        // ActivityOptions.fromBundle is static, hence the null target; any result that is not an
        // ActivityOptions gives null.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(ActivityOptions.class,
                "fromBundle", Bundle.class), null, bOptions);
        return res instanceof ActivityOptions ? (ActivityOptions) res : null;
    }

    @Override
    public Bundle toBundle() {
        // Only setter calls made earlier on this same adapter instance show up in the bundle.
        return mOptions.toBundle();
    }

    @Override
    public void setRotationAnimationHint(int hint) {
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(ActivityOptions.class,
                "setRotationAnimationHint", int.class), mOptions, hint);
    }

    @Override
    public void setDisallowEnterPictureInPictureWhileLaunching(boolean disallow) {
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(ActivityOptions.class,
                "setDisallowEnterPictureInPictureWhileLaunching", boolean.class), mOptions, disallow);
    }

    @Override
    public void setLaunchWindowingMode(ActivityOptions options, int windowingMode) {
        // Acts on the options the caller passes, not on mOptions, so this change never appears in
        // toBundle.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(ActivityOptions.class,
                "setLaunchWindowingMode", int.class), options, windowingMode);
    }

    @Override
    public void setLaunchTaskId(ActivityOptions options, int taskId) {
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(ActivityOptions.class,
                "setLaunchTaskId", int.class), options, taskId);
    }
}
