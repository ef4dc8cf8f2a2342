/*
 * Front end over the "athena.db" EventDatabase and the app's files directory, holding tracking
 * events, app id records and TID configuration. Most methods forward to the database with a fixed
 * table; when it throws BundledException they pass it to ErrorDispatcher and return a fallback
 * instead: -1 from queryEvents, 0 from the other int methods, false from removeEvents, null from
 * the object-returning ones. Pending upload files in the event directory are claimed by renaming
 * and handed out as UploadEventFileTask objects through a TaskConsumer, and the temp directory is
 * deleted whenever it is scanned or cleaned. The constructor needs ApplicationContextProvider to
 * already hold a context.
 */
package app.athena;

import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.transsion.athena.data.AppIdData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.config2.ChannelProvider;
import app.config2.ConfigEntry;
import app.config2.TidConfig;
import app.context.ApplicationContextProvider;
import app.info.BundledException;
import app.info.ErrorDispatcher;
import toast.AppInfo;
import app.tracing.DataCallback;
import app.tracing.EventBatch;
import app.tracing.EventDatabase;
import app.tracing.EventRecord;
import app.tracing.UploadInfo;

public class EventStore {

    /**
     * One database handle shared by every method; clearStorage and resetDatabase call it without
     * the BundledException handling used elsewhere.
     */
    private EventDatabase store;

    /**
     * Path of the app's files directory; the event and temp folders are resolved beneath it with
     * ChannelProvider.EVENT_DIR and TEMP_DIR.
     */
    private String dataDir;

    /**
     * Called once for each upload task that loadPendingUploads builds.
     */
    public interface TaskConsumer {
        void accept(PrioritizedTask item);
    }

    public EventStore() {
        AppInfo.init();
        AthenaUtil.getTimeZoneOffset();
        store = new EventDatabase(ApplicationContextProvider.getContext(), "athena.db");
        dataDir = ApplicationContextProvider.getContext().getFilesDir().getPath();
    }

    /**
     * The -1 fallback here differs from the 0 that the other int-returning methods give on error.
     */
    public int queryEvents(int types, DataCallback<String> callback) {
        try {
            return store.queryEvents(EventDatabase.Table.EVENTS, types, callback);
        } catch (BundledException e) {
            ErrorDispatcher.getInstance().dispatch(e);
        }
        return -1;
    }

    public int insertEvent(long kvId, long appId, String event) {
        try {
            return store.insertEvent(EventDatabase.Table.EVENTS, kvId, appId, event);
        } catch (BundledException e) {
            ErrorDispatcher.getInstance().dispatch(e);
        }
        return 0;
    }

    public int queryCounts(ArrayList<EventRecord> list,
                           DataCallback<LongSparseArray<Integer>> callback) {
        try {
            return store.queryCounts(EventDatabase.Table.EVENTS, list, callback);
        } catch (BundledException e) {
            ErrorDispatcher.getInstance().dispatch(e);
        }
        return 0;
    }

    public int saveEvent(EventRecord record) {
        // Kinds 1 and 2 are stored with flag 1 and every other kind with 0; for example kind 2
        // gives 1 and kind 3 gives 0.
        boolean isLoghub = record.getKind() == 1
                || record.getKind() == 2;
        try {
            return store.saveEvent(EventDatabase.Table.EVENTS, record, isLoghub ? 1 : 0);
        } catch (BundledException e) {
            ErrorDispatcher.getInstance().dispatch(e);
        }
        return 0;
    }

    /**
     * Returns null when the database throws, so a caller must check before using the batch.
     */
    public EventBatch queryEventBatch(long start, long gapMillis,
                                      String extra_field, int age, int limit) {
        try {
            return store.queryEventBatch(EventDatabase.Table.EVENTS, start, gapMillis, extra_field, age, limit);
        } catch (BundledException e) {
            ErrorDispatcher.getInstance().dispatch(e);
        }
        return null;
    }

