/*
 * Declares boolean checks on an ApplicationInfo, each taking the info object to test, covering
 * install partition, system status, instant-app status and platform-key signing.
 */
package com.transsion.hubsdk.interfaces.content.pm;

import android.content.pm.ApplicationInfo;

public interface ITranApplicationInfoManagerAdapter {

    public boolean isSystemExt(ApplicationInfo applicationInfo);

    public boolean isProduct(ApplicationInfo applicationInfo);

    public boolean isSystemApp(ApplicationInfo applicationInfo);

    public boolean isInstantApp(ApplicationInfo applicationInfo);

    public boolean isSignedWithPlatformKey(ApplicationInfo applicationInfo);
}
