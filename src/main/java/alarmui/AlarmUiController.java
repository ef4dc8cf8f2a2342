package alarmui;

import android.content.ContentResolver;
import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.transsion.deskclock.alarms.AlarmStateManager;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmInstance;

import java.util.Calendar;

import app.ui.SnackbarHelper;
import executor.AppExecutors;

/**
 * Applies changes of the alarm list to the stored alarms and their scheduled instances.
 */
public class AlarmUiController {

    private final Context appContext;
    private final AlarmListCallback listCallback;

    public AlarmUiController(FragmentActivity activity, AlarmListCallback listCallback, ViewGroup snackbarAnchor) {
        this.appContext = activity.getApplicationContext();
        this.listCallback = listCallback;
    }

    /** A new alarm is about to be made in the editor: a snackbar still shown goes away. */
    public void onAddAlarm() {
        SnackbarHelper.dismissSnackbar();
    }

    /**
     * Switches the alarm on or off: stores it, then schedules its next instance or cancels its
     * instances. The list expects to find it in its next load.
     */
    public void setAlarmEnabled(final Alarm alarm, boolean enabled) {
        // Changed on the calling thread so the row shows the new state at once. The stored copy
        // follows in the background.
        alarm.enabled = enabled;
        listCallback.setPendingAlarmId(alarm.id);
        AppExecutors.getInstance().execute(() -> {
            ContentResolver cr = appContext.getContentResolver();
            if (!Alarm.updateAlarm(cr, alarm)) {
                // The update was not stored, so the alarm's instances are left as they are.
                return;
            }
            // All existing instances go first, so switching on never leaves two scheduled
            // instances and switching off leaves none.
            AlarmStateManager.deleteAllInstances(appContext, alarm.id);
            if (alarm.enabled) {
                AlarmInstance instance = alarm.createInstanceAfter(Calendar.getInstance());
                // With no instance to make, nothing is scheduled, but the alarm stays stored as
                // enabled.
                if (instance != null) {
                    AlarmStateManager.registerInstance(appContext, AlarmInstance.addInstance(cr, instance), true);
                }
            }
        });
    }
}
