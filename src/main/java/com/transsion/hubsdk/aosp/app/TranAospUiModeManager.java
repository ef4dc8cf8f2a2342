/*
 * Switches night mode through UiModeManager's hidden setNightModeActivated(boolean), which is
 * looked up by reflection on the manager's runtime class. The constructor fetches the manager once
 * from the SDK-wide context, so that context must be set before this class is created.
 */
package com.transsion.hubsdk.aosp.app;

import android.app.UiModeManager;
import android.content.Context;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.app.ITranUiModeManagerAdapter;

import java.lang.reflect.Method;

public class TranAospUiModeManager implements ITranUiModeManagerAdapter {
    private static final String TAG = TranAospUiModeManager.class.getSimpleName();
    private Context mContext;
    private UiModeManager mUiModeManager;

    public TranAospUiModeManager() {
        mContext = TranHubSdkManager.getContext();
        mUiModeManager = (UiModeManager) mContext.getSystemService(Context.UI_MODE_SERVICE);
    }

    @Override
    public boolean setNightModeActivated(boolean active) {
        // The lookup uses the class of the object the system service actually returned, not a
        // class chosen by name.
        Method method = TranDoorMan.getMethod(mUiModeManager.getClass(), "setNightModeActivated", boolean.class);
        Object mRet = TranDoorMan.invokeMethod(method, mUiModeManager, active);
        // A null or non-Boolean result is reported as false.
        return mRet instanceof Boolean ? (boolean) mRet : false;
    }
}
