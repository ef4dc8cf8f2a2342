/*
 * Maintains prayer-time alarms in the clock's alarm provider and keeps related flags in
 * FenbeVikRepository. Adding, clearing, updating and deleting each post a runnable to AppExecutors
 * and run its body under the MuslimsAlarms class lock, so these jobs never interleave. They report
 * back through AlarmCallback on the executor thread. addMuslimsAlarms wipes existing alarms, turns
 * the PrayerSchedule times plus per-prayer minute offsets into alarms, and schedules the enabled
 * ones. Separate helpers detect installed non-system apps from a resource list and read a cloud
 * control flag from a content provider.
 */
package app.muslims;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.deskclock.AppLog;
import com.transsion.deskclock.alarms.AlarmScheduler;
import com.transsion.deskclock.alarms.AlarmStateManager;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmDao;
import com.transsion.deskclock.provider.AlarmInstance;
import com.transsion.net.R;
import analytics.Analytics;
import prayer.schedule.PrayerConfig;
import prayer.schedule.PrayerSchedule;
import app.fenbevik.FenbeVikRepository;
import executor.AppExecutors;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 穆斯林时钟闹钟功能
 */
public class MuslimsAlarms {
    private static final String TAG = "d";

    /**
     * Returns the stored offset in minutes for the prayer at that index. Indexes outside 0 to 5
     * yield 0, which leaves the time as is.
     */
    static int getDayOffset(int prayerKey) {
        return lookupDayOffset(prayerKey);
    }

    static boolean isMuslimsUser(Context context) {
        return hasMuslimsPackage(context);
    }

    static void refreshMuslimsFlag(Context context) {
        fetchMuslimsFlag(context);
    }

    static void rescheduleAlarm(Context context, Alarm alarm) {
        scheduleAlarmInstance(context, alarm);
    }

    /**
     * PrayerSchedule.reset() runs before the add job reads getInstance(). The callback passed in
     * marks the alarms as initialized on success.
     */
    public static void initMuslimsAlarms(Context context) {
        PrayerSchedule.reset();
        addMuslimsAlarms(context, new WeakContextCallback(context));
    }

