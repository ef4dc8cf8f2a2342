/*
 * Stand-in for the device-id SDK's manager (the SDK is outside code). It is enabled after init and
 * hands out the opid of this device's UniqueIdInfo record as its one id.
 */
package oneid;

import android.content.Context;

import com.transsion.sdk.oneid.data.UniqueIdInfo;

public class OneIdManager {

    private static OneIdManager instance;

    private final Context context;

    private OneIdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context, int key) {
        if (instance == null) {
            instance = new OneIdManager(context);
        }
    }

    public static synchronized boolean isEnabled() {
        return instance != null;
    }

    public static synchronized OneIdManager getInstance() {
        return instance;
    }

    public String getOneId() {
        return new UniqueIdInfo(context, null).opid;
    }
}
