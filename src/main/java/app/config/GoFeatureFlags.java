package app.config;

import com.transsion.deskclock.SystemPropertyReader;

/**
 * Parsed GO system-property flags; read once at class load (same values for process lifetime).
 */
public class GoFeatureFlags {

    /**
     * Only the exact string "1" enables the flag; a missing property falls back to "0", so any
     * other value reads as off.
     */
    public static final boolean osGoSupport =
            "1".equals(SystemPropertyReader.get("ro.os_go.support", "0"));
    public static final boolean os2gGoSupport =
            "1".equals(SystemPropertyReader.get("ro.os_2g_go.support", "0"));

    /**
     * True when either GO variant is enabled.
     */
    public static final boolean anyGoSupport = osGoSupport || os2gGoSupport;
}
