/*
 * Reads and writes Android system, secure and global settings, optionally for a given user, by
 * forwarding every call to an ITranSettingsAdapter. Each accessor passes a core version constant
 * to getService, which checks whether that version is integrated and returns either the Thub core
 * adapter or the AOSP adapter. Both adapters live in static fields and are created on first use,
 * so all TranSettings instances and static callers share them. The class also exposes settings key
 * names and zen mode values for callers to use as keys or compare against.
 */
package com.transsion.hubsdk.api.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.transsion.hubsdk.aosp.provider.TranAospSettings;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.provider.TranThubSettings;
import com.transsion.hubsdk.interfaces.provider.ITranSettingsAdapter;

public class TranSettings {
    private static final String TAG = TranSettings.class.getSimpleName();
    /**
     * Created lazily by getService on the first call whose version is integrated, then returned to
     * every later such call.
     */
    protected static TranThubSettings sThubService;
    /**
     * Follows the same lazy pattern for calls whose version is not integrated; both fields can end
     * up set when different methods resolve to different adapters.
     */
    protected static TranAospSettings sAospService;


    /**
     * Key names for the secure table; the first three strings are repeated as top-level constants
     * below, so either reference yields the same key.
     */
    public static final class Secure extends Settings.NameValueTable {
        public static final String USER_SETUP_COMPLETE = "user_setup_complete";
        public static final String CROSS_PROFILE_CALENDAR_ENABLED =
                "cross_profile_calendar_enabled";
        public static final String MANAGED_PROFILE_CONTACT_REMOTE_SEARCH =
                "managed_profile_contact_remote_search";

        public static final String BACK_GESTURE_INSET_SCALE_LEFT =
                "back_gesture_inset_scale_left";

        public static final String BACK_GESTURE_INSET_SCALE_RIGHT =
                "back_gesture_inset_scale_right";
    }

    /**
     * Global settings keys.
     */
    public static final class Global extends Settings.NameValueTable {

        public static final String LOW_BATTERY_SOUND =
                "low_battery_sound";

    }


    public static final String SCREEN_BRIGHTNESS_FLOAT = "screen_brightness_float";

    public static final String SHOW_TOUCHES = "show_touches";

    public static final String ASSISTANT = "assistant";

    public static final String USER_SETUP_COMPLETE = "user_setup_complete";

    // Zen "Important Interruptions"
    public static final int ZEN_MODE_IMPORTANT_INTERRUPTIONS = 1;
    /**
     * Pairs with the value above: 0 means zen mode is off and 1 means important interruptions
     * only.
     */
    public static final int ZEN_MODE_OFF = 0;

    public static final String CROSS_PROFILE_CALENDAR_ENABLED =
            "cross_profile_calendar_enabled";


    public static final String MANAGED_PROFILE_CONTACT_REMOTE_SEARCH =
            "managed_profile_contact_remote_search";


    /**
     * Instance methods like this one need a TranSettings object even though they use only static
     * state; each forwards its arguments unchanged and returns the adapter's result.
     */
    public float getSystemFloatForUser(String name, float def, int userHandle) {
        return getService(TranVersion.Core.VERSION_33151).getSystemFloatForUser(name, def, userHandle);
    }

    public boolean putSystemFloatForUser(String key, float v, int userId) {
        return getService(TranVersion.Core.VERSION_33151).putSystemFloatForUser(key, v, userId);
    }

    /**
     * Uses a different version constant from the per-user float methods above, so in the same run
     * it can be served by a different adapter than getSystemFloatForUser.
     */
    public boolean putSecureInt(Context ctx, String key, int def) {
        return getService(TranVersion.Core.VERSION_33181).putSecureInt(ctx, key, def);
    }


    /**
     * The static overloads without a ContentResolver pass one version constant and the
     * ContentResolver overloads below pass another, so picking an overload can also change which
     * adapter serves the call.
     */
    public static int getSecureIntForUser(String prop, int defaultValue, int uid) {
        return getService(TranVersion.Core.VERSION_33141).getSecureIntForUser(prop, defaultValue, uid);
    }

    public static boolean putSecureIntForUser(String prop, int set, int uid) {
        return getService(TranVersion.Core.VERSION_33141).putSecureIntForUser(prop, set, uid);
    }

    public String getSecureStringForUser(String prop, int uid) {
        return getService(TranVersion.Core.VERSION_33151).getSecureStringForUser(prop, uid);
    }

    public boolean putSecureStringForUser(String prop, String set, int uid) {
        return getService(TranVersion.Core.VERSION_33151).putSecureStringForUser(prop, set, uid);
    }

    public static int getSecureIntForUser(ContentResolver resolver, String prop, int defaultValue, int uid) {
        return getService(TranVersion.Core.VERSION_33181).getSecureIntForUser(resolver, prop, defaultValue, uid);
    }

    public static float getSystemFloatForUser(ContentResolver resolver, String prop, float defaultValue, int uid) {
        return getService(TranVersion.Core.VERSION_33181).getSystemFloatForUser(resolver, prop, defaultValue, uid);
    }

    public static String getSecureStringForUser(ContentResolver resolver, String prop, int uid) {
        return getService(TranVersion.Core.VERSION_33181).getSecureStringForUser(resolver, prop, uid);
    }

    public static boolean putSecureIntForUser(ContentResolver resolver, String prop, int set, int uid) {
        return getService(TranVersion.Core.VERSION_33181).putSecureIntForUser(resolver, prop, set, uid);
    }

    public static boolean putSystemFloatForUser(ContentResolver resolver, String prop, float set, int uid) {
        return getService(TranVersion.Core.VERSION_33181).putSystemFloatForUser(resolver, prop, set, uid);
    }

    public static boolean putSecureStringForUser(ContentResolver resolver, String prop, String set, int uid) {
        return getService(TranVersion.Core.VERSION_33181).putSecureStringForUser(resolver, prop, set, uid);
    }

    public boolean putGlobalInt(Context ctx, String prop, int set) {
        return getService(TranVersion.Core.VERSION_33181).putGlobalInt(ctx,prop,set);
    }

    // Picks the Thub core implementation when the given version is integrated, else the AOSP one.
    protected static ITranSettingsAdapter getService(String version) {
        // The version check runs on every call, not only when an adapter is created, so the choice
        // follows whatever isIntegratedThubCore returns each time.
        if (TranVersion.isIntegratedThubCore(version)) {
            // Logs the chosen backend at info level on every settings access.
            TranSdkLog.i(TAG, "TranThubSettings");
            if (sThubService == null) {
                sThubService = new TranThubSettings();
            }
            return sThubService;
        }else {
            TranSdkLog.i(TAG, "TranAospSettings");
            if (sAospService == null) {
                sAospService = new TranAospSettings();
            }
            return sAospService;
        }
    }
}
