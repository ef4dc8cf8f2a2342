/*
 * Process-wide store for alarm and calculation settings, kept in a SharedPreferences file and
 * mirrored into the clock provider's city table through CityInfo. init must run before any other
 * method, because every getter and setter uses the preferences and context it stores. The location
 * is saved as "lat;lon;alt" and the city as "postalCode;city". saveCityInfo and
 * setAlarmEnableState join both back into a CityInfo row and skip the row when no location was
 * saved. Most setters use apply, but saveLocation and the last four setters use commit, which
 * writes before returning.
 */
package app.fenbevik;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import prayer.calculation.CalculationHelper;
import location.lookup.LocationHelper;
import analytics.Analytics;
import location.LocationResponse;
import prayer.schedule.PrayerConfig;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class FenbeVikRepository {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile FenbeVikRepository instance;

    /**
     * Null until init is called, so calling any accessor earlier throws NullPointerException.
     */
    private Context context;
    private SharedPreferences preferences;
    private CalculationHelper calculationHelper;
    private LocationHelper locationHelper;

    private FenbeVikRepository() {
    }

    public static FenbeVikRepository getInstance() {
        // Checked again inside the lock because another thread may have created the instance while
        // this one waited.
        if (instance == null) {
            synchronized (FenbeVikRepository.class) {
                if (instance == null) {
                    instance = new FenbeVikRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Each of the six numbered alarm setters stores one int under its own key, and the matching
     * getters return 0 when it was never set.
     */
    public void setFifthAlarm(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("fifth_alarm", value);
        editor.apply();
    }

    public void setFirstAlarm(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("first_alarm", value);
        editor.apply();
    }

    public void setFourthAlarm(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("fourth_alarm", value);
        editor.apply();
    }

    /**
     * Stored as given; getMuslimsClockDate returns an empty string when it was never set.
     */
    public void setMuslimsClockDate(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("muslims_clock_date", value);
        editor.apply();
    }

    public void setSecondAlarm(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("second_alarm", value);
        editor.apply();
    }

    public void setSixthAlarm(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("sixth_alarm", value);
        editor.apply();
    }

    public void setThirdAlarm(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("third_alarm", value);
        editor.apply();
    }

    /**
     * Does nothing unless the response carries a non-empty postal code and a non-empty city.
     */
    public void saveCityInfo(LocationResponse locationResponse) {
        if (
                locationResponse != null &&
                !TextUtils.isEmpty(locationResponse.getLocation().getPostalCode()) &&
                !TextUtils.isEmpty(locationResponse.getLocation().getCity())
        ) {
            SharedPreferences.Editor editor = preferences.edit();
            // Joined as "postalCode;city", for example "10115;Berlin", which getCityInfo later
            // splits back apart.
            editor.putString("muslims_location_city_info",
                    locationResponse.getLocation().getPostalCode() +
                            ";" +
                            locationResponse.getLocation().getCity()
            );
            editor.apply();

            CityInfo cityInfo = new CityInfo();
            cityInfo.setCityCode(locationResponse.getLocation().getPostalCode());
            cityInfo.setLocalizedName(locationResponse.getLocation().getCity());
            cityInfo.setCityName(locationResponse.getLocation().getDisplayName());
            cityInfo.setCountryId(locationResponse.getLocation().getCountryCode());
            cityInfo.setState(locationResponse.getLocation().getType());
            // Coordinates come from the separately saved location, not from the response, so
            // saveLocation must have run earlier for the row to be written.
            double[] doubles = getLocation();

            // Without a saved location the city string stays stored but no provider row is
            // inserted.
            if (doubles == null) {
                return;
            }

            cityInfo.setLatitude(doubles[0]);
            cityInfo.setLongitude(doubles[1]);
            cityInfo.setAltitude(doubles[2]);

            CityInfo.insertCity(context.getContentResolver(), cityInfo);
        }
    }

    /**
     * Joins the three values with ';', so 21.42, 39.82, 277.0 becomes "21.42;39.82;277.0". commit
     * writes synchronously, so a getLocation call right after sees the value.
     */
    public void saveLocation(double latitude, double longitude, double altitude) {
        final StringBuilder stringBuilder = new StringBuilder(5)
                .append(latitude)
                .append(";")
                .append(longitude)
                .append(";")
                .append(altitude);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("muslims_location", stringBuilder.toString());
        editor.commit();
    }

    /**
     * Stores the state and then rewrites the provider city row so its muslim_alarm_state column
     * matches. getCityInfo supplies only the postal code and the city for that row.
     */
    public void setAlarmEnableState(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("muslims_alarm_enable_state", value);
        editor.apply();

        LocationResponse locationResponse = getCityInfo();
        // With no saved city, only the preference changes.
        if (locationResponse == null) {
            return;
        }

        CityInfo cityInfo = new CityInfo();
        cityInfo.setCityCode(locationResponse.getLocation().getPostalCode());
        cityInfo.setLocalizedName(locationResponse.getLocation().getCity());
        cityInfo.setCityName(locationResponse.getLocation().getDisplayName());
        cityInfo.setCountryId(locationResponse.getLocation().getCountryCode());
        cityInfo.setState(locationResponse.getLocation().getType());
        cityInfo.setFenbeVikState(value);
        double[] doubles = getLocation();

        if (doubles == null) {
            return;
        }

        cityInfo.setLatitude(doubles[0]);
        cityInfo.setLongitude(doubles[1]);
        cityInfo.setAltitude(doubles[2]);

        CityInfo.insertCity(context.getContentResolver(), cityInfo);
    }

    public void setFunctionControl(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("muslims_function_control", value);
        editor.apply();
    }

    public void setFunctionInited(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("muslims_function_inited", value);
        editor.apply();
    }

    public void setInited(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("muslims_inited", value);
        editor.apply();
    }

    /**
     * Logs an analytics event with method "fivetimes" before saving the flag, so every call is
     * reported whatever the value.
     */
    public void setShowNextTime(boolean value) {
        Bundle bundle = new Bundle();
        bundle.putString("method", "fivetimes");
        Analytics.logEvent("start", 883460000056L, bundle);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("muslims_show_next_time", value);
        editor.apply();
    }

    /**
     * Stores the current time in epoch milliseconds; isAlarmInitedToday compares its calendar date
     * with today's.
     */
    public void markAlarmInited() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("muslims_alarm_inited", Calendar.getInstance().getTime().getTime());
        editor.apply();
    }

    public void setPreloadIsMuslimsUser(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("preload_is_muslims_user", value);
        editor.apply();
    }

    public void setPreloadMuslimsInited(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("preload_muslims_inited", value);
        editor.apply();
    }

    /**
     * Defaults to 61, the same value CityInfo writes for a new row.
     */
    public int getAlarmEnableState() {
        return preferences.getInt("muslims_alarm_enable_state", 61);
    }

    public boolean isNextDayAlarmManagerSetted() {
        return preferences.getBoolean("muslims_next_day_alarm_manager_setted", false);
    }

    /**
     * Delegates to the LocationHelper created in init; the callback receives either a response or
     * an error message.
     */
    public void lookupCity(double latitude, double longitude, final LocationCallback callback) {
        locationHelper.requestCityInfo(latitude, longitude, callback);
    }

    public int getFifthAlarm() {
        return preferences.getInt("fifth_alarm", 0);
    }

    public int getFirstAlarm() {
        return preferences.getInt("first_alarm", 0);
    }

    public int getFourthAlarm() {
        return preferences.getInt("fourth_alarm", 0);
    }

    /**
     * Rebuilds a LocationResponse holding only the postal code and city. It returns null when the
     * string is empty or has no ';'. It also returns null when the split gives fewer than two
     * parts: "10115;" splits to just ["10115"].
     */
    public LocationResponse getCityInfo() {
        String cityInfo = preferences.getString("muslims_location_city_info", "");
        if (!TextUtils.isEmpty(cityInfo) && cityInfo.contains(";")) {
            String[] cityInfos = cityInfo.split(";");
            if (cityInfos.length < 2) {
                return null;
            }

            LocationResponse locationResponse = new LocationResponse();
            locationResponse.setLocation(new LocationResponse.LocationInfo());
            locationResponse.getLocation().setPostalCode(cityInfos[0]);
            locationResponse.getLocation().setCity(cityInfos[1]);

            return locationResponse;
        }

        return null;
    }

    /**
     * Parses the "lat;lon;alt" string written by saveLocation into three doubles in that order,
     * and returns null when nothing was saved.
     */
    public double[] getLocation() {
        String locations = preferences.getString("muslims_location", "");
        if (!TextUtils.isEmpty(locations)) {
            String[] locationData = locations.split(";");
            return new double[]{
                    Double.valueOf(locationData[0]),
                    Double.valueOf(locationData[1]),
                    Double.valueOf(locationData[2])
            };
        }

        return null;
    }

    /**
     * Each boolean flag read from here down defaults to false when never written.
     */
    public boolean isFunctionControl() {
        return preferences.getBoolean("muslims_function_control", false);
    }

    public boolean isFunctionInited() {
        return preferences.getBoolean("muslims_function_inited", false);
    }

    public boolean isInited() {
        return preferences.getBoolean("muslims_inited", false);
    }

    public boolean isShowNextTime() {
        return preferences.getBoolean("muslims_show_next_time", false);
    }

    public String getMuslimsClockDate() {
        return preferences.getString("muslims_clock_date", "");
    }

    public boolean isPreloadIsMuslimsUser() {
        return preferences.getBoolean("preload_is_muslims_user", false);
    }

    public boolean isPreloadMuslimsInited() {
        return preferences.getBoolean("preload_muslims_inited", false);
    }

    public int getSecondAlarm() {
        return preferences.getInt("second_alarm", 0);
    }

    public int getSixthAlarm() {
        return preferences.getInt("sixth_alarm", 0);
    }

    public int getThirdAlarm() {
        return preferences.getInt("third_alarm", 0);
    }

    /**
     * Must be called once before use; it also creates the helpers from the given context.
     */
    public void init(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
        this.calculationHelper = new CalculationHelper(context);
        this.locationHelper = new LocationHelper(this.context);
    }

    /**
     * Finds the first row of PrayerConfig.countryCodesByMethod that contains the upper-cased code
     * and stores that row index as a string, for example "3". A match also sets
     * muslims_calculation_auto_setted, so later calls return early. A country found in no row
     * changes nothing, so a later call may try again.
     */
    public void autoSetCalculationMethod(String countryCode) {
        if (TextUtils.isEmpty(countryCode) || preferences.getBoolean("muslims_calculation_auto_setted", false)) {
            return;
        }

        String _countryCode = countryCode.toUpperCase();
        Log.i("FenbeVikDataRepository", "country: " + _countryCode);

        int methodNumber = -1;
        for (int i = 0; i < PrayerConfig.countryCodesByMethod.length; i++) {
            List<String> countries = Arrays.asList(PrayerConfig.countryCodesByMethod[i]);
            if (countries.contains(_countryCode)) {
                methodNumber = i;
                break;
            }
        }

        if (methodNumber != -1) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("muslims_calculation_auto_setted", true);
            editor.putString("calculation_method", methodNumber + "");
            editor.apply();
        }
    }

    /**
     * Compares year, month and day in the default time zone, so a mark made at 23:59 yesterday is
     * not today. A stored 0 means never marked.
     */
    public boolean isAlarmInitedToday() {
        Long currentDate = preferences.getLong("muslims_alarm_inited", 0);
        if (currentDate == 0) {
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        int _currentYear = calendar.get(Calendar.YEAR);
        int _currentMonth = calendar.get(Calendar.MONTH);
        int _currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentDate);
        int _yearInited = calendar.get(Calendar.YEAR);
        int _monthInited = calendar.get(Calendar.MONTH);
        int _dayInited = calendar.get(Calendar.DAY_OF_MONTH);

        return _currentYear == _yearInited &&
                _currentMonth == _monthInited &&
                _currentDay == _dayInited;
    }

    /**
     * Written with commit, so the value is stored before the method returns.
     */
    public void setAdjustRamadanDate(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("adjust_ramadan_date", value);
        editor.commit();
    }

    public void setNextDayAlarmManagerSetted(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("muslims_next_day_alarm_manager_setted", value);
        editor.apply();
    }

    public void setAsrTimeMethod(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("asr_time_method", value);
        editor.commit();
    }

    public void setCalculationMethod(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("calculation_method", value);
        editor.commit();
    }
}
