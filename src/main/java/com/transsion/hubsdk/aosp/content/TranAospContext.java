/*
 * Wraps per-user and per-display Context calls, reaching them through reflection on the context's
 * runtime class. Five methods invoke the looked-up Method inside a try block, log any Throwable
 * under TAG and return a default of false, 0 or null. The two startActivityAsUser overloads
 * instead go through TranDoorMan.invokeMethod with no local catch.
 */
package com.transsion.hubsdk.aosp.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.content.ITranContextAdapter;

import java.lang.reflect.Method;

public class TranAospContext implements ITranContextAdapter {

    /**
     * Tag for every failure this class logs through TranSdkLog.e.
     */
    private static final String TAG = TranAospContext.class.getSimpleName();
    public TranAospContext() {
    }

    @Override
    public boolean bindServiceAsUser(Context context, @NonNull Intent service, @NonNull ServiceConnection conn, int flags, @NonNull UserHandle user) {
        try {
            // Any exception from the lookup or the call is caught below and reported as false.
            Object obj = TranDoorMan.getMethod(context.getClass(), "bindServiceAsUser", Intent.class, ServiceConnection.class, int.class, UserHandle.class).invoke(context, service, conn, flags, user);
            // Only a Boolean result counts, so a null or other value means the bind is reported as
            // not made.
            if (obj instanceof Boolean) {
                return (Boolean)obj;
            }
            return false;
        } catch (Throwable throwable) {
            TranSdkLog.e(TAG, "bindServiceAsUser fail " + throwable);
        }
        return false;
    }

    @Override
    public Context createPackageContextAsUser(Context context, @NonNull String packageName, int flags, @NonNull UserHandle user) {
        try {
            Method method = TranDoorMan.getMethod(context.getClass(), "createPackageContextAsUser", String.class, int.class, UserHandle.class);
            // setAccessible lets the call go ahead even when the found method is not public.
            method.setAccessible(true);
            Object obj = method.invoke(context, packageName, flags, user);
            // A null or non-Context result falls back to the caller's own context, whereas a
            // thrown exception returns null, so callers must handle both outcomes.
            if (obj == null || !(obj instanceof Context)) {
                return context;
            }
            return (Context) obj;
        } catch (Throwable throwable) {
            TranSdkLog.e(TAG, "createPackageContextAsUser fail " + throwable);
        }
        return null;
    }
    @Override
    public int getDisplayId(Context context) {
        // A null context skips reflection and returns 0, the same value used when the result is
        // not an Integer or the call throws.
        if (context != null) {
            try {
                Method method = TranDoorMan.getMethod(context.getClass(), "getDisplayId");
                method.setAccessible(true);
                Object obj = method.invoke(context);
                return obj != null && obj instanceof Integer ? (Integer)obj : 0;
            } catch (Throwable throwable) {
                TranSdkLog.e(TAG, "getDisplayId fail " + throwable);
            }
        }
        return 0;
    }

    @Override
    public Intent registerReceiverAsUser(Context context, BroadcastReceiver receiver, UserHandle user, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        // A null context, a non-Intent result and any thrown exception all return null, so a null
        // return does not show whether registration took place.
        if (context != null) {
            try {
                Method method = TranDoorMan.getMethod(context.getClass(), "registerReceiverAsUser", BroadcastReceiver.class, UserHandle.class, IntentFilter.class, String.class, Handler.class);
                method.setAccessible(true);
                Object obj = method.invoke(context, receiver, user, filter, broadcastPermission, scheduler);
                return obj != null && obj instanceof Intent ? (Intent)obj : null;
            } catch (Throwable throwable) {
                TranSdkLog.e(TAG, "registerReceiverAsUser fail " + throwable);
            }
        }
        return null;
    }

    @Override
    public void sendBroadcastAsUser(Context context, Intent intent, UserHandle user) {
        try {
            Method method = TranDoorMan.getMethod(context.getClass(), "sendBroadcastAsUser", Intent.class, UserHandle.class);
            // Failures are only logged, since the method returns nothing to the caller.
            method.invoke(context, intent, user);
        } catch (Throwable throwable) {
            TranSdkLog.e(TAG, "sendBroadcastAsUser fail " + throwable);
        }
    }

    @Override
    public void startActivityAsUser(Context object, @NonNull Intent intent, @NonNull UserHandle user) {
        // No try/catch here, so failures are handled however TranDoorMan.invokeMethod handles
        // them; a null object throws at getClass before that.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(object.getClass(), "startActivityAsUser", Intent.class, UserHandle.class), object, intent, user);
    }

    @Override
    public void startActivityAsUser(Context object, @NonNull Intent intent, @Nullable Bundle options, @NonNull UserHandle user) {
        // The options Bundle may be null and is handed on as the Bundle argument of the
        // three-parameter overload.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(object.getClass(), "startActivityAsUser", Intent.class, Bundle.class, UserHandle.class), object, intent, options, user);
    }
}
