/*
 * Settings access for system floats and secure ints and strings, read and written per user, in a
 * form without and a form with a ContentResolver. Two Context-based writes cover a secure int and
 * a global int.
 */
package com.transsion.hubsdk.interfaces.provider;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Adapter for per-user settings; the overloads without a resolver use the SDK context's one.
 */
public interface ITranSettingsAdapter {
    float getSystemFloatForUser(String name, float def, int userHandle);

    boolean putSystemFloatForUser(String name, float value, int userHandle);

    boolean putSecureInt(Context context, String name, int value);

    int getSecureIntForUser(String name, int def, int userHandle);

    boolean putSecureIntForUser(String name, int value, int userHandle);

    String getSecureStringForUser(String name, int userHandle);

    boolean putSecureStringForUser(String name, String value, int userHandle);

    /**
     * Each overload from here to putSecureStringForUser mirrors one earlier per-user method,
     * adding a leading ContentResolver.
     */
    int getSecureIntForUser(ContentResolver cr, String name, int def, int userHandle);

    float getSystemFloatForUser(ContentResolver cr, String name, float def, int userHandle);

    String getSecureStringForUser(ContentResolver cr, String name, int userHandle);

    boolean putSecureIntForUser(ContentResolver cr, String name, int value, int userHandle);

    boolean putSystemFloatForUser(ContentResolver cr, String name, float value, int userHandle);

    boolean putSecureStringForUser(ContentResolver cr, String name, String value, int userHandle);

    /**
     * Global int write through a Context; no per-user form is declared.
     */
    boolean putGlobalInt(Context context, String name, int value);
}
