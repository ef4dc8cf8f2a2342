package com.transsion.deskclock.provider;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

import com.transsion.deskclock.alarms.AlarmStateManager;

/**
 * Writes of whole alarms together with their instances.
 */
public final class AlarmDao {

    /** Deletes every prayer alarm; their instances are unscheduled first. */
    public static void clearAlarms(Context context) {
        // Instances are removed before each alarm row so none stays scheduled for a deleted alarm.
        for (Alarm alarm : Alarm.getAlarms(context.getContentResolver(), "type=?",
                String.valueOf(Alarm.TYPE_MUSLIMS))) {
            AlarmStateManager.deleteAllInstances(context, alarm.id);
            context.getContentResolver().delete(Alarm.getContentUri(alarm.id), null, null);
        }
    }

    /** @return a prayer alarm that rings once, not yet saved */
    public static Alarm createAlarm(int hour, int minute, boolean enabled, String label) {
        Alarm alarm = new Alarm(hour, minute);
        alarm.enabled = enabled;
        alarm.label = label;
        alarm.type = Alarm.TYPE_MUSLIMS;
        // isMuslims is set by hand because only the Cursor and Parcel constructors derive it from
        // type.
        alarm.isMuslims = true;
        return alarm;
    }

    /** Deletes the alarm row at {@code alarmUri}; its instances are unscheduled first. */
    public static void deleteAlarm(Context context, Uri alarmUri) {
        // The Uri must end in the alarm id, since parseId reads it from there.
        AlarmStateManager.deleteAllInstances(context, ContentUris.parseId(alarmUri));
        context.getContentResolver().delete(alarmUri, null, null);
    }

    private AlarmDao() {
    }
}
