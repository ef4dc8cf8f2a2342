/*
 * Static pass-throughs to TranUserHandle for user-id queries and handle creation, so callers reach
 * that class through this package.
 */
package com.transsion.hubsdk.core.os;

import android.os.UserHandle;

import com.transsion.hubsdk.os.TranUserHandle;

public class TranThubUserHandle {
    public static boolean isSystem() {
        return TranUserHandle.isSystem();
    }

    public static int getUserId(int uid) {
        return TranUserHandle.getUserId(uid);
    }

    public static UserHandle of(int userId) {
        return TranUserHandle.of(userId);
    }

    public static int myUserId() {
        return TranUserHandle.myUserId();
    }

    /**
     * Returns the shared CURRENT constant rather than building a handle. getAll below does the
     * same with ALL.
     */
    public static UserHandle getCurrent() {
        return TranUserHandle.CURRENT;
    }

    public static UserHandle getAll() {
        return TranUserHandle.ALL;
    }
}
