/*
 * Checks two paths of the power-manager facade: a query passed straight to the framework
 * PowerManager, and a flip wake-lock call that only an integrated core serves.
 */
package com.transsion.hubsdk.api.os;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Binder;
import android.os.PowerManager;

import com.transsion.hubsdk.common.exception.TranThubIncompatibleException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TranPowerManagerTest {

    @Test
    public void powerSaveModeComesFromThePowerManager() {
        PowerManager powerManager = (PowerManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.POWER_SERVICE);
        // The shadow's flag is switched both ways, which shows the facade reads it on each call
        // rather than once.
        Shadows.shadowOf(powerManager).setIsPowerSaveMode(true);
        assertTrue(new TranPowerManager().isPowerSaveMode());
        Shadows.shadowOf(powerManager).setIsPowerSaveMode(false);
        assertFalse(new TranPowerManager().isPowerSaveMode());
    }

    @Test
    public void flipWakeLockNeedsTheIntegratedCore() {
        try {
            // With no integrated core on the Robolectric host, this call throws
            // TranThubIncompatibleException; fail() runs only if it returns normally.
            new TranPowerManager().releaseFlipWakeLock(new Binder());
            fail();
        } catch (TranThubIncompatibleException expected) {
        }
    }
}
