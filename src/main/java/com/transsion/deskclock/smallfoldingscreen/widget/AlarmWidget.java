/*
 * Shows the next alarm in a home-screen widget on the small outer screen. A single static receiver
 * registered on the application context catches time ticks, time and time-zone changes, and
 * snooze, dismiss and custom actions, and forwards each one to the shared instance's onReceive.
 * onReceive reports some actions through setMarkedUtils and then asks for fresh alarm data.
 * getTransmissionBundle fetches the nearest alarm asynchronously, then on the main thread packs it
 * into a Bundle for a remote view whose stub class builds the layout, and pushes the result either
 * to one widget id or to every widget of this provider.
 */
package com.transsion.deskclock.smallfoldingscreen.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.beldevo.remoteview.AlarmWidgetRemoteView;
import com.transsion.deskclock.smallfoldingscreen.R;
import com.transsion.deskclock.smallfoldingscreen.activity.SmallAlarmActivity;
import com.transsion.libcore.autoservice.AutoServiceManager;
import com.transsion.libcore.autoservice.IAlarmCallBack;
import com.transsion.libcore.autoservice.IAlarmInterfaceService;
import com.transsion.libcore.bean.AlarmInfo;
import com.transsion.libcore.bean.AlarmInstanceInfo;
import com.transsion.secondaryhome.TranRemoteView;

import app.clock.view.AlarmTimeFormatter;

/**
 * 闹钟桌面小组件
 *
 */
public class AlarmWidget extends AppWidgetProvider {
    private static final String TAG = "AlarmWidgetRemoteView";
    /**
     * This action is in the receiver filter but has no branch of its own in onReceive, so it only
     * triggers the default updateWidget refresh.
     */
    public static final String ALARM_SNOOZE_ACTION = "com.android.deskclock.ALARM_SNOOZE";

    /**
     * Handle to alarm info from full service
     */
    AlarmInfo mAlarmInfo;

    /**
     * Handle to alarm instance info from full service
     */
    AlarmInstanceInfo mAlarmInstanceInfo;

    /**
     * Bundle the data and put in mRemoteView
     */
    Bundle mBundle;

    @SuppressLint("RemoteViewLayout")
    TranRemoteView mRemoteViews;

    /**
     * Provide the countdown
     */
    long mAlarmTimeDelta;

    /**
     * Created lazily by getInstance and used by the static receiver and updateWidget, so the
     * cached service and the last fetched data live on this one object.
     */
    public static AlarmWidget mAlarmWidget;

    IAlarmInterfaceService mAlarmInterfaceService;

    /**
     * The flag is static so it holds across provider instances, keeping the receiver registered
     * once until onDisabled clears it.
     */
    private static boolean mHasRegister;

