/*
 * Sends notification-channel, badge, listener-access and zen-mode requests to one of two adapter
 * implementations. Each instance method names the core version it needs and calls getService.
 * getService checks whether that version is integrated and returns either a lazily created Thub
 * adapter or an AOSP adapter. The method then passes its arguments on unchanged and returns the
 * adapter's result. Both adapters are cached in fields, so one instance can hold both when its
 * methods ask for different versions. The static time-condition helper skips this choice and goes
 * straight to the AOSP zen-mode helper.
 */
package com.transsion.hubsdk.api.app;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.service.notification.Condition;

import com.transsion.hubsdk.aosp.app.TranAospNotificationManager;
import com.transsion.hubsdk.aosp.notification.TranAospZenModeConfigExt;
import com.transsion.hubsdk.api.content.pm.TranParceledListSlice;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.app.TranThubNotificationManager;
import com.transsion.hubsdk.interfaces.app.ITranNotificationManagerAdapter;

public class TranNotificationManager {
    private static final String TAG = TranNotificationManager.class.getSimpleName();

    /**
     * Both fields stay null until getService first takes the matching branch, and are then reused
     * for the life of this instance.
     */
    private TranAospNotificationManager mAospService;
    private TranThubNotificationManager mThubService;

    public NotificationChannel getNotificationChannelForPackage(String pkg,
                                                                int uid,
                                                                String channelId,
                                                                String conversationId,
                                                                boolean includeDeleted){
        // The channel and badge queries all pass the same version constant, so on one instance
        // they resolve to the same cached adapter as each other.
        return getService(TranVersion.Core.VERSION_33181).
                getNotificationChannelForPackage(pkg,uid,channelId,conversationId,includeDeleted);
    }

    public TranParceledListSlice getNotificationChannels(String callingPkg, String targetPkg, int userId){
        return getService(TranVersion.Core.VERSION_33181).
                getNotificationChannels(callingPkg,targetPkg,userId);
    }

    public boolean areNotificationsEnabledForPackage(String pkg, int uid){
        return getService(TranVersion.Core.VERSION_33181).
                areNotificationsEnabledForPackage(pkg,uid);
    }

    public boolean canShowBadge(String pkg,int uid){
        return getService(TranVersion.Core.VERSION_33181).
                canShowBadge(pkg,uid);
    }

    public boolean isImportanceLocked(String pkg,int uid){
        return getService(TranVersion.Core.VERSION_33181).
                isImportanceLocked(pkg,uid);
    }

    public boolean onlyHasDefaultChannel(String pkg, int uid){
        return getService(TranVersion.Core.VERSION_33181).
                onlyHasDefaultChannel(pkg,uid);
    }

    public TranParceledListSlice<NotificationChannelGroup> getNotificationChannelGroupsForPackage(String pkg, int uid, boolean includeDeleted){
        return getService(TranVersion.Core.VERSION_33181).
                getNotificationChannelGroupsForPackage(pkg,uid,includeDeleted);
    }

    public int getNumNotificationChannelsForPackage(String pkg, int uid, boolean includeDeleted){
        return getService(TranVersion.Core.VERSION_33181).
                getNumNotificationChannelsForPackage(pkg,uid,includeDeleted);
    }


    /**
     * This uses a different version constant from the channel queries, so on the same instance it
     * can reach the other adapter.
     */
    public void setNotificationListenerAccessGranted(ComponentName listener, boolean isGranted) {
        getService(TranVersion.Core.VERSION_33161).setNotificationListenerAccessGranted(listener, isGranted);
    }


    /**
     * Zen mode reads and writes share one version constant, so getZenMode is answered by the same
     * adapter that setZenMode wrote through.
     */
    public void setZenMode(int mode, Uri conditionId, String reason) {
        getService(TranVersion.Core.VERSION_33131).setZenMode(mode, conditionId, reason);
    }

    public int getZenMode() {
        return getService(TranVersion.Core.VERSION_33131).getZenMode();
    }

    /**
     * Updating a channel asks for a different version than reading one through
     * getNotificationChannelForPackage, so the write and the later read may go through different
     * adapters.
     */
    public void updateNotificationChannelForPackage(String pkg, int uid, NotificationChannel channel) {
        getService(TranVersion.Core.VERSION_33161).updateNotificationChannelForPackage(pkg,uid,channel);
    }

    public void setNotificationsEnabledForPackage(String pkg, int uid, boolean enabled) {
        getService(TranVersion.Core.VERSION_33181).setNotificationsEnabledForPackage(pkg,uid, enabled);
    }

    public void setShowBadge(String pkg, int uid, boolean showBadge) {
        getService(TranVersion.Core.VERSION_33181).setShowBadge(pkg,uid, showBadge);
    }

    /**
     * Returns the Thub adapter when coreVersion is reported as an integrated Thub core, and the
     * AOSP adapter otherwise. Each adapter is built on first need and then reused. Every call
     * writes an info log naming the branch taken, including repeat calls.
     */
    protected ITranNotificationManagerAdapter getService(String coreVersion) {
        if (TranVersion.isIntegratedThubCore(coreVersion)) {
            TranSdkLog.i(TAG,"TranThubNotificationManager");
            if (null == mThubService) {
                mThubService = new TranThubNotificationManager();
            }
            return mThubService;
        } else {
            TranSdkLog.i(TAG,"TranAospNotificationManager");
            if (null == mAospService) {
                mAospService = new TranAospNotificationManager();
            }
            return mAospService;
        }
    }

    /**
     * This method is static, so it needs no instance and no version check. It always calls the
     * AOSP zen-mode helper and returns its Condition for minutesFromNow and userId as given.
     */
    public static Condition toTimeCondition(Context context, int minutesFromNow, int userId) {
        return TranAospZenModeConfigExt.toTimeCondition(context, minutesFromNow, userId);
    }
}
