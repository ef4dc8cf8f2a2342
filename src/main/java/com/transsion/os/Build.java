package com.transsion.os;

/**
 * OS build information.
 */
public class Build {

    /**
     * Every member throws "Stub!", so this class compiles against the API but cannot run, and the
     * constants below are placeholders, not real device values.
     */
    public Build() {
        throw new RuntimeException("Stub!");
    }
    public static final String OS_VERSION = null;
    public static final String PALMID_VERSION = "1.0";
    public static final String OS_RELEASE_VERSION = null;
    public static final String OS_TYPE = null;
    public static final String PUBLIC_SDK_VERSION = null;

    public static final String PLATFORM_SDK_VERSION = null;

    /**
     * SDK_INT is set in a static block rather than inline, so it is not a compile-time constant
     * and callers read it at run time.
     */
    public static class VERSION {
        public static final int SDK_INT;

        static {
            SDK_INT = 0;
        }

        public VERSION() {
            throw new RuntimeException("Stub!");
        }
    }

    public static class VERSION_CODES {
        public VERSION_CODES() {
            throw new RuntimeException("Stub!");
        }

        /**
         * These codes run upward from 1, so they can be compared with SDK_INT using ordering
         * operators.
         */
        public static final int BETA = 1;
        public static final int BETA_2 = 2;
        public static final int BETA_3 = 3;
    }
}
