package com.transsion.hubsdk.api.app;

import android.content.res.Configuration;
import android.graphics.Rect;

import com.transsion.hubsdk.aosp.app.TranAospWindowConfiguration;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.app.TranThubWindowConfiguration;
import com.transsion.hubsdk.interfaces.app.ITranWindowConfigurationAdapter;

/**
 * Window configuration constants and queries, each query routed by the core version it requires.
 */
public class TranWindowConfiguration {

    private static final String TAG = TranWindowConfiguration.class.getSimpleName();
    private TranAospWindowConfiguration mAospService;
    private TranThubWindowConfiguration mThubService;
    /**
     * Trigger mode values are distinct single numbers, not bit flags; for example 2, 9, 11, 12 and
     * 13 must not be OR-ed.
     */
    public static final int TRIGGER_MODE_SMARTPANEL = 2;
    public static final int TRIGGER_MODE_FOUR_FINGER = 9;
    public static final int TRIGGER_MODE_SPLITSCREEN_DRAG = 11;

    /**
     * Multi-window values apart from the trigger modes are powers of two, for example 8 | 16 = 24,
     * so they can be combined in one mask.
     */
    public static final int MULTI_WINDOW_NOTINLARGESCREEN = 1;
    public static final int MULTI_WINDOW_MODE_LIGHTING = 2;
    public static final int MULTI_WINDOW_INTERACTIVE = 8;
    public static final int MULTI_WINDOW_BIG = 16;
    public static final int MULTI_WINDOW_SMALL = 32;
    public static final int MULTI_WINDOW_INLARGESCREEN = 8192;
    public static final int TRIGGER_MODE_SPLITSCREEN_MULTITASK_BTN = 12;//Click the multitasking button in split screen mode
    public static final int TRIGGER_MODE_FULLSCREEN_MULTITASK_BTN = 13;//Click the multitasking button in full screen mode

    /**
     * The windowing mode is not yet determined. Will inherit the mode from parent window if any.
     */
    public static final int WINDOWING_MODE_UNDEFINED = 0;

    /**
     * Occupying the full area that the parent grants.
     */
    public static final int WINDOWING_MODE_FULLSCREEN = 1;

    /**
     * Windowing mode values match the platform WindowConfiguration numbering for the modes listed,
     * so they compare directly with platform values.
     */
    public static final int WINDOWING_MODE_MULTI_WINDOW = 6;

    public static final int ACTIVITY_TYPE_STANDARD = 1;
    public static final int ACTIVITY_TYPE_HOME = 2;
    public static final int ACTIVITY_TYPE_RECENTS = 3;

    /**
     * Returns the window bounds held by the given configuration.
     *
     * @param configuration the configuration to read the bounds from.
     */
    public Rect getBounds(Configuration configuration) {
        // The three queries use three different core versions, so on a given device they may be
        // served by different adapters.
        return getService(TranVersion.Core.VERSION_33131).getBounds(configuration);
    }

    public boolean inMultiWindowMode(int multiWindowMode){
        // Takes the multi-window value itself, not a Configuration; the meaning of the bits is
        // left to the adapter.
        return getService(TranVersion.Core.VERSION_33171).inMultiWindowMode(multiWindowMode);
    }

    public boolean isThunderbackWindow(Configuration configuration) {
        return getService(TranVersion.Core.VERSION_33161).isThunderbackWindow(configuration);
    }


    /**
     * Same two-adapter routing as the other managers: lazy, cached per instance, unsynchronized,
     * logging each call.
     */
    protected ITranWindowConfigurationAdapter getService(String coreVersion) {
        if (TranVersion.isIntegratedThubCore(coreVersion)) {
            TranSdkLog.i(TAG,"TranThubWindowConfiguration");
            if (null == mThubService) {
                mThubService = new TranThubWindowConfiguration();
            }
            return mThubService;
        } else {
            TranSdkLog.i(TAG,"TranAospWindowConfiguration");
            if (null == mAospService) {
                mAospService = new TranAospWindowConfiguration();
            }
            return mAospService;
        }
    }

}
