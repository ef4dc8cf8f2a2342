/*
 * Exposes the clock's alarm data and actions through an external service interface.
 * getRecentAlarmInfo finds the earliest upcoming alarm instance in the background. It builds an
 * AlarmInfo, an AlarmInstanceInfo and a dismiss PendingIntent from that instance, hands all three
 * to the callback, and records the time left until the alarm, which getNextTime later returns. The
 * "is now" methods, setInstanceSnooze and getSnoozeLengthText work on the static mAlarmInstance
 * instead. The remaining methods return localized strings or plural resource ids, forward
 * analytics events, or switch the selected tab.
 */
package com.transsion.deskclock.autoserviceimpl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.deskclock.R;
import com.transsion.deskclock.alarms.AlarmStateManager;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmInstance;
import com.transsion.libcore.autoservice.IAlarmCallBack;
import com.transsion.libcore.autoservice.IAlarmInterfaceService;
import com.transsion.libcore.bean.AlarmInfo;
import com.transsion.libcore.bean.AlarmInstanceInfo;
import com.transsion.libcore.bean.CurWeekdays;

import analytics.Analytics;

import mode.ClockMode;

import app.clock.util.ScreenHelper;

import java.util.Calendar;
import java.util.Locale;

import data.DataModel;
import model.Weekdays;

import executor.AppExecutors;

public class AlarmAutoServiceImpl implements IAlarmInterfaceService {
    private static final String TAG = "AlarmAutoServiceImpl";
    /**
     * Shared by every instance of this class; the "is now" methods, setInstanceSnooze and
     * getSnoozeLengthText all read it; AlarmStateManager sets it when an alarm rings and keeps it
     * through its snooze.
     */
    public static AlarmInstance mAlarmInstance;
    private final String LANGUAGE_EN = "en";
    /**
     * Milliseconds from the moment of computation to the alarm found by getRecentAlarmInfo. It
     * stays 0 until that task first finds an instance whose parent Alarm row exists, and keeps its
     * previous value when a later run finds none.
     */
    private long mAlarmTimeDelta = 0;


