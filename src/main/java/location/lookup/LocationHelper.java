/*
 * Looks up the city at a position. The server address comes from the app preferences, and lat, lon
 * and language are added as query parameters. The fetch and the Gson parse run on the shared pool,
 * and the outcome is posted back to the main thread. Each failure step reports through onError
 * with its own message: no address, fetch failed, or a reply that cannot be read.
 */
package location.lookup;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.transsion.deskclock.DeskClockApplication;

import app.fenbevik.LocationCallback;
import executor.AppExecutors;
import location.HttpUtils;
import location.LocationResponse;

/**
 * Looks up the city at a latitude and longitude on the city-lookup server over HTTPS. The work
 * runs on the app's pool; the callback is called on the main thread.
 */
public class LocationHelper {
    private static final String TAG = "CityLookup";
    /** The setting (app preferences) that holds the lookup server's address. */
    public static final String KEY_LOOKUP_URL = "city_lookup_url";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LocationHelper(Context context) {
        this.context = context;
    }

    public void requestCityInfo(final double latitude, final double longitude, final LocationCallback callback) {
        // An unset preference falls back to an empty string and takes the early error path below.
        final String base = context.getSharedPreferences(DeskClockApplication.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_LOOKUP_URL, "");
        if (TextUtils.isEmpty(base)) {
            // Posted rather than called directly, so the callback comes later on the main thread
            // even when this method runs on the main thread.
            mainHandler.post(() -> callback.onError("no city lookup address"));
            return;
        }
        // Uri.Builder encodes each parameter. For example, latitude 31.2 becomes lat=31.2 through
        // String.valueOf.
        final String url = Uri.parse(base).buildUpon()
                .appendQueryParameter("lat", String.valueOf(latitude))
                .appendQueryParameter("lon", String.valueOf(longitude))
                .appendQueryParameter("language", HttpUtils.getLanguageTag(context))
                .build().toString();
        AppExecutors.getInstance().execute(() -> {
            String json = HttpUtils.fetchUrl(url);
            LocationResponse response = null;
            if (json != null) {
                try {
                    // A reply that is not valid JSON leaves response null and is logged.
                    response = new Gson().fromJson(json, LocationResponse.class);
                } catch (JsonParseException e) {
                    Log.e(TAG, e.toString());
                }
            }
            // A final copy is needed because the lambda below cannot capture response, which is
            // reassigned.
            final LocationResponse result = response;
            mainHandler.post(() -> {
                if (result == null || result.getLocation() == null) {
                    // A null json means the fetch failed. Otherwise the reply did not parse or had
                    // no location.
                    callback.onError(json == null ? "city lookup failed" : "unreadable city lookup reply");
                } else {
                    callback.onCityInfo(result);
                }
            });
        });
    }
}
