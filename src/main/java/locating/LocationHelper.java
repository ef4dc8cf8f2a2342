package locating;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.greenrobot.eventbus.EventBus;

import location.AndroidLocator;
import location.Locator;
import network.NetworkUtils;

/**
 * Gets the device's location through the platform locator (network, then passive, then gps) and
 * posts the outcome on the EventBus as a {@link LocationEvent}.
 */
public class LocationHelper {
    /** Longest wait for a fix, in milliseconds. */
    private static final int TIMEOUT = 15000;
    private static LocationHelper instance;

    private final Context context;
    private final LocationManager locationManager;
    private Locator locator;

    private final Locator.LocationCallback callback = new Locator.LocationCallback() {
        @Override
        public void onLocationReceived(Location location, String provider) {
            // The provider of a successful fix is not carried in the event.
            EventBus.getDefault().post(new LocationEvent(true, location, null));
        }

        @Override
        public void onLocationFailed(String provider) {
            // The message names the provider, e.g. "no location from gps".
            EventBus.getDefault().post(new LocationEvent(false, null, "no location from " + provider));
        }
    };

    private LocationHelper(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            // The application context outlives any activity passed in, so the shared instance
            // keeps none alive.
            instance = new LocationHelper(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isGpsProviderEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isNetworkProviderEnabled() {
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public boolean isLocationEnabled() {
        // True when gps or network is on; the passive provider is not checked.
        return isGpsProviderEnabled() || isNetworkProviderEnabled();
    }

    /** Starts a request; a request still running goes on and this call adds nothing. */
    public void startLocation() {
        // The locator stops itself after one result and then hands out a fresh instance
        locator = AndroidLocator.getInstance();
        // Outcomes arrive only through the callback as EventBus posts; nothing is returned here.
        locator.start(context, callback, TIMEOUT);
    }

    public void stopLocation() {
        // A second call, or one before startLocation, does nothing.
        if (locator != null) {
            locator.stop();
            // Cleared so a repeated stop does not stop the same locator again.
            locator = null;
        }
    }
}
