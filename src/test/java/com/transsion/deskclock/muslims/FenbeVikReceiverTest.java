/*
 * Sends the prayer-mode open and close broadcasts and checks the state they change. That state is
 * the Muslims flag in DataModel, the current ClockMode type, FenbeVikRepository flags, and whether
 * MidnightAlarmSettingBroadcastReceiver is enabled.
 */
package com.transsion.deskclock.muslims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.transsion.deskclock.muslims.alarm.MidnightAlarmSettingBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.fenbevik.FenbeVikRepository;
import data.DataModel;
import mode.ClockMode;

@RunWith(RobolectricTestRunner.class)
public class FenbeVikReceiverTest {
    private final Application context = RuntimeEnvironment.getApplication();

    private void send(String action) {
        // The broadcast is delivered on the main looper, so the receiver only runs once the looper
        // idles.
        context.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openTurnsPrayerModeOnAndCloseTurnsItOff() {
        // The flag is set first so the test can see the open broadcast clear it.
        FenbeVikRepository.getInstance().setNextDayAlarmManagerSetted(true);
        send("com.android.deskclock.MUSLIMS_ALARM_OPEN");

        assertTrue(DataModel.getDataModel().isMuslimsEnabled());
        assertEquals(ClockMode.ReligionType.MUSLIMS, ClockMode.getInstance().getCurrentType());
        assertTrue(FenbeVikRepository.getInstance().isPreloadIsMuslimsUser());
        assertFalse(FenbeVikRepository.getInstance().isNextDayAlarmManagerSetted());
        // Opening also enables the midnight receiver component.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(context, MidnightAlarmSettingBroadcastReceiver.class)));

        // Closing turns the mode off again and returns the clock to the ALARMS type.
        send("com.android.deskclock.MUSLIMS_ALARM_CLOSE");
        assertFalse(DataModel.getDataModel().isMuslimsEnabled());
        assertEquals(ClockMode.ReligionType.ALARMS, ClockMode.getInstance().getCurrentType());
    }
}
