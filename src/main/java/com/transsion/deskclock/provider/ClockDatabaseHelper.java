/*
 * Defines the four tables of the clock database and opens it with foreign keys turned on.
 * SQLiteOpenHelper calls onConfigure on every open, and calls onCreate only when the database file
 * does not yet exist. The provider reaches every table through the static table names declared
 * here, and instance rows hang off alarm rows through alarm_id.
 */
package com.transsion.deskclock.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the clock database: alarms, their instances, the world-clock cities and the prayer city.
 */
class ClockDatabaseHelper extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "alarms.db";
    /**
     * Schema version handed to SQLiteOpenHelper; onUpgrade runs only when this number is higher
     * than the one stored in the file.
     */
    private static final int VERSION = 1;

    static final String ALARMS_TABLE = "alarms";
    static final String INSTANCES_TABLE = "alarm_instances";
    static final String CITIES_TABLE = "selected_cities";
    static final String PRAYER_CITY_TABLE = "prayer_city";

    ClockDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // Runs on each open, before onCreate. SQLite leaves foreign keys off per connection, and
        // without this the cascades on alarm_instances.alarm_id would not fire, so deleting an
        // alarm would leave its instances behind.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + ALARMS_TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "hour INTEGER NOT NULL, "
                + "minutes INTEGER NOT NULL, "
                + "days_of_week INTEGER NOT NULL DEFAULT 0, "
                + "enabled INTEGER NOT NULL DEFAULT 0, "
                + "vibrate INTEGER NOT NULL DEFAULT 1, "
                + "label TEXT NOT NULL DEFAULT '', "
                + "ringtone TEXT, "
                + "type INTEGER NOT NULL DEFAULT 0, "
                + "snooze_duration INTEGER NOT NULL DEFAULT 0);");
        // Each instance carries its own label, vibrate, ringtone, type and snooze columns, and
        // alarm_id ties it to an alarm row. Deleting that alarm deletes its instances, and a
        // change to its _id is carried into them.
        db.execSQL("CREATE TABLE " + INSTANCES_TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "year INTEGER NOT NULL, "
                + "month INTEGER NOT NULL, "
                + "day INTEGER NOT NULL, "
                + "hour INTEGER NOT NULL, "
                + "minutes INTEGER NOT NULL, "
                + "label TEXT NOT NULL DEFAULT '', "
                + "vibrate INTEGER NOT NULL DEFAULT 1, "
                + "ringtone TEXT, "
                + "alarm_id INTEGER REFERENCES " + ALARMS_TABLE + "(_id) ON UPDATE CASCADE ON DELETE CASCADE, "
                + "alarm_state INTEGER NOT NULL DEFAULT 0, "
                + "user_id INTEGER NOT NULL DEFAULT 0, "
                + "type INTEGER NOT NULL DEFAULT 0, "
                + "snooze_duration INTEGER NOT NULL DEFAULT 0);");
        db.execSQL("CREATE TABLE " + CITIES_TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "city_key TEXT NOT NULL, "
                + "city_name TEXT, "
                + "english_name TEXT, "
                + "timezone_id TEXT, "
                + "pinyin TEXT, "
                + "index_title TEXT, "
                + "sort_order INTEGER, "
                + "longitude REAL, "
                + "latitude REAL);");
        // This table is keyed by a plain id column instead of _id. The provider serves it only
        // through the whole-table prayer_city Uri, never by row id.
        db.execSQL("CREATE TABLE " + PRAYER_CITY_TABLE + " ("
                + "id INTEGER PRIMARY KEY, "
                + "city_name TEXT, "
                + "city_code TEXT, "
                + "state TEXT, "
                + "localized_name TEXT, "
                + "country_id TEXT, "
                + "latitude REAL, "
                + "longitude REAL, "
                + "altitude REAL, "
                + "muslim_alarm_state INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
