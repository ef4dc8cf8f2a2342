package model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.transsion.deskclock.R;
import com.transsion.deskclock.provider.ClockContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

/**
 * A city of the world clock. The city data is the string array {@code R.array.cities}, one city
 * per item: {@code key|name|English name|phonetic name|index title|time zone id|longitude|latitude}.
 */
public final class City {
    private final String cityKey;
    private final String cityName;
    private final String englishName;
    private final String pinyin;
    private final String indexTitle;
    private final TimeZone timeZone;
    private final double longitude;
    private final double latitude;

    City(String cityKey, String cityName, String englishName, String pinyin, String indexTitle,
            TimeZone timeZone, double longitude, double latitude) {
        this.cityKey = cityKey;
        this.cityName = cityName;
        this.englishName = englishName;
        this.pinyin = pinyin;
        this.indexTitle = indexTitle;
        this.timeZone = timeZone;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getCityKey() {
        return cityKey;
    }

    public String getCityName() {
        return cityName;
    }

    public String getEnglishName() {
        return englishName;
    }

    /** Upper-case phonetic spelling of the name, matched by the city search. */
    public String getPinyin() {
        return pinyin;
    }

    public String getIndexTitle() {
        return indexTitle;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /** @return every city of the city data, sorted by index section, then name */
    public static List<City> loadAll(Context context) {
        List<City> cities = new ArrayList<>();
        for (String item : context.getResources().getStringArray(R.array.cities)) {
            // The bar is a regex metacharacter, hence escaped; a missing field throws
            // ArrayIndexOutOfBoundsException and a non-numeric coordinate NumberFormatException.
            String[] f = item.split("\\|");
            // An unknown zone id yields GMT instead of failing.
            cities.add(new City(f[0], f[1], f[2], f[3], f[4], TimeZone.getTimeZone(f[5]),
                    Double.parseDouble(f[6]), Double.parseDouble(f[7])));
        }
        // The comparator only groups by section, so the phonetic name orders cities within one
        // section.
        Collections.sort(cities, new CityComparator().thenComparing(City::getPinyin));
        return cities;
    }

    /** @return the world-clock cities, in the order of the CityLoaderFactory cursor */
    public static List<City> queryAll(ContentResolver cr) {
        List<City> cities = new ArrayList<>();
        // Columns are read by position from QUERY_COLUMNS: zone id is column 4 and phonetic name
        // column 5, unlike the array order; column 0 is not read.
        try (Cursor c = cr.query(ClockContract.SELECTED_CITIES_URI,
                ClockContract.CitiesColumns.QUERY_COLUMNS, null, null, null)) {
            // A null cursor yields an empty list; try-with-resources skips closing a null
            // resource.
            while (c != null && c.moveToNext()) {
                cities.add(new City(c.getString(1), c.getString(2), c.getString(3), c.getString(5),
                        c.getString(6), TimeZone.getTimeZone(c.getString(4)), c.getDouble(8),
                        c.getDouble(9)));
            }
        }
        return cities;
    }

    /** Orders cities by index section; cities of one section compare equal. */
    public static class CityComparator implements Comparator<City> {
        @Override
        public int compare(City c1, City c2) {
            // Plain case-sensitive String order; a null index title throws.
            return c1.getIndexTitle().compareTo(c2.getIndexTitle());
        }
    }
}
