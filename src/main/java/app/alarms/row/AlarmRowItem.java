/*
 * Holds a name and an Alarm in final fields; AlarmRowAdapter reads the alarm through getAlarm to
 * fill each row.
 */
package app.alarms.row;

import com.transsion.deskclock.provider.Alarm;

public class AlarmRowItem {
    private final String name;
    private final Alarm alarm;

    public AlarmRowItem(String name, Alarm alarm) {
        this.name = name;
        this.alarm = alarm;
    }

    public Alarm getAlarm() {
        return alarm;
    }
}
