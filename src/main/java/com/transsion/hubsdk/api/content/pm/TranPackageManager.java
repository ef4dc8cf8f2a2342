package com.transsion.hubsdk.api.content.pm;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.transsion.hubsdk.aosp.content.pm.TranAospPackageManager;
import com.transsion.hubsdk.common.annotation.TranLevel;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.common.version.TranVersion.Core;
import com.transsion.hubsdk.core.content.pm.TranThubPackageManager;
import com.transsion.hubsdk.interfaces.content.pm.ITranPackageManagerAdapter;

import java.util.List;

/**
 * Facade over package-manager calls: each method passes its own version tag, and that tag picks a
 * Thub or AOSP adapter.
 */
public class TranPackageManager {
    private static final String TAG = TranPackageManager.class.getSimpleName();

    /**
     * MATCH_ANY_USER
     */
    public static final int MATCH_ANY_USER = 0x00400000;

    /**
     * MATCH_HIDDEN_UNTIL_INSTALLED_COMPONENTS
     */
    public static final int MATCH_HIDDEN_UNTIL_INSTALLED_COMPONENTS = 0x20000000;

    /**
     * Shared with TranContextExt, which throws it from its own null package-name check.
     */
    public static final String PACKAGE_NAME_ARGUMENT_EXCEPTION = "package name should not be null";
    public static final String USERID_ARGUMENT_EXCEPTION = "userId is wrong";

    /**
     * for package delete
     * delete an application
     */
    public interface ITranPackageDeleteObserver {
        void packageDeleted(String packageName, int returnCode);
    }

    private ITranPackageManagerAdapter mAospService;
    private ITranPackageManagerAdapter mThubService;

    /**
     * delete the package as a specified user
     */
    public void deletePackageAsUser(String packageName, ITranPackageDeleteObserver observer, int flags, int userId) {
        if (packageName == null) {
            throw new IllegalArgumentException(PACKAGE_NAME_ARGUMENT_EXCEPTION);
        }

        // Any userId is accepted except Integer.MIN_VALUE and Integer.MAX_VALUE, so negative
        // values such as -1 still get through.
        if (userId <= Integer.MIN_VALUE || userId >= Integer.MAX_VALUE) {
            throw new IllegalArgumentException(USERID_ARGUMENT_EXCEPTION);
        }

        // Wraps the observer so a null observer is allowed; results are then dropped instead of
        // causing a NullPointerException in the callback.
        getService(Core.VERSION_33161).deletePackageAsUser(packageName, (deletedPackageName, returnCode) -> {
            if (observer != null) {
                observer.packageDeleted(deletedPackageName, returnCode);
            }
        }, flags, userId);
    }

    @TranLevel(level = 2)
    public String[] getAllHiddenApps() {
        return getService(Core.VERSION_33121).getAllHiddenApps();
    }

    /**
     * return application Enabled status or packageManager Enabled status.
     */
    public int getApplicationEnabledSetting(String packageName) {
        if (packageName == null) {
            throw new IllegalArgumentException(PACKAGE_NAME_ARGUMENT_EXCEPTION);
        }

        return getService(Core.VERSION_33161).getApplicationEnabledSetting(packageName);
    }

    /**
     * Get the applicationInfo as a specified user
     *
     * @param packageName packageName
     * @param flags       masking information
     * @param userId      target user
     * @throws PackageManager.NameNotFoundException if the package is not found
     */
    public ApplicationInfo getApplicationInfoAsUser(String packageName, int flags, int userId)
            throws PackageManager.NameNotFoundException {
        // Only the name is checked here; userId goes to the adapter unchecked.
        if (packageName == null) {
            throw new IllegalArgumentException(PACKAGE_NAME_ARGUMENT_EXCEPTION);
        }

        return getService(Core.VERSION_33161).getApplicationInfoAsUser(packageName, flags, userId);
    }

