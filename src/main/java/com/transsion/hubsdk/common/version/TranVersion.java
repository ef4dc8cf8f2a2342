package com.transsion.hubsdk.common.version;

import com.transsion.hubsdk.TranServiceManager;

/**
 * Decides per call whether the phone maker's integrated OS core serves a facade: each facade names
 * the lowest core version it needs, and the core adapter is used only when the core supports it.
 */
public class TranVersion {

    /**
     * Core versions named by the facades; each value is its number.
     */
    public static final class Core {
        /**
         * These values must stay plain decimal numbers, because isIntegratedThubCore parses them
         * as ints.
         */
        public static final String VERSION_33101 = "33101";
        public static final String VERSION_33111 = "33111";
        public static final String VERSION_33121 = "33121";
        public static final String VERSION_33131 = "33131";
        public static final String VERSION_33141 = "33141";
        public static final String VERSION_33151 = "33151";
        public static final String VERSION_33161 = "33161";
        public static final String VERSION_33171 = "33171";
        public static final String VERSION_33181 = "33181";
    }

    /**
     * True only when the integrated core reports a version at or above minVersion. Stock Android
     * has no integrated core and reports none, so this is false for every version and the AOSP
     * adapters answer.
     */
    public static boolean isIntegratedThubCore(String minVersion) {
        String coreVersion = TranServiceManager.getThubCoreVersion();
        // Versions compare as integers, not strings. Example: core 33151 against minVersion 33121
        // passes; 33111 does not. A non-numeric version throws NumberFormatException.
        return coreVersion != null && Integer.parseInt(coreVersion) >= Integer.parseInt(minVersion);
    }
}
