/*
 * Checks that the package-manager facade answers for the test app's own package through the
 * framework's PackageManager, which Robolectric backs.
 */
package com.transsion.hubsdk.api.content.pm;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TranPackageManagerTest {

    @Test
    public void ownPackageIsAnsweredByThePackageManager() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        TranPackageManager manager = new TranPackageManager();
        // Flags 0 and user 0 ask for the plain application record of this package.
        ApplicationInfo info = manager.getApplicationInfoAsUser(pkg, 0, 0);
        assertEquals(pkg, info.packageName);
        // An app whose enabled state was never set reports the default state, not enabled or
        // disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                manager.getApplicationEnabledSetting(pkg));
    }
}