    /**
     * Gets the current default gallery
     *
     * @param userId the user id
     * @return packageName
     */
    public String getDefaultGallerPackageNameAsUser(int userId) {
        return getService(Core.VERSION_33181).getDefaultGallerPackageNameAsUser(userId);
    }

    public ComponentName getHomeActivities(List<ResolveInfo> outHomeCandidates) {
        return getService(Core.VERSION_33111).getHomeActivities(outHomeCandidates);
    }

    /**
     * Returns a List of application's ApplicationInfo which have been installed as target user
     *
     * @param flags  - masking information
     * @param userId target user
     * @return list of applications which have been installed
     */
    public List<ApplicationInfo> getInstalledApplicationsAsUser(int flags, int userId) {
        // Unlike deletePackageAsUser, this requires userId >= 0, so any negative id is rejected
        // here.
        if (userId < 0 || userId >= Integer.MAX_VALUE) {
            throw new IllegalArgumentException(USERID_ARGUMENT_EXCEPTION);
        }
        return getService(Core.VERSION_33161).getInstalledApplicationsAsUser(flags, userId);
    }

    /**
     * 获取用户ID的应用包列表
     *
     * @param flags  - masking information
     * @param userId target user
     */
    public List<PackageInfo> getInstalledPackagesAsUser(int flags, int userId) {
        return getService(Core.VERSION_33161).getInstalledPackagesAsUser(flags, userId);
    }

