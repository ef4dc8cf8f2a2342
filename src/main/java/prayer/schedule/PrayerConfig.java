/*
 * Static lookup tables read by index. countryCodesByMethod holds six groups of two-letter country
 * codes at positions 0 to 5, the same range of method indices that PrayerSchedule.calculatorMethod
 * tells apart. prayerNameResIds has seven entries, matching PrayerSchedule's seven time slots with
 * next-day fajr last, while prayerNames stops at six. roundingModes position 2, NEAREST, is the
 * one PrayerSchedule applies.
 */
package prayer.schedule;

import com.transsion.net.R;
import com.transsion.net.Rounding;

public class PrayerConfig {
    public static final String[][] countryCodesByMethod = new String[][]{{"AO", "BI", "BJ", "BF", "BW", "CF", "CI", "CM", "CG", "KM", "CV", "DJ", "DZ", "EG", "ER", "EH", "ET", "GA", "GH", "GN", "GM", "GW", "GQ", "KE", "LR", "LY", "LS", "MG", "ML", "MZ", "MR", "MU", "MW", "YT", "NA", "NE", "NG", "RE", "RW", "SD", "SN", "SL", "SO", "ST", "SZ", "SC", "TD", "TG", "TN", "TZ", "UG", "ZA", "ZW", "IQ", "LB", "MY", "SY"}, new String[]{"AF", "BD", "IN", "PK"}, new String[]{"US", "CA"}, new String[]{"AD", "AT", "BE", "DK", "FI", "FR", "DE", "GI", "IE", "IT", "LI", "LU", "MC", "NL", "NO", "PT", "SM", "ES", "SE", "CH", "GB", "VA", "CN", "JP", "KR", "KP", "TW", "ID", "RU", "VN", "PH"}, new String[]{"BH", "KW", "OM", "QA", "SA", "YE", "AE", "JO", "IL"}, new String[]{"MA"}};
    public static final int[] prayerNameResIds = new int[]{R.string.fajr, R.string.sunrise, R.string.dhuhr, R.string.asr, R.string.maghrib, R.string.ishaa, R.string.next_fajr};
    public static final String[] prayerNames = new String[]{"fajr", "sunrise", "dhuhr", "asr", "maghrib", "ishaa"};
    public static final Rounding[] roundingModes = new Rounding[]{Rounding.NONE, Rounding.DOWN, Rounding.NEAREST, Rounding.UP};
}
