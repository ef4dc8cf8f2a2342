/*
 * Builds the ringtone picker from its own intent factory, then taps list rows and reads back the
 * stored timer ringtone after each tap. It starts as the default alarm sound, becomes null after
 * row 1 and returns to the default after row 0.
 */
package com.transsion.deskclock.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.provider.Settings;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RingtonePickerActivityTest {

    @Test
    public void pickedSoundIsTheTimerSound() {
        // setup() runs the activity through create, start and resume, so the list has its adapter
        // before any row is clicked.
        Activity activity = Robolectric.buildActivity(RingtonePickerActivity.class,
                RingtonePickerActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(Settings.System.DEFAULT_ALARM_ALERT_URI, RingtonePickerActivity.getTimerRingtone(activity));

        // The row view comes from the list's own adapter, and position and id are both 1, so the
        // click reaches the list's item-click listener as a tap on that row would.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertNull(RingtonePickerActivity.getTimerRingtone(activity));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Settings.System.DEFAULT_ALARM_ALERT_URI, RingtonePickerActivity.getTimerRingtone(activity));
    }
}
