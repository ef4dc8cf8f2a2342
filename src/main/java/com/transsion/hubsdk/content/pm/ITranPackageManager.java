/*
 * Declares a Binder interface for package-manager operations, most of them scoped by a user id. It
 * covers package and application lookups, intent queries, enabling or disabling apps and
 * components, installing and deleting packages, and choosing the default home, browser and
 * gallery. Every declared operation is marked to throw RemoteException, as cross-process calls
 * are. The nested Stub registers itself under DESCRIPTOR in its constructor, which is what lets
 * asInterface find it again through queryLocalInterface. Default implements every method, but its
 * constructor throws RuntimeException, so it cannot be instantiated.
 */
package com.transsion.hubsdk.content.pm;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ITranPackageManager extends IInterface {
    /**
     * Key used both when Stub attaches itself and when asInterface looks up a local object. The
     * two must be the same string, or the lookup returns null.
     */
    String DESCRIPTOR = "com.transsion.hubsdk.content.pm.ITranPackageManager";

    /**
     * onTransact throws "Stub!" here, so this class cannot dispatch transactions at runtime.
     */
    public static abstract class Stub extends android.os.Binder implements com.transsion.hubsdk.content.pm.ITranPackageManager {
        /**
         * attachInterface records this object against DESCRIPTOR, so queryLocalInterface on this
         * Binder returns it. This is the link asInterface depends on.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The usual Binder pattern converts a raw IBinder into this interface; here only a local
         * object is answered, else null.
         */
        public static com.transsion.hubsdk.content.pm.ITranPackageManager asInterface(android.os.IBinder obj) {
            // For example, asInterface(null) returns null without calling anything. A binder whose
            // attached interface is not an ITranPackageManager also gives null, because the
            // instanceof check below fails.
            android.os.IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ITranPackageManager ? (ITranPackageManager) iin : null;
        }

        /**
         * The Stub is itself the Binder, so it returns itself instead of a separate object.
         */
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            throw new RuntimeException("Stub!");
        }
    }

    public String getPermissionControllerPackageName() throws RemoteException;
    public String[] getAllHiddenApps() throws RemoteException;
    public String getNameForUid(int uid) throws RemoteException;
    public PackageInfo getPackageInfo(String packageName, int flags, int userId) throws RemoteException;
    /**
     * Unlike getInstalledApplicationsAsUser, which returns a plain List, this wraps the result in
     * TranParceledListSlice.
     */
    public com.transsion.hubsdk.content.pm.TranParceledListSlice getInstalledApplications(
            int flags, int userId) throws RemoteException;
    public ApplicationInfo getApplicationInfo(String packageName, int flags, int userId) throws RemoteException;
    public List<ResolveInfo> queryIntentActivitiesAsUser(Intent intent, int flags,
            int userId) throws RemoteException;
    public List<ResolveInfo> queryIntentServicesAsUser(Intent intent, int flags,
            int userId) throws RemoteException;
    /**
     * newState and flags are plain ints, and this interface places no check on their values.
     */
    public void setComponentEnabledSetting(ComponentName componentName, int newState,
            int flags, int userId) throws RemoteException;
    /**
     * Takes callingPackage on top of the per-user arguments. Compare
     * setApplicationEnabledSettingForPM, which takes neither flags nor callingPackage.
     */
    public void setApplicationEnabledSetting(String packageName, int newState, int flags,
            int userId, String callingPackage) throws RemoteException;
    public int installExistingPackageAsUser(String packageName, int userId)
            throws RemoteException;
    /**
     * Returns void, so any outcome can reach the caller only through observer.
     */
    public void deletePackageAsUser(String packageName,
            com.transsion.hubsdk.content.pm.ITranPackageDeleteObserver observer, int flag,
            int userId) throws RemoteException;;
    /**
     * Takes only the package name. Unlike the setters for the enabled state, it has no userId
     * argument.
     */
    public int getApplicationEnabledSetting(String packageName) throws RemoteException;
    public void setApplicationEnabledSettingForPM(String packageName, int newState, int userId)
            throws RemoteException;
    /**
     * Same arguments as deletePackageAsUser, except that there is no userId.
     */
    public void deletePackageAsOOBE(String packageName,
            com.transsion.hubsdk.content.pm.ITranPackageDeleteObserver observer, int flag)
            throws RemoteException;
    public void setHomeActivity(ComponentName comp, int userId) throws RemoteException;
    /**
     * Reports its outcome as a boolean, like setDefaultGallerPackageNameAsUser.
     */
    public boolean setDefaultBrowserPackageNameAsUser(String packageName, int userId)
            throws RemoteException;
    /**
     * outActivities is an output parameter: the caller supplies the list to be filled, and the
     * return value carries a single ComponentName.
     */
    public ComponentName getHomeActivities(
            List<ResolveInfo> outActivities) throws RemoteException;
    public ApplicationInfo getApplicationInfoAsUser(String packageName, int flags, int userId)
            throws RemoteException;
    public List<ApplicationInfo> getInstalledApplicationsAsUser(int flags, int userId)
            throws RemoteException;
    public List<PackageInfo> getInstalledPackagesAsUser(int flags, int userId)
            throws RemoteException;
    public boolean setDefaultGallerPackageNameAsUser(String packageName, int userId)
            throws RemoteException;
    /**
     * Read-side counterpart of setDefaultGallerPackageNameAsUser for the same user id.
     */
    public String getDefaultGallerPackageNameAsUser(int userId) throws RemoteException;
    /**
     * The candidate components arrive as an array, and the chosen activity is passed separately,
     * all for the given user.
     */
    public void replacePreferredActivity(IntentFilter filter, int match,
            ComponentName[] set, ComponentName activity, int userId) throws RemoteException;
    /**
     * Looked up by permission name alone, with no user id.
     */
    public String[] getAppOpPermissionPackages(String permissionName) throws RemoteException;

    /**
     * Every interface method is overridden here, and each body throws RuntimeException. The
     * constructor throws first, so no instance can be created and none of these bodies can run.
     * Code needing a usable ITranPackageManager must supply its own implementation or obtain one
     * through Stub.asInterface.
     */
    public static class Default implements ITranPackageManager {
        public Default() {
            throw new RuntimeException("Stub!");
        }
        @Override
        public android.os.IBinder asBinder() {
            throw new RuntimeException("Stub!");
        }

        @Override
        public void deletePackageAsOOBE(String packageName,
                ITranPackageDeleteObserver observer, int flag)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public void deletePackageAsUser(String packageName,
                ITranPackageDeleteObserver observer, int flag, int userId)
                        throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public String[] getAllHiddenApps() throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public String[] getAppOpPermissionPackages(String permissionName) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public int getApplicationEnabledSetting(String packageName) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public ApplicationInfo getApplicationInfo(String packageName, int flags, int userId)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public ApplicationInfo getApplicationInfoAsUser(String packageName, int flags, int userId)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public String getDefaultGallerPackageNameAsUser(int userId) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public ComponentName getHomeActivities(List<ResolveInfo> outActivities)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public com.transsion.hubsdk.content.pm.TranParceledListSlice getInstalledApplications(
                int flags, int userId) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public List<ApplicationInfo> getInstalledApplicationsAsUser(int flags, int userId)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public List<PackageInfo> getInstalledPackagesAsUser(int flags, int userId)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public String getNameForUid(int uid) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public PackageInfo getPackageInfo(String packageName, int flags, int userId)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public String getPermissionControllerPackageName() throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public int installExistingPackageAsUser(String packageName, int userId)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public List<ResolveInfo> queryIntentActivitiesAsUser(Intent intent, int flags, int userId)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public List<ResolveInfo> queryIntentServicesAsUser(Intent intent, int flags, int userId)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public void replacePreferredActivity(IntentFilter filter, int match,
                ComponentName[] set, ComponentName activity, int userId) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public void setApplicationEnabledSetting(String packageName, int newState, int flags,
                int userId,
                String callingPackage) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public void setApplicationEnabledSettingForPM(String packageName, int newState, int userId)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public void setComponentEnabledSetting(ComponentName componentName, int newState, int flags,
                int userId) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public boolean setDefaultBrowserPackageNameAsUser(String packageName, int userId)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public boolean setDefaultGallerPackageNameAsUser(String packageName, int userId)
                throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public void setHomeActivity(ComponentName comp, int userId) throws RemoteException {
            throw new RuntimeException("Stub!");
        }
    }

}
