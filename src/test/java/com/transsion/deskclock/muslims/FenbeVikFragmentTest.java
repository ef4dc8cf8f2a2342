/*
 * Drives the whole app under Robolectric to check the prayer tab end to end. It opens and closes
 * with the MUSLIMS_ALARM_OPEN and MUSLIMS_ALARM_CLOSE broadcasts, and fills six times that must
 * match both the stored prayer alarms and PrayerSchedule. It also turns its dial from a rotation
 * sensor, asks for location, follows fixes through a local HTTPS city lookup, and moves a prayer's
 * alarm when its offset is edited. setUp stores a place and a time zone before each launch.
 * tearDown puts the zone back, clears the TLS trust-store properties and destroys any activity
 * left open. Because results reach the views only after the main looper has run, possibly several
 * times, the tests poll through settle in bounded loops.
 */
package com.transsion.deskclock.muslims;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.transsion.deskclock.DeskClockApplication;
import com.transsion.deskclock.R;
import com.transsion.deskclock.StartApp;
import com.transsion.deskclock.alarms.AlarmStateReceiver;
import com.transsion.deskclock.provider.Alarm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensorManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.time.ZoneOffset;
import java.util.TimeZone;

import app.dialog.CustomAlertDialog;
import app.fenbevik.FenbeVikRepository;
import data.DataModel;
import location.LocationResponse;
import location.lookup.LocationHelper;
import loopback.CityLookupServer;
import prayer.schedule.PrayerSchedule;

/**
 * The prayer tab as a user meets it: prayer mode switched on by its broadcast, six prayer times
 * for the stored place, a time edited. The zone is set so that it is about one in the morning
 * there, and the place lies on that zone's meridian, so every prayer of the day is still ahead.
 */
