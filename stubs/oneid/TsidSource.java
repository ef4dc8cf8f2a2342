/*
 * Stand-in for the system's tsid source (a device-id service outside the app). It has no tsid to
 * give, so it answers "".
 */
package oneid;

import android.content.Context;
import android.os.Handler;

public class TsidSource {

    public static boolean isSupported(Context context) {
        return true;
    }

    public static String getTsid(Context context, Handler.Callback callback) {
        return "";
    }
}