    /**
     * The database clear sits outside the try, so an exception from it propagates and the
     * directories are left in place; directory deletion failures are only logged.
     */
    public void clearStorage() {
        store.clear();
        try {
            UploadUtils.deleteDir(dataDir + File.separator + ChannelProvider.EVENT_DIR);
            UploadUtils.deleteDir(dataDir + File.separator + ChannelProvider.TEMP_DIR);
        } catch (Exception e) {
            AthenaUtil.logger.error(Log.getStackTraceString(e));
        }
    }

    /**
     * Takes the files that UploadUtils.listFilesUpTo returns for ageMillis and turns each claimed
     * one into an UploadEventFileTask, using the uploader the current settings give for the same
     * age.
     */
    public void loadPendingUploads(long ageMillis, TaskConsumer callback) {
        String eventDir = dataDir + File.separator + ChannelProvider.EVENT_DIR;
        // 检测本地是否有未上传或上传失败的数据files
        if (new File(eventDir).exists()) {
            List<File> files = UploadUtils.listFilesUpTo(eventDir, ageMillis);
            for (File file : files) {
                String name = file.getName();
                // A name already containing "upload" was claimed by an earlier pass and is queued
                // again as it is; otherwise only names starting with "f_" or "r_" are claimed, and
                // any other file is skipped but left on disk.
                if (!name.contains("upload")) {
                    if (file.getName().startsWith("f_") || file.getName().startsWith("r_")) {
                        // The claim appends "upload" and the current millisecond time to the path;
                        // if the rename fails, the file is skipped this pass and keeps its
                        // unclaimed name.
                        File uf = new File(file.getPath() + "upload" + System.currentTimeMillis());
                        if (file.renameTo(uf)) {
                            file = uf;
                        } else {
                            file = null;
                        }
                    } else {
                        file = null;
                    }
                }
                if (file != null) {
                    // Settings are fetched afresh for every file, so each task gets the uploader
                    // as the settings stand at that moment.
                    callback.accept(new UploadEventFileTask(ageMillis, file, SettingsProvider.getSettings().getUploader(ageMillis)));
                }
            }
        }

        // 检测解析日志的temp文件夹
        String tempDir = dataDir + File.separator + ChannelProvider.TEMP_DIR;
        // Leftover temp files are removed wholesale; a failure is logged and does not affect tasks
        // already handed to the consumer.
        if (new File(tempDir).exists()) {
            try {
                UploadUtils.deleteDir(tempDir);
            } catch (Exception e) {
                AthenaUtil.logger.error(Log.getStackTraceString(e));
            }
        }
    }

    public void saveAppId(AppIdData data) {
        try {
            store.saveAppId(EventDatabase.Table.APPID_CONFIG, data);
        } catch (BundledException e) {
            ErrorDispatcher.getInstance().dispatch(e);
        }
    }

    /**
     * Writes to the EVENTS table, while the other app id saves go to APPID_CONFIG.
     */
    public void saveTid(String tid, long appId) {
        try {
            store.saveTid(EventDatabase.Table.EVENTS, tid, appId);
        } catch (BundledException e) {
            ErrorDispatcher.getInstance().dispatch(e);
        }
    }

    public void saveAppIds(List<AppIdData> list) {
        try {
            store.saveAppIds(EventDatabase.Table.APPID_CONFIG, list);
        } catch (BundledException e) {
            ErrorDispatcher.getInstance().dispatch(e);
        }
    }

    public void deleteAppIds(List<AppIdData> list, int type) {
        try {
            store.deleteAppIds(EventDatabase.Table.APPID_CONFIG, list, type);
        } catch (BundledException e) {
            ErrorDispatcher.getInstance().dispatch(e);
        }
    }

    public void queryByApp(List<AppIdData> list,
                           long size, String type, DataCallback<SparseArray<UploadInfo>> callback) {
        try {
            store.queryByApp(EventDatabase.Table.EVENTS, list, size, type, callback);
        } catch (BundledException e) {
            ErrorDispatcher.getInstance().dispatch(e);
        }
    }

