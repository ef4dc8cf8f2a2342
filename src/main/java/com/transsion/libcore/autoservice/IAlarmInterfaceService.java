/*
 * Declares the alarm calls that widgets reach through AutoServiceManager.getApi, which can return
 * null when no implementation loads. Every method is abstract, so all behaviour lives in the
 * implementing class.
 */
package com.transsion.libcore.autoservice;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import com.transsion.libcore.bean.AlarmInstanceInfo;

/**
 * Alarm data and actions offered to the outer-screen widgets.
 */
public interface IAlarmInterfaceService {
    /**
     * This is the only call here whose answer comes back through a callback, an IAlarmCallBack,
     * instead of a return value.
     */
    void getRecentAlarmInfo(Context context, IAlarmCallBack callBack);

    String getDismissText(Context context);

    String getWeekdayConnectorText(Context context);

    String getDayConcatText(Context context);

    String getEveryDayText(Context context);

    String getDefaultLabel(Context context);

    String getNoneAlarms(Context context);

    int getNextTimeTextDay(Context context);

    int getNextTimeTextHour(Context context);

    int getNextTimeTextMinutes(Context context);

    String[] getNextTimeText(Context context);

    long getNextTime(Context context);

    boolean isOutSmallScreen(Context context);

    void setInstanceSnooze(Context context);

    void setMarkedUtils(String key, long value, Bundle bundle);

    void setMarkedUtils(String key, long value);

    void setUiDataModelTab(int type);

    String getSnoozeLengthText(Context context);

    AlarmInstanceInfo getIsNowAlarmInstanceInfo(Context context);

    PendingIntent getIsNowDisMissIntent(Context context);
}
