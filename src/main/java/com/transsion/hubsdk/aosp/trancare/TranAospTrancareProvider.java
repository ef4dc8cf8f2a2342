/*
 * Implements the trancare provider adapter interface with methods that ignore every argument and
 * return fixed results. Each Uri, Cursor and String method returns null, each int and long method
 * returns 0, and the keyguard check returns false. No ContentResolver or Context passed in is
 * read, so no table is created, no row is written or read, and no text is changed. Each overload
 * that takes a codeId behaves exactly like the matching one without it.
 */
package com.transsion.hubsdk.aosp.trancare;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.transsion.hubsdk.interfaces.trancare.ITranTrancarePrividerAdapter;

public class TranAospTrancareProvider implements ITranTrancarePrividerAdapter {
    @Override
    public Uri initDataSheet(ContentResolver resolver, long codeId, String tableName, long type) {
        return null;
    }

    @Override
    public Uri initDataSheet(ContentResolver resolver, long codeId, String tableName, long type, long days) {
        return null;
    }


    @Override
    public Uri initDataSheet(ContentResolver resolver, String tableName, long type) {
        return null;
    }

    @Override
    public Uri initDataSheet(ContentResolver resolver, String tableName, long type, long days) {
        return null;
    }

    @Override
    public Uri insert(ContentResolver resolver, long codeId, String tableName, ContentValues values) {
        return null;
    }

    @Override
    public Uri insert(ContentResolver resolver, String tableName, ContentValues values) {
        return null;
    }

    /**
     * Both query overloads return null rather than an empty Cursor, so a caller must check for
     * null before moving through or closing the result.
     */
    @Override
    public Cursor query(ContentResolver resolver, long codeId, String tableName, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Cursor query(ContentResolver resolver, String tableName, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    /**
     * A result of 0 reports that no rows were affected, whatever selection or values were given.
     */
    @Override
    public int update(ContentResolver resolver, long codeId, String tableName, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(ContentResolver resolver, String tableName, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }


    @Override
    public String encryptionString(String json) {
        return null;
    }

    /**
     * Returns 0 for any table, so a caller that compares this time against the current clock sees
     * the last data as infinitely old.
     */
    @Override
    public long getLastDataTime(ContentResolver resolver, long codeId, String tableName) {
        return 0;
    }

    @Override
    public long getLastDataTime(ContentResolver resolver, String tableName) {
        return 0;
    }

    /**
     * Always reports the keyguard as not unlocked, so callers that gate work on an unlocked device
     * skip that work.
     */
    @Override
    public boolean isKeyGuardUnlocked(Context context) {
        return false;
    }

    @Override
    public String deEncryptionString(String text) {
        return null;
    }

    @Override
    public Uri insertCache(ContentResolver resolver, long codeId, String tableName, ContentValues values) {
        return null;
    }

    @Override
    public Uri insertCache(ContentResolver resolver, String tableName, ContentValues values) {
        return null;
    }
}
