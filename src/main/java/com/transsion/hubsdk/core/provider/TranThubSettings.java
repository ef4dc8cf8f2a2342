/*
 * Implements the settings adapter by passing every method to a single TranAospSettings with its
 * arguments unchanged. Getters and setters come in two overload sets: one where the AOSP adapter
 * picks the content resolver, and one where the caller supplies it. putSecureInt and putGlobalInt
 * instead take a Context and no user handle. No values are cached here.
 */
package com.transsion.hubsdk.core.provider;

import android.content.ContentResolver;
import android.content.Context;

import com.transsion.hubsdk.aosp.provider.TranAospSettings;
import com.transsion.hubsdk.interfaces.provider.ITranSettingsAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubSettings implements ITranSettingsAdapter {
    /**
     * This delegate is created with each instance and never replaced, so a value written through
     * one method is read back through the same adapter.
     */
    private final TranAospSettings mAospService = new TranAospSettings();

    /**
     * The default is handed on with the name; what comes back for an unset or unreadable setting
     * is decided by the AOSP adapter, not here.
     */
    @Override
    public float getSystemFloatForUser(String name, float def, int userHandle) {
        return mAospService.getSystemFloatForUser(name, def, userHandle);
    }

    @Override
    public boolean putSystemFloatForUser(String name, float value, int userHandle) {
        return mAospService.putSystemFloatForUser(name, value, userHandle);
    }

    /**
     * This call takes a Context and no user handle, so the target user is whatever the AOSP
     * adapter derives; it is not the userHandle form used by the ForUser methods.
     */
    @Override
    public boolean putSecureInt(Context context, String name, int value) {
        return mAospService.putSecureInt(context, name, value);
    }

    /**
     * The user handle is forwarded unchecked; the range of accepted handles depends on the AOSP
     * adapter.
     */
    @Override
    public int getSecureIntForUser(String name, int def, int userHandle) {
        return mAospService.getSecureIntForUser(name, def, userHandle);
    }

    @Override
    public boolean putSecureIntForUser(String name, int value, int userHandle) {
        return mAospService.putSecureIntForUser(name, value, userHandle);
    }

    @Override
    public String getSecureStringForUser(String name, int userHandle) {
        return mAospService.getSecureStringForUser(name, userHandle);
    }

    @Override
    public boolean putSecureStringForUser(String name, String value, int userHandle) {
        return mAospService.putSecureStringForUser(name, value, userHandle);
    }

    /**
     * The ContentResolver overloads let the caller choose the resolver; otherwise they mirror the
     * methods above and go to the matching AOSP overload.
     */
    @Override
    public int getSecureIntForUser(ContentResolver cr, String name, int def, int userHandle) {
        return mAospService.getSecureIntForUser(cr, name, def, userHandle);
    }

    @Override
    public float getSystemFloatForUser(ContentResolver cr, String name, float def, int userHandle) {
        return mAospService.getSystemFloatForUser(cr, name, def, userHandle);
    }

    @Override
    public String getSecureStringForUser(ContentResolver cr, String name, int userHandle) {
        return mAospService.getSecureStringForUser(cr, name, userHandle);
    }

    @Override
    public boolean putSecureIntForUser(ContentResolver cr, String name, int value, int userHandle) {
        return mAospService.putSecureIntForUser(cr, name, value, userHandle);
    }

    /**
     * The boolean result is the AOSP adapter's report of whether the write succeeded; it is
     * returned as is.
     */
    @Override
    public boolean putSystemFloatForUser(ContentResolver cr, String name, float value,
            int userHandle) {
        return mAospService.putSystemFloatForUser(cr, name, value, userHandle);
    }

    @Override
    public boolean putSecureStringForUser(ContentResolver cr, String name, String value,
            int userHandle) {
        return mAospService.putSecureStringForUser(cr, name, value, userHandle);
    }

    /**
     * Like putSecureInt, this writes through a Context rather than a user handle, but into the
     * global settings table.
     */
    @Override
    public boolean putGlobalInt(Context context, String name, int value) {
        return mAospService.putGlobalInt(context, name, value);
    }
}
