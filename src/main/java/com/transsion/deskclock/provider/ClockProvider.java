/*
 * Maps content Uris onto the tables of ClockDatabaseHelper and runs queries and writes against
 * them. Each call first matches the Uri, then table() picks the table and whereWithId() adds the
 * row id for item Uris, so query, insert, update, delete and getType share one routing. An
 * unmatched Uri ends in IllegalArgumentException from table(). Cursors watch the Uri they were
 * queried with. notifyChange() fires that Uri and, for alarm or instance writes, the joined alarm
 * Uri as well, so a cursor on the join refreshes when either table changes.
 */
package com.transsion.deskclock.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import static com.transsion.deskclock.provider.ClockDatabaseHelper.ALARMS_TABLE;
import static com.transsion.deskclock.provider.ClockDatabaseHelper.CITIES_TABLE;
import static com.transsion.deskclock.provider.ClockDatabaseHelper.INSTANCES_TABLE;
import static com.transsion.deskclock.provider.ClockDatabaseHelper.PRAYER_CITY_TABLE;

/**
 * Serves the clock database. Every write notifies the written Uri and the joined alarm Uri, so
 * the loaders of the tabs reload.
 */
public class ClockProvider extends ContentProvider {
    private static final int ALARMS = 1;
    private static final int ALARMS_ID = 2;
    private static final int INSTANCES = 3;
    private static final int INSTANCES_ID = 4;
    private static final int ALARMS_WITH_INSTANCES = 5;
    private static final int CITIES = 6;
    private static final int CITIES_ID = 7;
    private static final int PRAYER_CITY = 8;

    /** One row per alarm, joined with its earliest instance. */
    private static final String ALARM_JOIN_INSTANCE_TABLES = ALARMS_TABLE + " LEFT OUTER JOIN "
            + INSTANCES_TABLE + " ON (" + INSTANCES_TABLE + "._id = (SELECT i._id FROM "
            + INSTANCES_TABLE + " i WHERE i.alarm_id = " + ALARMS_TABLE + "._id"
            + " ORDER BY i.year, i.month, i.day, i.hour, i.minutes LIMIT 1))";

    /**
     * match() returns NO_MATCH (-1) for any Uri not added below; the "#" patterns accept only a
     * numeric last segment.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ClockContract.AUTHORITY, "alarms", ALARMS);
        MATCHER.addURI(ClockContract.AUTHORITY, "alarms/#", ALARMS_ID);
        MATCHER.addURI(ClockContract.AUTHORITY, "instances", INSTANCES);
        MATCHER.addURI(ClockContract.AUTHORITY, "instances/#", INSTANCES_ID);
        MATCHER.addURI(ClockContract.AUTHORITY, "alarms_with_instances", ALARMS_WITH_INSTANCES);
        MATCHER.addURI(ClockContract.AUTHORITY, "cities", CITIES);
        MATCHER.addURI(ClockContract.AUTHORITY, "cities/#", CITIES_ID);
        MATCHER.addURI(ClockContract.AUTHORITY, "prayer_city", PRAYER_CITY);
    }

    private ClockDatabaseHelper openHelper;

    @Override
    public boolean onCreate() {
        openHelper = new ClockDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        int match = MATCHER.match(uri);
        // The join is not a single table, so it bypasses table() and the id filter; the joined Uri
        // has no item form.
        if (match == ALARMS_WITH_INSTANCES) {
            qb.setTables(ALARM_JOIN_INSTANCE_TABLES);
        } else {
            qb.setTables(table(match, uri));
            if (match == ALARMS_ID || match == INSTANCES_ID || match == CITIES_ID) {
                qb.appendWhere("_id=" + ContentUris.parseId(uri));
            }
        }
        // Cities default to their saved sort_order, with _id breaking ties between equal orders.
        if (match == CITIES && sortOrder == null) {
            sortOrder = ClockContract.CitiesColumns.SORT_ORDER + ", _id";
        }
        Cursor cursor = qb.query(openHelper.getReadableDatabase(), projection, selection,
                selectionArgs, null, null, sortOrder);
        if (cursor != null) {
            // Lets an observer of this exact Uri requery when notifyChange() later fires it.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        int match = MATCHER.match(uri);
        // For example, alarms/7 yields vnd.android.cursor.item/alarms and cities yields
        // vnd.android.cursor.dir/selected_cities.
        String item = match == ALARMS_ID || match == INSTANCES_ID || match == CITIES_ID
                ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/";
        return item + table(match, uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        if (match == CITIES && !values.containsKey(ClockContract.CitiesColumns.SORT_ORDER)) {
            // A new city goes last.
            values = new ContentValues(values);
            values.put(ClockContract.CitiesColumns.SORT_ORDER, 1 + DatabaseUtils.longForQuery(db,
                    "SELECT COALESCE(MAX(sort_order), 0) FROM " + CITIES_TABLE, null));
        }
        // insertOrThrow raises SQLException on a failed insert instead of returning -1, so no Uri
        // is built and no change is notified.
        long rowId = db.insertOrThrow(table(match, uri), null, values);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        int count = openHelper.getWritableDatabase().delete(table(match, uri),
                whereWithId(match, uri, selection), selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        int count = openHelper.getWritableDatabase().update(table(match, uri), values,
                whereWithId(match, uri, selection), selectionArgs);
        notifyChange(uri);
        return count;
    }

    /**
     * Matches 1 to 4 cover alarms and instances in both list and item form; cities and the prayer
     * city notify only their own Uri.
     */
    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
        int match = MATCHER.match(uri);
        if (match >= ALARMS && match <= INSTANCES_ID) {
            getContext().getContentResolver().notifyChange(ClockContract.ALARMS_WITH_INSTANCES_URI, null);
        }
    }

    private static String whereWithId(int match, Uri uri, String selection) {
        if (match != ALARMS_ID && match != INSTANCES_ID && match != CITIES_ID) {
            return selection;
        }
        String idWhere = "_id=" + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? idWhere : idWhere + " AND (" + selection + ")";
    }

    private static String table(int match, Uri uri) {
        // List and item Uris of a kind map to the same table; the item form only narrows the rows,
        // in query and in whereWithId.
        switch (match) {
            case ALARMS:
            case ALARMS_ID:
                return ALARMS_TABLE;
            case INSTANCES:
            case INSTANCES_ID:
                return INSTANCES_TABLE;
            case CITIES:
            case CITIES_ID:
                return CITIES_TABLE;
            case PRAYER_CITY:
                return PRAYER_CITY_TABLE;
            case ALARMS_WITH_INSTANCES:
                return "alarms_with_instances";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }
}
