/*
 * Drives dozing for a dream through the platform's dreams system service, which is reached by
 * reflection. getService looks the binder up by name and casts it to the service interface once,
 * when mService is initialised. Each dozing call then looks its method up on that object's runtime
 * class and invokes it. If the service cannot be reached, the dozing calls return without doing
 * anything, and a failed reflective call is logged by TranDoorMan, which answers null. The wrapper
 * call is not offered and always answers null.
 */
package com.transsion.hubsdk.aosp.service.dream;

import android.os.IBinder;
import android.view.Display;

import com.transsion.hubsdk.aosp.dream.TranAospDreamServiceWrapperExt;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.service.dream.ITranDreamServiceAdapter;

import java.lang.reflect.Method;

/**
 * Dozing calls through the hidden dream manager service; the dream service wrapper is the maker's own.
 */
public class TranAospDreamService implements ITranDreamServiceAdapter {
    private static final String TAG = TranAospDreamService.class.getSimpleName();
    /**
     * Resolved once per instance; when it is null, startDozing, stopDozing and finishSelf do
     * nothing.
     */
    private final Object mService = getService();

    /**
     * The dreams system service, through the hidden ServiceManager and its AIDL stub; null when
     * it is not there.
     */
    private static Object getService() {
        // A null class or method from any lookup makes invokeMethod answer null, so any missing
        // piece ends as a null binder and a null service.
        Object binder = TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.os.ServiceManager"), "getService", String.class),
                null, "dreams");
        // asInterface wraps the raw binder in the interface object; the other calls look up their
        // methods on that object's class.
        return binder == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.service.dreams.IDreamManager$Stub"), "asInterface", IBinder.class), null, binder);
    }

    /**
     * Display.STATE_REASON_UNKNOWN.
     */
    private static final int STATE_REASON_UNKNOWN = 0;

    @Override
    public IBinder getTranDreamServiceWrapper(TranAospDreamServiceWrapperExt.ITranDreamService dreamService) {
        // Callers get no binder from this method and must handle null.
        TranSdkLog.w(TAG, "getTranDreamServiceWrapper is not supported on this platform");
        return null;
    }

    @Override
    public void startDozing(IBinder token, int screenState, int screenBrightness) {
        if (mService == null) {
            return;
        }
        // The three-argument form is tried first. getMethod answers null rather than throwing when
        // that form is absent, and that null is what selects the branch below.
        Method method = TranDoorMan.getMethod(mService.getClass(), "startDozing", IBinder.class, int.class,
                int.class);
        if (method != null) {
            TranDoorMan.invokeMethod(method, mService, token, screenState, screenBrightness);
        } else {
            // Newer platforms take the reason of the screen state change before the brightness.
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "startDozing",
                    IBinder.class, int.class, int.class, int.class), mService, token, screenState,
                    STATE_REASON_UNKNOWN, screenBrightness);
        }
    }

    @Override
    public void stopDozing(IBinder token) {
        if (mService != null) {
            // The method is looked up again on every call and not cached; a missing method or a
            // failed remote call is only logged.
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "stopDozing", IBinder.class), mService, token);
        }
    }

    @Override
    public void finishSelf(IBinder token, boolean immediate) {
        if (mService != null) {
            // immediate is passed on unchanged, and the outcome is not reported back.
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "finishSelf", IBinder.class, boolean.class), mService, token, immediate);
        }
    }
}
