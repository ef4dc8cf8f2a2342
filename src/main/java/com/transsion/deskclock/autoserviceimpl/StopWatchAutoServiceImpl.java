/*
 * Connects the app's stopwatch model to an external service interface. It reads state, start time,
 * wall-clock time and accumulated time into a StopwatchInfo, copies laps into LapInfo beans, and
 * formats times. Start, pause, reset and lap commands go straight to the shared DataModel.
 */
package com.transsion.deskclock.autoserviceimpl;

import android.content.Context;
import android.util.Log;

import com.transsion.deskclock.R;
import com.transsion.deskclock.stopwatch.LapsAdapter;
import com.transsion.libcore.autoservice.IStopWatchInterfaceService;
import com.transsion.libcore.bean.LapInfo;
import com.transsion.libcore.bean.StopwatchInfo;

import java.util.ArrayList;
import java.util.List;

import data.DataModel;
import data.Lap;
import data.Stopwatch;

public class StopWatchAutoServiceImpl implements IStopWatchInterfaceService {
    private static final String TAG = "StopWatchAutoServiceImpl";

    /**
     * Reused by every getLapInfoList call: each call clears and refills this same list, so a list
     * returned earlier changes under whoever still holds it.
     */
    private ArrayList<LapInfo> mLapInfoList;

    public StopWatchAutoServiceImpl(){
        mLapInfoList = new ArrayList<>();
    }

    @Override
    public StopwatchInfo getStopwatchInfo(Context context) {
        Stopwatch stopwatch = DataModel.getDataModel().getStopwatch();
        // Status codes are RESET 0, RUNNING 1 and PAUSED 2; any other status leaves -1.
        int state = -1;
        Stopwatch.StopwatchStatus stopwatchStatus = stopwatch.getState();

        if (stopwatchStatus == Stopwatch.StopwatchStatus.RESET) {
            state = 0;
        } else if (stopwatchStatus == Stopwatch.StopwatchStatus.RUNNING) {
            state = 1;
        } else if (stopwatchStatus == Stopwatch.StopwatchStatus.PAUSED) {
            state = 2;
        }
        return new StopwatchInfo(state, stopwatch.getLastStartTime(), stopwatch.getLastWallClockTime(),
                stopwatch.getAccumulatedTime());
    }

    @Override
    public String getStopwatchText(Context context) {
        return context.getString(R.string.menu_stopwatch);
    }

    @Override
    public ArrayList<LapInfo> getLapInfoList(Context context) {
        List<Lap> lapList = DataModel.getDataModel().getLaps();
        // With no laps this returns null rather than an empty list, so callers must check for
        // null.
        if (lapList.size() == 0) {
            return null;
        }

        mLapInfoList.clear();

        for (Lap lap : lapList) {
            LapInfo info = new LapInfo(lap.getLapNumber(), lap.getLapTime(), lap.getAccumulatedTime());
            mLapInfoList.add(info);
        }
        return mLapInfoList;
    }

    @Override
    public String formatAccumulatedTime(long intervalTime) {
        Stopwatch stopwatch = DataModel.getDataModel().getStopwatch();
        long time = stopwatch.getTotalTime();
        // The formatted total is never smaller than the interval. Example: a total of 5,000 ms
        // with an interval of 8,000 ms formats 8,000.
        time = Math.max(time, intervalTime);

        String formattedTime = LapsAdapter.formatTime(time, intervalTime, ":");

         Log.d(TAG,"formattedTime-->"+formattedTime);
        return formattedTime;
    }

    @Override
    public boolean isCurStopwatchPause(Context context) {
        Stopwatch stopwatch = DataModel.getDataModel().getStopwatch();
        // Returns false instead of failing when the model has no stopwatch.
        return stopwatch != null && stopwatch.isPaused();
    }

    @Override
    public boolean isCurStopwatchRunning(Context context) {
        Stopwatch stopwatch = DataModel.getDataModel().getStopwatch();
        return stopwatch != null && stopwatch.isRunning();
    }

    @Override
    public void pauseStopwatch(Context context) {
        DataModel.getDataModel().pauseStopwatch();
    }

    @Override
    public void resetStopwatch(Context context) {
        DataModel.getDataModel().resetStopwatch();
    }

    @Override
    public void countStopwatch(Context context) {
        // Records a lap in the model; it comes back later through getLapInfoList.
        DataModel.getDataModel().addLap();
    }

    @Override
    public void createOrStartStopwatch(Context context) {
        DataModel.getDataModel().startStopwatch();
    }
}
