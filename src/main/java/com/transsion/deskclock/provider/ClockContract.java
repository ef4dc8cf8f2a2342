package com.transsion.deskclock.provider;

import android.net.Uri;

/**
 * Uris and column names of the clock database served by {@link ClockProvider}.
 */
public final class ClockContract {
    /**
     * The provider's UriMatcher registers its routes under this same constant, so every Uri below
     * resolves only while both use it.
     */
    public static final String AUTHORITY = "com.transsion.deskclock.provider";

    /** Alarms, one row per alarm the user (or the prayer tab) set. */
    public static final Uri ALARMS_URI = Uri.parse("content://" + AUTHORITY + "/alarms");

    /** Alarm instances, one row per pending firing of an alarm. */
    public static final Uri INSTANCES_URI = Uri.parse("content://" + AUTHORITY + "/instances");

    /** Alarms joined with their earliest instance (instance columns are null when none). */
    public static final Uri ALARMS_WITH_INSTANCES_URI =
            Uri.parse("content://" + AUTHORITY + "/alarms_with_instances");

    /** Cities shown on the world-clock tab, in saved order. */
    public static final Uri SELECTED_CITIES_URI = Uri.parse("content://" + AUTHORITY + "/cities");

    /** The city the prayer times are computed for. */
    public static final Uri CITY_URI = Uri.parse("content://" + AUTHORITY + "/prayer_city");

    /** Columns of the selected-city table, in cursor order (column 1 key, 8 longitude, 9 latitude). */
    public static final class CitiesColumns {
        public static final String CITY_KEY = "city_key";
        public static final String CITY_NAME = "city_name";
        public static final String ENGLISH_NAME = "english_name";
        public static final String TIMEZONE_ID = "timezone_id";
        public static final String PINYIN = "pinyin";
        public static final String INDEX_TITLE = "index_title";
        public static final String SORT_ORDER = "sort_order";
        public static final String LONGITUDE = "longitude";
        public static final String LATITUDE = "latitude";

        /**
         * Readers index the cursor by position, so reordering or inserting an entry shifts the
         * indexes listed above. SORT_ORDER may be left out on insert, and the provider then
         * appends the city last.
         */
        public static final String[] QUERY_COLUMNS = {"_id", CITY_KEY, CITY_NAME, ENGLISH_NAME,
                TIMEZONE_ID, PINYIN, INDEX_TITLE, SORT_ORDER, LONGITUDE, LATITUDE};

        private CitiesColumns() {
        }
    }

    private ClockContract() {
    }
}
