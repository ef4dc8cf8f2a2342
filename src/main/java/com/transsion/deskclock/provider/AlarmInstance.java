/*
 * Holds one alarm instance: its date and time, ringtone, vibrate flag, state and owning alarm id.
 * It copies these to and from rows of the instances table through a ContentResolver. A row can be
 * read on its own or from the joined alarm query, where the instance columns follow the alarm
 * columns. Static helpers build a Uri from the instance id to query, insert, update and delete.
 * Insert writes the generated id back into the object, and update refuses an instance whose id is
 * still -1.
 */
package com.transsion.deskclock.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One pending firing of an alarm. {@link #mMonth} counts as {@link Calendar#MONTH} does.
 */
public final class AlarmInstance {
    /** Scheduled; nothing shown yet. */
    public static final int SILENT_STATE = 0;
    /** Snoozed; rings again at its (moved) time. */
    public static final int SNOOZE_STATE = 4;
    /** Ringing. States from here on are no longer pending. */
    public static final int FIRED_STATE = 5;
    /** Rang out without an answer. */
    public static final int MISSED_STATE = 6;
    /** Dismissed while ringing or snoozed. */
    public static final int DISMISSED_STATE = 7;
    /** Dismissed before it rang. */
    public static final int PREDISMISSED_STATE = 8;

    /**
     * The order matters. The cursor constructor reads these columns by position, and
     * ALARM_STATE_INDEX must equal the position of alarm_state.
     */
    static final String[] QUERY_COLUMNS = {"_id", "year", "month", "day", "hour", "minutes",
            "label", "vibrate", "ringtone", "alarm_id", "alarm_state", "user_id", "type",
            "snooze_duration"};
    static final int ALARM_STATE_INDEX = 10;

    /**
     * This stays -1 until addInstance stores the id assigned by the provider.
     */
    public long mId = -1;
    public int mYear;
    public int mMonth;
    public int mDay;
    public int mHour;
    public int mMinute;
    public String mLabel = "";
    public boolean mVibrate;
    public Uri mRingtone;
    public long mAlarmId = -1;
    public int mAlarmState = SILENT_STATE;
    public int mAlarmUserId;
    public boolean mIsMuslimsAlarm;
    public int snoozeDuration;
    public int type;

    /**
     * A new instance has no row id yet and starts in SILENT_STATE.
     */
    public AlarmInstance(Calendar time, long alarmId) {
        setAlarmTime(time);
        mAlarmId = alarmId;
    }

    public AlarmInstance(AlarmInstance other) {
        mId = other.mId;
        mYear = other.mYear;
        mMonth = other.mMonth;
        mDay = other.mDay;
        mHour = other.mHour;
        mMinute = other.mMinute;
        mLabel = other.mLabel;
        mVibrate = other.mVibrate;
        mRingtone = other.mRingtone;
        mAlarmId = other.mAlarmId;
        mAlarmState = other.mAlarmState;
        mAlarmUserId = other.mAlarmUserId;
        mIsMuslimsAlarm = other.mIsMuslimsAlarm;
        snoozeDuration = other.snoozeDuration;
        type = other.type;
    }

    /**
     * @param joined true when the row comes from the joined alarm Uri, whose instance columns
     *      follow the alarm columns
     */
    public AlarmInstance(Cursor c, boolean joined) {
        // In a joined row, each index shifts past the alarm columns. With ten alarm columns,
        // alarm_state is read at 10 + 10 = 20.
        int offset = joined ? Alarm.ALARM_COLUMN_COUNT : 0;
        mId = c.getLong(offset);
        mYear = c.getInt(offset + 1);
        mMonth = c.getInt(offset + 2);
        mDay = c.getInt(offset + 3);
        mHour = c.getInt(offset + 4);
        mMinute = c.getInt(offset + 5);
        mLabel = c.getString(offset + 6);
        mVibrate = c.getInt(offset + 7) == 1;
        // A null ringtone column stays null instead of becoming a parsed Uri.
        mRingtone = c.isNull(offset + 8) ? null : Uri.parse(c.getString(offset + 8));
        mAlarmId = c.getLong(offset + 9);
        mAlarmState = c.getInt(offset + ALARM_STATE_INDEX);
        mAlarmUserId = c.getInt(offset + 11);
        type = c.getInt(offset + 12);
        // This flag is not a stored column; it is derived from type.
        mIsMuslimsAlarm = type == Alarm.TYPE_MUSLIMS;
        snoozeDuration = c.getInt(offset + 13);
    }

    public Calendar getAlarmTime() {
        Calendar calendar = Calendar.getInstance();
        // Uses the default time zone. Seconds and milliseconds are zeroed, so instance times
        // compare at minute precision. mMonth is zero-based and passes straight to set.
        calendar.set(mYear, mMonth, mDay, mHour, mMinute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Seconds and smaller units of the given time are dropped.
     */
    public void setAlarmTime(Calendar time) {
        mYear = time.get(Calendar.YEAR);
        mMonth = time.get(Calendar.MONTH);
        mDay = time.get(Calendar.DAY_OF_MONTH);
        mHour = time.get(Calendar.HOUR_OF_DAY);
        mMinute = time.get(Calendar.MINUTE);
    }

    public static Uri getContentUri(long instanceId) {
        return ContentUris.withAppendedId(ClockContract.INSTANCES_URI, instanceId);
    }

    /** Intent for {@code cls} that carries the instance as its data Uri. */
    public static Intent createIntent(Context context, Class<?> cls, long instanceId) {
        // The data Uri is how the receiving component learns which instance is meant.
        return new Intent(context, cls).setData(getContentUri(instanceId));
    }

    /** @return the instance, or null when there is no row with this id */
    public static AlarmInstance getInstance(ContentResolver cr, long instanceId) {
        // The cursor closes when the block ends. A null or empty cursor leads to a null result.
        try (Cursor cursor = cr.query(getContentUri(instanceId), QUERY_COLUMNS, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new AlarmInstance(cursor, false);
            }
        }
        return null;
    }

    /** @param selection null for all instances */
    public static List<AlarmInstance> getInstances(ContentResolver cr, String selection,
            String... selectionArgs) {
        List<AlarmInstance> result = new ArrayList<>();
        try (Cursor cursor = cr.query(ClockContract.INSTANCES_URI, QUERY_COLUMNS, selection,
                selectionArgs, null)) {
            // A null cursor yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                result.add(new AlarmInstance(cursor, false));
            }
        }
        return result;
    }

    public static List<AlarmInstance> getInstancesByAlarmId(ContentResolver cr, long alarmId) {
        return getInstances(cr, "alarm_id=?", String.valueOf(alarmId));
    }

    public static AlarmInstance addInstance(ContentResolver cr, AlarmInstance instance) {
        Uri uri = cr.insert(ClockContract.INSTANCES_URI, createContentValues(instance));
        // Storing the generated id lets later updateInstance and getContentUri calls address this
        // row.
        instance.mId = ContentUris.parseId(uri);
        return instance;
    }

    public static boolean updateInstance(ContentResolver cr, AlarmInstance instance) {
        if (instance.mId == -1) {
            return false;
        }
        // Returns false without a query for an unsaved instance, and true only when exactly one
        // row changed.
        return cr.update(getContentUri(instance.mId), createContentValues(instance), null, null) == 1;
    }

    public static void deleteInstance(ContentResolver cr, long instanceId) {
        cr.delete(getContentUri(instanceId), null, null);
    }

    private static ContentValues createContentValues(AlarmInstance instance) {
        // _id is never put into the values, so the provider assigns it on insert and the Uri picks
        // the row on update.
        ContentValues values = new ContentValues(13);
        values.put("year", instance.mYear);
        values.put("month", instance.mMonth);
        values.put("day", instance.mDay);
        values.put("hour", instance.mHour);
        values.put("minutes", instance.mMinute);
        values.put("label", instance.mLabel == null ? "" : instance.mLabel);
        values.put("vibrate", instance.mVibrate ? 1 : 0);
        values.put("ringtone", instance.mRingtone == null ? null : instance.mRingtone.toString());
        values.put("alarm_id", instance.mAlarmId);
        values.put("alarm_state", instance.mAlarmState);
        values.put("user_id", instance.mAlarmUserId);
        values.put("type", instance.type);
        values.put("snooze_duration", instance.snoozeDuration);
        return values;
    }
}