    /**
     * The method-level lock only covers posting the job. The real work runs later under the same
     * class lock, taken inside the runnable.
     */
    public static synchronized void addMuslimsAlarms(
            final Context context, AlarmCallback callback) {

        Runnable addAlarmRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (MuslimsAlarms.class) {
                    Log.i(TAG, "addMuslimsAlarms");
                    // Existing alarms are removed first, even when the times turn out to be
                    // missing and the job fails with code 0.
                    AlarmDao.clearAlarms(context);
                    GregorianCalendar[] calendars =
                            PrayerSchedule.getInstance().getPrayerTimes();

                    if (calendars == null || calendars[0] == null) {
                        if (callback != null) {
                            callback.onFailure(0);
                        }
                        Log.i(TAG, "addMuslimsAlarms fail calendars null");
                        return;
                    }

                    String clockDate = "";
                    int alarmEnableMask = FenbeVikRepository.getInstance().getAlarmEnableState();

                    // 按顺序为每个祷告时间写入闹钟
                    for (int prayerIndex = 0; prayerIndex < calendars.length - 1; ++prayerIndex) {
                        GregorianCalendar cal = calendars[prayerIndex];
                        if (cal == null) {
                            continue;
                        }
                        // The stored date comes from the first non-null time, taken before its
                        // offset is added. %tF formats it as year-month-day with dashes.
                        if (TextUtils.isEmpty(clockDate)) {
                            clockDate = String.format("%tF", new Date(cal.getTime().getTime()));
                        }
                        int offsetMinute = getDayOffset(prayerIndex); // 获取时间偏移量
                        // A 15 minute offset adds 15 * 1000 * 60 = 900000 ms, and a negative
                        // offset moves the time earlier. The calendar from PrayerSchedule is
                        // changed in place.
                        if (offsetMinute != 0) {
                            cal.setTimeInMillis(cal.getTime().getTime()
                                    + (offsetMinute * 1000 * 60)); // 添加偏移时间
                        }
                        // The alarm starts enabled only when this prayer's bit is set in the mask;
                        // for index 2 that bit is 4.
                        Alarm alarm = AlarmDao.createAlarm(
                                cal.get(Calendar.HOUR_OF_DAY),
                                cal.get(Calendar.MINUTE),
                                (alarmEnableMask & WeekdayMasks.dayMasks[prayerIndex]) > 0,
                                context.getResources().getString(PrayerConfig.prayerNameResIds[prayerIndex])
                        );

                        if (alarm.enabled) {
                            Calendar now = Calendar.getInstance();
                            // An alarm with no computable next time is still stored, but disabled
                            // rather than skipped.
                            if (alarm.getNextAlarmTime(now) == null) { // 过期闹钟
                                alarm.enabled = false;
                            }
                        }

                        ContentResolver contentResolver = context.getContentResolver();
                        List<Alarm> alarmlist = Alarm.getAlarms(contentResolver, null);
                        // The 400-alarm cap is checked before every insert. Hitting it reports
                        // code 1 and keeps the alarms already written in this pass, but the clock
                        // date is not saved.
                        if (alarmlist.size() >= 400) {
                            if (callback != null) {
                                callback.onFailure(1);
                            }
                            return;
                        }

                        try {
                            // Only alarms still enabled after the check above get an upcoming
                            // instance scheduled.
                            alarm = Alarm.addAlarm(contentResolver, alarm);
                            if (alarm.enabled) {
                                rescheduleAlarm(context, alarm);
                            }
                        } catch (SQLiteFullException e) {
                            AppLog.error(e.toString());
                            if (callback != null) {
                                callback.onFailure(2);
                            }
                            return;
                        }
                    }
                    // The date is saved only after every prayer has been processed, so an early
                    // return leaves the previous value.
                    FenbeVikRepository.getInstance().setMuslimsClockDate(clockDate);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }
        };
        AppExecutors.getInstance().execute(addAlarmRunnable);
    }

    /**
     * Clearing takes the same class lock, so it never runs in the middle of an add, update or
     * delete job.
     */
    public static void clearAlarms(final Context context, AlarmCallback callback) {
        Runnable clearAlarmRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (MuslimsAlarms.class) {
                    AlarmDao.clearAlarms(context);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }
        };
        AppExecutors.getInstance().execute(clearAlarmRunnable);
    }

    private static int lookupDayOffset(int n) {
        switch (n) {
            case 0:
                return FenbeVikRepository.getInstance().getFirstAlarm();
            case 1:
                return FenbeVikRepository.getInstance().getSecondAlarm();
            case 2:
                return FenbeVikRepository.getInstance().getThirdAlarm();
            case 3:
                return FenbeVikRepository.getInstance().getFourthAlarm();
            case 4:
                return FenbeVikRepository.getInstance().getFifthAlarm();
            case 5:
                return FenbeVikRepository.getInstance().getSixthAlarm();
            default:
                break;
        }
        return 0;
    }

    /**
     * 判断是否安装了穆斯林 APP（非系统应用）
     */
    private static boolean hasMuslimsPackage(Context context) {
        // Scans every installed package, skipping null entries, empty names and system apps. It
        // returns true on the first name found in the muslims_packages resource array; an empty or
        // null package list means false.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos == null || packageInfos.size() <= 0)
            return false;

        String[] muslim_packages = context.getResources().getStringArray(R.array.muslims_packages);
        boolean isMuslims = false;
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo pInfo = packageInfos.get(i);
            if (pInfo == null || TextUtils.isEmpty(pInfo.packageName)) continue;
            if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                continue;
            for (String mus_pkg : muslim_packages) {
                if (pInfo.packageName.equals(mus_pkg)) {
                    isMuslims = true;
                    break;
                }
            }
            if (isMuslims) {
                AppLog.debug("getPackagesIsMuslimsUser isMuslims=" + isMuslims);
                break;
            }
        }
        return isMuslims;
    }

    /**
     * The package check runs off the caller's thread, and the same result is written to all three
     * preferences.
     */
    public static void updateMuslimsPrefs(final Context context) {
        Runnable preferenceRunnable = new Runnable() {
            @Override
            public void run() {
                boolean isMuslimsUser = isMuslimsUser(context);
                FenbeVikRepository.getInstance().setPreloadIsMuslimsUser(isMuslimsUser);
                FenbeVikRepository.getInstance().setShowNextTime(isMuslimsUser);
                FenbeVikRepository.getInstance().setPreloadMuslimsInited(isMuslimsUser);
            }
        };
        AppExecutors.getInstance().execute(preferenceRunnable);
    }

    /**
     * 获取FUC功能管控是否开启
     */
    private static void fetchMuslimsFlag(final Context context) {
        // Reads the first row from the remote config provider. A column value of 1 means the
        // feature is on; anything else means off.
        String mMusMenuUri = "content://com.hoffnung.cloudControl.RemoteConfigProvider/config/com_transsion_deskclock_musenable";
        Cursor cursor = context.getContentResolver().query(Uri.parse(mMusMenuUri), null, null, null, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                boolean isFucOpen = cursor.getInt(cursor.getColumnIndex("com_transsion_deskclock_musenable")) == 1;
                AppLog.debug("initMusFunctionEnable isFucOpen=" + isFucOpen);
                // The analytics event is sent only on a switch from off to on, checked against the
                // stored value before it is overwritten.
                if (!FenbeVikRepository.getInstance().isFunctionControl() && isFucOpen) {
                    Bundle bundle = new Bundle();
                    bundle.putString("method", "cloud");
                    Analytics.logEvent("start", 883460000056L, bundle);
                }
                FenbeVikRepository.getInstance().setFunctionControl(isFucOpen);
                // Both values are written only when a row exists; with no cursor or no row, the
                // stored flags are not touched.
                FenbeVikRepository.getInstance().setFunctionInited(true);
            }
        } catch (Exception e) {
            AppLog.warn("initMusFunctionEnable e=" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 在后台检测功能控制开关
     */
    public static void refreshMuslimsFlagAsync(Context context) {
        Runnable addAlarmRunnable = new Runnable() {
            @Override
            public void run() {
                refreshMuslimsFlag(context);
            }
        };

        AppExecutors.getInstance().execute(addAlarmRunnable);
    }

    /**
     * Creates the first instance after now; if the alarm has none, nothing is scheduled. Otherwise
     * the instance takes the alarm's type and is added to the provider, and the stored result is
     * registered with AlarmStateManager.
     */
    private static void scheduleAlarmInstance(Context context, Alarm alarm) {
        ContentResolver resolver = context.getContentResolver();

        // Schedule the upcoming instance.
        AlarmInstance upcomingInstance = alarm.createInstanceAfter(Calendar.getInstance());
        if (upcomingInstance == null) {
            return;
        }
        upcomingInstance.type = alarm.type;
        AlarmStateManager.registerInstance(context, AlarmInstance.addInstance(resolver, upcomingInstance), true);
    }

    /**
     * Runs the update as a background job, saving the alarm first and disabling it if it has no
     * next time. When deleted is true, each existing instance gets a copy carrying the alarm's
     * vibrate, alert and label, and its notification is refreshed. The job then stops without
     * rescheduling.
     */
    public static void updateAlarm(final Context context, final
            Alarm alarm, final boolean deleted, AlarmCallback callback) {
        Runnable updateAlarmRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (MuslimsAlarms.class) {
                    ContentResolver contentResolver = context.getContentResolver();

                    if (alarm.enabled) {
                        Calendar now = Calendar.getInstance();
                        if (alarm.getNextAlarmTime(now) == null) {
                            // Could not compute the next alarm time. Do not enable it.
                            alarm.enabled = false;
                        }
                    }

                    Alarm.updateAlarm(contentResolver, alarm);
                    if (deleted) {
                        // Copy the alarm's settings to each of its existing instances.
                        for (AlarmInstance instance : AlarmInstance.getInstancesByAlarmId(contentResolver, alarm.id)) {
                            AlarmInstance newInstance = new AlarmInstance(instance);
                            newInstance.mVibrate = alarm.vibrate;
                            newInstance.mRingtone = alarm.alert;
                            newInstance.mLabel = alarm.label;
                            AlarmInstance.updateInstance(contentResolver, newInstance);
                            AlarmScheduler.updateNotification(context, newInstance);
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        return;
                    }
                    // Use this alarm to create the next upcoming instance.
                    AlarmStateManager.deleteAllInstances(context, alarm.id);
                    if (alarm.enabled) {
                        rescheduleAlarm(context, alarm);
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }
        };
        AppExecutors.getInstance().execute(updateAlarmRunnable);
    }

    /**
     * Deletion also waits for the class lock, so it cannot overlap an add, clear or update job.
     */
    public static void deleteAlarm(final Context context, final Uri alarmUri) {
        Runnable deleteAlarmRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (MuslimsAlarms.class) {
                    AlarmDao.deleteAlarm(context, alarmUri);
                }
            }
        };

        AppExecutors.getInstance().execute(deleteAlarmRunnable);
    }

    /**
     * Failure codes from addMuslimsAlarms are 0 when prayer times are missing, 1 when 400 alarms
     * already exist, and 2 when the database is full.
     */
    public interface AlarmCallback {
        void onSuccess();

        void onFailure(int errorCode);
    }

    /**
     * Used by initMuslimsAlarms. Success marks the alarms initialized in FenbeVikRepository, while
     * failure only logs and sets no mark.
     */
    private static class WeakContextCallback implements AlarmCallback {
        private WeakReference<Context> contextRef;

        public WeakContextCallback(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void onSuccess() {
            // 成功，标记已初始化
            FenbeVikRepository.getInstance().markAlarmInited();
        }

        @Override
        public void onFailure(int errorCode) {
            Log.w(TAG, "ASYNC_ADD_ALARM_CALLBACK onFail");
        }
    }
}
