/*
 * Stand-in for the OAID service (an outside advertising-id service). It has no OAID to give, so it
 * answers "".
 */
package provider;

import android.content.Context;

public class OaidProvider {

    private static final OaidProvider instance = new OaidProvider();

    public static OaidProvider getInstance(Context context) {
        return instance;
    }

    public String getOaid() {
        return "";
    }
}
