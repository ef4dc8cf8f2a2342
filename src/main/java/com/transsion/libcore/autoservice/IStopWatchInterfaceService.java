/*
 * Declares the stopwatch calls reached through AutoServiceManager.getApi, which can return null
 * when no implementation loads; state comes back as StopwatchInfo and laps as LapInfo.
 */
package com.transsion.libcore.autoservice;

import android.content.Context;

import com.transsion.libcore.bean.LapInfo;
import com.transsion.libcore.bean.StopwatchInfo;

import java.util.ArrayList;

/**
 * Stopwatch state and actions offered to the outer-screen widgets.
 */
public interface IStopWatchInterfaceService {
    StopwatchInfo getStopwatchInfo(Context context);

    String getStopwatchText(Context context);

    ArrayList<LapInfo> getLapInfoList(Context context);

    /**
     * This is the only call here that needs no Context.
     */
    String formatAccumulatedTime(long intervalTime);

    boolean isCurStopwatchPause(Context context);

    boolean isCurStopwatchRunning(Context context);

    void pauseStopwatch(Context context);

    void resetStopwatch(Context context);

    void countStopwatch(Context context);

    void createOrStartStopwatch(Context context);
}
