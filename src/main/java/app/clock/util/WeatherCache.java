/*
 * Keeps fetched weather data in one process-wide in-memory map keyed by city name, and maps
 * numeric weather codes to drawable icons. The single instance is created eagerly, while
 * ensureCache creates the map lazily on first use. put, get, contains and clear are synchronized
 * on the instance, so they all work on one consistent map. isExpired judges a timestamp against a
 * three-hour age limit.
 */
package app.clock.util;

import androidx.collection.ArrayMap;

import com.transsion.deskclock.R;

import weather.WeatherInfo;

/**
 * Description 获取到的天气数据保存。
 */
public class WeatherCache {

    /**
     * 缓存的天气数据
     */
    private ArrayMap<String, WeatherInfo> cache;

    private static final WeatherCache instance = new WeatherCache();

    private WeatherCache() {

    }

    public static WeatherCache getInstance() {
        return instance;
    }

    /**
     * The argument is a time in epoch milliseconds, and the limit is 3 × 60 × 60 × 1000 =
     * 10,800,000 ms. A value stored 3 h 1 min ago is expired, while exactly 3 h ago or a future
     * time is not.
     */
    public static boolean isExpired(long t) {
        //超过3小时视为过期
        long timeDifference = System.currentTimeMillis() - t;
        return timeDifference > 3 * 60 * 60 * 1000;
    }

    public synchronized void put(String city, WeatherInfo info) {
        ensureCache();
        cache.put(city, info);
    }

    public synchronized boolean contains(String city) {
        ensureCache();
        return cache.containsKey(city);
    }

    public synchronized void clear() {
        ensureCache();
        cache.clear();
    }

    /**
     * Every synchronized accessor calls this first, so the map is never null when they use it.
     */
    public void ensureCache() {
        if (cache == null) {
            cache = new ArrayMap<>();
        }
    }

    public synchronized WeatherInfo get(String city) {
        ensureCache();
        return cache.get(city);
    }


    public int getWeatherIcon(int weatherCode) {
        // Unlisted codes fall back to ic_none. Several codes share an icon: 15 and 18 both give
        // ic_is_rain, and 40 to 42 give ic_is_rain_and_snow.
        switch (weatherCode) {
            case 1:
                return R.drawable.ic_sunny;

            case 2:
                return R.drawable.ic_sunny_cloudy;

            case 3:
                return R.drawable.ic_partly_cloudy;

            case 5:
                return R.drawable.ic_weather_icon_cloudy_night;

            case 6:
                return R.drawable.ic_is_foggy;

            case 9:
                return R.drawable.ic_mist;

            case 15:
                return R.drawable.ic_is_rain;

            case 21:
                return R.drawable.ic_is_thunderstorm;

            case 126:
                return R.drawable.ic_tornado;

            case 24:
                return R.drawable.ic_weather_icon_rainy_night;

            case 25:
                return R.drawable.ic_heavy_rainstorm;

            case 37:
                return R.drawable.ic_blowing_snow;

            case 140:
                return R.drawable.ic_weather_icon_clear_night;

            case 40:
            case 41:
            case 42:
                return R.drawable.ic_is_rain_and_snow;

            case 128:
                return R.drawable.ic_hurricane;

            case 17:
                return R.drawable.ic_rain_drizzle;

            case 18:
                return R.drawable.ic_is_rain;

            case 19:
                return R.drawable.ic_heavy_rain;

            case 20:
                return R.drawable.ic_is_shower;

            case 32:
                return R.drawable.ic_is_snowy;

            case 33:
                return R.drawable.ic_light_snow;

            case 34:
                return R.drawable.ic_moderate_snow;

            case 35:
                return R.drawable.ic_heavy_snow;

            case 30:
                return R.drawable.ic_freezing_rain;

            case 31:
                return R.drawable.ic_hail;

            case 136:
                return R.drawable.ic_windy;

            case 137:
                return R.drawable.ic_is_ice;

            default:
                return R.drawable.ic_none;
        }
    }

    /**
     * Replaces the map with a new empty one rather than clearing the old one.
     */
    public void reset() {
        cache = new ArrayMap<>();
    }
}
