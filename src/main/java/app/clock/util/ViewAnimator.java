/*
 * Turns on backdrop blur by calling a non-public View method through reflection; if the method is
 * missing or the call fails, the exception is only logged.
 */
package app.clock.util;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

public class ViewAnimator {

    public static void setBackdropBlur(View view, int blurRadius) {
        try {
            Method method = View.class.getDeclaredMethod("enableBackdropBlurFilter", boolean.class, float.class);
            method.invoke(view, true, blurRadius);
        } catch (Exception e) {
            Log.e("BlurUtil", "", e);
        }
    }
}
