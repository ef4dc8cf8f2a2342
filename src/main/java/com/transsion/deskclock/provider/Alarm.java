package com.transsion.deskclock.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import model.Weekdays;

/**
 * One alarm row. A row read from the joined loader Uri also tells the state of its upcoming
 * instance.
 */
public final class Alarm implements Parcelable {
    public static final int TYPE_NORMAL = 0;
    /** Alarms written by the prayer tab, in prayer order. */
    public static final int TYPE_MUSLIMS = 1;

    /**
     * The order must match the indices read in Alarm(Cursor), 0 to 9. A new column must be
     * appended there as well.
     */
    static final String[] QUERY_COLUMNS = {"_id", "hour", "minutes", "days_of_week", "enabled",
            "vibrate", "label", "ringtone", "type", "snooze_duration"};

    /** Alarm columns followed by the instance columns ({@link AlarmInstance#QUERY_COLUMNS}). */
    static final String[] QUERY_ALARMS_WITH_INSTANCES_COLUMNS;

    static {
        // Names are qualified with their table because both tables share columns such as _id, hour
        // and label. The result is "alarms._id", …, followed by the instance columns.
        String[] columns = new String[QUERY_COLUMNS.length + AlarmInstance.QUERY_COLUMNS.length];
        for (int i = 0; i < QUERY_COLUMNS.length; i++) {
            columns[i] = ClockDatabaseHelper.ALARMS_TABLE + "." + QUERY_COLUMNS[i];
        }
        for (int i = 0; i < AlarmInstance.QUERY_COLUMNS.length; i++) {
            columns[QUERY_COLUMNS.length + i] =
                    ClockDatabaseHelper.INSTANCES_TABLE + "." + AlarmInstance.QUERY_COLUMNS[i];
        }
        QUERY_ALARMS_WITH_INSTANCES_COLUMNS = columns;
    }

    /**
     * In a joined row the instance columns start at this index, 10.
     */
    static final int ALARM_COLUMN_COUNT = QUERY_COLUMNS.length;

    public long id = -1;
    public int hour;
    public int minutes;
    public Weekdays daysOfWeek = Weekdays.NONE;
    public boolean enabled;
    public boolean vibrate = true;
    public String label = "";
    public Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
    public int type = TYPE_NORMAL;
    public boolean isMuslims;
    /** State of the upcoming instance, -1 when there is none (or the row was not joined). */
    public int instanceState = -1;
    /** Snooze length in minutes; 0 or less uses the global setting. */
    public int snoozeDuration;

    public Alarm() {
    }

    public Alarm(int hour, int minutes) {
        this.hour = hour;
        this.minutes = minutes;
    }

