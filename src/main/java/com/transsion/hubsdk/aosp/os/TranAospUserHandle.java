/*
 * Static fields of UserHandle are read by name, static methods are invoked with no receiver, and
 * isSystem is invoked on the process's own handle. Each result is checked against its expected
 * type, and a mismatch gives the fallback.
 */
package com.transsion.hubsdk.aosp.os;

import android.os.Process;
import android.os.UserHandle;

import com.transsion.hubsdk.common.reflect.TranDoorMan;

/**
 * User handle helpers through hidden UserHandle members. Used from static initialisers, so no
 * method throws: a failed lookup answers null, or the system user's values.
 */
public class TranAospUserHandle {
    private static final String TAG = TranAospUserHandle.class.getSimpleName();

    public static UserHandle getCurrent() {
        // Reads the hidden static field CURRENT through getHandle; ALL below works the same way.
        return getHandle("CURRENT");
    }

    public static UserHandle getAll() {
        return getHandle("ALL");
    }

    public static int getUserId(int uid) {
        // The platform divides the uid by the per-user range of 100000, so uid 1010045 gives user
        // 10.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(UserHandle.class, "getUserId",
                int.class), null, uid);
        return res instanceof Integer ? (Integer) res : 0;
    }

    public static int myUserId() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(UserHandle.class, "myUserId"), null);
        return res instanceof Integer ? (Integer) res : 0;
    }

    public static UserHandle of(int userId) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(UserHandle.class, "of", int.class),
                null, userId);
        return res instanceof UserHandle ? (UserHandle) res : null;
    }

    public static boolean isSystem() {
        // isSystem is an instance method, so it is called on this process's own handle and reports
        // on the calling process's user.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(UserHandle.class, "isSystem"),
                Process.myUserHandle());
        return res instanceof Boolean ? (Boolean) res : false;
    }

    private static UserHandle getHandle(String name) {
        // The receiver is null because the field is static; a value that is not a UserHandle
        // answers null.
        Object res = TranDoorMan.getFieldValue(TranDoorMan.getField(UserHandle.class, name), null);
        return res instanceof UserHandle ? (UserHandle) res : null;
    }
}
