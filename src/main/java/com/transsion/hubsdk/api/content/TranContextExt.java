/*
 * Gives user-scoped and display operations on an Android Context by forwarding each call to one of
 * two adapters. Each public method passes a fixed version constant to getService, which asks
 * TranVersion whether that version is handled by the integrated Thub core. If so, the call goes to
 * the Thub adapter; otherwise it goes to the AOSP adapter. Arguments pass through unchanged,
 * except that createPackageContextAsUser checks them first. Each adapter is created on first use
 * and cached in this instance.
 */
package com.transsion.hubsdk.api.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.transsion.hubsdk.aosp.content.TranAospContext;
import com.transsion.hubsdk.api.content.pm.TranPackageManager;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.common.version.TranVersion.Core;
import com.transsion.hubsdk.core.content.TranThubContext;
import com.transsion.hubsdk.interfaces.content.ITranContextAdapter;

public class TranContextExt {
    private static final String TAG = TranPackageManager.class.getSimpleName();
    /**
     * Cached adapters, one per kind, created lazily by getService and reused by every later call
     * on this instance.
     */
    private ITranContextAdapter mAospService;
    private ITranContextAdapter mThubService;

    public boolean bindServiceAsUser(Context context, @NonNull Intent service, @NonNull ServiceConnection conn, int
            flags, @NonNull UserHandle user) {
        return getService(Core.VERSION_33171).bindServiceAsUser(context, service, conn, flags, user);
    }

    /**
     * {@link Context#createPackageContextAsUser(String, int, UserHandle)}
     */
    public Context createPackageContextAsUser(Context context, @NonNull String packageName,
                                              int flags, @NonNull UserHandle user)
            throws PackageManager.NameNotFoundException {
        // Checked here so a null name fails with the shared package-name message before any
        // adapter is created.
        if (packageName == null) {
            throw new NullPointerException(TranPackageManager.PACKAGE_NAME_ARGUMENT_EXCEPTION);
        }
        // Negative flags and Integer.MAX_VALUE are rejected, so flags = -1 throws
        // IllegalArgumentException without reaching an adapter.
        if (flags < 0 || flags >= Integer.MAX_VALUE) {
            throw new IllegalArgumentException("input flag wrong");
        }

        return getService(Core.VERSION_33161).createPackageContextAsUser(context, packageName, flags, user);
    }

    /**
     * {@link Context#getDisplayId()}
     *
     * @return get displayId for Context.class
     */
    public int getDisplayId(Context context) {
        return getService(Core.VERSION_33151).getDisplayId(context);
    }


    /**
     * Get the context adapter of Thub or AOSP
     */
    protected ITranContextAdapter getService(String versionName) {

        // The version name alone decides the route, so methods passing different constants can
        // reach different adapters on the same instance.
        if (TranVersion.isIntegratedThubCore(versionName)) {
            if (mThubService == null) {
                mThubService = new TranThubContext();
            }
            return mThubService;
        } else {
            if (mAospService == null) {
                mAospService = new TranAospContext();
            }
            return mAospService;
        }
    }

    public Intent registerReceiverAsUser(Context context, BroadcastReceiver receiver, UserHandle user,
                                         IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        return getService(Core.VERSION_33141).registerReceiverAsUser(context, receiver, user,
                filter, broadcastPermission, scheduler);
    }

    public void sendBroadcastAsUser(Context context, Intent intent, UserHandle user) {
        getService(Core.VERSION_33171).sendBroadcastAsUser(context, intent, user);
    }

    public void startActivityAsUser(Context context, @NonNull @RequiresPermission Intent intent,
                                    @NonNull UserHandle userId) {
        getService(Core.VERSION_33131).startActivityAsUser(context, intent, userId);
    }

    /**
     * This overload passes a different version constant from the three-argument form, so the two
     * overloads can route to different adapters.
     */
    public void startActivityAsUser(Context context, @NonNull @RequiresPermission Intent intent,
                                    @Nullable Bundle options, @NonNull UserHandle userId) {
        getService(Core.VERSION_33141).startActivityAsUser(context, intent, options, userId);
    }
}
