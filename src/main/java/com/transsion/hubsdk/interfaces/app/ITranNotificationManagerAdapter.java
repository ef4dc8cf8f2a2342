/*
 * Declares an adapter over notification settings: a global zen mode, plus channel, channel group,
 * badge and enablement calls for a package addressed by name and uid. It also grants or revokes
 * listener access for a component. List results come back as TranParceledListSlice rather than
 * java.util.List.
 */
package com.transsion.hubsdk.interfaces.app;

import android.app.NotificationChannel;
import android.content.ComponentName;
import android.net.Uri;

import com.transsion.hubsdk.api.content.pm.TranParceledListSlice;

public interface ITranNotificationManagerAdapter {
    void setZenMode(int mode, Uri conditionId, String reason);

    int getZenMode();

    /**
     * Unlike the other per-package calls, it takes a calling package and a userId instead of a
     * uid.
     */
    TranParceledListSlice getNotificationChannels(String callingPkg, String targetPkg, int userId) ;

    /**
     * Shares the includeDeleted flag with getNotificationChannelForPackage and
     * getNotificationChannelGroupsForPackage.
     */
    int getNumNotificationChannelsForPackage(String pkg, int uid, boolean includeDeleted);

    void setShowBadge(String pkg, int uid, boolean showBadge);

    boolean canShowBadge(String pkg, int uid);

    boolean onlyHasDefaultChannel(String pkg, int uid);

    NotificationChannel getNotificationChannelForPackage(String pkg, int uid, String channelId,
                                                         String conversationId, boolean includeDeleted);

    void updateNotificationChannelForPackage(String pkg, int uid,
                                                    NotificationChannel channel);

    boolean areNotificationsEnabledForPackage(String pkg, int uid);

    boolean isImportanceLocked(String pkg, int uid);

    void setNotificationsEnabledForPackage(String pkg, int uid, boolean enabled);

    TranParceledListSlice getNotificationChannelGroupsForPackage(String pkg, int uid,
            boolean includeDeleted);

    /**
     * Set whether to enable / disable notification listener access for
     * the given listener component.
     * @param listener the notification listener component
     * @param granted whether access is granted
     */
    void setNotificationListenerAccessGranted(ComponentName listener, boolean granted);
}
