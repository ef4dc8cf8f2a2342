/*
 * A lazily created, synchronized singleton that writes each id change as its type, old id and new
 * id through DeviceInfoUtils' shared logger. The context argument is not used.
 */
package utils;

import android.content.Context;

import com.transsion.sdk.oneid.data.IdChangeInfo;

/**
 * Reports a changed device id to the log.
 */
public class IdChangeNotifier {

    private static IdChangeNotifier instance;

    public static synchronized IdChangeNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new IdChangeNotifier();
        }
        return instance;
    }

    public void notifyChange(IdChangeInfo info) {
        DeviceInfoUtils.logger.info("id changed: " + info.type + " " + info.oldId + " -> " + info.newId);
    }
}
