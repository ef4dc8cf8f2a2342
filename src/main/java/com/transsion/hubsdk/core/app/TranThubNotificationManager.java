/*
 * Wraps the notification service's binder interface so callers can query and change per-package
 * notification settings, channels, badges and zen mode. The interface is looked up once in the
 * constructor and shared by every method; each method first checks it for null, then makes one
 * remote call, catches only RemoteException, logs it and returns a fallback. Fallbacks are false
 * for boolean queries, 0 for counts and zen mode, null for a single channel and for channel
 * groups, and an empty slice for channels; setters just return. List results arrive as the
 * service-side slice type and are rewrapped in the API-side slice type.
 */
package com.transsion.hubsdk.core.app;

import android.app.NotificationChannel;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.transsion.hubsdk.TranServiceManager;
import com.transsion.hubsdk.api.content.pm.TranParceledListSlice;
import com.transsion.hubsdk.app.ITranNotificationManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.app.ITranNotificationManagerAdapter;

public class TranThubNotificationManager implements ITranNotificationManagerAdapter {

    private static final String TAG = TranThubNotificationManager.class.getSimpleName();
    /**
     * Assigned only in the constructor and never refreshed, so if it starts null every method
     * returns its fallback for the whole life of the object.
     */
    private ITranNotificationManager mService;

    public TranThubNotificationManager() {
        mService = ITranNotificationManager.Stub.asInterface(
                TranServiceManager.getServiceIBinder(Context.NOTIFICATION_SERVICE));
    }

    @Override
    public boolean areNotificationsEnabledForPackage(String pkg, int uid) {
        if (mService == null) {
            return false;
        }
        try {
            return mService.areNotificationsEnabledForPackage(pkg, uid);
        } catch (RemoteException e) {
            TranSdkLog.e(TAG, "areNotificationsEnabledForPackage e:" + e);
        }
        return false;
    }

    @Override
    public boolean canShowBadge(String pkg, int uid) {
        if (mService == null) {
            return false;
        }
        try {
            return mService.canShowBadge(pkg, uid);
        } catch (RemoteException e) {
            TranSdkLog.e(TAG, "canShowBadge e:" + e);
        }
        return false;
    }

    @Override
    public NotificationChannel getNotificationChannelForPackage(
            String pkg, int uid, String channelId, String conversationId,
            boolean includeDeleted) {
        if (mService == null) {
            return null;
        }
        // Holding the result in a local lets the catch fall through to the single return, which
        // yields null on failure.
        NotificationChannel result = null;
        try {
            result = mService.getNotificationChannelForPackage(
                    pkg, uid, channelId, conversationId, includeDeleted);
        } catch (RemoteException e) {
            TranSdkLog.w(TAG, "getNotificationChannelForPackage e = " + e.getMessage());
        }
        return result;
    }

    @Override
    public TranParceledListSlice
            getNotificationChannelGroupsForPackage(String pkg, int uid, boolean includeDeleted) {
        if (mService == null) {
            return null;
        }
        try {
            // The fully qualified name matters: the service returns the
            // com.transsion.hubsdk.content.pm slice, distinct from the imported api.content.pm one
            // that callers receive.
            com.transsion.hubsdk.content.pm.TranParceledListSlice groups = mService
                    .getNotificationChannelGroupsForPackage(pkg, uid, includeDeleted);
            // Rewraps the service's element list in the caller-facing slice type; the list is
            // passed through as is, not filtered.
            return new TranParceledListSlice<>(groups.getList());
        } catch (RemoteException e) {
            TranSdkLog.e(TAG, "getNotificationChannelGroupsForPackage e:" + e);
        }
        // On failure this returns null, unlike getNotificationChannels, which returns an empty
        // slice; callers must handle both.
        return null;
    }