    public Alarm(Cursor c) {
        id = c.getLong(0);
        hour = c.getInt(1);
        minutes = c.getInt(2);
        daysOfWeek = Weekdays.fromBits(c.getInt(3));
        enabled = c.getInt(4) == 1;
        vibrate = c.getInt(5) == 1;
        // A NULL label reads as null; createContentValues writes it back as an empty string.
        label = c.getString(6);
        // A NULL ringtone keeps the default alarm ringtone.
        if (!c.isNull(7)) {
            alert = Uri.parse(c.getString(7));
        }
        type = c.getInt(8);
        isMuslims = type == TYPE_MUSLIMS;
        snoozeDuration = c.getInt(9);
        // Only joined cursors have more than 10 columns. A NULL instance _id means no instance, so
        // instanceState stays -1. The state is read at 10 + 10 = 20.
        if (c.getColumnCount() > ALARM_COLUMN_COUNT && !c.isNull(ALARM_COLUMN_COUNT)) {
            instanceState = c.getInt(ALARM_COLUMN_COUNT + AlarmInstance.ALARM_STATE_INDEX);
        }
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them.
     */
    private Alarm(Parcel p) {
        id = p.readLong();
        hour = p.readInt();
        minutes = p.readInt();
        daysOfWeek = Weekdays.fromBits(p.readInt());
        enabled = p.readInt() == 1;
        vibrate = p.readInt() == 1;
        label = p.readString();
        alert = p.readParcelable(Uri.class.getClassLoader());
        type = p.readInt();
        isMuslims = type == TYPE_MUSLIMS;
        instanceState = p.readInt();
        snoozeDuration = p.readInt();
    }

    /** True when the row this alarm was read from carried an instance. */
    public boolean hasUpcomingInstance() {
        return instanceState != -1;
    }

    public static Uri getContentUri(long alarmId) {
        return ContentUris.withAppendedId(ClockContract.ALARMS_URI, alarmId);
    }

    /** Loader of the alarms list: normal alarms, each with its upcoming instance. */
    public static Loader<Cursor> getAlarmsCursorLoader(Context context) {
        // The type filter is qualified because the query is joined. Ordering by time, then id,
        // keeps alarms with equal times in a fixed order.
        return new CursorLoader(context, ClockContract.ALARMS_WITH_INSTANCES_URI,
                QUERY_ALARMS_WITH_INSTANCES_COLUMNS, "alarms.type=?",
                new String[]{String.valueOf(TYPE_NORMAL)}, "alarms.hour, alarms.minutes, alarms._id");
    }

    /** Loader of the prayer alarms, in the order they were written (prayer order). */
    public static Loader<Cursor> getMuslimsAlarmsCursorLoader(Context context) {
        return new CursorLoader(context, ClockContract.ALARMS_WITH_INSTANCES_URI,
                QUERY_ALARMS_WITH_INSTANCES_COLUMNS, "alarms.type=?",
                new String[]{String.valueOf(TYPE_MUSLIMS)}, "alarms._id");
    }

    /** @return the alarm, or null when there is no row with this id */
    public static Alarm getAlarm(ContentResolver cr, long alarmId) {
        try (Cursor cursor = cr.query(getContentUri(alarmId), QUERY_COLUMNS, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new Alarm(cursor);
            }
        }
        return null;
    }

    /** @param selection null for all alarms */
    public static List<Alarm> getAlarms(ContentResolver cr, String selection, String... selectionArgs) {
        List<Alarm> result = new ArrayList<>();
        try (Cursor cursor = cr.query(ClockContract.ALARMS_URI, QUERY_COLUMNS, selection,
                selectionArgs, null)) {
            while (cursor != null && cursor.moveToNext()) {
                result.add(new Alarm(cursor));
            }
        }
        return result;
    }

    public static Alarm addAlarm(ContentResolver cr, Alarm alarm) {
        Uri uri = cr.insert(ClockContract.ALARMS_URI, createContentValues(alarm));
        // The new id is taken from the Uri that insert returns.
        alarm.id = ContentUris.parseId(uri);
        return alarm;
    }

    public static boolean updateAlarm(ContentResolver cr, Alarm alarm) {
        // An unsaved alarm is not updated. The result is true only when exactly one row changed.
        if (alarm.id == -1) {
            return false;
        }
        return cr.update(getContentUri(alarm.id), createContentValues(alarm), null, null) == 1;
    }

    /** True once the clock database has been created. */
    public static boolean isInitialized(Context context) {
        // Only checks that the database file exists; it does not open it.
        return context.getDatabasePath(ClockDatabaseHelper.DATABASE_NAME).exists();
    }

    private static ContentValues createContentValues(Alarm alarm) {
        // The nine values are the columns written. _id is left out, so insert gets a fresh id and
        // update keeps the row's.
        ContentValues values = new ContentValues(9);
        values.put("hour", alarm.hour);
        values.put("minutes", alarm.minutes);
        values.put("days_of_week", alarm.daysOfWeek.getBits());
        values.put("enabled", alarm.enabled ? 1 : 0);
        values.put("vibrate", alarm.vibrate ? 1 : 0);
        values.put("label", alarm.label == null ? "" : alarm.label);
        values.put("ringtone", alarm.alert == null ? null : alarm.alert.toString());
        values.put("type", alarm.type);
        values.put("snooze_duration", alarm.snoozeDuration);
        return values;
    }

    /**
     * @return the first time after {@code now} this alarm rings, or null for a prayer alarm whose
     *      time has passed today (it rings once, on the day it was computed for)
     */
    public Calendar getNextAlarmTime(Calendar now) {
        // Works on a clone, so the caller's now is not changed.
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minutes);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // A time equal to now counts as passed. With now at 07:30:00.000, a 07:30 alarm moves to
        // the next day.
        if (!next.after(now)) {
            // A one-time prayer alarm whose time has passed gives no next time.
            if (type == TYPE_MUSLIMS && !daysOfWeek.isRepeating()) {
                return null;
            }
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        int addDays = daysOfWeek.getDistanceToNextDay(next);
        if (addDays > 0) {
            next.add(Calendar.DAY_OF_YEAR, addDays);
            // Hour and minute are set again after the day jump so the result stays at the alarm's
            // wall-clock time.
            next.set(Calendar.HOUR_OF_DAY, hour);
            next.set(Calendar.MINUTE, minutes);
        }
        return next;
    }

    /** @return a new (unsaved) instance at the first time after {@code time}, or null when none */
    public AlarmInstance createInstanceAfter(Calendar time) {
        Calendar nextTime = getNextAlarmTime(time);
        if (nextTime == null) {
            return null;
        }
        // The instance copies this alarm's settings and points to its id, so the alarm should
        // already be saved.
        AlarmInstance instance = new AlarmInstance(nextTime, id);
        instance.mVibrate = vibrate;
        instance.mLabel = label;
        instance.mRingtone = alert;
        instance.type = type;
        instance.mIsMuslimsAlarm = isMuslims;
        instance.snoozeDuration = snoozeDuration;
        return instance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeLong(id);
        p.writeInt(hour);
        p.writeInt(minutes);
        p.writeInt(daysOfWeek.getBits());
        p.writeInt(enabled ? 1 : 0);
        p.writeInt(vibrate ? 1 : 0);
        p.writeString(label);
        p.writeParcelable(alert, flags);
        p.writeInt(type);
        // instanceState and snoozeDuration travel in the parcel, though instanceState is never
        // written to the database.
        p.writeInt(instanceState);
        p.writeInt(snoozeDuration);
    }

    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel p) {
            return new Alarm(p);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };
}
