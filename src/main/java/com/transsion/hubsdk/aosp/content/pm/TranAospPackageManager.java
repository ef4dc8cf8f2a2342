/*
 * Serves package queries and settings for a given user on stock Android by calling hidden
 * PackageManager methods through TranDoorMan reflection, on a PackageManager taken from the SDK
 * context once at construction. Values returned through reflection are checked with instanceof,
 * and anything of the wrong type falls back to an empty list or array, null, false or 0.
 * Enabled-state and home-activity changes go instead to the package service returned by
 * AppGlobals.getPackageManager(), which is looked up afresh on each call and skipped when absent.
 * Calls tied to the maker's own features only log a warning and return a default.
 */
package com.transsion.hubsdk.aosp.content.pm;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.content.pm.ITranPackageManagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Package manager calls on stock Android; the maker-only calls answer their defaults.
 */
public class TranAospPackageManager implements ITranPackageManagerAdapter {
    private static final String TAG = TranAospPackageManager.class.getSimpleName();
    /**
     * Taken from TranHubSdkManager's context in the constructor, so that context has to be
     * available when this class is built. It is the receiver of the reflected PackageManager
     * calls.
     */
    private final PackageManager mPackageManager;

    public TranAospPackageManager() {
        mPackageManager = TranHubSdkManager.getContext().getPackageManager();
    }

    /**
     * Resolves deletePackageAsUser by its exact four-parameter signature, looking up the observer
     * parameter type by name because that type is hidden from the SDK.
     */
    @Override
    public void deletePackageAsUser(String packageName, TranAospPackageManagerExt.ITranPackageDeleteObserver observer, int flags, int userId) {
        // The stock delete observer is a hidden binder class, so none is passed and no result is
        // reported.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(PackageManager.class, "deletePackageAsUser", String.class, TranDoorMan.getClass("android.content.pm.IPackageDeleteObserver"), int.class, int.class), mPackageManager, packageName, null, flags, userId);
    }

    @Override
    public void deletePackageAsOOBE(String packageName, TranAospPackageManagerExt.ITranPackageDeleteObserver observer, int flags) {
        TranSdkLog.w(TAG, "deletePackageAsOOBE is not supported on this platform");
    }

