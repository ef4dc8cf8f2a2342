package app.config;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoFeatureFlagsTest {

    @Test
    public void unsetGoPropertiesReadAsOff() {
        assertFalse(GoFeatureFlags.osGoSupport);
        assertFalse(GoFeatureFlags.os2gGoSupport);
        assertFalse(GoFeatureFlags.anyGoSupport);
    }
}