    public void deleteEventsForApps(List<AppIdData> list, String type) {
        try {
            store.deleteEventsForApps(EventDatabase.Table.EVENTS, list, type);
        } catch (BundledException e) {
            ErrorDispatcher.getInstance().dispatch(e);
        }
    }

    /**
     * With deleteAll set, local event files and the temp directory are removed first; the database
     * cleanup runs in either case and reports through callback.
     */
    public void cleanupEvents(List<Long> appidList, boolean deleteAll, DataCallback<String> callback) {
        if (deleteAll) {
            // 删除离线日志
            String eventDir = dataDir + File.separator + ChannelProvider.EVENT_DIR;
            if (new File(eventDir).exists()) {
                List<File> files = UploadUtils.listFiles(eventDir);
                for (File file : files) {
                    boolean deleted;
                    String name = file.getName();
                    // These names carry an id between the prefix and the first '-': for "f_1007-3"
                    // sizePart is "1007", and the file is deleted only when 1007 is in appidList.
                    // Files with any other name are deleted regardless of the list.
                    if (name.startsWith("f_") || name.startsWith("r_")) {
                        String sizePart = name.substring(2, name.indexOf('-'));
                        if (appidList.contains(Long.parseLong(sizePart))) {
                            deleted = UploadUtils.deleteFile(file);
                            AthenaUtil.logger.debug("cleanupEvents deleteFile " + name + " " + deleted);
                        }
                    } else {
                        deleted = UploadUtils.deleteFile(file);
                        AthenaUtil.logger.debug("cleanupEvents deleteFile " + name + " " + deleted);
                    }
                }
            }

            // 删除解析文件
            String tempDir = dataDir + File.separator + ChannelProvider.TEMP_DIR;
            if (new File(tempDir).exists()) {
                try {
                    UploadUtils.deleteDir(tempDir);
                } catch (Exception e) {
                    AthenaUtil.logger.error(Log.getStackTraceString(e));
                }
            }
        }
        // 删除数据库中的事件
        try {
            store.cleanupEvents(EventDatabase.Table.EVENTS, appidList, callback);
        } catch (BundledException e) {
            ErrorDispatcher.getInstance().dispatch(e);
        }
    }

    public void saveTidConfig(TidConfig data) {
        try {
            store.saveTidConfig(EventDatabase.Table.TID_CONFIG, data);
        } catch (BundledException e) {
            ErrorDispatcher.getInstance().dispatch(e);
        }
    }

    public void saveAppIdConfig(ConfigEntry data, boolean clear) {
        try {
            store.saveAppIdConfig(EventDatabase.Table.APPID_CONFIG, data, clear);
        } catch (BundledException e) {
            ErrorDispatcher.getInstance().dispatch(e);
        }
    }

    public void loadAppIdConfigs(DataCallback<SparseArray<ConfigEntry>> callback) {
        try {
            store.loadAppIdConfigs(callback);
        } catch (BundledException e) {
            ErrorDispatcher.getInstance().dispatch(e);
        }
    }

    /**
     * Returns true only when the database call finishes without a BundledException.
     */
    public boolean removeEvents(int id) {
        try {
            store.removeEvents(EventDatabase.Table.EVENTS, id);
            return true;
        } catch (BundledException e) {
            ErrorDispatcher.getInstance().dispatch(e);
        }
        return false;
    }

    public void resetDatabase() {
        store.reset(true);
    }

    /**
     * Returns null, not an empty list, when the database throws.
     */
    public List<AppIdData> loadAppIds() {
        try {
            return store.loadAppIds(EventDatabase.Table.APPID_CONFIG);
        } catch (BundledException e) {
            ErrorDispatcher.getInstance().dispatch(e);
        }
        return null;
    }
}
