/*
 * Checks the window-configuration facade under Robolectric on a host with no integrated core,
 * where its queries go to the AOSP adapter and that adapter reads the framework's Configuration.
 * The tests share no state; each one builds its own facade or Configuration.
 */
package com.transsion.hubsdk.api.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.graphics.Rect;

import org.robolectric.RuntimeEnvironment;

import com.transsion.hubsdk.aosp.app.TranAospWindowConfiguration;
import com.transsion.hubsdk.common.version.TranVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranWindowConfigurationTest {

    @Test
    public void smallWindowCheckAsScreenHelperMakesIt_isFalseOnStockAndroid() {
        Configuration configuration = RuntimeEnvironment.getApplication().getResources()
                .getConfiguration();
        // The application's own Configuration is passed unchanged, and on stock Android the
        // small-window check gives false for it.
        assertFalse(new TranWindowConfiguration().isThunderbackWindow(configuration));
    }

    @Test
    public void withoutIntegratedCore_everyVersionRoutesToOneCachedAospAdapter() {
        // Both ends of the version range report no integrated core here, so the facade calls below
        // fall back to the AOSP adapter.
        assertFalse(TranVersion.isIntegratedThubCore(TranVersion.Core.VERSION_33101));
        assertFalse(TranVersion.isIntegratedThubCore(TranVersion.Core.VERSION_33181));
        TranWindowConfiguration facade = new TranWindowConfiguration();
        assertTrue(facade.getService(TranVersion.Core.VERSION_33161) instanceof TranAospWindowConfiguration);
        // Two different versions give the very same object, so the adapter is built once and
        // cached rather than made per call.
        assertSame(facade.getService(TranVersion.Core.VERSION_33131),
                facade.getService(TranVersion.Core.VERSION_33171));
    }

    @Test
    public void boundsAndMultiWindowModeComeFromTheHiddenWindowConfiguration() {
        Configuration configuration = new Configuration();
        // The bounds are set on the Configuration's windowConfiguration field, which is what
        // getBounds reads back; a 300 by 200 rect at the origin comes back equal.
        configuration.windowConfiguration.setBounds(new Rect(0, 0, 300, 200));
        assertEquals(new Rect(0, 0, 300, 200), new TranWindowConfiguration().getBounds(configuration));
        // inMultiWindowMode takes a windowing mode, not a Configuration: the multi-window constant
        // gives true and the fullscreen one gives false.
        assertTrue(new TranWindowConfiguration().inMultiWindowMode(TranWindowConfiguration.WINDOWING_MODE_MULTI_WINDOW));
        assertFalse(new TranWindowConfiguration().inMultiWindowMode(TranWindowConfiguration.WINDOWING_MODE_FULLSCREEN));
    }
}
