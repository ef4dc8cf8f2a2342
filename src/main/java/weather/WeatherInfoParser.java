/*
 * Turns a JSON array text into WeatherInfo objects, one per object element, with parseWeatherList
 * walking the array and parseWeatherInfo mapping each object's keys onto the setters.
 */
package weather;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherInfoParser {
    /**
     * Returns null for empty input or text that is not a JSON array, and an empty list for "[]".
     * Elements that are not objects are skipped, so [{...}, 5] gives one item.
     */
    public static List<WeatherInfo> parseWeatherList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONArray cmsJsonArray = new JSONArray(json);
            List<WeatherInfo> itemList = new ArrayList<>();
            for (int i = 0; i < cmsJsonArray.length(); i++) {
                JSONObject cmsJsonObject = cmsJsonArray.optJSONObject(i);
                if (cmsJsonObject != null) {
                    itemList.add(parseWeatherInfo(cmsJsonObject));
                }
            }

            return itemList;
        } catch (JSONException e) {
            Log.w("WeatherInfoParser", "cmsJsonArray parse error ! : " + json);
        }

        return null;
    }

    public static WeatherInfo parseWeatherInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.setCityName(jsonObject.optString("cityName"));
        // 9999 marks a temperature that is absent or not numeric. Missing iconId and dateMillis
        // fall back to 0, and missing strings fall back to "".
        weatherInfo.setCurrentTemperature(jsonObject.optInt("currentTemperature", 9999));
        weatherInfo.setLowTemperature(jsonObject.optInt("lowTemperature", 9999));
        weatherInfo.setHighTemperature(jsonObject.optInt("highTemperature", 9999));
        weatherInfo.setIconId(jsonObject.optInt("iconId"));
        weatherInfo.setState(jsonObject.optString("state"));
        weatherInfo.setDateMillis(jsonObject.optLong("dateMillis"));
        return weatherInfo;
    }
}
