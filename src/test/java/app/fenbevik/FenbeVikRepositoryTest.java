/*
 * Drives FenbeVikRepository's city lookup against a local HTTPS server, then its choice of
 * calculation method and its saving of location, city and alarm state into the clock provider. The
 * JVM trust-store system properties point at the server's store during the lookup and are cleared
 * after each test. lookup turns the asynchronous callback into a return value by polling the main
 * looper.
 */
package app.fenbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.transsion.deskclock.DeskClockApplication;
import com.transsion.deskclock.provider.ClockContract;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import data.DataModel;
import location.LocationResponse;
import location.lookup.LocationHelper;
import loopback.CityLookupServer;

/** The JDK's TLS talks to the stand-in server, so Conscrypt is kept out of the JVM's providers. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FenbeVikRepositoryTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final FenbeVikRepository repository = FenbeVikRepository.getInstance();

    @After
    public void tearDown() {
        // System properties are global to the JVM, so they are cleared to keep later tests on the
        // default trust settings.
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    /** Looks up the city and waits for the callback on the main thread: the reply, or the error text. */
    private Object lookup(double latitude, double longitude) throws InterruptedException {
        // A one-element array lets the anonymous callback store a result that the enclosing method
        // can read.
        final Object[] result = new Object[1];
        repository.lookupCity(latitude, longitude, new LocationCallback() {
            @Override
            public void onCityInfo(LocationResponse response) {
                // The success callback is expected to run on the main looper thread.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                result[0] = response;
            }

            @Override
            public void onError(String message) {
                result[0] = message;
            }
        });
        // Polls for up to 400 rounds of 25 ms, about ten seconds. If neither callback ran, it
        // returns null.
        for (int i = 0; i < 400 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result[0];
    }

    @Test
    public void cityLookedUpOverHttpsPicksTheMethodAndFillsTheCityRow() throws Exception {
        CityLookupServer server = new CityLookupServer(1);
        try {
            // The properties are set before the lookup so that the HTTPS connection accepts the
            // server's certificate from its PKCS12 store.
            System.setProperty("javax.net.ssl.trustStore", server.trustStore());
            System.setProperty("javax.net.ssl.trustStorePassword", CityLookupServer.TRUST_STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            // commit() writes the lookup URL synchronously, so it is in place before the lookup
            // reads it.
            context.getSharedPreferences(DeskClockApplication.PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(LocationHelper.KEY_LOOKUP_URL, server.url()).commit();

            LocationResponse response = (LocationResponse) lookup(21.39, 39.86);
            assertEquals("Mecca", response.getLocation().getCity());
            assertEquals("Makkah", response.getLocation().getLocale().getLanguage());

            repository.autoSetCalculationMethod(response.getLocation().getCountryCode());
            // The country code in the response selects method index "4".
            assertEquals("4", DataModel.getDataModel().getCalculationMethodIndex());
            repository.saveLocation(21.39, 39.86, 300);
            repository.saveCityInfo(response);
            repository.setAlarmEnableState(29);
        } finally {
            // The server stops before the checks below, so they read only what was stored.
            server.stop();
        }
        assertEquals("Mecca", repository.getCityInfo().getLocation().getCity());
        try (Cursor city = context.getContentResolver().query(ClockContract.CITY_URI, null, null, null, null)) {
            assertEquals(1, city.getCount());
            city.moveToFirst();
            // The single city row has id 0.
            assertEquals(0, city.getInt(city.getColumnIndexOrThrow("id")));
            // Rewritten from the stored "postal;city" when the ring switches change
            assertEquals("24231", city.getString(city.getColumnIndexOrThrow("city_code")));
            assertEquals("Mecca", city.getString(city.getColumnIndexOrThrow("localized_name")));
            // The 29 passed to setAlarmEnableState is stored as muslim_alarm_state.
            assertEquals(29, city.getInt(city.getColumnIndexOrThrow("muslim_alarm_state")));
        }
    }

    @Test
    public void withoutALookupAddressTheCallbackGetsAnError() throws Exception {
        // With no lookup URL stored, onError receives a non-null message. The cast requires the
        // result to be a String.
        assertNotNull((String) lookup(21.39, 39.86));
    }

    @Test
    public void theCountryPicksItsRowOnlyOnce() {
        // The unknown code "XX" leaves the index at "0". After "us" and then "MA", the index is
        // "2".
        repository.autoSetCalculationMethod("XX");
        assertEquals("0", DataModel.getDataModel().getCalculationMethodIndex());
        repository.autoSetCalculationMethod("us");
        repository.autoSetCalculationMethod("MA");
        assertEquals("2", DataModel.getDataModel().getCalculationMethodIndex());
    }
}
