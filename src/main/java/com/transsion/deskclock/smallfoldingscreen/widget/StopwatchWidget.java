/*
 * Drives a stopwatch widget on the small outer screen. Full redraws from onUpdate and updateWidget
 * build a new remote view through sendCurData, which reads the stopwatch text, info and state (and
 * the laps when paused or running) into a Bundle for the stub's addStopWatchLayout. Broadcasts go
 * to dealReceive, which calls the stopwatch service to start, pause, reset or lap.
 * sendStopwatchInfo then sends a partial update: a bundle tagged with a numeric
 * updateStopwatchInfoType, delivered through WidgetRemoteInvoke on a background thread instead of
 * replacing the views. Every method other than the overrides is static and looks the services up
 * on each call, so the class keeps no state.
 */
package com.transsion.deskclock.smallfoldingscreen.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.beldevo.remoteview.AlarmWidgetRemoteView;
import com.beldevo.remoteview.StopWatchWidgetRemoteView;
import com.transsion.deskclock.smallfoldingscreen.R;
import com.transsion.libcore.autoservice.AutoServiceManager;
import com.transsion.libcore.autoservice.IAlarmInterfaceService;
import com.transsion.libcore.autoservice.IStopWatchInterfaceService;
import com.transsion.libcore.bean.LapInfo;
import com.transsion.libcore.bean.StopwatchInfo;
import com.transsion.secondaryhome.TranRemoteView;
import com.transsion.secondaryhome.tools.WidgetRemoteInvoke;

import java.util.ArrayList;

public class StopwatchWidget extends AppWidgetProvider {
    private static final String TAG = "StopWatchWidgetRemoteView";

