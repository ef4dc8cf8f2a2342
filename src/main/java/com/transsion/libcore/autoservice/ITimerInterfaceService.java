/*
 * Declares the timer calls reached through AutoServiceManager.getApi, which can return null when
 * no implementation loads; timers come back as TimerInfo and scenes as SceneBeanInfo.
 */
package com.transsion.libcore.autoservice;

import android.app.PendingIntent;
import android.content.Context;

import com.transsion.libcore.bean.SceneBeanInfo;
import com.transsion.libcore.bean.TimerInfo;

import java.util.ArrayList;

/**
 * Timer scenes, the current timer and its actions offered to the outer-screen widgets.
 */
public interface ITimerInterfaceService {
    ArrayList<SceneBeanInfo> getTimerList(Context context);

    void setNameId(Context context, int nameId);

    int getNameId(Context context);

    String[] getTimerLabelArray(Context context);

    PendingIntent getTimerPausedPendingIntent(Context context, int timerId);

    String getTimerText(Context context);

    String getTimerIsUp(Context context);

    String getNoTimerText(Context context);

    TimerInfo getCurTimer(Context context);

    TimerInfo createTimer(Context context, long length, String label, int icon, boolean showLockScreen);

    boolean isCurTimerRunning(Context context);

    boolean isCurTimerPause(Context context);

    /**
     * pauseTimer, startTimer, resetTimer and updateTimer name their timer by id, while getCurTimer
     * and the isCur calls work on the current timer without one.
     */
    void pauseTimer(Context context, int timerId);

    void startTimer(Context context, int timerId);

    void resetTimer(Context context, int timerId);

    TimerInfo updateTimer(Context context, int timerId);
}
