package alarmui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.transsion.deskclock.provider.Alarm;

/**
 * Handles the actions in an alarm row that change the alarm, through the list's controller.
 */
public class AlarmEventListener {

    private final AlarmUiController controller;

    /** @param savedState the fragment's saved state, null on first create */
    public AlarmEventListener(Fragment fragment, Bundle savedState, AlarmUiController controller,
            AlarmListCallback listCallback) {
        this.controller = controller;
    }

    /** The row's switch was turned on or off. */
    public void onAlarmEnabledChanged(Alarm alarm, boolean enabled) {
        // Only a real change goes to the controller, so a row rebound with its current state does
        // not store or reschedule the alarm.
        if (alarm.enabled != enabled) {
            controller.setAlarmEnabled(alarm, enabled);
        }
    }
}