    /**
     * Bound to the main looper so the alarm callback's work runs on the main thread whatever
     * thread delivers it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The receiver is static so registerReceiver and onDisabled act on the same object.
     */
    private static final BroadcastReceiver mAlarmBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //重写该方法后，其他对象可以调用onReceive
            getInstance().onReceive(context, intent);
        }
    };

    public static AlarmWidget getInstance() {
        if (mAlarmWidget == null)
            mAlarmWidget = new AlarmWidget();
        return mAlarmWidget;
    }


    /**
     * Store data in bundle
     */
    private synchronized void getTransmissionBundle(Context context, boolean isWidgetInit, int widgetId) {
        // The looked-up service is also kept in the field, and onReceive reuses it.
        mAlarmInterfaceService = AutoServiceManager.getInstance().getApi(IAlarmInterfaceService.class);
        //从full screen获取闹钟数据，创建mRemoteViews
        mAlarmInterfaceService.getRecentAlarmInfo(context, new IAlarmCallBack() {
            @Override
            public void onSuccess(AlarmInstanceInfo data, AlarmInfo alarmInfo, PendingIntent dismissIntent) {
                //保证该操作在主线程执行
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The delta is stored both as a raw long and as text produced by
                        // AlarmTimeFormatter, so the two entries always come from one reading.
                        mAlarmTimeDelta = mAlarmInterfaceService.getNextTime(context);
                        mAlarmInfo = alarmInfo;
                        mAlarmInstanceInfo = data;

                        // Each entry reaches addAlarmLayout by key name, so key strings such as
                        // "alarTime" have to be kept exactly as written.
                        mBundle = new Bundle();
                        mBundle.putString("noneAlarms", mAlarmInterfaceService.getNoneAlarms(context));
                        mBundle.putParcelable("alarmInfo", mAlarmInfo);
                        mBundle.putParcelable("alarmInstanceInfo", mAlarmInstanceInfo);
                        mBundle.putLong("alarmTimeDelta", mAlarmTimeDelta);
                        mBundle.putString("dismiss", mAlarmInterfaceService.getDismissText(context));
                        mBundle.putString("alarTime", AlarmTimeFormatter.formatRemainingText(context, mAlarmTimeDelta));
                        mBundle.putString("defaultLabel", mAlarmInterfaceService.getDefaultLabel(context));

                        mRemoteViews = new TranRemoteView(context.getPackageName(), R.layout.alarm_widget_layout);
                        mRemoteViews.setViewStubClass(R.id.root_group, AlarmWidgetRemoteView.class.getName());
                        // With no pending alarm instance the layout is built without
                        // dismissIntent, and otherwise the intent is passed along as well.
                        if (mAlarmInstanceInfo == null)
                            mRemoteViews.invokeStubView(R.id.root_group, "addAlarmLayout", mBundle);
                        else
                            mRemoteViews.invokeStubView(R.id.root_group, "addAlarmLayout", mBundle, dismissIntent);

                        // onUpdate passes true with a real id; updateWidget passes false with -1,
                        // in which case every widget of this provider is updated and the id is
                        // ignored.
                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                        //更新桌面小部件
                        if (isWidgetInit)
                            appWidgetManager.updateAppWidget(widgetId, mRemoteViews);
                        else
                            appWidgetManager.updateAppWidget(new ComponentName(context.getPackageName(),
                                    AlarmWidget.class.getName()), mRemoteViews);
                    }
                });
            }
        });
    }

    /**
     * The application context is used because a context handed to a manifest receiver cannot
     * register receivers, and the static flag makes repeated calls do nothing.
     */
    private static void registerReceiver(Context context) {
        if (mHasRegister) return;
        mHasRegister = true;
        IntentFilter filter = new IntentFilter();
        // 添加. 时间更新，时区更新，手动更新
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction("com.beldevo.outscreen.action.UPDATE_ALARM_ACTION");
        filter.addAction(SmallAlarmActivity.SNOOZE_UPDATE_ACTION);
        filter.addAction("com.beldevo.outscreen.action.ALARM_SELECT_TAB_ACTION");
        filter.addAction("com.beldevo.outscreen.action.ADD_BURIED");
        filter.addAction(SmallAlarmActivity.DISMISS_UPDATE_ACTION);
        filter.addAction(ALARM_SNOOZE_ACTION);
        // RECEIVER_NOT_EXPORTED keeps the custom actions from reaching this receiver from other
        // apps, while system broadcasts such as ACTION_TIME_TICK are still delivered.
        context.getApplicationContext().registerReceiver(mAlarmBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }


    public static void updateWidget(Context context) {
        AlarmWidget.getInstance().getTransmissionBundle(context, false, -1);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d(TAG, "onDisabled");
        // The flag guard matters because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (mHasRegister) {
            context.getApplicationContext().unregisterReceiver(mAlarmBroadcastReceiver);
            mHasRegister = false;
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        registerReceiver(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive sends framework widget broadcasts such as APPWIDGET_UPDATE to onUpdate,
        // onEnabled or onDisabled before the handling below runs.
        super.onReceive(context, intent);
        // Registering here as well covers a process started by a broadcast rather than by
        // onEnabled.
        registerReceiver(context);
        if (mAlarmInterfaceService == null) {
            mAlarmInterfaceService = AutoServiceManager.getInstance().getApi(IAlarmInterfaceService.class);
        }
        // Off the small outer screen the method returns at once, so even the final refresh is
        // skipped.
        if (!mAlarmInterfaceService.isOutSmallScreen(context)) {
            return;
        }
        String action = intent.getAction();
        Log.d(TAG, "action->" + action);
        // Tab selection returns early and does not refresh the widget.
        if (TextUtils.equals(action, "com.beldevo.outscreen.action.ALARM_SELECT_TAB_ACTION")) {
            mAlarmInterfaceService.setUiDataModelTab(AlarmWidgetRemoteView.ALARM);
            return;
        } else if (TextUtils.equals(action, "com.beldevo.outscreen.action.ADD_BURIED")) {
            mAlarmInterfaceService.setMarkedUtils("clock_reminder_later_turn", 883460000087L);
        } else if (TextUtils.equals(action, "com.beldevo.outscreen.action.UPDATE_ALARM_ACTION")) {
            mAlarmInterfaceService.setMarkedUtils("clock_reminder_before_close", 883460000091L);
        } else if (TextUtils.equals(action, SmallAlarmActivity.SNOOZE_UPDATE_ACTION)) {
            // The snooze is applied before the marker call and before the refresh at the end.
            mAlarmInterfaceService.setInstanceSnooze(context);
            mAlarmInterfaceService.setMarkedUtils("clock_reminder_later_cl", 883460000093L);
        } else if (TextUtils.equals(action, SmallAlarmActivity.DISMISS_UPDATE_ACTION)) {
            mAlarmInterfaceService.setMarkedUtils("clock_close_cl", 883460000092L);
        }
        // Every action that gets this far, including time ticks and unmatched actions, triggers a
        // full refresh of all widgets.
        updateWidget(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d(TAG, "AlarmWidget->onUpdate" + appWidgetIds.length);
        // Each id starts its own asynchronous fetch, so three ids produce three service callbacks
        // and three updates.
        for (int wigetId : appWidgetIds) {
            AlarmWidget.getInstance().getTransmissionBundle(context, true, wigetId);
        }
    }
}
