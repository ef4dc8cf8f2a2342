/*
 * Writes the world-clock order to the cities provider. It first maps each selected city's key to
 * its row _id, then gives each city in the list its index as SORT_ORDER. A city whose key has no
 * row is skipped, but its index is still used, so the order can have gaps. Rows missing from the
 * list keep their old order. If a key appears twice in the cursor, the later row wins. The query
 * and all updates run on the calling thread.
 */
package editing;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.transsion.deskclock.data.CityEdit;
import com.transsion.deskclock.provider.ClockContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saves the order of the world-clock cities: each city's row gets its list position as sort order.
 */
public class CityStore {
    private static final CityStore instance = new CityStore();

    public static CityStore getInstance() {
        return instance;
    }

    public void save(Context context, List<CityEdit> cities) {
        ContentResolver resolver = context.getContentResolver();
        Map<String, Long> ids = new HashMap<>();
        // try-with-resources closes the cursor; a null cursor ends the loop at once.
        try (Cursor c = resolver.query(ClockContract.SELECTED_CITIES_URI,
                new String[]{"_id", ClockContract.CitiesColumns.CITY_KEY}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                // The indexes follow the projection: 1 is the city key and 0 is the _id.
                ids.put(c.getString(1), c.getLong(0));
            }
        }
        for (int i = 0; i < cities.size(); i++) {
            Long id = ids.get(cities.get(i).getCityKey());
            if (id != null) {
                ContentValues values = new ContentValues();
                values.put(ClockContract.CitiesColumns.SORT_ORDER, i);
                // One update per matched city, addressed by row id.
                resolver.update(ContentUris.withAppendedId(ClockContract.SELECTED_CITIES_URI, id),
                        values, null, null);
            }
        }
    }
}
