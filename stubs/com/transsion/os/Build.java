// Stand-in for the phone maker's OS build values (com.transsion.os.Build), which only its OS
// carries. It answers an ordinary phone: OS version (VERSION.SDK_INT) 0; a run sets SDK_INT (7 and
// up is an OS that may have a flip screen).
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
     * SDK_INT is set in a static block rather than inline, and is not final, so callers read it at
     * run time and a run may set it.
     */
    public static class VERSION {
        public static int SDK_INT;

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