    /**
     * The stopwatchType extra maps to a service call and an update type: 3 pause→11, 2 start→12, 5
     * reset→13, 6 lap→14, 8 lap plus marker→14, and IS_RUNNING_TYPE→15 with no service call. A
     * missing extra gives -1, which matches none of the numbered cases.
     */
    private static void dealReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG,"action->"+action);
        IStopWatchInterfaceService iStopWatchInterfaceService = AutoServiceManager.getInstance().getApi(IStopWatchInterfaceService.class);
        // A create request starts or resumes the stopwatch, sends update type 10, then records the
        // marker.
        if(TextUtils.equals(action, "com.beldevo.outscreen.action.CREATE_STOP_WATCH_ACTION")){
            iStopWatchInterfaceService.createOrStartStopwatch(context);
            sendStopwatchInfo(context,10,iStopWatchInterfaceService);
            AutoServiceManager.getInstance().getApi(IAlarmInterfaceService.class).setMarkedUtils(
                    "clock_stopwatch_cl", 883460000095L);
        } else if(TextUtils.equals(action, "com.beldevo.outscreen.action.UPDATE_STOP_WATCH_ACTION")){
            int type = intent.getIntExtra("stopwatchType", -1);
            Log.d(TAG,"type->"+type);
            if(type == 3){
                iStopWatchInterfaceService.pauseStopwatch(context);
                sendStopwatchInfo(context, 11,iStopWatchInterfaceService);
            } else if (type == 2) {
                iStopWatchInterfaceService.createOrStartStopwatch(context);
                sendStopwatchInfo(context, 12,iStopWatchInterfaceService);
            } else if(type == 5){
                iStopWatchInterfaceService.resetStopwatch(context);
                sendStopwatchInfo(context, 13,iStopWatchInterfaceService);
            } else if(type == 6){
                iStopWatchInterfaceService.countStopwatch(context);
                sendStopwatchInfo(context, 14,iStopWatchInterfaceService);
            } else if(type == StopWatchWidgetRemoteView.IS_RUNNING_TYPE){
                sendStopwatchInfo(context, 15,iStopWatchInterfaceService);
            } else if(type == 8){
                iStopWatchInterfaceService.countStopwatch(context);
                sendStopwatchInfo(context,14,iStopWatchInterfaceService);
                AutoServiceManager.getInstance().getApi(IAlarmInterfaceService.class).setMarkedUtils(
                        "clock_stopwatch_num_cl", 883460000096L);
            }
        } else if (TextUtils.equals(action,"com.beldevo.outscreen.action.STOPWATCH_SELECT_TAB_ACTION")){
            Log.d(TAG,"setUiDataModelTab-STOPWATCH");
            AutoServiceManager.getInstance().getApi(IAlarmInterfaceService.class).
                    setUiDataModelTab(AlarmWidgetRemoteView.STOPWATCH);
        }
    }


    /**
     * A null list adds nothing. An empty list adds only "LapInfo". Otherwise the list's index 0
     * entry supplies the formatted "FormatAccumulatedTime": with three laps, only
     * lapInfoList.get(0).mAccumulatedTime is formatted.
     */
    private static void putLapInfo(IStopWatchInterfaceService iStopWatchInterfaceService, Bundle bundle,
                                   ArrayList<LapInfo> lapInfoList) {
        if(lapInfoList!=null){
            if (lapInfoList.size() > 0) {
                String formatAccumulatedTime = iStopWatchInterfaceService.formatAccumulatedTime(
                        lapInfoList.get(0).mAccumulatedTime);
                Log.d(TAG,"putLapInfo-accumulatedTime--->"+formatAccumulatedTime);
                bundle.putString("FormatAccumulatedTime", formatAccumulatedTime);
            }
            bundle.putParcelableArrayList("LapInfo", lapInfoList);
        }
    }

    private static void sendCurData(Context context,TranRemoteView views){
        views.setString(R.id.root_group, "setViewStubClass", StopWatchWidgetRemoteView.class.getName());
        IStopWatchInterfaceService iStopWatchInterfaceService = AutoServiceManager.getInstance().getApi(IStopWatchInterfaceService.class);
        String stopWatchText = iStopWatchInterfaceService.getStopwatchText(context);
        StopwatchInfo stopWatchInfo = iStopWatchInterfaceService.getStopwatchInfo(context);
        boolean isStopwatchPause = iStopWatchInterfaceService.isCurStopwatchPause(context);
        boolean isStopwatchRunning = iStopWatchInterfaceService.isCurStopwatchRunning(context);
        views.setViewStubClass(R.id.root_group, StopWatchWidgetRemoteView.class.getName());
        Log.d(TAG, "stopwatchText->" + stopWatchText + " isStopwatchPause->" + isStopwatchPause + " isStopwatchRunning->" + isStopwatchRunning);
        Bundle bundleToFull = new Bundle();
        // Lap data is included only while paused or running, so an idle or reset stopwatch sends
        // no "LapInfo" key.
        if (isStopwatchPause || isStopwatchRunning) {
            ArrayList<LapInfo> lapInfoList = iStopWatchInterfaceService.getLapInfoList(context);
            Log.d(TAG, "onUpdate-lapInfoList->" + lapInfoList);
            putLapInfo(iStopWatchInterfaceService,bundleToFull,lapInfoList);
        }
        // The state flags, text and info are always present, whatever the stopwatch state.
        bundleToFull.putBoolean(StopWatchWidgetRemoteView.CUR_STOP_WATCH_RUNNING, isStopwatchRunning);
        bundleToFull.putBoolean(StopWatchWidgetRemoteView.CUR_STOP_WATCH_PAUSE, isStopwatchPause);
        bundleToFull.putString("StopWatchText", stopWatchText);
        bundleToFull.putParcelable("StopWatchInfo", stopWatchInfo);
        views.invokeStubView(R.id.root_group,"addStopWatchLayout",bundleToFull);
    }

    /**
     * The bundle depends on type: 10 and 12 add the running flag; 15 adds laps and both flags; 14
     * adds only laps; every type except 14 also adds StopWatchInfo. For example, type 11 sends
     * StopWatchInfo plus the type, and type 15 while running sends laps, both flags, StopWatchInfo
     * and the type.
     */
    private static void sendStopwatchInfo(final Context context, int type, IStopWatchInterfaceService iStopWatchInterfaceService) {
        boolean isStopwatchPause = iStopWatchInterfaceService.isCurStopwatchPause(context);
        boolean isStopwatchRunning = iStopWatchInterfaceService.isCurStopwatchRunning(context);
        final Bundle bundle = new Bundle();
        Log.d(TAG, "type->" + type + " isStopwatchPause->" + isStopwatchPause + " isStopwatchRunning->" + isStopwatchRunning);
        if (10 == type || 12 == type) {
            bundle.putBoolean(StopWatchWidgetRemoteView.CUR_STOP_WATCH_RUNNING, isStopwatchRunning);
        }
        if (15 == type) {
            long totalTime = iStopWatchInterfaceService.getStopwatchInfo(context).getTotalTime();
            Log.d(TAG, "totalTime->" + totalTime);
            // Paused with a total of 0 returns before anything is sent, so no message goes out for
            // that refresh.
            if(isStopwatchPause && totalTime == 0){
                return;
            }
            putLapInfo(iStopWatchInterfaceService,bundle,iStopWatchInterfaceService.getLapInfoList(context));
            bundle.putBoolean(StopWatchWidgetRemoteView.CUR_STOP_WATCH_RUNNING, isStopwatchRunning);
            bundle.putBoolean(StopWatchWidgetRemoteView.CUR_STOP_WATCH_PAUSE, isStopwatchPause);
        }
        if (type == 14) {
            putLapInfo(iStopWatchInterfaceService,bundle, iStopWatchInterfaceService.getLapInfoList(context));
        } else {
            bundle.putParcelable("StopWatchInfo", iStopWatchInterfaceService.getStopwatchInfo(context));
        }
        // The type is added last to every sent bundle, so the receiver can tell which kind of
        // partial update arrived.
        bundle.putInt("updateStopwatchInfoType", type);
        final ComponentName stopwatchName = new ComponentName(context.getPackageName(),
                StopwatchWidget.class.getName());
        // Each call starts its own thread for sendMessage, and the bundle and component name are
        // final so the Runnable can capture them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WidgetRemoteInvoke.getInstance().sendMessage(context,R.id.root_group,R.id.root_group,stopwatchName,bundle);
            }
        }).start();
    }

    /**
     * Replaces the views of every widget of this provider with a fully rebuilt layout, unlike the
     * partial messages from sendStopwatchInfo.
     */
    public static void updateWidget(Context context){
        TranRemoteView views = new TranRemoteView(context.getPackageName(), R.layout.stop_watch_widget_layout);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Log.d(TAG,"updateWidget");
        sendCurData(context,views);
        ComponentName stopwatchName = new ComponentName(context.getPackageName(),
                StopwatchWidget.class.getName());
        appWidgetManager.updateAppWidget(stopwatchName, views);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // After super.onReceive handles framework widget actions, dealReceive sees every
        // broadcast, and actions it does not match only get logged.
        super.onReceive(context, intent);
        dealReceive(context,intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d(TAG, "update->");
        // Each widget id gets its own freshly built view, so the service state is read once per
        // id.
        for (int appWidgetId : appWidgetIds) {
            TranRemoteView views = new TranRemoteView(context.getPackageName(), R.layout.stop_watch_widget_layout);
            sendCurData(context,views);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
