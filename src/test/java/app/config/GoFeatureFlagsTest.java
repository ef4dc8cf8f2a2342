/*
 * Checks that under Robolectric, where the Go system properties are unset, all three
 * GoFeatureFlags static flags read false.
 */
package app.config;

import static org.junit.Assert.assertFalse;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoFeatureFlagsTest {

    @Test
    public void unsetGoPropertiesReadAsOff() {
        assertFalse(GoFeatureFlags.osGoSupport);
        assertFalse(GoFeatureFlags.os2gGoSupport);
        assertFalse(GoFeatureFlags.anyGoSupport);
    }
}
