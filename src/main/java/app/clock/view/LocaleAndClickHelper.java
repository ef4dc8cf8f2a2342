/*
 * Static checks for whether the default locale is language my with country MM, and whether a click
 * comes too soon after the previous one.
 */
package app.clock.view;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class LocaleAndClickHelper {
    private static long lastClickTime;

    public static boolean isMyanmarLocale() {
        final String language = Locale.getDefault().getLanguage();
        final String country = Locale.getDefault().getCountry();
        Log.d("isMMLanguage", "language->" + language + " country->" + country);
        return TextUtils.equals("my", language) && TextUtils.equals("MM", country);
    }

    public static boolean isRapidClick() {
        boolean flag;
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // True after 100 ms or less, or when the clock has gone back; the time is stored on every
        // call, so steady rapid taps keep returning true.
        if (timeD <= 100 || timeD < 0) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = currentTime;
        return flag;
    }
}
