/*
 * Groups static helpers over a ContentResolver for insert, insertCache, query, update, data-sheet
 * setup and last-data-time lookup, most of them in one form with a long id and one without.
 * Keyguard and string helpers sit alongside them. Every method throws a RuntimeException with the
 * message "Stub!". The only constructor is private and throws too, so the class cannot be
 * subclassed from outside and cannot be instantiated, even through reflection.
 */
package com.transsion.hubsdk.trancare.trancare;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class TranTrancareProvider {
    /**
     * TRAN_LOG_DATA_PTS is a compile-time constant inlined into callers, so it stays readable even
     * though every method here throws.
     */
    public static final String TRAN_LOG_DATA_PTS = "__pts";
    public static boolean isKeyGuardUnlocked(Context context) { throw new RuntimeException("Stub!"); }
    public static String encryptionString(String text) { throw new RuntimeException("Stub!"); }
    public static String deEncryptionString(String text) { throw new RuntimeException("Stub!"); }
    /**
     * An int id such as 3 widens to long and selects the id form. The form without an id has a
     * different number of arguments, so the two never compete in overload resolution.
     */
    public static Uri insert(ContentResolver contentResolver, long id, String table, ContentValues contentValues) { throw new RuntimeException("Stub!"); }
    public static Uri insertCache(ContentResolver contentResolver, long id, String table, ContentValues contentValues) { throw new RuntimeException("Stub!"); }
    public static Uri insert(ContentResolver contentResolver, String table, ContentValues contentValues) { throw new RuntimeException("Stub!"); }
    public static Uri insertCache(ContentResolver contentResolver, String table, ContentValues contentValues) { throw new RuntimeException("Stub!"); }
    public static Cursor query(ContentResolver contentResolver, long id, String table, String[] projection, String selection, String[] selectionArgs, String sortOrder) { throw new RuntimeException("Stub!"); }
    public static Cursor query(ContentResolver contentResolver, String table, String[] projection, String selection, String[] selectionArgs, String sortOrder) { throw new RuntimeException("Stub!"); }
    public static int update(ContentResolver contentResolver, long id, String table, ContentValues contentValues, String selection, String[] selectionArgs) { throw new RuntimeException("Stub!"); }
    public static int update(ContentResolver contentResolver, String table, ContentValues contentValues, String selection, String[] selectionArgs) { throw new RuntimeException("Stub!"); }
    /**
     * The deprecated initDataSheet forms lack the maxTime argument. The replacements take both
     * maxSize and maxTime as longs, so moving to them means choosing a maxTime value as well.
     */
    @Deprecated
    public static Uri initDataSheet(ContentResolver contentResolver, String table, long maxSize) { throw new RuntimeException("Stub!"); }
    public static Uri initDataSheet(ContentResolver contentResolver, String table, long maxSize, long maxTime) { throw new RuntimeException("Stub!"); }
    @Deprecated
    public static Uri initDataSheet(ContentResolver contentResolver, long id, String table, long maxSize) { throw new RuntimeException("Stub!"); }
    public static Uri initDataSheet(ContentResolver contentResolver, long id, String table, long maxSize, long maxTime) { throw new RuntimeException("Stub!"); }
    public static long getLastDataTime(ContentResolver contentResolver, String table) { throw new RuntimeException("Stub!"); }
    public static long getLastDataTime(ContentResolver contentResolver, long id, String table) { throw new RuntimeException("Stub!"); }
    private TranTrancareProvider() { throw new RuntimeException("Stub!"); }
}
