/*
 * Implements the notification adapter on stock Android using two handles obtained once in the
 * constructor. The public NotificationManager from the SDK context serves zen mode, and the hidden
 * INotificationManager proxy from the static NotificationManager.getService serves channel, badge
 * and enablement calls. Each call names its platform method through TranDoorMan, and the proxy's
 * methods are looked up on its runtime class. When the proxy is null, getters return false, 0,
 * null or a slice built by toSlice, and setters do nothing.
 */
package com.transsion.hubsdk.aosp.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.api.content.pm.TranParceledListSlice;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.app.ITranNotificationManagerAdapter;

import java.util.List;

/**
 * Notification and do-not-disturb calls on stock Android.
 */
public class TranAospNotificationManager implements ITranNotificationManagerAdapter {
    private static final String TAG = TranAospNotificationManager.class.getSimpleName();
    private final NotificationManager mNotificationManager;
    /**
     * The INotificationManager binder proxy of the notification service.
     */
    private final Object mService;

    public TranAospNotificationManager() {
        // A context must already be set in TranHubSdkManager before construction, as getContext()
        // is dereferenced directly.
        mNotificationManager = (NotificationManager) TranHubSdkManager.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Static method, so the target is null; the result is kept for the adapter's lifetime and
        // may be null, which every service call below checks first.
        mService = TranDoorMan.invokeMethod(TranDoorMan.getMethod(NotificationManager.class,
                "getService"), null);
    }

    /**
     * The list of a platform ParceledListSlice; empty when the call failed.
     */
    private static TranParceledListSlice toSlice(Object slice) {
        // Reads the slice's getList by reflection on its runtime class, skipping the call when the
        // slice is null.
        Object list = slice == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                slice.getClass(), "getList"), slice);
        // Example: a slice holding two channels becomes a TranParceledListSlice of those two; a
        // null slice or a non-list result becomes TranParceledListSlice.emptyList().
        return list instanceof List ? new TranParceledListSlice<>((List<?>) list)
                : TranParceledListSlice.emptyList();
    }

    @Override
    public void setZenMode(int mode, Uri conditionId, String reason) {
        // Goes through the public manager object rather than the service proxy; mode, condition
        // Uri and reason are forwarded and any return is dropped.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(NotificationManager.class, "setZenMode", int.class, Uri.class, String.class), mNotificationManager, mode, conditionId, reason);
    }

    @Override
    public int getZenMode() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(NotificationManager.class, "getZenMode"), mNotificationManager);
        // A null or non-Integer result gives 0.
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public TranParceledListSlice getNotificationChannels(String callingPkg, String targetPkg, int userId) {
        // Both callingPkg and targetPkg are forwarded; the platform slice is unwrapped by toSlice,
        // so a failed call surfaces as an empty slice.
        Object res = mService == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "getNotificationChannels", String.class, String.class, int.class), mService, callingPkg, targetPkg, userId);
        return toSlice(res);
    }

    @Override
    public int getNumNotificationChannelsForPackage(String pkg, int uid, boolean includeDeleted) {
        Object res = mService == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "getNumNotificationChannelsForPackage", String.class, int.class, boolean.class), mService, pkg, uid, includeDeleted);
        // The count falls back to 0 when the proxy is missing or the result is not an Integer.
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public void setShowBadge(String pkg, int uid, boolean showBadge) {
        if (mService != null) {
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "setShowBadge", String.class, int.class, boolean.class), mService, pkg, uid, showBadge);
        }
    }

    @Override
    public boolean canShowBadge(String pkg, int uid) {
        Object res = mService == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "canShowBadge", String.class, int.class), mService, pkg, uid);
        // false is the answer both for a missing proxy and for a non-Boolean result; the same
        // holds for the boolean queries below.
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public boolean onlyHasDefaultChannel(String pkg, int uid) {
        Object res = mService == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "onlyHasDefaultChannel", String.class, int.class), mService, pkg, uid);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public NotificationChannel getNotificationChannelForPackage(String pkg, int uid, String channelId, String conversationId, boolean includeDeleted) {
        // Five arguments in the order pkg, uid, channelId, conversationId, includeDeleted,
        // matching the looked-up signature; results that are not a NotificationChannel give null.
        Object res = mService == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "getNotificationChannelForPackage", String.class, int.class, String.class, String.class, boolean.class), mService, pkg, uid, channelId, conversationId, includeDeleted);
        return res instanceof NotificationChannel ? (NotificationChannel) res : null;
    }

    @Override
    public void updateNotificationChannelForPackage(String pkg, int uid, NotificationChannel channel) {
        if (mService != null) {
            // Writes the caller's channel object to the service for that package and uid; nothing
            // is returned, so the caller gets no sign of success.
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "updateNotificationChannelForPackage", String.class, int.class, NotificationChannel.class), mService, pkg, uid, channel);
        }
    }

    @Override
    public boolean areNotificationsEnabledForPackage(String pkg, int uid) {
        Object res = mService == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "areNotificationsEnabledForPackage", String.class, int.class), mService, pkg, uid);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public boolean isImportanceLocked(String pkg, int uid) {
        Object res = mService == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "isImportanceLocked", String.class, int.class), mService, pkg, uid);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public void setNotificationsEnabledForPackage(String pkg, int uid, boolean enabled) {
        if (mService != null) {
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "setNotificationsEnabledForPackage", String.class, int.class, boolean.class), mService, pkg, uid, enabled);
        }
    }

    @Override
    public TranParceledListSlice getNotificationChannelGroupsForPackage(String pkg, int uid, boolean includeDeleted) {
        Object res = mService == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                mService.getClass(), "getNotificationChannelGroupsForPackage", String.class, int.class,
                boolean.class), mService, pkg, uid, includeDeleted);
        // Unwrapped the same way as getNotificationChannels.
        return toSlice(res);
    }

    @Override
    public void setNotificationListenerAccessGranted(ComponentName listener, boolean granted) {
        if (mService != null) {
            // The service method takes a third boolean, passed as true on every call here; callers
            // cannot change it.
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "setNotificationListenerAccessGranted", ComponentName.class, boolean.class, boolean.class), mService, listener, granted, true);
        }
    }
}
