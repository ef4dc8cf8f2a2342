/*
 * Stand-in for the phone maker's OS bridge to hidden UserHandle members (its integrated core,
 * absent on stock Android). Hands on to the framework's own hidden UserHandle members.
 */
package com.transsion.hubsdk.os;

import android.os.Process;
import android.os.UserHandle;

public class TranUserHandle {
    public static final UserHandle CURRENT = UserHandle.CURRENT;
    public static final UserHandle ALL = UserHandle.ALL;

    public static boolean isSystem() {
        return Process.myUserHandle().isSystem();
    }

    public static int getUserId(int uid) {
        return UserHandle.getUserId(uid);
    }

    public static UserHandle of(int userId) {
        return UserHandle.of(userId);
    }

    public static int myUserId() {
        return UserHandle.myUserId();
    }

    /** The identifier of the calling process's user. */
    public static int getIdentifier() {
        return Process.myUserHandle().getIdentifier();
    }

    public int getUserIdentifier(UserHandle handle) {
        return handle.getIdentifier();
    }
}
