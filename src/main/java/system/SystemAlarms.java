package system;

import android.app.AlarmManager;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * Access to the system alarm service and the next local midnight.
 */
public final class SystemAlarms {

    public static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /** @return the next 00:00 in the default time zone */
    public static Date getNextMidnight() {
        Calendar midnight = Calendar.getInstance();
        // Sets today's time to 00:00:00.000, then adds one day.
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // DAY_OF_YEAR rolls over into the next month or year, e.g. 31 December goes to 1 January.
        // Called exactly at midnight, this still gives the following day.
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        return midnight.getTime();
    }

    private SystemAlarms() {
    }
}
