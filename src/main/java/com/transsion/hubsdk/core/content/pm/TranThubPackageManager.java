/*
 * Looks up the binder registered as "package" once, in the constructor, and hands each adapter
 * call to it with the arguments in the caller's order. Every method checks mService for null
 * before calling it and catches only RemoteException, logging the method name. Callers must handle
 * two kinds of fallback: list results fall back to an empty list, while object and array results
 * fall back to null. Methods with no result give no sign of failure beyond the log.
 */
package com.transsion.hubsdk.core.content.pm;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;

import androidx.annotation.VisibleForTesting;

import com.transsion.hubsdk.TranServiceManager;
import com.transsion.hubsdk.aosp.content.pm.TranAospPackageManagerExt;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.content.pm.ITranPackageManager;
import com.transsion.hubsdk.interfaces.content.pm.ITranPackageManagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Core adapter for package calls: forwards each to the maker's package service; a failed call is
 * logged and answers null, false, 0 or an empty list. The service's delete observer type declares
 * no members in this project, so a caller's delete observer is not bridged: the service gets null.
 */
public class TranThubPackageManager implements ITranPackageManagerAdapter {
    private static final String TAG = TranThubPackageManager.class.getSimpleName();
    /**
     * Null when the binder lookup finds nothing; each method then skips the call entirely.
     */
    private ITranPackageManager mService;

    public TranThubPackageManager() {
        mService = ITranPackageManager.Stub.asInterface(
                TranServiceManager.getServiceIBinder("package"));
    }

    /**
     * Because the observer is dropped, a caller that waits on it for the delete result will not
     * hear back through this path.
     */
    @Override
    public void deletePackageAsUser(String packageName,
            TranAospPackageManagerExt.ITranPackageDeleteObserver observer, int flags, int userId) {
        if (mService != null) {
            try {
                mService.deletePackageAsUser(packageName, null, flags, userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "deletePackageAsUser e:" + e);
            }
        }
    }