    /**
     * implement to getPackageInfo as a specified user
     */
    @TranLevel(level = 1)
    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        return getService(Core.VERSION_33111).getPackageInfo(packageName, flags, userId);
    }

    public String getPermissionControllerPackageName() {
        return getService(Core.VERSION_33171).getPermissionControllerPackageName();
    }

    /**
     * Get TranPackageManager ExtService of THub and AOSP
     */
    protected ITranPackageManagerAdapter getService(String versionName) {
        // Logs which backend it picked on every call, not only when the adapter is first created.
        if (TranVersion.isIntegratedThubCore(versionName)) {
            TranSdkLog.i(TAG, "TranThubPackageManager");
            // Built lazily and reused with no locking; concurrent first calls may each create an
            // adapter.
            if (mThubService == null) {
                mThubService = new TranThubPackageManager();
            }
            return mThubService;
        } else {
            TranSdkLog.i(TAG, "TranAospPackageManager");
            if (mAospService == null) {
                mAospService = new TranAospPackageManager();
            }
            return mAospService;
        }
    }

    public int installExistingPackageAsUser(String packageName, int userId) {
        if (packageName == null) {
            throw new IllegalArgumentException(PACKAGE_NAME_ARGUMENT_EXCEPTION);
        }

        // Requires 0 <= userId < Integer.MAX_VALUE; the null name check runs first, so a null name
        // wins when both are bad.
        if (userId < 0 || userId >= Integer.MAX_VALUE) {
            throw new IllegalArgumentException(USERID_ARGUMENT_EXCEPTION);
        }
        return getService(Core.VERSION_33161).installExistingPackageAsUser(packageName, userId);
    }

    /**
     * Query the activities matching the intent as a specified user
     */
    public List<ResolveInfo> queryIntentActivitiesAsUser(Intent intent, int flags, int userId) {
        if (userId < 0 || userId >= Integer.MAX_VALUE) {
            throw new IllegalArgumentException(USERID_ARGUMENT_EXCEPTION);
        }
        return getService(Core.VERSION_33161).queryIntentActivitiesAsUser(intent,flags,userId);
    }

    /**
     * Retrieve all services that can match the given intent for a particular user.
     *
     * @param userId Identifier of the user being queried
     */
    public List<ResolveInfo> queryIntentServicesAsUser(Intent intent,int flags,int userId) {
        return getService(Core.VERSION_33171).queryIntentServicesAsUser(intent,flags,userId);
    }

    public void replacePreferredActivity(IntentFilter filter, int match,
                                         ComponentName[] set, ComponentName activity, int userId) {
        getService(Core.VERSION_33151).replacePreferredActivity(filter,match,set,activity,userId);
    }

    public void setApplicationEnabledSetting(String packageName, int newState, int flags,
                                             int userId, String callingPackage) {
        getService(Core.VERSION_33121).setApplicationEnabledSetting(packageName,newState,
                flags,userId,callingPackage);
    }

    public void setApplicationEnabledSettingForPM(String packageName, int newState, int flags) {
        if (packageName == null) {
            throw new IllegalArgumentException(PACKAGE_NAME_ARGUMENT_EXCEPTION);
        }

        getService(Core.VERSION_33161).setApplicationEnabledSettingForPM(packageName, newState, flags);
    }

    public void setComponentEnabledSetting(ComponentName componentName, int newState, int flags, int userId) {
        // A null component is reported with the package-name message.
        if (componentName == null) {
            throw new IllegalArgumentException(PACKAGE_NAME_ARGUMENT_EXCEPTION);
        }

        // Allows negative ids other than Integer.MIN_VALUE, unlike the query methods above.
        if (userId <= Integer.MIN_VALUE || userId >= Integer.MAX_VALUE) {
            throw new IllegalArgumentException(USERID_ARGUMENT_EXCEPTION);
        }

        getService(Core.VERSION_33161).setComponentEnabledSetting(componentName,newState,flags,userId);
    }

    /**
     * Sets the default browser
     *
     * @param packageName The package name of the Browser
     * @param userId      The user id
     */
    public boolean setDefaultBrowserPackageNameAsUser(String packageName, int userId) {
        return getService(Core.VERSION_33181).setDefaultBrowserPackageNameAsUser(packageName, userId);
    }

    /**
     * Sets the default gallery
     *
     * @param packageName The package name of the gallery
     * @param userId      The user id
     * @return Return Boolean Value
     */
    public Boolean setDefaultGallerPackageNameAsUser(String packageName, int userId) {
        // Returns a boxed Boolean, while setDefaultBrowserPackageNameAsUser returns a primitive
        // boolean.
        return getService(Core.VERSION_33181).setDefaultGallerPackageNameAsUser(packageName, userId);
    }

    @TranLevel(level = 3)
    public void setHomeActivity(ComponentName childActivity, int userId) {
        getService(Core.VERSION_33111).setHomeActivity(childActivity, userId);
    }


    public static final int INSTALL_SUCCEEDED = 1;

    /**
     * delete the package as a specified user without UserManager(for OOBE scene)
     */
    public void deletePackageAsOOBE(String packageName, ITranPackageDeleteObserver observer, int flags) {
        // A null observer is allowed here as well; flags go through without checks and no userId
        // is taken.
        getService(Core.VERSION_33181).deletePackageAsOOBE(packageName, (deletedPackageName, returnCode) -> {
            if (observer != null) {
                observer.packageDeleted(deletedPackageName, returnCode);
            }
        }, flags);
    }


    public static final int DELETE_SYSTEM_APP = 0x00000004;

    // values of hidden PackageManager permission flags
    public static final int FLAG_PERMISSION_POLICY_FIXED = 4;
    public static final int FLAG_PERMISSION_USER_SENSITIVE_WHEN_GRANTED = 256;
    public static final int FLAG_PERMISSION_USER_SENSITIVE_WHEN_DENIED = 512;
    public static final int FLAG_PERMISSION_RESTRICTION_INSTALLER_EXEMPT = 2048;
    public static final int FLAG_PERMISSION_RESTRICTION_SYSTEM_EXEMPT = 4096;
    public static final int FLAG_PERMISSION_RESTRICTION_UPGRADE_EXEMPT = 8192;
    public static final int FLAG_PERMISSION_GRANTED_BY_DEFAULT = 32;
    public static final int FLAG_PERMISSION_SYSTEM_FIXED = 16;
    public static final int FLAG_PERMISSION_REVIEW_REQUIRED = 64;
}
