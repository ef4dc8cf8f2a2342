/*
 * Tests LocationHelper against Robolectric's location manager shadow. The test object registers
 * itself on the default EventBus so that it collects every LocationEvent the helper posts. setUp
 * drops the cached singleton so each test gets a helper built on the current application. tearDown
 * stops location updates and unregisters, so later tests see no requests or events left over from
 * this one.
 */
package locating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.transsion.deskclock.StartApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {
    private final List<LocationEvent> events = new ArrayList<>();
    private ShadowLocationManager locationManager;
    private LocationHelper helper;

    @Before
    public void setUp() throws Exception {
        // LocationHelper is obtained through getInstance; forgetting the cached instance keeps it
        // from returning a helper built during an earlier test.
        StartApp.forgetInstances(LocationHelper.class);
        Application context = RuntimeEnvironment.getApplication();
        locationManager = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        helper = LocationHelper.getInstance(context);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        helper.stopLocation();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread, and the events list
     * collects every event in order.
     */
    @Subscribe
    public void onLocation(LocationEvent event) {
        events.add(event);
    }

    @Test
    public void networkFixIsPostedOnTheBus() {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Only the network provider is on, yet isLocationEnabled is true, so one enabled provider
        // is enough.
        assertTrue(helper.isLocationEnabled());

        helper.startLocation();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(21.4225);
        fix.setLongitude(39.8262);
        // simulateLocation hands the fix to the listeners registered by startLocation, and idling
        // the main looper runs the delivery and the bus post.
        locationManager.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertTrue(events.get(0).isSuccess());
        assertEquals(39.8262, events.get(0).getLocation().getLongitude(), 1e-9);
    }

    @Test
    public void noProviderGivesAFailureNamingGps() {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
        assertFalse(helper.isLocationEnabled());

        helper.startLocation();
        // Twenty seconds of looper time lets any delayed work the helper schedules run, so a
        // failure event can arrive even though no provider ever answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        assertFalse(events.get(0).isSuccess());
        // The failure's error message has to mention gps, even though every provider was turned
        // off.
        assertTrue(events.get(0).getErrorMessage().contains("gps"));
    }
}
