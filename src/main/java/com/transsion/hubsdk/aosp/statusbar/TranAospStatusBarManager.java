/*
 * Forwards status bar requests to the platform by reflection, using two objects fetched when the
 * instance is built. The statusbar manager from the app context handles icons, disabling and
 * collapsing. The statusbar system service, cast through its AIDL stub, handles the pinning toast.
 * Each call checks its object for null, looks the method up on that object's runtime class and
 * invokes it. A missing object turns the call into a no-op, a missing method or failed call only
 * leaves a log entry, and no call reports success.
 */
package com.transsion.hubsdk.aosp.statusbar;

import android.os.IBinder;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.statusbar.ITranStatusBarManagerAdapter;

/**
 * Status bar calls through the hidden StatusBarManager and status bar service.
 */
public class TranAospStatusBarManager implements ITranStatusBarManagerAdapter {
    private static final String TAG = TranAospStatusBarManager.class.getSimpleName();
    /**
     * Needs TranHubSdkManager.getContext() to return a context when the instance is built, because
     * calling getSystemService on null throws here.
     */
    private final Object mStatusBarManager = TranHubSdkManager.getContext().getSystemService("statusbar");
    /**
     * Used only by showPinningEscapeToast; every other call goes through mStatusBarManager.
     */
    private final Object mService = getService();

    /**
     * The statusbar system service, through the hidden ServiceManager and its AIDL stub; null when
     * it is not there.
     */
    private static Object getService() {
        Object binder = TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.os.ServiceManager"), "getService", String.class),
                null, "statusbar");
        return binder == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("com.android.internal.statusbar.IStatusBarService$Stub"), "asInterface", IBinder.class), null, binder);
    }

    @Override
    public void setIcon(String slot, int iconId, int iconLevel, String contentDescription) {
        if (mStatusBarManager != null) {
            // The four parameter types must match the hidden method exactly, or getMethod answers
            // null and no icon is set.
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(mStatusBarManager.getClass(), "setIcon", String.class, int.class, int.class, String.class), mStatusBarManager, slot, iconId, iconLevel, contentDescription);
        }
    }

    @Override
    public void setIconVisibility(String slot, boolean visible) {
        if (mStatusBarManager != null) {
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(mStatusBarManager.getClass(), "setIconVisibility", String.class, boolean.class), mStatusBarManager, slot, visible);
        }
    }

    @Override
    public void disable(int what) {
        if (mStatusBarManager != null) {
            // what is passed unchanged to the platform's disable method, so its bits carry that
            // method's meaning.
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(mStatusBarManager.getClass(), "disable", int.class), mStatusBarManager, what);
        }
    }

    @Override
    public void collapsePanels() {
        if (mStatusBarManager != null) {
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(mStatusBarManager.getClass(), "collapsePanels"), mStatusBarManager);
        }
    }

    @Override
    public void showPinningEscapeToast() {
        if (mService != null) {
            // This call goes to the service object, not the manager, because the method is looked
            // up on the stub proxy's class.
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "showPinningEscapeToast"), mService);
        }
    }
}