    @Override
    public void getRecentAlarmInfo(Context context, final IAlarmCallBack iAlarmCallBack) {
        // The query and the callback both run inside the task handed to AppExecutors, so results
        // come back only through the callback, possibly on another thread.
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // Pick the earliest upcoming non-Muslim alarm instance
                AlarmInstance instance = null;
                // The selection string goes to the provider query and keeps only rows whose
                // alarm_state is below 5.
                for (AlarmInstance inst : AlarmInstance.getInstances(context.getContentResolver(),
                        "alarm_state<5")) {
                    Log.d(TAG, "isFenbeVik->" + inst.mIsMuslimsAlarm + "instance.mHour->" + inst.mHour
                            + " minute->" + inst.mMinute);
                    if (inst.mIsMuslimsAlarm) {
                        continue;
                    }
                    // Keeps the instance with the strictly earliest alarm time, so on a tie the
                    // first row returned wins. Example: instances at 07:30 and 06:45 leave the
                    // 06:45 one.
                    if (instance == null || inst.getAlarmTime().before(instance.getAlarmTime())) {
                        instance = inst;
                    }
                }

                // When no instance qualifies, instance is null here, and the callback still gets
                // an empty AlarmInfo, an empty AlarmInstanceInfo and a null dismiss intent.
                // getAlarmInfo must run for getNextTime to return a current value.
                AlarmInfo alarmInfo = getAlarmInfo(context,instance);

                AlarmInstanceInfo alarmInstanceInfo = getAlarmInstanceInfo(context,instance);
                PendingIntent dismissIntent = getDisMissIntent(context,instance);
                iAlarmCallBack.onSuccess(alarmInstanceInfo,alarmInfo,dismissIntent);
            }
        });
    }

    /**
     * Returns an empty AlarmInfo when the instance is null or its parent Alarm row is not found.
     * Otherwise it copies the alarm's settings and, as a side effect, updates mAlarmTimeDelta.
     */
    private AlarmInfo getAlarmInfo(Context context,AlarmInstance instance) {
        AlarmInfo alarmInfo = new AlarmInfo();
        if (instance != null) {
            Alarm alarm = Alarm.getAlarm(context.getContentResolver(), instance.mAlarmId);
            if (alarm != null) {
                // The alarm's hour and minute are replaced with the instance's, so the reported
                // time is that of this occurrence rather than the alarm's stored time.
                alarm.minutes = instance.mMinute;
                alarm.hour = instance.mHour;
                Calendar calendar  = instance.getAlarmTime();

                Log.d(TAG,"alarmId->"+alarm.id+"nextAlarmTime->"+calendar);
                if (calendar == null){
                    mAlarmTimeDelta = 0;
                }else{
                    // Example: an alarm at 07:00 while the clock reads 06:30 gives 1,800,000 ms;
                    // an alarm time already past gives a negative delta.
                    mAlarmTimeDelta = calendar.getTimeInMillis() - System.currentTimeMillis();
                }

                alarmInfo.id = alarm.id;
                alarmInfo.instanceState = alarm.instanceState;

                Weekdays daysOfWeek = alarm.daysOfWeek;
                CurWeekdays curWeekdays = new CurWeekdays();
                // Only the weekday bit mask is carried over, wrapped in the library's CurWeekdays
                // type.
                curWeekdays.mBits = daysOfWeek.getBits();
                alarmInfo.daysOfWeek = curWeekdays;
                alarmInfo.hour = alarm.hour;
                alarmInfo.minutes = alarm.minutes;
                alarmInfo.isMuslims = alarm.isMuslims;
                alarmInfo.vibrate = alarm.vibrate;
                alarmInfo.label = alarm.label;
                alarmInfo.alert = alarm.alert;
                alarmInfo.enabled = alarm.enabled;
                alarmInfo.snoozeDuration = alarm.snoozeDuration;
            }
        }
        return alarmInfo;
    }

    /**
     * A null instance yields a bean whose fields keep their default values.
     */
    private AlarmInstanceInfo getAlarmInstanceInfo(Context context,AlarmInstance instance) {
        AlarmInstanceInfo instanceInfo = new AlarmInstanceInfo();
        if (instance != null) {
            instanceInfo.mAlarmId = instance.mAlarmId;
            instanceInfo.mAlarmState = instance.mAlarmState;
            instanceInfo.mLabel = instance.mLabel;
            instanceInfo.mAlarmUserId = instance.mAlarmUserId;
            instanceInfo.mHour = instance.mHour;
            instanceInfo.mIsMuslimsAlarm = instance.mIsMuslimsAlarm;
            instanceInfo.mMonth = instance.mMonth;
            instanceInfo.mId = instance.mId;
            instanceInfo.mDay = instance.mDay;
            instanceInfo.mYear = instance.mYear;
            instanceInfo.mMinute = instance.mMinute;
            instanceInfo.mVibrate = instance.mVibrate;
            instanceInfo.mRingtone = instance.mRingtone;
            instanceInfo.snoozeDuration = instance.snoozeDuration;
        }
        return instanceInfo;
    }

    /**
     * Returns null when there is no instance, so callers must handle a missing dismiss action.
     */
    private PendingIntent getDisMissIntent(Context context,AlarmInstance instance) {
        if (instance != null) {

            Intent dismissIntent = AlarmStateManager.createStateChangeIntent(context, "DISMISS_TAG", instance, 8);
            // Replaces whatever action createStateChangeIntent set with this explicit one before
            // the intent is wrapped.
            dismissIntent.setAction("com.android.deskclock.change_state");
            // The request code comes from the instance's hashCode. With FLAG_UPDATE_CURRENT, a
            // matching existing PendingIntent takes the new extras instead of a second one being
            // created. FLAG_IMMUTABLE stops the receiver from altering the intent.
            return PendingIntent.getService(context, instance.hashCode(), dismissIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return null;
    }

    @Override
    public String getDismissText(Context context) {
        return context.getString(R.string.alarm_alert_dismiss_text);
    }

    @Override
    public String getWeekdayConnectorText(Context context) {
        return context.getString(R.string.weekday_connector);
    }

    @Override
    public String getDayConcatText(Context context) {
        return context.getString(R.string.day_concat);
    }

    @Override
    public String getEveryDayText(Context context) {
        return context.getString(R.string.every_day);
    }

    @Override
    public String getDefaultLabel(Context context) {
        return context.getString(R.string.default_label);
    }

    @Override
    public String getNoneAlarms(Context context) {
        return context.getString(R.string.no_alarms);
    }

    /**
     * Returns a plural resource id rather than text, so the caller picks the quantity form itself.
     */
    @Override
    public int getNextTimeTextDay(Context context) {
        return R.plurals.days;
    }

    @Override
    public int getNextTimeTextHour(Context context) {
        return R.plurals.hours;
    }

    @Override
    public int getNextTimeTextMinutes(Context context) {
        return R.plurals.minutes;
    }

    @Override
    public String[] getNextTimeText(Context context) {
        return context.getResources().getStringArray(R.array.alarm_interval);
    }

    /**
     * Only meaningful after a getRecentAlarmInfo task has run; see mAlarmTimeDelta.
     */
    @Override
    public long getNextTime(Context context) {
        return mAlarmTimeDelta;
    }

    @Override
    public boolean isOutSmallScreen(Context context) {
        return ScreenHelper.isOutSmallScreen(context);
    }

    @Override
    public void setInstanceSnooze(Context context) {
        // Does nothing when no instance is stored. The log shows the state as it stands after
        // setSnoozeState has run.
        if (mAlarmInstance != null) {
            AlarmStateManager.setSnoozeState(context, mAlarmInstance, false);
            Log.d(TAG, "setInstanceSnooze: " + mAlarmInstance.mAlarmState);
        }
    }

    @Override
    public void setMarkedUtils(String key, long value, Bundle b) {
        Analytics.logEvent(key, value, b);
    }

    @Override
    public void setMarkedUtils(String key, long value) {
        Analytics.logEvent(key, value);
    }

    @Override
    public void setUiDataModelTab(int type) {
        // Codes 1, 2 and 3 select alarms, timers and stopwatch. Any other value leaves the tab
        // unchanged, but the analytics event below is still logged.
        if (type == 1) {
            ClockMode.getInstance().setSelectedTab(
                    ClockMode.ReligionType.ALARMS);
        } else if (type == 2) {
            ClockMode.getInstance().setSelectedTab(
                    ClockMode.ReligionType.TIMERS);
        } else if (type == 3) {
            ClockMode.getInstance().setSelectedTab(
                    ClockMode.ReligionType.STOPWATCH);
        }
        Analytics.logEvent("clock_open_continue", 883460000090L);
    }

    @Override
    public String getSnoozeLengthText(Context context) {
        int snoozeMinutes = DataModel.getDataModel().getSnoozeLength();
        // With no alarm ringing, the global snooze length is used.
        int instanceMinutes = mAlarmInstance != null ? mAlarmInstance.snoozeDuration : 0;
        // A stored instance with a positive snooze duration overrides the global length; 0 or less
        // falls back to it. Example: a global length of 10 and an instance value of 5 give 5,
        // while an instance value of 0 keeps 10.
        if (instanceMinutes > 0) {
            snoozeMinutes = instanceMinutes;
        }
        // English locales use a different plural resource from every other language; the language
        // code is lower-cased before the comparison.
        final String language = Locale.getDefault().getLanguage().toLowerCase();
        final int resId;
        if (TextUtils.equals(language, LANGUAGE_EN)) {
            resId = R.plurals.alarm_alert_snooze_set_out_screen;
        } else {
            resId = R.plurals.alarm_alert_snooze_set;
        }
        // The minute count both selects the plural form and fills the format argument, so 1 and 5
        // may produce different wording.
        return String.format(context.getResources().getQuantityText(
                resId, snoozeMinutes).toString(), snoozeMinutes);
    }

    @Override
    public AlarmInstanceInfo getIsNowAlarmInstanceInfo(Context context) {

        // Same field copy as getAlarmInstanceInfo, but taken from mAlarmInstance; with nothing
        // stored the bean keeps its default values.
        AlarmInstanceInfo instanceInfo = new AlarmInstanceInfo();
        if (mAlarmInstance != null) {
            instanceInfo.mAlarmId = mAlarmInstance.mAlarmId;
            instanceInfo.mAlarmState = mAlarmInstance.mAlarmState;
            instanceInfo.mLabel = mAlarmInstance.mLabel;
            instanceInfo.mAlarmUserId = mAlarmInstance.mAlarmUserId;
            instanceInfo.mHour = mAlarmInstance.mHour;
            instanceInfo.mIsMuslimsAlarm = mAlarmInstance.mIsMuslimsAlarm;
            instanceInfo.mMonth = mAlarmInstance.mMonth;
            instanceInfo.mId = mAlarmInstance.mId;
            instanceInfo.mDay = mAlarmInstance.mDay;
            instanceInfo.mYear = mAlarmInstance.mYear;
            instanceInfo.mMinute = mAlarmInstance.mMinute;
            instanceInfo.mVibrate = mAlarmInstance.mVibrate;
            instanceInfo.mRingtone = mAlarmInstance.mRingtone;
            instanceInfo.snoozeDuration = mAlarmInstance.snoozeDuration;
        }
        return instanceInfo;
    }

    @Override
    public PendingIntent getIsNowDisMissIntent(Context context) {

        if (mAlarmInstance != null) {

            // Unlike getDisMissIntent, this keeps the action set by createStateChangeIntent and
            // adds a from-notification extra.
            Intent dismissIntent = AlarmStateManager.createStateChangeIntent(context, "DISMISS_TAG", mAlarmInstance, 7);
            dismissIntent.putExtra("intent.extra.from.notification", true);
            // The request code is fixed, so every call matches and updates the same PendingIntent
            // rather than creating one per instance.
            return PendingIntent.getService(context, 2147483640, dismissIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return null;
    }
}
