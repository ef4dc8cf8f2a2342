/*
 * Declares a Binder interface for reading and changing per-package notification settings, channels
 * and channel groups, badges, zen mode and listener access; each method can throw RemoteException.
 * Stub registers itself under DESCRIPTOR so that asInterface returns the same object to a caller
 * in its own process. Default implements every method but throws RuntimeException("Stub!") from
 * its constructor and from each body.
 */
package com.transsion.hubsdk.app;

import android.app.NotificationChannel;
import android.content.ComponentName;
import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

import com.transsion.hubsdk.content.pm.TranParceledListSlice;

public interface ITranNotificationManager extends IInterface {
    /**
     * Token that Stub attaches under and asInterface queries with. Both must use this exact
     * string, or the local lookup returns null.
     */
    String DESCRIPTOR = "com.transsion.hubsdk.app.ITranNotificationManager";

    /**
     * Takes the package and its uid together, like most per-package calls here;
     * getNotificationChannels instead takes a calling package, a target package and a userId.
     */
    boolean areNotificationsEnabledForPackage(String pkg, int uid) throws RemoteException;

    boolean canShowBadge(String pkg, int uid) throws RemoteException;

    /**
     * Looks up one channel by channelId, with a conversationId and an includeDeleted flag.
     * updateNotificationChannelForPackage writes a whole NotificationChannel back for a pkg and
     * uid pair.
     */
    NotificationChannel getNotificationChannelForPackage(String pkg, int uid, String channelId, String conversationId, boolean includeDeleted)
            throws RemoteException;

    /**
     * Returns a TranParceledListSlice rather than a List, as getNotificationChannels does.
     * getNumNotificationChannelsForPackage returns only the count, with the same includeDeleted
     * switch.
     */
    TranParceledListSlice getNotificationChannelGroupsForPackage(String pkg, int uid, boolean includeDeleted) throws RemoteException;

    TranParceledListSlice getNotificationChannels(String callingPkg, String targetPkg, int userId) throws RemoteException;

    int getNumNotificationChannelsForPackage(String pkg, int uid, boolean includeDeleted) throws RemoteException;

    int getZenMode() throws RemoteException;

    boolean isImportanceLocked(String pkg, int uid) throws RemoteException;

    boolean onlyHasDefaultChannel(String pkg, int uid) throws RemoteException;

    /**
     * Keyed by a ComponentName rather than a package, with granted and userSet flags.
     */
    void setNotificationListenerAccessGranted(ComponentName listener, boolean granted, boolean userSet) throws RemoteException;

    void setNotificationsEnabledForPackage(String pkg, int uid, boolean enabled) throws RemoteException;

    void setShowBadge(String pkg, int uid, boolean showBadge) throws RemoteException;

    /**
     * Takes the mode int, a condition Uri and a reason string; getZenMode reads back only the int.
     */
    void setZenMode(int mode, Uri conditionId, String reason) throws RemoteException;

    void updateNotificationChannelForPackage(String pkg, int uid, NotificationChannel channel) throws RemoteException;

    /**
     * Remote-side skeleton. asInterface answers a local object only, else null; onTransact throws
     * RuntimeException("Stub!") when executed.
     */
    public static abstract class Stub extends android.os.Binder implements com.transsion.hubsdk.app.ITranNotificationManager {
        /**
         * Records this object under DESCRIPTOR so that queryLocalInterface in asInterface can find
         * it within the same process.
         */
        public Stub() { attachInterface(this, DESCRIPTOR); }
        /**
         * Example: a Stub subclass instance comes back as itself. Null, or a binder with no
         * matching local interface, yields null, which callers must handle.
         */
        public static com.transsion.hubsdk.app.ITranNotificationManager asInterface(android.os.IBinder obj) { android.os.IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR); return iin instanceof ITranNotificationManager ? (ITranNotificationManager) iin : null; }
        @Override
        public android.os.IBinder asBinder() { return this; }
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
    }

    /**
     * Concrete class, so Java requires it to override every method of the interface; adding one
     * above fails to compile until it is added here too.
     */
    public static class Default implements com.transsion.hubsdk.app.ITranNotificationManager {
        /**
         * Throws on construction, so no Default instance can be made and none of the bodies below
         * can run.
         */
        public Default() { throw new RuntimeException("Stub!"); }
        @Override
        public android.os.IBinder asBinder() { throw new RuntimeException("Stub!"); }
        @Override
        public com.transsion.hubsdk.content.pm.TranParceledListSlice getNotificationChannelGroupsForPackage(java.lang.String pkg, int uid, boolean includeDeleted) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public com.transsion.hubsdk.content.pm.TranParceledListSlice getNotificationChannels(java.lang.String callingPkg, java.lang.String targetPkg, int userId) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public int getNumNotificationChannelsForPackage(java.lang.String pkg, int uid, boolean includeDeleted) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean onlyHasDefaultChannel(java.lang.String pkg, int uid) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public android.app.NotificationChannel getNotificationChannelForPackage(java.lang.String pkg, int uid, java.lang.String channelId, java.lang.String conversationId, boolean includeDeleted) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void updateNotificationChannelForPackage(java.lang.String pkg, int uid, android.app.NotificationChannel channel) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean areNotificationsEnabledForPackage(java.lang.String pkg, int uid) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setNotificationsEnabledForPackage(java.lang.String pkg, int uid, boolean enabled) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean isImportanceLocked(java.lang.String pkg, int uid) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public int getZenMode() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setZenMode(int mode, android.net.Uri conditionId, java.lang.String reason) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean canShowBadge(java.lang.String pkg, int uid) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setShowBadge(java.lang.String pkg, int uid, boolean showBadge) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setNotificationListenerAccessGranted(android.content.ComponentName listener, boolean granted, boolean userSet) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
    }
}