    @Override
    public TranParceledListSlice getNotificationChannels(String pkg,
            String conversationId, int uid) {
        if (mService == null) {
            // An empty slice rather than null, so callers can iterate the result without a null
            // check.
            return TranParceledListSlice.emptyList();
        }
        try {
            com.transsion.hubsdk.content.pm.TranParceledListSlice channels = mService
                    .getNotificationChannels(pkg, conversationId, uid);
            return new TranParceledListSlice<>(channels.getList());
        } catch (RemoteException e) {
            TranSdkLog.w(TAG, "getNotificationChannels e = " + e.getMessage());
        }
        return TranParceledListSlice.emptyList();
    }

    @Override
    public int getNumNotificationChannelsForPackage(String pkg, int uid, boolean includeDeleted) {
        if (mService == null) {
            // 0 stands for both no channels and service unavailable or call failed; the two cannot
            // be told apart from the return value.
            return 0;
        }
        try {
            return mService.getNumNotificationChannelsForPackage(pkg, uid, includeDeleted);
        } catch (RemoteException e) {
            TranSdkLog.e(TAG, "getNumNotificationChannelsForPackage e:" + e);
        }
        return 0;
    }

    @Override
    public int getZenMode() {
        if (mService == null) {
            // Returns 0 when the service is missing or the call fails, so a failure reads the same
            // as a real mode value of 0.
            return 0;
        }
        try {
            return mService.getZenMode();
        } catch (RemoteException e) {
            // Logs through android.util.Log rather than TranSdkLog, as setZenMode does too.
            Log.w(TAG, "getZenMode: e = " + e.getMessage());
        }
        return 0;
    }

    @Override
    public boolean isImportanceLocked(String pkg, int uid) {
        if (mService == null) {
            return false;
        }
        try {
            return mService.isImportanceLocked(pkg, uid);
        } catch (RemoteException e) {
            TranSdkLog.e(TAG, "isImportanceLocked e:" + e);
        }
        return false;
    }

    @Override
    public boolean onlyHasDefaultChannel(String pkg, int uid) {
        if (mService == null) {
            return false;
        }
        try {
            return mService.onlyHasDefaultChannel(pkg, uid);
        } catch (RemoteException e) {
            TranSdkLog.w(TAG, "onlyHasDefaultChannel e = " + e.getMessage());
        }
        return false;
    }

    @Override
    public void setNotificationListenerAccessGranted(ComponentName listener, boolean granted) {
        if (mService == null) {
            return;
        }
        try {
            // The third argument is always true here; the adapter signature gives callers no way
            // to choose it.
            mService.setNotificationListenerAccessGranted(listener, granted, true);
        } catch (RemoteException e) {
            TranSdkLog.e(TAG, "setNotificationListenerAccessGranted e:" + e);
        }
    }

    @Override
    public void setNotificationsEnabledForPackage(String pkg, int uid, boolean enabled) {
        if (mService == null) {
            return;
        }
        try {
            mService.setNotificationsEnabledForPackage(pkg, uid, enabled);
        } catch (RemoteException e) {
            TranSdkLog.w(TAG, "setNotificationsEnabledForPackage e = " + e.getMessage());
        }
    }

    @Override
    public void setShowBadge(String pkg, int uid, boolean showBadge) {
        if (mService == null) {
            return;
        }
        try {
            mService.setShowBadge(pkg, uid, showBadge);
        } catch (RemoteException e) {
            TranSdkLog.w(TAG, "setShowBadge e = " + e.getMessage());
        }
    }

    @Override
    public void setZenMode(int mode, Uri conditionId, String reason) {
        if (mService == null) {
            return;
        }
        try {
            mService.setZenMode(mode, conditionId, reason);
        } catch (RemoteException e) {
            Log.w(TAG, "setZenMode: e = " + e.getMessage());
        }
    }

    /**
     * Failures are only logged; the caller gets no signal that the update did not apply.
     */
    @Override
    public void updateNotificationChannelForPackage(String pkg, int uid,
            NotificationChannel channel) {
        if (mService == null) {
            return;
        }
        try {
            mService.updateNotificationChannelForPackage(pkg, uid, channel);
        } catch (RemoteException e) {
            TranSdkLog.e(TAG, "updateNotificationChannelForPackage e:" + e);
        }
    }
}
