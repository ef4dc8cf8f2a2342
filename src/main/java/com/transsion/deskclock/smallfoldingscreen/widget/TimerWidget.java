/*
 * Acts as the app-widget provider for the timer widget, whose view is a stub class run by the
 * host. createViews() fills the stub with the timer service's list and current state.
 * dealReceive() turns each action the stub broadcasts into a call on the timer service, then sends
 * the resulting state back through sendTimerInfo() as a bundle tagged with a reply type. Create
 * and update actions are also re-broadcast into the app by followInApp(), and a fold event
 * rebuilds the whole widget.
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
import com.beldevo.remoteview.TimerWidgetRemoteView;
import com.transsion.deskclock.smallfoldingscreen.R;
import com.transsion.libcore.autoservice.AutoServiceManager;
import com.transsion.libcore.autoservice.IAlarmInterfaceService;
import com.transsion.libcore.autoservice.ITimerInterfaceService;
import com.transsion.libcore.bean.TimerInfo;
import com.transsion.secondaryhome.TranRemoteView;
import com.transsion.secondaryhome.tools.WidgetRemoteInvoke;

import fold.FoldEventSender;

/**
 * 定时器小组件: the scene list and the running timer of the outer screen.
 */
public class TimerWidget extends AppWidgetProvider {
    private static final String TAG = "TimerWidgetRemoteView";

