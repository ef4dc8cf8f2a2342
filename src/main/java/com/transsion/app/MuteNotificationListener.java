/*
 * Any attempt to construct this class throws a RuntimeException.
 */
package com.transsion.app;

public class MuteNotificationListener {
    public MuteNotificationListener() {
        throw new RuntimeException("Stub!");
    }
}
