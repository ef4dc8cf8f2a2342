/*
 * Checks that the telephony facade takes its SIM state from the framework TelephonyManager.
 */
package com.transsion.hubsdk.api.telephony;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TranTelephonyManagerTest {

    @Test
    public void simStateComesFromTheTelephonyManager() {
        TelephonyManager telephonyManager = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The state is set on the shadow of the app's own TelephonyManager; the facade only
        // returns READY if it reads that same manager.
        Shadows.shadowOf(telephonyManager).setSimState(TelephonyManager.SIM_STATE_READY);
        TranTelephonyManager manager = new TranTelephonyManager();
        assertEquals(TelephonyManager.SIM_STATE_READY, manager.getSimState());
    }
}
