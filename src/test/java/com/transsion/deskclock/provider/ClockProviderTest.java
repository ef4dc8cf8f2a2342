/*
 * Tests the clock content provider through a ContentResolver. They cover change notifications on
 * the joined alarms-with-instances URI and reading Alarm and AlarmInstance back from one joined
 * row. They also cover deletion cascading to instances, how prayer alarms are separated by type
 * and cleared, the next ring time of past prayer alarms, and the order of selected cities.
 */
package com.transsion.deskclock.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import model.City;

@RunWith(RobolectricTestRunner.class)
public class ClockProviderTest {
    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Notifications are posted to the main looper, so changes is only up to date after the looper
     * idles.
     */
    private static class CountingObserver extends ContentObserver {
        int changes;

        CountingObserver() {
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange) {
            changes++;
        }
    }

    @Test
    public void alarmWritesReachTheListLoaderRow() {
        CountingObserver observer = new CountingObserver();
        // Descendant notification is on, so changes to URIs below the joined one are counted as
        // well.
        cr.registerContentObserver(ClockContract.ALARMS_WITH_INSTANCES_URI, true, observer);

        Alarm alarm = new Alarm(9, 15);
        alarm.label = "Gym";
        Alarm.addAlarm(cr, alarm);
        AlarmInstance instance = AlarmInstance.addInstance(cr, alarm.createInstanceAfter(Calendar.getInstance()));
        alarm.label = "Run";
        Alarm.updateAlarm(cr, alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // Three writes happen (adding the alarm, adding its instance, and updating the label), and
        // each one is expected to notify the joined URI once.
        assertEquals(3, observer.changes);

        try (Cursor c = cr.query(ClockContract.ALARMS_WITH_INSTANCES_URI,
                Alarm.QUERY_ALARMS_WITH_INSTANCES_COLUMNS, null, null, null)) {
            assertTrue(c.moveToFirst());
            Alarm row = new Alarm(c);
            assertEquals("Run", row.label);
            assertTrue(row.hasUpcomingInstance());
            // The same joined row also builds an AlarmInstance, and it must be the one added
            // above.
            assertEquals(instance.mId, new AlarmInstance(c, true).mId);
        }

        // Deleting the alarm takes its instances with it.
        AlarmDao.deleteAlarm(RuntimeEnvironment.getApplication(), Alarm.getContentUri(alarm.id));
        assertNull(Alarm.getAlarm(cr, alarm.id));
        assertNull(AlarmInstance.getInstance(cr, instance.mId));
    }

    @Test
    public void prayerAlarmsStayOutOfTheAlarmList() {
        Alarm.addAlarm(cr, new Alarm(7, 0));
        // The second alarm comes from AlarmDao.createAlarm with the true flag and is expected to
        // be stored with a type other than 0.
        Alarm.addAlarm(cr, AlarmDao.createAlarm(5, 10, true, "Fajr"));

        try (Cursor c = cr.query(ClockContract.ALARMS_WITH_INSTANCES_URI,
                Alarm.QUERY_ALARMS_WITH_INSTANCES_COLUMNS, "alarms.type=?", new String[]{"0"}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // No instance was added for the plain alarm, so the joined row has no upcoming one.
            assertFalse(new Alarm(c).hasUpcomingInstance());
        }

        // Clearing must remove the prayer alarm and keep the plain alarm.
        AlarmDao.clearAlarms(RuntimeEnvironment.getApplication());
        List<Alarm> left = Alarm.getAlarms(cr, null);
        assertEquals(1, left.size());
        assertFalse(left.get(0).isMuslims);
    }

    @Test
    public void prayerAlarmWhoseTimeHasPassedHasNoNextTime() {
        Calendar now = Calendar.getInstance();
        // At 12 o'clock today, 5:10 has already passed, whatever the minutes are.
        now.set(Calendar.HOUR_OF_DAY, 12);
        assertNull(AlarmDao.createAlarm(5, 10, true, "Fajr").getNextAlarmTime(now));
        // A plain alarm rolls over to the next day, and the modulo wraps the end of the year: day
        // 100 gives 101, and day 365 of 365 gives 1.
        assertEquals(now.get(Calendar.DAY_OF_YEAR) % now.getActualMaximum(Calendar.DAY_OF_YEAR) + 1,
                new Alarm(5, 10).getNextAlarmTime(now).get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void newCityGoesLast() {
        // Cities are inserted out of key order, so the query must return insertion order, with
        // C002 before C001.
        for (String key : new String[]{"C002", "C001"}) {
            ContentValues values = new ContentValues();
            values.put(ClockContract.CitiesColumns.CITY_KEY, key);
            values.put(ClockContract.CitiesColumns.TIMEZONE_ID, "UTC");
            cr.insert(ClockContract.SELECTED_CITIES_URI, values);
        }
        List<City> cities = City.queryAll(cr);
        assertEquals("C002", cities.get(0).getCityKey());
        assertEquals("C001", cities.get(1).getCityKey());
    }
}
