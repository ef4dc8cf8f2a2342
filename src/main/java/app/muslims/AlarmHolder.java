/*
 * Pairs a mutable Alarm reference, read and written through accessors, with an AlarmInstance that
 * can only be set.
 */
package app.muslims;

import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmInstance;

public class AlarmHolder {
    private Alarm alarm;

    private AlarmInstance cachedRecord;

    public Alarm getAlarm() {
        return alarm;
    }

    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }

    public void setCachedRecord(AlarmInstance instance) {
        cachedRecord = instance;
    }
}
