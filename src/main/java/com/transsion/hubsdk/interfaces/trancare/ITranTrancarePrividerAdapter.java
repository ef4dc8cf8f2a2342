/*
 * Trancare provider access through a caller's ContentResolver. Sheet setup, insert, cached insert,
 * query, update and last-data-time each come with and without a leading codeId. Beside them sit
 * string encryption helpers and a keyguard check.
 */
package com.transsion.hubsdk.interfaces.trancare;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Adapter for the trancare provider.
 */
public interface ITranTrancarePrividerAdapter {
    Uri initDataSheet(ContentResolver resolver, long codeId, String tableName, long type);

    /**
     * The days overloads add a day count to the same sheet setup.
     */
    Uri initDataSheet(ContentResolver resolver, long codeId, String tableName, long type, long days);

    Uri initDataSheet(ContentResolver resolver, String tableName, long type);

    Uri initDataSheet(ContentResolver resolver, String tableName, long type, long days);

    Uri insert(ContentResolver resolver, long codeId, String tableName, ContentValues values);

    Uri insert(ContentResolver resolver, String tableName, ContentValues values);

    /**
     * Projection, selection, arguments and sort order mirror the parameters of
     * ContentResolver.query.
     */
    Cursor query(ContentResolver resolver, long codeId, String tableName, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    Cursor query(ContentResolver resolver, String tableName, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    int update(ContentResolver resolver, long codeId, String tableName, ContentValues values, String selection, String[] selectionArgs);

    int update(ContentResolver resolver, String tableName, ContentValues values, String selection, String[] selectionArgs);

    String encryptionString(String json);

    long getLastDataTime(ContentResolver resolver, long codeId, String tableName);

    long getLastDataTime(ContentResolver resolver, String tableName);

    /**
     * The only method here that takes a Context rather than a ContentResolver.
     */
    boolean isKeyGuardUnlocked(Context context);

    String deEncryptionString(String text);

    /**
     * Cached inserts take the same arguments as the matching insert overloads.
     */
    Uri insertCache(ContentResolver resolver, long codeId, String tableName, ContentValues values);

    Uri insertCache(ContentResolver resolver, String tableName, ContentValues values);
}
