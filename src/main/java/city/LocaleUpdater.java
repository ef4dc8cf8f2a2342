/*
 * Runs one task through AppExecutors that maps every known city by key, reads the key of each
 * saved world-clock row from the provider and rewrites that row's name, phonetic name and index
 * title from the matching city. The resolver is taken from the activity when the updater is built,
 * so updateAll needs no activity later.
 */
package city;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;

import com.transsion.deskclock.provider.ClockContract;

import java.util.HashMap;
import java.util.Map;

import data.DataModel;
import executor.AppExecutors;
import model.City;

/**
 * Rewrites the world-clock cities in the language now in use: name, phonetic name and index
 * title come again from the city data, found by city key. The tab's loader reloads on the change.
 */
public class LocaleUpdater {
    private final ContentResolver resolver;

    public LocaleUpdater(Activity activity, Handler handler) {
        this.resolver = activity.getContentResolver();
    }

    public void updateAll() {
        AppExecutors.getInstance().execute(() -> {
            // The lookup map is built before the cursor opens, so each saved row is matched with
            // one get; if two cities share a key, the one put last wins.
            Map<String, City> cities = new HashMap<>();
            for (City city : DataModel.getDataModel().getCities(true)) {
                cities.put(city.getCityKey(), city);
            }
            // Only the key column is read, and try-with-resources closes the cursor even if an
            // update throws.
            try (Cursor c = resolver.query(ClockContract.SELECTED_CITIES_URI,
                    new String[]{ClockContract.CitiesColumns.CITY_KEY}, null, null, null)) {
                // A null cursor ends the loop at once, so no row is updated.
                while (c != null && c.moveToNext()) {
                    City city = cities.get(c.getString(0));
                    // A saved row whose key has no city in the current data keeps its old text.
                    if (city == null) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put(ClockContract.CitiesColumns.CITY_NAME, city.getCityName());
                    values.put(ClockContract.CitiesColumns.PINYIN, city.getPinyin());
                    values.put(ClockContract.CitiesColumns.INDEX_TITLE, city.getIndexTitle());
                    // The update matches on the key, so every saved row carrying that key gets the
                    // same new values.
                    resolver.update(ClockContract.SELECTED_CITIES_URI, values,
                            ClockContract.CitiesColumns.CITY_KEY + "=?", new String[]{city.getCityKey()});
                }
            }
        });
    }
}
