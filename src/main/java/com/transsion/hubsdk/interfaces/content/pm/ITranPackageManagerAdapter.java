/*
 * Declares an adapter contract over package management: deleting and installing packages, querying
 * activities, services, applications and packages, changing enabled state, and setting preferred
 * and home activities. Most calls take an explicit userId, so the caller picks which user's
 * package state is read or changed. A few take none, such as getApplicationEnabledSetting,
 * getPermissionControllerPackageName and setApplicationEnabledSettingForPM. Deletion results come
 * back through an observer instead of a return value.
 */
package com.transsion.hubsdk.interfaces.content.pm;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.transsion.hubsdk.aosp.content.pm.TranAospPackageManagerExt;

import java.util.List;

public interface ITranPackageManagerAdapter {

    public void deletePackageAsUser(String packageName,
                                    TranAospPackageManagerExt.ITranPackageDeleteObserver observer,
                                    int flags, int userId);

    /**
     * Unlike deletePackageAsUser, takes no userId; the outcome still arrives through the delete
     * observer.
     */
    public void deletePackageAsOOBE(String packageName,
                                    TranAospPackageManagerExt.ITranPackageDeleteObserver observer,
                                    int flags);

    public List<ResolveInfo> queryIntentActivitiesAsUser(Intent intent, int flags, int userId);

    public List<ResolveInfo> queryIntentServicesAsUser(Intent intent, int flags, int userId);

    public ApplicationInfo getApplicationInfoAsUser(String packageName, int flags, int userId);

    public List<ApplicationInfo> getInstalledApplicationsAsUser(int flags, int userId);

    public String getDefaultGallerPackageNameAsUser(int userId);

    public String getPermissionControllerPackageName();

    public boolean setDefaultGallerPackageNameAsUser(String packageName, int userId);

    public boolean setDefaultBrowserPackageNameAsUser(String packageName, int userId);

    public List<PackageInfo> getInstalledPackagesAsUser(int flags, int userId);

    public int installExistingPackageAsUser(String packageName, int userId);

    /**
     * Differs from setApplicationEnabledSettingForPM by also taking a userId and a calling package
     * name.
     */
    public void setApplicationEnabledSetting(String packageName, int newState, int flags, int userId,
                                             String callingPackage);

    public void setComponentEnabledSetting(ComponentName componentName, int newState,
                                              int flags, int userId);

    public int getApplicationEnabledSetting(String packageName);

    public PackageInfo getPackageInfo(String packageName, int flags, int userId);

    public void replacePreferredActivity(IntentFilter filter, int match,
                                         ComponentName[] set,
                                         ComponentName activity, int userId);
    public void setApplicationEnabledSettingForPM(String packageName, int newState, int flags);

    /**
     * Takes a caller-supplied List of ResolveInfo as well as returning a single ComponentName.
     */
    public ComponentName getHomeActivities(List<ResolveInfo> outActivities);

    public void setHomeActivity(ComponentName comp, int userId);

    /**
     * Returns an array rather than a List, and takes no userId.
     */
    public String[] getAllHiddenApps();
}