@RunWith(RobolectricTestRunner.class)
public class FenbeVikFragmentTest {
    /**
     * Both location permissions, granted on the application and passed to
     * onRequestPermissionsResult in this same order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The app's own preference file: setUp writes the city here, and the lookup test removes the
     * stored place, city and method keys from it before each launch.
     */
    private final SharedPreferences prefs = context.getSharedPreferences(DeskClockApplication.PREFS_NAME, Context.MODE_PRIVATE);
    /**
     * Shadow of the real location service, through which tests enable the network provider,
     * inspect registered listeners and inject fixes.
     */
    private final ShadowLocationManager locationManager = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    /**
     * The default zone as found before setUp changes it, put back in tearDown so later tests in
     * the same JVM do not inherit the shifted zone.
     */
    private TimeZone zone;
    private Activity activity;
    /**
     * Set by each launch; tearDown destroys it when non-null, so a test that destroys it itself
     * must set it back to null.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        StartApp.forgetInstances(locating.LocationHelper.class);
        // The grant test expects its listener on this provider, so it is switched on before any
        // launch.
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        zone = TimeZone.getDefault();
        // Minutes since midnight UTC, from 0 to 1439.
        int utcMinutes = (int) (System.currentTimeMillis() / 60000 % 1440);
        // The offset that makes local time 01:00 is taken in 0..1439, folded into -719..720, then
        // rounded to a quarter hour. Example: at 10:30 UTC, utcMinutes is 630 and floorMod(-570,
        // 1440) is 870, which is over 720 and becomes -570; that is already a multiple of 15, so
        // the zone is UTC-09:30 and local time is 01:00.
        int offset = Math.floorMod(60 - utcMinutes, 1440);
        offset = Math.round((offset > 720 ? offset - 1440 : offset) / 15f) * 15;
        // The result stays within ±12 hours, and the rounding leaves local time within 7.5 minutes
        // of 01:00.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)));
        // Latitude 21.4 and a longitude of offset/4 degrees, since the sun crosses one degree
        // every four minutes; for -570 minutes that is -142.5.
        FenbeVikRepository.getInstance().saveLocation(21.4, offset / 4.0, 0);
        // The first field equals the postalCode in the answer given by the lookup test below, and
        // Testville is the name the tab is expected to show.
        prefs.edit().putString("muslims_location_city_info", "00000;Testville").commit();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // These are set only by the city-lookup test, but are cleared after every test so no later
        // TLS connection uses the local server's trust store.
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
        if (controller != null) {
            // Destroys the activity a test left running, so its receivers and listeners do not
            // outlive the test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Runs pending main-looper tasks four times, with 50 ms of real time between runs, so work
     * done off the main thread can post its result and that result be handled. Callers loop over
     * it at most 100 times, about 20 seconds.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private boolean hasPrayerTab() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Matches by the tab's visible text, the menu_prayer string, so it works at whatever
            // position the tab takes.
            if (context.getString(R.string.menu_prayer).contentEquals(tabs.getTabAt(i).getText())) {
                return true;
            }
        }
        return false;
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private List<Alarm> prayerAlarms() {
        // Only rows whose type is TYPE_MUSLIMS, so ordinary user alarms are not counted.
        return Alarm.getAlarms(context.getContentResolver(), "type=?", String.valueOf(Alarm.TYPE_MUSLIMS));
    }

    /** The AlarmManager alarms that would ring an alarm instance. */
    private int scheduledRings() {
        int count = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Alarms set with a listener instead of a PendingIntent have no operation and are
            // skipped; the rest count only when their saved intent targets AlarmStateReceiver.
            if (alarm.operation != null && AlarmStateReceiver.class.getName()
                    .equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                count++;
            }
        }
        return count;
    }

    /** Starts the app, turns prayer mode on and waits until the six prayer rows are filled. */
    private void openPrayerTab() throws Exception {
        controller = StartApp.launch();
        activity = controller.get();
        // The tab is absent before the broadcast, so its later appearance is caused by prayer
        // mode.
        assertFalse(hasPrayerTab());
        context.sendBroadcast(new Intent("com.android.deskclock.MUSLIMS_ALARM_OPEN"));
        // Waits until the last row exists and no longer shows the placeholder, which means all six
        // times are set; it gives up after 100 rounds.
        for (int i = 0; i < 100 && (text(R.id.time_6) == null
                || text(R.id.time_6).getText().toString().equals(context.getString(R.string.default_no_pos_time_text))); i++) {
            settle();
        }
    }

    @Test
    public void prayerModeShowsTheTabWithSixTimesAndTheNextHighlighted() throws Exception {
        // The rotation vector sensor is added before launch, so it is already present when the
        // fragment looks for sensors.
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        sensors.addSensor(rotation);
        openPrayerTab();
        assertTrue(hasPrayerTab());
        // The current time is set in the theme's medium font
        Typeface medium = context.getResources().getFont(R.font.font_type_medium);
        // Guards the next check: if the medium font resolved to the default typeface, an unstyled
        // view would pass too.
        assertNotEquals(Typeface.DEFAULT, medium);
        assertEquals(medium, text(R.id.tv_current_time).getTypeface());

        List<Alarm> alarms = prayerAlarms();
        // Exactly six prayer alarms, one per row, in the order the rows show them.
        assertEquals(6, alarms.size());
        int[] names = {R.id.clockname_1, R.id.clockname_2, R.id.clockname_3, R.id.clockname_4, R.id.clockname_5, R.id.clockname_6};
        int[] times = {R.id.time_1, R.id.time_2, R.id.time_3, R.id.time_4, R.id.time_5, R.id.time_6};
        int[] amPm = {R.id.tv_pm1, R.id.tv_pm2, R.id.tv_pm3, R.id.tv_pm4, R.id.tv_pm5, R.id.tv_pm6};
        int selected = context.getColor(R.color.clock_muslims_selected_color);
        for (int i = 0; i < 6; i++) {
            // Today's date with the alarm's hour and minute, formatted in the default locale as
            // the rows should be: hh:mm in the time view, and the AM or PM marker in its own view.
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, alarms.get(i).hour);
            time.set(Calendar.MINUTE, alarms.get(i).minutes);
            assertTrue(text(names[i]).isShown());
            assertEquals(new SimpleDateFormat("hh:mm").format(time.getTime()), text(times[i]).getText().toString());
            assertEquals(new SimpleDateFormat("a").format(time.getTime()), text(amPm[i]).getText().toString());
            // Fajr is next: it alone takes the highlight colour
            assertEquals("row " + i, i == 0, text(names[i]).getCurrentTextColor() == selected);
        }
        assertEquals("Testville", text(R.id.location_city).getText().toString());
        // %te is the day of the month without padding, such as 7 for the seventh.
        assertEquals(String.format("%te", new java.util.Date()), text(R.id.day).getText().toString());
        assertFalse(text(R.id.day_muslin).getText().toString().isEmpty());
        assertTrue(text(R.id.month_muslin).getText().length() > 0);

        // Heading magnetic east: the dial turns a quarter anticlockwise, and by the place's
        // declination more, so that its north points to true north
        float half = (float) Math.toRadians(-45);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation,
                new float[]{0, 0, (float) Math.sin(half), (float) Math.cos(half)}).build());
        // The expected angle needs the declination at the stored place at the current time; the
        // 0.5 degree tolerance absorbs float rounding.
        double[] place = FenbeVikRepository.getInstance().getLocation();
        float declination = new GeomagneticField((float) place[0], (float) place[1], 0, System.currentTimeMillis()).getDeclination();
        assertEquals(-90 - declination, activity.findViewById(R.id.circle_fragment).getRotation(), 0.5);

        // At least one ring is scheduled before closing, so the zero at the end shows the alarms
        // were removed.
        assertTrue(scheduledRings() > 0);
        context.sendBroadcast(new Intent("com.android.deskclock.MUSLIMS_ALARM_CLOSE"));
        settle();
        // The tab goes on the first settle, while deletion of the alarms is polled for below.
        assertFalse(hasPrayerTab());
        for (int i = 0; i < 100 && !prayerAlarms().isEmpty(); i++) {
            settle();
        }
        // Prayer mode off: its alarms are gone and none is left to ring
        assertTrue(prayerAlarms().isEmpty());
        assertEquals(0, scheduledRings());
    }

    @Test
    public void aLocationGrantAnsweredThroughTheActivityStartsLocating() throws Exception {
        openPrayerTab();
        // Opening the tab without a grant asks for location with request code 100, and nothing
        // listens for fixes yet.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());

        // The grant is recorded on the application before the result is delivered, so any
        // permission check made on the result sees it granted.
        shadowOf(context).grantPermissions(LOCATION);
        activity.onRequestPermissionsResult(100, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle();

        // Exactly one listener on the network provider; a duplicate registration would show here
        // as two.
        assertEquals(1, locationManager.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
        assertEquals(context.getString(R.string.locating), text(R.id.location_city).getText().toString());
    }

    /** A new user at each place: the fix, its city from the lookup server, the method of its country. */
    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void theFirstCityLookupStoresTheCityAndTheTimesFollowItsCountrysMethod() throws Exception {
        // Granted before launch, so no permission answer is needed before fixes are sent.
        shadowOf(context).grantPermissions(LOCATION);
        CityLookupServer server = new CityLookupServer(2);
        try {
            // With Conscrypt off, the JDK's TLS provider reads these properties and accepts the
            // local server's certificate; tearDown clears them.
            System.setProperty("javax.net.ssl.trustStore", server.trustStore());
            System.setProperty("javax.net.ssl.trustStorePassword", CityLookupServer.TRUST_STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            // Points the app's city lookup at the local server.
            prefs.edit().putString(LocationHelper.KEY_LOOKUP_URL, server.url()).commit();
            // Each row gives the city the server names, the latitude, the longitude and the
            // expected calculation method index, kept as a string.
            Object[][] places = {{"Mecca", 21.4225, 39.8262, "4"}, {"Jakarta", -6.2088, 106.8456, "3"}};
            for (Object[] place : places) {
                // Removing the place, city, method and auto flag makes each launch a first run, so
                // the method is chosen for the new country instead of being kept from the previous
                // place.
                prefs.edit().remove("muslims_location").remove("muslims_location_city_info")
                        .remove("calculation_method").remove("muslims_calculation_auto_setted").commit();
                controller = StartApp.launch();
                activity = controller.get();
                context.sendBroadcast(new Intent("com.android.deskclock.MUSLIMS_ALARM_OPEN"));
                settle();
                Location fix = new Location(LocationManager.NETWORK_PROVIDER);
                fix.setLatitude((double) place[1]);
                fix.setLongitude((double) place[2]);
                // The fix reaches the listener that the fragment registered on the network
                // provider after the broadcast.
                locationManager.simulateLocation(fix);
                // City info appears only once the lookup has answered; polling stops after 100
                // rounds.
                for (int i = 0; i < 100 && FenbeVikRepository.getInstance().getCityInfo() == null; i++) {
                    settle();
                }
                assertEquals(place[0], FenbeVikRepository.getInstance().getCityInfo().getLocation().getCity());
                assertEquals(place[3], DataModel.getDataModel().getCalculationMethodIndex());

                // Expected times are computed after the city and method are stored; the rows are
                // then polled until they match.
                String[] expected = prayerTimes();
                for (int i = 0; i < 100 && !Arrays.equals(expected, shownTimes()); i++) {
                    settle();
                }
                assertArrayEquals(place[0].toString(), expected, shownTimes());
                // Destroyed and nulled here, so tearDown does not destroy it a second time and the
                // next place starts from a fresh activity.
                controller.pause().stop().destroy();
                controller = null;
            }
        } finally {
            // Stopped even when an assertion above fails.
            server.stop();
        }
    }

    /** Today's six prayer times as the tab shows them, from the stored place and method. */
    private String[] prayerTimes() {
        // Reset before getInstance on each call, because the loop stores a new place and method
        // between calls.
        PrayerSchedule.reset();
        GregorianCalendar[] times = PrayerSchedule.getInstance().getPrayerTimes();
        String[] shown = new String[6];
        for (int i = 0; i < 6; i++) {
            // Same hh:mm pattern and default zone as the rows, with no AM or PM, since the time
            // views hold only hours and minutes.
            shown[i] = new SimpleDateFormat("hh:mm").format(times[i].getTime());
        }
        return shown;
    }

    private String[] shownTimes() {
        // Same order as prayerTimes, so the two arrays compare slot by slot.
        int[] times = {R.id.time_1, R.id.time_2, R.id.time_3, R.id.time_4, R.id.time_5, R.id.time_6};
        String[] shown = new String[6];
        for (int i = 0; i < 6; i++) {
            shown[i] = text(times[i]).getText().toString();
        }
        return shown;
    }

    @Test
    public void aLookupAnswerWithTheSavedPostalCodeButNoCityNameKeepsThePrayerTab() throws Exception {
        openPrayerTab();
        // The lookup stand-in always names a city: its answer is read here as LocationHelper reads it.
        LocationResponse answer = new Gson().fromJson("{\"location\":{\"postalCode\":\"00000\",\"locale\":{}}}", LocationResponse.class);
        // The answer is handed straight to each FenbeVikFragment's cityCallback, without going
        // through the network.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FenbeVikFragment) {
                ((FenbeVikFragment) fragment).cityCallback.onCityInfo(answer);
            }
        }
        settle();
        // An answer that carries the saved postal code but no city name leaves both the tab and
        // the stored name Testville in place.
        assertTrue(hasPrayerTab());
        assertEquals("Testville", text(R.id.location_city).getText().toString());
    }

    @Test
    public void anOffsetEditMovesThatPrayersAlarm() throws Exception {
        openPrayerTab();
        // The first prayer alarm belongs to the first row, Fajr.
        Alarm before = prayerAlarms().get(0);

        // Clicking the first time opens the offset dialog.
        text(R.id.time_1).performClick();
        settle();
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        View seekBar = dialog.findViewById(R.id.seekbar);
        TextView value = dialog.findViewById(R.id.seekbar_value);
        // The slider starts at zero, since no offset has been saved.
        assertEquals("0", value.getText().toString());
        long now = SystemClock.uptimeMillis();
        // Touches at y = 10, moving one pixel at a time from the left edge, until the label reads
        // +15 or the bar's width runs out. All events share one timestamp, because only the
        // position matters here.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 10, 0));
        for (int x = 0; x < seekBar.getWidth() && !value.getText().toString().equals("+15"); x++) {
            seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        assertEquals("+15", value.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The repository value is 0 until the edit lands, so polling stops at the first nonzero
        // value or after 100 rounds.
        for (int i = 0; i < 100 && FenbeVikRepository.getInstance().getFirstAlarm() == 0; i++) {
            settle();
        }

        // Fajr's offset goes to the first slot, and only there
        assertEquals(15, FenbeVikRepository.getInstance().getFirstAlarm());
        // The third slot stays 0, showing the offset is not written to another prayer.
        assertEquals(0, FenbeVikRepository.getInstance().getThirdAlarm());
        Alarm after = prayerAlarms().get(0);
        // Compared in minutes of the day: a Fajr at 05:10 is 310 before and 325 after, which is
        // 05:25; with local time near 01:00 the addition does not cross midnight.
        assertEquals(before.hour * 60 + before.minutes + 15, after.hour * 60 + after.minutes);
        // After rescheduling, the row still shows a time and not the placeholder.
        assertNotEquals(context.getString(R.string.default_no_pos_time_text), text(R.id.time_1).getText().toString());
    }
}
