package com.transsion.hubsdk.api.os;

import android.os.UserHandle;

import com.transsion.hubsdk.aosp.os.TranAospUserHandle;
import com.transsion.hubsdk.common.annotation.TranLevel;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.os.TranThubUserHandle;

/**
 * Static user-handle helpers. Each method picks the Thub or AOSP implementation by its own version
 * constant, so different methods may use different backends.
 */
public class TranUserHandle {
    private static final String TAG = "TranUserHandle";
    /**
     * A user id to indicate the currently active user
     */
    public static final int USER_CURRENT = -2;

    /** A user handle to indicate all running users.
     */
    public static UserHandle  ALL;
    /**
     * ALL and CURRENT are public and non-final, so any caller can reassign them. They are filled
     * once when the class initializes.
     */
    public static UserHandle CURRENT;

    /**
     * A user handle to indicate the primary system user
     */
    public static final int USER_OWNER = 0;

    /**
     * A user handle to indicate the primary system user
     */
    public static final int USER_SYSTEM = 0;

    /**
     * A user handle to indicate that no user is present-- for example if there is no
     * current user at a user switch or ACTION_USER_ADDED
     */
    public static final int USER_NULL = -10000;

    static {
        // CURRENT and ALL are checked against different versions, so they can come from different
        // backends.
        if (TranVersion.isIntegratedThubCore(TranVersion.Core.VERSION_33131)) {
            CURRENT = TranThubUserHandle.getCurrent();
        } else {
            CURRENT = TranAospUserHandle.getCurrent();
        }
        if (TranVersion.isIntegratedThubCore(TranVersion.Core.VERSION_33181)) {
            ALL = TranThubUserHandle.getAll();
        } else {
            ALL = TranAospUserHandle.getAll();
        }
    }

    /**
     * Returns the user id for a given uid.
     * @param uid A uid for an application running in a particular user.
     * @return The user id for that uid.
     */
    @TranLevel (level = 1)
    public static int getUserId(int uid) {
        // getUserId and myUserId share one version constant and so always resolve to the same
        // backend.
        if (TranVersion.isIntegratedThubCore(TranVersion.Core.VERSION_33111)) {
            return TranThubUserHandle.getUserId(uid);
        } else {
            return TranAospUserHandle.getUserId(uid);
        }
    }

    /**
     * Checks whether the current user is the system user.
     */
    public static boolean isSystem() {
        // isSystem checks its own version constant, separate from the user-id methods.
        if (TranVersion.isIntegratedThubCore(TranVersion.Core.VERSION_33171)) {
            return TranThubUserHandle.isSystem();
        } else {
            return TranAospUserHandle.isSystem();
        }
    }

    /**
     * Returns the user id for the user that this code is running as.
     */
    @TranLevel (level = 1)
    public static int myUserId() {
        if (TranVersion.isIntegratedThubCore(TranVersion.Core.VERSION_33111)) {
            return TranThubUserHandle.myUserId();
        } else {
            return TranAospUserHandle.myUserId();
        }
    }

    /**
     * Return the user handle associated with a particular user id.
     */
    public static UserHandle of(int userId) {
        // The handle comes from whichever backend the version check selects. No range check is
        // done on userId here.
        if (TranVersion.isIntegratedThubCore(TranVersion.Core.VERSION_33141)) {
            return TranThubUserHandle.of(userId);
        } else {
            return TranAospUserHandle.of(userId);
        }
    }
}
