/*
 * Stores tracked events, app-id configs and tid configs in three SQLite tables, whose names come
 * from the Table enum. Each public method opens the database lazily through getReadableDatabase or
 * getWritableDatabase and runs one kind of statement per listed item. Each SQLException that a
 * method catches is rethrown as a BundledException carrying the method's name. Most query results
 * reach the caller through a DataCallback that is called once, only after every row has been read.
 * Config rows are written with an update-then-insert upsert. The events table's autoincrement _id
 * gives the order that batch and per-app reads follow.
 */
package app.tracing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import app.athena.AthenaUtil;
import app.config2.ConfigEntry;
import app.config2.TidConfig;
import app.info.BundledException;

import com.transsion.athena.data.AppIdData;

import java.util.ArrayList;
import java.util.List;

/**
 * The local event store: one table of events, one of app-id configs and one of tid configs.
 * SQL errors are handed on as {@link BundledException}.
 */
public class EventDatabase extends SQLiteOpenHelper {

    /**
     * Each constant maps to the table of the same name in lower case, so APPID_CONFIG becomes
     * "appid_config"; renaming a constant breaks the link to its table.
     */
    public enum Table {
        EVENTS, APPID_CONFIG, TID_CONFIG;

        String sqlName() {
            return name().toLowerCase();
        }
    }

    /**
     * context and dbName are kept only for reset, which needs them to delete the database file.
     */
    private final Context context;
    private final String dbName;