    @Override
    public List<ResolveInfo> queryIntentActivitiesAsUser(Intent intent, int flags, int userId) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(PackageManager.class, "queryIntentActivitiesAsUser", Intent.class, int.class, int.class), mPackageManager, intent, flags, userId);
        // A null or non-list result becomes a fresh empty ArrayList, so callers can iterate
        // without a null check. The raw cast does not check the element type.
        return res instanceof List ? (List) res : new ArrayList<>();
    }

    @Override
    public List<ResolveInfo> queryIntentServicesAsUser(Intent intent, int flags, int userId) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(PackageManager.class, "queryIntentServicesAsUser", Intent.class, int.class, int.class), mPackageManager, intent, flags, userId);
        return res instanceof List ? (List) res : new ArrayList<>();
    }

    @Override
    public ApplicationInfo getApplicationInfoAsUser(String packageName, int flags, int userId) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(PackageManager.class, "getApplicationInfoAsUser", String.class, int.class, int.class), mPackageManager, packageName, flags, userId);
        // Anything other than an ApplicationInfo, null included, gives null, so callers must check
        // before use.
        return res instanceof ApplicationInfo ? (ApplicationInfo) res : null;
    }

    @Override
    public List<ApplicationInfo> getInstalledApplicationsAsUser(int flags, int userId) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(PackageManager.class, "getInstalledApplicationsAsUser", int.class, int.class), mPackageManager, flags, userId);
        // Uses the same fallback as the intent queries: anything but a List gives an empty list.
        return res instanceof List ? (List) res : new ArrayList<>();
    }

    @Override
    public String getDefaultGallerPackageNameAsUser(int userId) {
        // Returns null after the warning, and the matching setter below likewise returns false.
        TranSdkLog.w(TAG, "getDefaultGallerPackageNameAsUser is not supported on this platform");
        return null;
    }

    @Override
    public String getPermissionControllerPackageName() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(PackageManager.class, "getPermissionControllerPackageName"), mPackageManager);
        // Null unless the hidden call returns a String.
        return res instanceof String ? (String) res : null;
    }

    @Override
    public boolean setDefaultGallerPackageNameAsUser(String packageName, int userId) {
        TranSdkLog.w(TAG, "setDefaultGallerPackageNameAsUser is not supported on this platform");
        return false;
    }

    @Override
    public boolean setDefaultBrowserPackageNameAsUser(String packageName, int userId) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(PackageManager.class, "setDefaultBrowserPackageNameAsUser", String.class, int.class), mPackageManager, packageName, userId);
        // Returns false both when the platform answers false and when no Boolean comes back, so
        // callers cannot tell the two apart.
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public List<PackageInfo> getInstalledPackagesAsUser(int flags, int userId) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(PackageManager.class, "getInstalledPackagesAsUser", int.class, int.class), mPackageManager, flags, userId);
        return res instanceof List ? (List) res : new ArrayList<>();
    }

    @Override
    public int installExistingPackageAsUser(String packageName, int userId) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(PackageManager.class, "installExistingPackageAsUser", String.class, int.class), mPackageManager, packageName, userId);
        // The fallback 0 cannot be told apart from a returned 0.
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public void setApplicationEnabledSetting(String packageName, int newState, int flags, int userId, String callingPackage) {
        // Unlike the calls above, this one targets the object returned by the static
        // AppGlobals.getPackageManager(). It passes null as the receiver of that static call and
        // fetches the service anew each time.
        Object service = TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.app.AppGlobals"), "getPackageManager"), null);
        // When AppGlobals yields nothing, the change is dropped with no warning logged.
        if (service != null) {
            // Looks up the method on the service's runtime class and passes callingPackage through
            // as given.
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(service.getClass(), "setApplicationEnabledSetting", String.class, int.class, int.class, int.class, String.class), service, packageName, newState, flags, userId, callingPackage);
        }
    }

    @Override
    public void setComponentEnabledSetting(ComponentName componentName, int newState, int flags, int userId) {
        Object service = TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.app.AppGlobals"), "getPackageManager"), null);
        if (service != null) {
            // No calling package is taken from the caller here. This app's own package name, from
            // the SDK context, is sent instead.
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(service.getClass(), "setComponentEnabledSetting", ComponentName.class, int.class, int.class, int.class, String.class), service, componentName, newState, flags, userId, TranHubSdkManager.getContext().getPackageName());
        }
    }

    @Override
    public int getApplicationEnabledSetting(String packageName) {
        // Calls the public PackageManager API directly for the context's own user, not a given
        // user. An unknown package makes it throw IllegalArgumentException, which is not caught
        // here.
        return mPackageManager.getApplicationEnabledSetting(packageName);
    }

    @Override
    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        // Maps to the hidden getPackageInfoAsUser, so the answer is for userId rather than for the
        // calling user.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(PackageManager.class, "getPackageInfoAsUser", String.class, int.class, int.class), mPackageManager, packageName, flags, userId);
        return res instanceof PackageInfo ? (PackageInfo) res : null;
    }

    @Override
    public void replacePreferredActivity(IntentFilter filter, int match, ComponentName[] set, ComponentName activity, int userId) {
        // Calls the hidden replacePreferredActivityAsUser and discards whatever it returns.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(PackageManager.class, "replacePreferredActivityAsUser", IntentFilter.class, int.class, ComponentName[].class, ComponentName.class, int.class), mPackageManager, filter, match, set, activity, userId);
    }

    @Override
    public void setApplicationEnabledSettingForPM(String packageName, int newState, int flags) {
        TranSdkLog.w(TAG, "setApplicationEnabledSettingForPM is not supported on this platform");
    }

    @Override
    public ComponentName getHomeActivities(List<ResolveInfo> outActivities) {
        // The platform adds the home activities it finds to outActivities and returns the
        // preferred one. This method returns null if no ComponentName comes back, but the list may
        // still have been filled.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(PackageManager.class, "getHomeActivities", List.class), mPackageManager, outActivities);
        return res instanceof ComponentName ? (ComponentName) res : null;
    }

    @Override
    public void setHomeActivity(ComponentName comp, int userId) {
        // Reaches the AppGlobals package service like the enabled-setting calls, and does nothing
        // when that service is absent.
        Object service = TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.app.AppGlobals"), "getPackageManager"), null);
        if (service != null) {
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(service.getClass(), "setHomeActivity", ComponentName.class, int.class), service, comp, userId);
        }
    }

    @Override
    public String[] getAllHiddenApps() {
        TranSdkLog.w(TAG, "getAllHiddenApps is not supported on this platform");
        // Returns an empty array rather than null, so callers can iterate the result directly.
        return new String[0];
    }
}
