/*
 * Declares two hardware-type int constants; the constructor and getHardwareType throw
 * RuntimeException whenever they run.
 */
package com.transsion.os;

public class Platform {
    public Platform() {
        throw new RuntimeException("Stub!");
    }

    public static final int PLATFORM_MTK  = 1;
    public static final int PLATFORM_SPRD = 2;

    public static int getHardwareType() {
        throw new RuntimeException("Stub!");
    }
}
