package com.transsion.libcore.autoservice;

import android.app.PendingIntent;

import com.transsion.libcore.bean.AlarmInfo;
import com.transsion.libcore.bean.AlarmInstanceInfo;

/**
 * Answer of IAlarmInterfaceService.getRecentAlarmInfo; called on a worker thread.
 */
public interface IAlarmCallBack {
    /**
     * Runs on a worker thread, so post to the main thread before touching views.
     */
    void onSuccess(AlarmInstanceInfo instanceInfo, AlarmInfo alarmInfo, PendingIntent dismissIntent);
}