    public EventDatabase(Context context, String dbName) {
        // Version 1 with an empty onUpgrade means onCreate runs only for a new file, and an
        // existing database keeps the tables it was made with.
        super(context, dbName, null, 1);
        this.context = context;
        this.dbName = dbName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT makes _id strictly increasing, which the ordering and the start bound of
        // queryEventBatch depend on; ts is set on insert and compared against the age gap.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, tid INTEGER,"
                + " app_id INTEGER, kind INTEGER, loghub INTEGER, name TEXT, event TEXT, ts INTEGER)");
        // saveAppId and saveAppIdConfig both upsert on app_id and fill different columns, so
        // whichever runs first creates the row and the other's columns stay null until set.
        db.execSQL("CREATE TABLE appid_config (app_id INTEGER PRIMARY KEY, flags INTEGER,"
                + " label TEXT, info TEXT, config TEXT, version INTEGER, npt INTEGER)");
        // tid is a TEXT key; saveTidConfig matches it through String.valueOf(config.tid).
        db.execSQL("CREATE TABLE tid_config (tid TEXT PRIMARY KEY, app_id INTEGER, config TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Events of the given kind, one per line, handed to the callback; returns their count. */
    public int queryEvents(Table table, int types, DataCallback<String> callback) throws BundledException {
        // The types argument is matched against the kind column, and rows come in insertion order;
        // with no rows the callback still runs, with an empty string, and 0 is returned.
        try (Cursor c = getReadableDatabase().query(table.sqlName(), new String[]{"event"},
                "kind = ?", new String[]{String.valueOf(types)}, null, null, "_id")) {
            List<String> lines = new ArrayList<>();
            while (c.moveToNext()) {
                lines.add(c.getString(0));
            }
            callback.onResult(TextUtils.join("\n", lines));
            return lines.size();
        } catch (SQLException e) {
            throw new BundledException("queryEvents", e);
        }
    }

    /** Returns the row id of the new event. */
    public int insertEvent(Table table, long kvId, long appId, String event) throws BundledException {
        ContentValues values = new ContentValues();
        values.put("tid", kvId);
        values.put("app_id", appId);
        // Rows made here always have kind 0, loghub 0 and a null name, so queryEvents with types 0
        // returns them and a name filter never does.
        values.put("kind", 0);
        values.put("loghub", 0);
        values.put("event", event);
        values.put("ts", System.currentTimeMillis());
        return insert(table, values, "insertEvent");
    }

    /** Counts the stored events of each tid in the list; returns the total. */
    public int queryCounts(Table table, ArrayList<EventRecord> list,
                           DataCallback<LongSparseArray<Integer>> callback) throws BundledException {
        LongSparseArray<Integer> counts = new LongSparseArray<>();
        int total = 0;
        try {
            for (EventRecord record : list) {
                // A tid that is listed more than once is counted only once, for example tids [5,
                // 5, 7] with three rows for 5 and one for 7 give {5: 3, 7: 1} and a total of 4.
                if (counts.indexOfKey(record.tid) >= 0) {
                    continue;
                }
                try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM "
                        + table.sqlName() + " WHERE tid = ?", new String[]{String.valueOf(record.tid)})) {
                    // moveToFirst is false only for an empty cursor, which is counted as 0.
                    int count = c.moveToFirst() ? c.getInt(0) : 0;
                    counts.put(record.tid, count);
                    total += count;
                }
            }
        } catch (SQLException e) {
            throw new BundledException("queryCounts", e);
        }
        // If any count query fails, the exception is thrown before this line and the callback is
        // not called.
        callback.onResult(counts);
        return total;
    }

    /** Returns the row id of the saved event. */
    public int saveEvent(Table table, EventRecord record, int isLoghub) throws BundledException {
        ContentValues values = new ContentValues();
        values.put("tid", record.tid);
        // The app_id is derived from the tid with AthenaUtil.leadingDigits, the same derivation
        // TrackManager uses for the prefix of its event file name.
        values.put("app_id", AthenaUtil.leadingDigits(record.tid));
        values.put("kind", record.getKind());
        values.put("loghub", isLoghub);
        values.put("name", record.name);
        values.put("event", record.payload);
        values.put("ts", System.currentTimeMillis());
        return insert(table, values, "saveEvent");
    }

    /**
     * Up to {@code limit} events from id {@code start} on that are at least {@code gapMillis} old,
     * only those named {@code extra} when it is set. {@code age} is the batch priority. Returns null
     * when there is none.
     */
    public EventBatch queryEventBatch(Table table, long start, long gapMillis, String extra,
                                      int age, int limit) throws BundledException {
        String where = "_id >= ? AND ts <= ?";
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(start));
        // start is inclusive, and only rows written at least gapMillis ago pass: with now at
        // 1,000,000 and a gap of 60,000, ts must be at most 940,000.
        args.add(String.valueOf(System.currentTimeMillis() - gapMillis));
        if (!TextUtils.isEmpty(extra)) {
            where += " AND name = ?";
            args.add(extra);
        }
        try (Cursor c = getReadableDatabase().query(table.sqlName(),
                new String[]{"_id", "tid", "kind", "name", "event", "ts"}, where,
                args.toArray(new String[0]), null, null, "_id", String.valueOf(limit))) {
            List<EventBatch.EventRecord> events = new ArrayList<>();
            long tid = 0, first = 0, last = 0;
            int kind = 0;
            while (c.moveToNext()) {
                // The batch's tid, kind and first id are taken from the first row only; later rows
                // add to the list and move last forward.
                if (events.isEmpty()) {
                    first = c.getLong(0);
                    tid = c.getLong(1);
                    kind = c.getInt(2);
                }
                last = c.getLong(0);
                events.add(new EventBatch.EventRecord(c.getString(3), c.getLong(5), c.getInt(2),
                        c.getString(4)));
            }
            if (events.isEmpty()) {
                // An empty result is returned as null rather than as an empty batch.
                return null;
            }
            // The last argument is true when fewer rows than limit came back: 40 rows at a limit
            // of 100 gives true, while a full 100 gives false even if no more rows match.
            return new EventBatch(tid, events, first, last, kind, age, events.size() < limit);
        } catch (SQLException e) {
            throw new BundledException("queryEventBatch", e);
        }
    }

    public void saveAppId(Table table, AppIdData data) throws BundledException {
        ContentValues values = new ContentValues();
        values.put("flags", data.flags);
        values.put("label", data.label);
        values.put("info", data.infoJson);
        upsert(table, "app_id", data.type, values, "saveAppId");
    }

    /** Moves the stored events of the tid to the app id. */
    public void saveTid(Table table, String tid, long appId) throws BundledException {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        try {
            // Matching no rows is not an error. Because the column is INTEGER, SQLite compares
            // numeric text such as "42" as the number 42.
            getWritableDatabase().update(table.sqlName(), values, "tid = ?", new String[]{tid});
        } catch (SQLException e) {
            throw new BundledException("saveTid", e);
        }
    }

    public void saveAppIds(Table table, List<AppIdData> list) throws BundledException {
        SQLiteDatabase db = getWritableDatabase();
        // getWritableDatabase returns the same open database, so each upsert inside saveAppId runs
        // inside this transaction.
        db.beginTransaction();
        try {
            for (AppIdData data : list) {
                saveAppId(table, data);
            }
            // If saveAppId throws, this is skipped and endTransaction rolls every upsert back
            // before the exception propagates.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the rows of the listed app ids that carry the given flags. */
    public void deleteAppIds(Table table, List<AppIdData> list, int type) throws BundledException {
        try {
            for (AppIdData data : list) {
                // The type argument is compared with the flags column, and the app id comes from
                // data.type.
                getWritableDatabase().delete(table.sqlName(), "app_id = ? AND flags = ?",
                        new String[]{String.valueOf(data.type), String.valueOf(type)});
            }
        } catch (SQLException e) {
            throw new BundledException("deleteAppIds", e);
        }
    }

    /** Up to {@code size} events of each listed app (named {@code type} when it is set). */
    public void queryByApp(Table table, List<AppIdData> list, long size, String type,
                           DataCallback<SparseArray<UploadInfo>> callback) throws BundledException {
        SparseArray<UploadInfo> result = new SparseArray<>();
        try {
            for (AppIdData data : list) {
                try (Cursor c = getReadableDatabase().query(table.sqlName(),
                        new String[]{"_id", "event"}, appWhere(type), appArgs(data.type, type),
                        null, null, "_id", String.valueOf(size))) {
                    UploadInfo info = new UploadInfo();
                    while (c.moveToNext()) {
                        // Rows come in ascending _id order, so lastId ends at the highest id read;
                        // every listed app gets an entry, including one with no events.
                        info.lastId = c.getLong(0);
                        info.events.add(c.getString(1));
                    }
                    result.put(data.type, info);
                }
            }
        } catch (SQLException e) {
            throw new BundledException("queryByApp", e);
        }
        callback.onResult(result);
    }

    public void deleteEventsForApps(Table table, List<AppIdData> list, String type) throws BundledException {
        try {
            for (AppIdData data : list) {
                // Unlike queryByApp there is no size limit here, so every matching row is deleted,
                // including any beyond what an earlier queryByApp returned.
                getWritableDatabase().delete(table.sqlName(), appWhere(type), appArgs(data.type, type));
            }
        } catch (SQLException e) {
            throw new BundledException("deleteEventsForApps", e);
        }
    }

    /** Deletes the events of the listed app ids and hands on the ids that had any. */
    public void cleanupEvents(Table table, List<Long> appIds, DataCallback<String> callback) throws BundledException {
        List<Long> cleaned = new ArrayList<>();
        try {
            for (Long appId : appIds) {
                // delete returns the number of rows removed, so only ids that had rows are
                // reported; for ids [3, 4] where only 4 had rows, the callback receives "4".
                if (getWritableDatabase().delete(table.sqlName(), "app_id = ?",
                        new String[]{String.valueOf(appId)}) > 0) {
                    cleaned.add(appId);
                }
            }
        } catch (SQLException e) {
            throw new BundledException("cleanupEvents", e);
        }
        // The callback is optional; passing null deletes without reporting.
        if (callback != null) {
            callback.onResult(TextUtils.join(",", cleaned));
        }
    }

    public void saveTidConfig(Table table, TidConfig config) throws BundledException {
        ContentValues values = new ContentValues();
        values.put("app_id", config.appId);
        values.put("config", config.config);
        upsert(table, "tid", config.tid, values, "saveTidConfig");
    }

    /** Saves the config of the app id; with {@code clear} its stored events are deleted too. */
    public void saveAppIdConfig(Table table, ConfigEntry entry, boolean clear) throws BundledException {
        ContentValues values = new ContentValues();
        values.put("config", entry.getValue());
        values.put("version", entry.getVersion());
        values.put("npt", entry.getNextPollTime());
        // The config is written first, so if it fails the exception leaves the events untouched.
        upsert(table, "app_id", entry.getId(), values, "saveAppIdConfig");
        if (clear) {
            // This always deletes from Table.EVENTS, whatever table was passed for the config.
            removeEvents(Table.EVENTS, entry.getId());
        }
    }

    /** Deletes the stored events of the app id. */
    public void removeEvents(Table table, int id) throws BundledException {
        try {
            getWritableDatabase().delete(table.sqlName(), "app_id = ?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            throw new BundledException("removeEvents", e);
        }
    }

    public List<AppIdData> loadAppIds(Table table) throws BundledException {
        List<AppIdData> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(table.sqlName(),
                new String[]{"app_id", "flags", "label", "info"}, null, null, null, null, "app_id")) {
            while (c.moveToNext()) {
                AppIdData data = new AppIdData();
                data.type = c.getInt(0);
                data.flags = c.getInt(1);
                data.label = c.getString(2);
                data.infoJson = c.getString(3);
                list.add(data);
            }
        } catch (SQLException e) {
            throw new BundledException("loadAppIds", e);
        }
        return list;
    }

    public void loadAppIdConfigs(DataCallback<SparseArray<ConfigEntry>> callback) throws BundledException {
        SparseArray<ConfigEntry> result = new SparseArray<>();
        // Rows with a null config, such as those made only by saveAppId, are skipped.
        try (Cursor c = getReadableDatabase().query(Table.APPID_CONFIG.sqlName(),
                new String[]{"app_id", "config", "version", "npt"}, "config IS NOT NULL",
                null, null, null, "app_id")) {
            while (c.moveToNext()) {
                result.put(c.getInt(0), new ConfigEntry(c.getInt(0), c.getString(1), c.getLong(2),
                        c.getLong(3)));
            }
        } catch (SQLException e) {
            throw new BundledException("loadAppIdConfigs", e);
        }
        callback.onResult(result);
    }

    /** Deletes every row of every table. */
    public void clear() {
        // SQLException is not wrapped here and reaches the caller unchecked. DELETE keeps the
        // tables and leaves AUTOINCREMENT's counter alone, so new _id values keep rising after a
        // clear.
        SQLiteDatabase db = getWritableDatabase();
        for (Table table : Table.values()) {
            db.delete(table.sqlName(), null, null);
        }
    }

    /** Closes the database; with {@code deleteFile} its file is deleted and made anew on next use. */
    public void reset(boolean deleteFile) {
        // After close, the next getReadableDatabase or getWritableDatabase reopens the file; once
        // it is deleted, onCreate builds fresh tables.
        close();
        if (deleteFile) {
            context.deleteDatabase(dbName);
        }
    }

    private int insert(Table table, ContentValues values, String what) throws BundledException {
        try {
            // insertOrThrow raises SQLException on failure instead of returning -1, so the caller
            // gets a BundledException.
            return (int) getWritableDatabase().insertOrThrow(table.sqlName(), null, values);
        } catch (SQLException e) {
            throw new BundledException(what, e);
        }
    }

    private void upsert(Table table, String keyColumn, Object key, ContentValues values,
                        String what) throws BundledException {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String[] keyArgs = {String.valueOf(key)};
            // An insert is tried only when the update matched no row; the key column is added to
            // values at that point, so the update never rewrites the key.
            if (db.update(table.sqlName(), values, keyColumn + " = ?", keyArgs) == 0) {
                values.put(keyColumn, String.valueOf(key));
                db.insertOrThrow(table.sqlName(), null, values);
            }
        } catch (SQLException e) {
            throw new BundledException(what, e);
        }
    }

    private static String appWhere(String name) {
        // A null or empty name means the filter is on the app id alone.
        return TextUtils.isEmpty(name) ? "app_id = ?" : "app_id = ? AND name = ?";
    }

    private static String[] appArgs(int appId, String name) {
        return TextUtils.isEmpty(name) ? new String[]{String.valueOf(appId)}
                : new String[]{String.valueOf(appId), name};
    }
}
