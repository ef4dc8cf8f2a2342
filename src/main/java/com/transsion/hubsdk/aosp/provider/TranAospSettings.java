/*
 * Reads and writes settings values for a given user. Overloads without a ContentResolver take the
 * SDK context's resolver and delegate to the resolver overloads. Those invoke the hidden per-user
 * statics of Settings.Secure and Settings.System by reflection, and fall back to the caller's
 * default, to null or to false when the result is not of the expected type. putSecureInt and
 * putGlobalInt take no user and use the public Settings API on the given context.
 */
package com.transsion.hubsdk.aosp.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.provider.ITranSettingsAdapter;

/**
 * Per-user settings through hidden Settings statics.
 */
public class TranAospSettings implements ITranSettingsAdapter {
    private static final String TAG = TranAospSettings.class.getSimpleName();

    @Override
    public float getSystemFloatForUser(String name, float def, int userHandle) {
        // Delegates to the resolver overload, so the fallback rules are the same for both forms;
        // the other overloads without a resolver do the same.
        return getSystemFloatForUser(TranHubSdkManager.getContext().getContentResolver(), name, def, userHandle);
    }

    @Override
    public boolean putSystemFloatForUser(String name, float value, int userHandle) {
        return putSystemFloatForUser(TranHubSdkManager.getContext().getContentResolver(), name, value, userHandle);
    }

    @Override
    public boolean putSecureInt(Context context, String name, int value) {
        // Public API on the caller's context, so it writes for the calling user rather than a
        // chosen one.
        return Settings.Secure.putInt(context.getContentResolver(), name, value);
    }

    @Override
    public int getSecureIntForUser(String name, int def, int userHandle) {
        return getSecureIntForUser(TranHubSdkManager.getContext().getContentResolver(), name, def, userHandle);
    }

    @Override
    public boolean putSecureIntForUser(String name, int value, int userHandle) {
        return putSecureIntForUser(TranHubSdkManager.getContext().getContentResolver(), name, value, userHandle);
    }

    @Override
    public String getSecureStringForUser(String name, int userHandle) {
        return getSecureStringForUser(TranHubSdkManager.getContext().getContentResolver(), name, userHandle);
    }

    @Override
    public boolean putSecureStringForUser(String name, String value, int userHandle) {
        return putSecureStringForUser(TranHubSdkManager.getContext().getContentResolver(), name, value, userHandle);
    }

    @Override
    public int getSecureIntForUser(ContentResolver cr, String name, int def, int userHandle) {
        // A result that is not an Integer answers the caller's def, so a failed call and a missing
        // setting look alike. For example, with def 1, either case answers 1.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(Settings.Secure.class, "getIntForUser", ContentResolver.class, String.class, int.class, int.class), null, cr, name, def, userHandle);
        return res instanceof Integer ? (Integer) res : def;
    }

    @Override
    public float getSystemFloatForUser(ContentResolver cr, String name, float def, int userHandle) {
        // The default is a primitive float matched to float.class; a result that is not a Float
        // answers def.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(Settings.System.class, "getFloatForUser", ContentResolver.class, String.class, float.class, int.class), null, cr, name, def, userHandle);
        return res instanceof Float ? (Float) res : def;
    }

    @Override
    public String getSecureStringForUser(ContentResolver cr, String name, int userHandle) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(Settings.Secure.class, "getStringForUser", ContentResolver.class, String.class, int.class), null, cr, name, userHandle);
        // Null covers both an unset setting and a failed call.
        return res instanceof String ? (String) res : null;
    }

    @Override
    public boolean putSecureIntForUser(ContentResolver cr, String name, int value, int userHandle) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(Settings.Secure.class, "putIntForUser", ContentResolver.class, String.class, int.class, int.class), null, cr, name, value, userHandle);
        // A result that is not a Boolean reports the write as failed.
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public boolean putSystemFloatForUser(ContentResolver cr, String name, float value, int userHandle) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(Settings.System.class, "putFloatForUser", ContentResolver.class, String.class, float.class, int.class), null, cr, name, value, userHandle);
        // The value is passed as a primitive float to match the hidden putFloatForUser signature.
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public boolean putSecureStringForUser(ContentResolver cr, String name, String value, int userHandle) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(Settings.Secure.class, "putStringForUser", ContentResolver.class, String.class, String.class, int.class), null, cr, name, value, userHandle);
        // Any outcome other than a Boolean true reports failure.
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public boolean putGlobalInt(Context context, String name, int value) {
        // Public API on the caller's context, with no user argument.
        return Settings.Global.putInt(context.getContentResolver(), name, value);
    }
}