    /**
     * Actions are compared with TextUtils.equals, which tolerates a null action. An action
     * matching no branch, such as the standard widget update, does nothing here.
     */
    private static void dealReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "action->" + action);
        ITimerInterfaceService timerService = AutoServiceManager.getInstance().getApi(ITimerInterfaceService.class);
        if (TextUtils.equals(action, TimerWidgetRemoteView.CREATE_TIMER_ACTION)) {
            String name = intent.getStringExtra(TimerWidgetRemoteView.TIMER_NAME);
            // The name id goes to the service before createTimer is called; a missing extra passes
            // -1.
            timerService.setNameId(context, intent.getIntExtra(TimerWidgetRemoteView.TIMER_NAME_ID, -1));
            TimerInfo timerInfo = timerService.createTimer(context,
                    intent.getLongExtra(TimerWidgetRemoteView.TIMER_LENGTH, 0), name,
                    intent.getIntExtra(TimerWidgetRemoteView.TIMER_ICON_ID, 0),
                    intent.getBooleanExtra(TimerWidgetRemoteView.IS_SHOW_LOCK_SCREEN, false));
            Bundle bundle = new Bundle();
            bundle.putParcelable(TimerWidgetRemoteView.TIMER_INFO, timerInfo);
            bundle.putString(TimerWidgetRemoteView.RUNNING_TIMER_NAME, name);
            bundle.putBoolean(TimerWidgetRemoteView.CUR_TIMER_RUNNING, true);
            // Create replies with the new timer's info, its name and a running flag set to true.
            sendTimerInfo(context, TimerWidgetRemoteView.TIMER_INFO_CREATE_TYPE, bundle);
            followInApp(context, intent);
        } else if (TextUtils.equals(action, TimerWidgetRemoteView.UPDATE_TIMER_ACTION)) {
            int type = intent.getIntExtra(TimerWidgetRemoteView.TIMER_TYPE, -1);
            int timerId = intent.getIntExtra(TimerWidgetRemoteView.TIMER_ID, 0);
            Log.d(TAG, "type->" + type + " timerId->" + timerId);
            Bundle bundle = new Bundle();
            // Type 2 starts the timer and 3 pauses it, each replying with the refreshed timer.
            // Type 5 resets with no reply, 1 resets and sends a close reply carrying no timer
            // info, and 7 only reports the timer's current info as expired.
            if (type == 2) {
                timerService.startTimer(context, timerId);
                bundle.putParcelable(TimerWidgetRemoteView.TIMER_INFO, timerService.updateTimer(context, timerId));
                bundle.putBoolean(TimerWidgetRemoteView.CUR_TIMER_RUNNING, true);
                sendTimerInfo(context, TimerWidgetRemoteView.TIMER_INFO_PLAY_TYPE, bundle);
            } else if (type == 3) {
                timerService.pauseTimer(context, timerId);
                bundle.putParcelable(TimerWidgetRemoteView.TIMER_INFO, timerService.updateTimer(context, timerId));
                sendTimerInfo(context, TimerWidgetRemoteView.TIMER_INFO_PAUSE_TYPE, bundle);
            } else if (type == 5) {
                timerService.resetTimer(context, timerId);
            } else if (type == 1) {
                timerService.resetTimer(context, timerId);
                sendTimerInfo(context, TimerWidgetRemoteView.TIMER_INFO_CLOSE_TYPE, bundle);
            } else if (type == 7) {
                bundle.putParcelable(TimerWidgetRemoteView.TIMER_INFO, timerService.updateTimer(context, timerId));
                sendTimerInfo(context, TimerWidgetRemoteView.TIMER_INFO_EXPIRED_TYPE, bundle);
            } else if (type == TimerWidgetRemoteView.IS_RUNNING_TYPE) {
                // Answers a state query. The full timer list is added only when the intent's
                // TIMER_LIST_IS_NULL flag is true, which keeps the reply smaller otherwise.
                putCurTimer(context, timerService, bundle);
                if (intent.getBooleanExtra(TimerWidgetRemoteView.TIMER_LIST_IS_NULL, false)) {
                    bundle.putParcelableArrayList(TimerWidgetRemoteView.TIMER_LIST, timerService.getTimerList(context));
                }
                sendTimerInfo(context, TimerWidgetRemoteView.TIMER_IS_RUNNING, bundle);
            }
            // Runs for every update type, including ones that matched no branch and sent nothing
            // to the stub.
            followInApp(context, intent);
        } else if (TextUtils.equals(action, TimerWidgetRemoteView.TIMER_SELECT_TAB_ACTION)) {
            AutoServiceManager.getInstance().getApi(IAlarmInterfaceService.class)
                    .setUiDataModelTab(AlarmWidgetRemoteView.TIMER);
        } else if (TextUtils.equals(action, FoldEventSender.FOLD_EVENT_ACTION)) {
            // Folding or unfolding rebuilds every placed widget from the service's current state.
            updateWidget(context);
        }
    }

    private static void putCurTimer(Context context, ITimerInterfaceService timerService, Bundle bundle) {
        bundle.putBoolean(TimerWidgetRemoteView.CUR_TIMER_RUNNING, timerService.isCurTimerRunning(context));
        bundle.putBoolean(TimerWidgetRemoteView.CUR_TIMER_PAUSE, timerService.isCurTimerPause(context));
        bundle.putParcelable(TimerWidgetRemoteView.TIMER_INFO, timerService.getCurTimer(context));
        bundle.putString(TimerWidgetRemoteView.RUNNING_TIMER_NAME, timerService.getTimerText(context));
    }

    /**
     * The timer tab listens for the same actions while it is shown; the stub's broadcasts are
     * explicit, so they are handed on to it.
     */
    private static void followInApp(Context context, Intent intent) {
        // The copy leaves the received intent unchanged. Clearing the component and limiting it to
        // this package sends it to the app's receivers registered for the action instead of back
        // to this provider.
        Intent inApp = new Intent(intent);
        inApp.setComponent(null);
        inApp.setPackage(context.getPackageName());
        context.sendBroadcast(inApp);
    }

    private static void sendTimerInfo(final Context context, int type, final Bundle bundle) {
        // The type tells the stub which reply this bundle is. It is written into the caller's
        // bundle, so each call needs its own bundle.
        bundle.putInt(TimerWidgetRemoteView.UPDATE_TIMER_INFO_TYPE, type);
        final ComponentName timerName = new ComponentName(context.getPackageName(), TimerWidget.class.getName());
        // A new thread is started for each send, so the broadcast handler returns without waiting.
        // The order in which two quick sends reach the stub is not fixed by this code.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WidgetRemoteInvoke.getInstance().sendMessage(context, R.id.root_group, R.id.root_group, timerName, bundle);
            }
        }).start();
    }

    private static TranRemoteView createViews(Context context) {
        ITimerInterfaceService timerService = AutoServiceManager.getInstance().getApi(ITimerInterfaceService.class);
        TranRemoteView views = new TranRemoteView(context.getPackageName(), R.layout.timer_widget_layout);
        // The root group is bound to the stub class, and addTimerLayout is invoked on it with a
        // bundle holding the list, the texts and the current timer state.
        views.setViewStubClass(R.id.root_group, TimerWidgetRemoteView.class.getName());
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(TimerWidgetRemoteView.TIMER_LIST, timerService.getTimerList(context));
        bundle.putString(TimerWidgetRemoteView.TIMER_NAME, timerService.getTimerText(context));
        bundle.putString(TimerWidgetRemoteView.NO_TIMER, timerService.getNoTimerText(context));
        bundle.putString(TimerWidgetRemoteView.TIMER_IS_UP, timerService.getTimerIsUp(context));
        bundle.putStringArray(TimerWidgetRemoteView.TIMER_LABEL_ARRAY, timerService.getTimerLabelArray(context));
        bundle.putBoolean(TimerWidgetRemoteView.CUR_TIMER_RUNNING, timerService.isCurTimerRunning(context));
        bundle.putBoolean(TimerWidgetRemoteView.CUR_TIMER_PAUSE, timerService.isCurTimerPause(context));
        bundle.putParcelable(TimerWidgetRemoteView.TIMER_INFO, timerService.getCurTimer(context));
        views.invokeStubView(R.id.root_group, "addTimerLayout", bundle);
        return views;
    }

    public static void updateWidget(Context context) {
        // Replaces the views of every placed widget of this provider, found by component name,
        // unlike onUpdate, which updates only the ids it is given.
        AppWidgetManager.getInstance(context).updateAppWidget(
                new ComponentName(context.getPackageName(), TimerWidget.class.getName()), createViews(context));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts to onUpdate and the other callbacks
        // before the custom actions are handled.
        super.onReceive(context, intent);
        dealReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d(TAG, "update->");
        // Each id gets freshly built views, read from the service's state at that moment.
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, createViews(context));
        }
    }
}
