/*
 * Checks that the settings facade writes and reads a per-user secure integer through the
 * framework's Settings.Secure store.
 */
package com.transsion.hubsdk.api.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranSettingsTest {

    @Test
    public void secureIntForUserIsWrittenAndReadBackThroughTheFramework() {
        assertTrue(TranSettings.putSecureIntForUser("tran_test_key", 7, 0));
        // A -1 here would mean the write never landed; reading the key again straight from
        // Settings.Secure through the app's ContentResolver shows the facade used the same store.
        assertEquals(7, TranSettings.getSecureIntForUser("tran_test_key", -1, 0));
        assertEquals(7, Settings.Secure.getInt(RuntimeEnvironment.getApplication()
                .getContentResolver(), "tran_test_key", -1));
    }
}
