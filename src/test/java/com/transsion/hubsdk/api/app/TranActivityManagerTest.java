package com.transsion.hubsdk.api.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.transsion.hubsdk.TranServiceManager;
import com.transsion.hubsdk.aosp.app.TranAospActivityManager;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.app.TranThubActivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranActivityManagerTest {

    /**
     * The core version is static state, so it goes back to "no core" after each test.
     */
    @After
    public void hostReportsNoCore() {
        TranServiceManager.setThubCoreVersion(null);
    }

    @Test
    public void multiWindowQuery_isAnsweredByTheCoreOnlyFromTheCoreVersionItNeeds() {
        TranActivityManager facade = new TranActivityManager();
        // Stock Android: the framework's WindowConfiguration answers through the AOSP adapter.
        assertTrue(facade.inMultiWindowMode(TranWindowConfiguration.WINDOWING_MODE_MULTI_WINDOW));

        // A core at 33101 serves this 33101 query: the maker's activity service is looked up,
        // none is registered, so the core adapter answers its default.
        TranServiceManager.setThubCoreVersion(TranVersion.Core.VERSION_33101);
        assertFalse(facade.inMultiWindowMode(TranWindowConfiguration.WINDOWING_MODE_MULTI_WINDOW));
        // With a core at 33101, a 33101 query goes to the core adapter; a newer 33111 query falls
        // back to the AOSP adapter.
        assertTrue(facade.getService(TranVersion.Core.VERSION_33101) instanceof TranThubActivityManager);
        assertTrue(facade.getService(TranVersion.Core.VERSION_33111) instanceof TranAospActivityManager);

        // Raising the core to 33181 moves 33181 queries to the core adapter as well.
        TranServiceManager.setThubCoreVersion(TranVersion.Core.VERSION_33181);
        assertTrue(facade.getService(TranVersion.Core.VERSION_33181) instanceof TranThubActivityManager);
    }
}