    /**
     * Takes no userId, unlike deletePackageAsUser. The observer is dropped in the same way.
     */
    @Override
    public void deletePackageAsOOBE(String packageName,
            TranAospPackageManagerExt.ITranPackageDeleteObserver observer, int flags) {
        if (mService != null) {
            try {
                mService.deletePackageAsOOBE(packageName, null, flags);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "deletePackageAsOOBE e:" + e);
            }
        }
    }

    /**
     * An empty list comes back both on failure and when nothing matches, so an empty result alone
     * does not prove the service answered.
     */
    @Override
    public List<ResolveInfo> queryIntentActivitiesAsUser(Intent intent, int flags, int userId) {
        if (mService != null) {
            try {
                return mService.queryIntentActivitiesAsUser(intent, flags, userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "queryIntentActivitiesAsUser e:" + e);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Same fallback as queryIntentActivitiesAsUser: empty can mean no match or a failed call.
     */
    @Override
    public List<ResolveInfo> queryIntentServicesAsUser(Intent intent, int flags, int userId) {
        if (mService != null) {
            try {
                return mService.queryIntentServicesAsUser(intent, flags, userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "queryIntentServicesAsUser e:" + e);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Null covers a missing service, a RemoteException, and a null answer from the service.
     */
    @Override
    public ApplicationInfo getApplicationInfoAsUser(String packageName, int flags, int userId) {
        if (mService != null) {
            try {
                return mService.getApplicationInfoAsUser(packageName, flags, userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getApplicationInfoAsUser e:" + e);
            }
        }
        return null;
    }

    @Override
    public List<ApplicationInfo> getInstalledApplicationsAsUser(int flags, int userId) {
        if (mService != null) {
            try {
                return mService.getInstalledApplicationsAsUser(flags, userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getInstalledApplicationsAsUser e:" + e);
            }
        }
        return new ArrayList<>();
    }

    /**
     * A null result cannot show whether the call failed or the service returned null.
     */
    @Override
    public String getDefaultGallerPackageNameAsUser(int userId) {
        if (mService != null) {
            try {
                return mService.getDefaultGallerPackageNameAsUser(userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getDefaultGallerPackageNameAsUser e:" + e);
            }
        }
        return null;
    }

    /**
     * Passes no user id, unlike the AsUser lookups in this class.
     */
    @Override
    public String getPermissionControllerPackageName() {
        if (mService != null) {
            try {
                return mService.getPermissionControllerPackageName();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getPermissionControllerPackageName e:" + e);
            }
        }
        return null;
    }

    /**
     * False is returned for a missing service, for a RemoteException, and for a false answer from
     * the service alike.
     */
    @Override
    public boolean setDefaultGallerPackageNameAsUser(String packageName, int userId) {
        if (mService != null) {
            try {
                return mService.setDefaultGallerPackageNameAsUser(packageName, userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setDefaultGallerPackageNameAsUser e:" + e);
            }
        }
        return false;
    }

    /**
     * Same pattern as the gallery setter: a false result may be a refusal or a failed call.
     */
    @Override
    public boolean setDefaultBrowserPackageNameAsUser(String packageName, int userId) {
        if (mService != null) {
            try {
                return mService.setDefaultBrowserPackageNameAsUser(packageName, userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setDefaultBrowserPackageNameAsUser e:" + e);
            }
        }
        return false;
    }

    @Override
    public List<PackageInfo> getInstalledPackagesAsUser(int flags, int userId) {
        if (mService != null) {
            try {
                return mService.getInstalledPackagesAsUser(flags, userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getInstalledPackagesAsUser e:" + e);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Falls back to 0, so a caller cannot tell a failure from a 0 reply by the service.
     */
    @Override
    public int installExistingPackageAsUser(String packageName, int userId) {
        if (mService != null) {
            try {
                return mService.installExistingPackageAsUser(packageName, userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "installExistingPackageAsUser e:" + e);
            }
        }
        return 0;
    }

    /**
     * All five arguments go to the service unchanged, with callingPackage last.
     */
    @Override
    public void setApplicationEnabledSetting(String packageName, int newState, int flags,
            int userId, String callingPackage) {
        if (mService != null) {
            try {
                mService.setApplicationEnabledSetting(packageName, newState, flags, userId,
                        callingPackage);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setApplicationEnabledSetting e:" + e);
            }
        }
    }

    @Override
    public void setComponentEnabledSetting(ComponentName componentName, int newState, int flags,
            int userId) {
        if (mService != null) {
            try {
                mService.setComponentEnabledSetting(componentName, newState, flags, userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setComponentEnabledSetting e:" + e);
            }
        }
    }

    /**
     * Takes only a package name and no user. On failure it returns 0, the same as a 0 reply by the
     * service.
     */
    @Override
    public int getApplicationEnabledSetting(String packageName) {
        if (mService != null) {
            try {
                return mService.getApplicationEnabledSetting(packageName);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getApplicationEnabledSetting e:" + e);
            }
        }
        return 0;
    }

    /**
     * Passes userId even though the name has no AsUser suffix.
     */
    @Override
    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        if (mService != null) {
            try {
                return mService.getPackageInfo(packageName, flags, userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getPackageInfo e:" + e);
            }
        }
        return null;
    }

    /**
     * The filter, match value, component array, chosen activity and userId go to the service in
     * this order.
     */
    @Override
    public void replacePreferredActivity(IntentFilter filter, int match, ComponentName[] set,
            ComponentName activity, int userId) {
        if (mService != null) {
            try {
                mService.replacePreferredActivity(filter, match, set, activity, userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "replacePreferredActivity e:" + e);
            }
        }
    }

    @Override
    public void setApplicationEnabledSettingForPM(String packageName, int newState, int flags) {
        if (mService != null) {
            try {
                // The service names its third argument userId; it is handed on in place.
                mService.setApplicationEnabledSettingForPM(packageName, newState, flags);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setApplicationEnabledSettingForPM e:" + e);
            }
        }
    }

    /**
     * When mService is null, the caller's list is not touched and null comes back.
     */
    @Override
    public ComponentName getHomeActivities(List<ResolveInfo> outActivities) {
        if (mService != null) {
            try {
                return mService.getHomeActivities(outActivities);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getHomeActivities e:" + e);
            }
        }
        return null;
    }

    /**
     * A failure is only logged; nothing tells the caller that the home activity was not set.
     */
    @Override
    public void setHomeActivity(ComponentName comp, int userId) {
        if (mService != null) {
            try {
                mService.setHomeActivity(comp, userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setHomeActivity e:" + e);
            }
        }
    }

    /**
     * Returns null rather than an empty array on failure, unlike the list methods, so callers must
     * check for null before iterating.
     */
    @Override
    public String[] getAllHiddenApps() {
        if (mService != null) {
            try {
                return mService.getAllHiddenApps();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getAllHiddenApps e:" + e);
            }
        }
        return null;
    }

    /**
     * Test hook to swap the service after construction. Passing null makes every method fall back
     * to its default.
     */
    @VisibleForTesting
    protected void setService(ITranPackageManager service) {
        mService = service;
    }
}
