/*
 * Builds a CursorLoader that queries the selected-cities content URI with the contract's query
 * columns. It passes no selection, no arguments and no sort order, so rows arrive in the
 * provider's default order.
 */
package model;

import android.app.Activity;
import android.database.Cursor;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.transsion.deskclock.provider.ClockContract;

/**
 * Loader of the world-clock cities in their saved order.
 */
public final class CityLoaderFactory {

    public static Loader<Cursor> create(Activity activity) {
        return new CursorLoader(activity, ClockContract.SELECTED_CITIES_URI,
                ClockContract.CitiesColumns.QUERY_COLUMNS, null, null, null);
    }

    /**
     * The private constructor means the class is only used through its static create method.
     */
    private CityLoaderFactory() {
    }
}
