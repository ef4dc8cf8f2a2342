/*
 * Plain mutable holder for one city's weather, filled field by field through setters, as
 * WeatherInfoParser does from JSON. The city name, current temperature and icon id can be read
 * back through getters, while the low and high temperatures, state and time are only visible
 * through toString.
 */
package weather;

public class WeatherInfo {
    /**
     * 城市名称
     */
    private String cityName;

    /**
     * 当前温度
     */
    private int currentTemperature;

    /**
     * 最低温度
     */
    private int lowTemperature;

    /**
     * 最高温度
     */
    private int highTemperature;

    /**
     * 天气状态，多云，晴，雨等
     */
    private String state;

    /**
     * 天气图标id
     */
    private int iconId;

    /**
     * 当前时间
     */
    private long dateMillis;

    public String getCityName() {
        return cityName;
    }

    public int getCurrentTemperature() {
        return currentTemperature;
    }

    public int getIconId() {
        return iconId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * WeatherInfoParser stores 9999 here, and in both low and high, when the JSON lacks the value,
     * so readers should treat 9999 as missing.
     */
    public void setCurrentTemperature(int currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    /**
     * Stored in dateMillis; toString prints it under the label mCurrentMillis.
     */
    public void setDateMillis(long currentMillis) {
        this.dateMillis = currentMillis;
    }

    public void setHighTemperature(int highTemperature) {
        this.highTemperature = highTemperature;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setLowTemperature(int lowTemperature) {
        this.lowTemperature = lowTemperature;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // The labels use the "TodayWeatherInfo" and m-prefixed names rather than the field names,
        // so they should not be mistaken for the real field names.
        return "TodayWeatherInfo{ " +
                "\n mCityName='" + cityName + '\'' +
                ",\n mCurrentTemperature=" + currentTemperature +
                ",\n mLowTemperature=" + lowTemperature +
                ",\n mHighTemperature=" + highTemperature +
                ",\n mState='" + state + '\'' +
                ",\n mIconId=" + iconId +
                ",\n mCurrentMillis=" + dateMillis +
                '}';
    }
}
