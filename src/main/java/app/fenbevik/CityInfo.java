/*
 * Carries one city record and writes it into the clock provider's city table through a
 * ContentResolver. insertCity copies the ten fields into ContentValues, deletes the row whose id
 * is "0", and then inserts the new row. Because id stays at its default 0, repeated calls keep
 * replacing that one row. The muslim_alarm_state column gets 61 unless setFenbeVikState changed
 * it.
 */
package app.fenbevik;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.util.Log;

import com.transsion.deskclock.provider.ClockContract;

public class CityInfo {

    /**
     * No setter changes this, so each inserted row carries id 0, which matches the row insertCity
     * deletes first.
     */
    private int id = 0;
    private String cityCode;
    private String cityName;
    /**
     * Written to the muslim_alarm_state column. FenbeVikRepository.getAlarmEnableState uses the
     * same number as its default.
     */
    private int fenbeVikState = 61;
    private String state;
    private String localizedName;
    private String countryId;
    private double latitude;
    private double longitude;
    private double altitude;


    public static void insertCity(ContentResolver contentResolver, CityInfo cityBean) {
        ContentValues values = new ContentValues(9);
        values.put("id", cityBean.getId());
        values.put("city_name", cityBean.getCityName());
        values.put("city_code", cityBean.getCityCode());
        values.put("state", cityBean.getState());
        values.put("localized_name", cityBean.getLocalizedName());
        values.put("country_id", cityBean.getCountryId());
        values.put("latitude", cityBean.getLatitude());
        values.put("longitude", cityBean.getLongitude());
        values.put("altitude", cityBean.getAltitude());
        values.put("muslim_alarm_state", cityBean.getFenbeVikState());
        // Removes the earlier row so the insert replaces it. The delete result is only logged, and
        // the insert runs even when no row was deleted.
        boolean success =  deleteCity(contentResolver,"0");
        Log.d("CityInfoBean", "createCityFromDB: " + success);
        contentResolver.insert(ClockContract.CITY_URI, values);

    }

    /**
     * Returns true only when exactly one row matched; zero or several deleted rows both give
     * false.
     */
    public static boolean deleteCity(ContentResolver contentResolver, String id) {
        String where = "id=?";
        int result = contentResolver.delete(ClockContract.CITY_URI, "" + where, new String[]{id});
        if (result == 1) {
            return true;
        }else {
            return false;
        }
    }

    public double getAltitude() {
        return altitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryId() {
        return countryId;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getFenbeVikState() {
        return fenbeVikState;
    }

    public String getState() {
        return state;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocalizedName(String localizedName) {
        this.localizedName = localizedName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setFenbeVikState(int fenbeVikState) {
        this.fenbeVikState = fenbeVikState;
    }

    public void setState(String state) {
        this.state = state;
    }
}
