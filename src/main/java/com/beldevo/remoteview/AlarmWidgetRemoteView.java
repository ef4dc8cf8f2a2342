/*
 * A FrameLayout that renders an alarm card for a secondary screen from a Bundle and reports
 * lifecycle events back to the desk clock widget. Every constructor stores the Context, which
 * later serves click handlers and broadcasts. One addAlarmLayout overload shows only the empty
 * state. The other shows the next alarm's label, time and day, and when the alarm is under an hour
 * away it turns the day line into a dismiss control that fires the given PendingIntent. onPreShow
 * and onActivityResume send an explicit update broadcast, and the other callbacks only log.
 */
package com.beldevo.remoteview;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.transsion.libcore.view.MarqueeTextView;
import com.beldevo.view.OutScreenMidBigTextView;
import com.beldevo.view.OutScreenTopTextView;
import com.transsion.libcore.bean.AlarmInstanceInfo;
import com.transsion.secondaryhome.LocalStubViewInterface;
import com.transsion.secondaryhome.StandRemoteHelper;
import com.transsion.secondaryhome.TranResManager;
import com.transsion.secondaryhome.view.TranRemoteInterface;

import app.clock.view.AlarmTimeFormatter;

public class AlarmWidgetRemoteView extends FrameLayout implements TranRemoteInterface, LocalStubViewInterface {
    /**
     * Bundle keys read by the two addAlarmLayout overloads, so the sender must put values under
     * these exact strings.
     */
    public static final String ALAR_TIME = "alarTime";
    public static final String ALARM_SELECT_TAB_ACTION = "com.beldevo.outscreen.action.ALARM_SELECT_TAB_ACTION";
    public static final String DIS_MISS = "dismiss";
    public static final String ALARM_INFO = "alarmInfo";
    public static final String ALARM_INSTANCE_INFO = "alarmInstanceInfo";
    public static final String DEFAULT_LABEL = "defaultLabel";
    public static final String UPDATE_ALARM_ACTION = "com.beldevo.outscreen.action.UPDATE_ALARM_ACTION";
    public static final String NONE_ALARMS = "noneAlarms";
    public static int ALARM = 1;
    public static int TIMER = 2;
    public static int STOPWATCH = 3;
    private LinearLayout mNoneAlarm;
    private ConstraintLayout mHaveAlarm;
    private String mNoAlarms;
    private static String TAG = "AlarmWidgetRemoteView";
    private TextView mNoneAlarmText;
    private OutScreenMidBigTextView mOutScreenAlarmMidTextView;
    private OutScreenTopTextView mOutScreenTopTextView;
    private OutScreenTopTextView mNoneAlarmTopTextView;
    private MarqueeTextView mWeekTimeText;
    private Context mContext;
    public static final String CLOCK_JUMP_ACTION = "com.beldevo.outscreen.action.CLOCK_JUMP_ACTION";
    public static final String NO_ALARM_JUMP_ACTION = "com.beldevo.outscreen.action.NO_ALARM_JUMP_ACTION";
    /**
     * Deep links passed to the relay activity: JUMP_URL from the empty state, JUMP_CLOCK_URL from
     * the alarm card.
     */
    public static final String JUMP_URL = "alarmedit://www.alarmedit";
    /**
     * Receiver class for both broadcasts, paired with TimerWidgetRemoteView.DESK_CLOCK_PACKAGE to
     * form an explicit component.
     */
    public static String ALARM_WIDGET_FULL_NAME = "com.transsion.deskclock.smallfoldingscreen.widget.AlarmWidget";
    public static final String ALARM_TIME_DELTA = "alarmTimeDelta";
    public static final String JUMP_CLOCK_URL = "clocktab://www.clocktab";

    public AlarmWidgetRemoteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    public AlarmWidgetRemoteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public AlarmWidgetRemoteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public AlarmWidgetRemoteView(@NonNull Context context) {
        super(context);
        initUI(context);
    }

    /**
     * Each constructor calls this, so mContext is set before any render method or listener can use
     * it.
     */
    private void initUI(Context context) {
        Log.e(TAG, "initUI");
        mContext = context;
    }

    /**
     * Setting an explicit ComponentName sends the intent only to that widget class in that
     * package. It is sent from onPreShow, onActivityResume and after a dismiss tap.
     */
    private void sendUpdateBroadcast() {
        Intent intent = new Intent(UPDATE_ALARM_ACTION);
        ComponentName cn = new ComponentName(TimerWidgetRemoteView.DESK_CLOCK_PACKAGE, ALARM_WIDGET_FULL_NAME);
        intent.setComponent(cn);
        mContext.sendBroadcast(intent);
    }

    //第一种render
    public void addAlarmLayout(Bundle bundle) {
        //保证bundle可以反序列化，由于业务中一般需要跨进程传输数据，透传对象的场景需要在传入数据时做
        //一次反序列化
        bundle.setClassLoader(getClass().getClassLoader());

        //通过下述方式拿到独立部署插件资源id
        int idAlarmWidgetContainer = TranResManager.getRemoteResId(getContext(), R.class, 5,
                R.layout.alarm_widget_remote_view_layout);
        //加载插件布局ViewGroup对象
        ViewGroup alarmWidgetContainer = (ViewGroup) TranResManager
                .from(getContext()).inflate(idAlarmWidgetContainer, this, false);


        // View ids go through TranResManager.getId with the R class, the same way the layout id
        // was resolved, before findViewById is used on the inflated container.
        int idAlarmTime = TranResManager.getId(getContext(), R.class, R.id.have_alarm);
        int idAlarmDate = TranResManager.getId(getContext(), R.class, R.id.none_alarm);
        int none_alarm_text = TranResManager.getId(getContext(), R.class, R.id.none_alarm_text);
        int none_alarm_label = TranResManager.getId(getContext(), R.class, R.id.none_alarm_label);
        int week_time = TranResManager.getId(getContext(), R.class, R.id.week_time);
        // Bundle.getString returns null for a missing key, and TextView.setText shows null as
        // empty text.
        String defaultLabel = bundle.getString(DEFAULT_LABEL);
        String noneAlarms = bundle.getString(NONE_ALARMS);

        mHaveAlarm = alarmWidgetContainer.findViewById(idAlarmTime);
        mNoneAlarm = alarmWidgetContainer.findViewById(idAlarmDate);
        mNoneAlarmText = alarmWidgetContainer.findViewById(none_alarm_text);
        mNoneAlarmTopTextView = alarmWidgetContainer.findViewById(none_alarm_label);
        mWeekTimeText = alarmWidgetContainer.findViewById(week_time);
        // Empty state: the day line is hidden and the no-alarm group is shown. The visibility of
        // mHaveAlarm is left as the layout defines it.
        mWeekTimeText.setVisibility(GONE);
        mNoneAlarm.setVisibility(VISIBLE);
        mNoneAlarmTopTextView.setText(defaultLabel);
        mNoneAlarmText.setText(noneAlarms);
        // A tap opens the relay activity with the no-alarm action and JUMP_URL.
        mNoneAlarm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent str = new StandRemoteHelper.RelayIntentBuilder().setTargetAction(NO_ALARM_JUMP_ACTION)
                        .setTargetDeeplink(JUMP_URL).build();
                StandRemoteHelper.startUnfoldRelayActivity(mContext, str);
            }
        });
        // The container was inflated with attachToRoot false, so it appears only once this addView
        // runs, after all its children are bound.
        addView(alarmWidgetContainer);
    }

    public void addAlarmLayout(Bundle bundle, PendingIntent pendingIntent) {
        //保证bundle可以反序列化，由于业务中一般需要跨进程传输数据，透传对象的场景需要在传入数据时做
        //一次反序列化
        bundle.setClassLoader(getClass().getClassLoader());
        //通过下述方式拿到独立部署插件资源id
        int idAlarmWidgetContainer = TranResManager.getRemoteResId(getContext(), R.class, 5,
                R.layout.alarm_widget_remote_view_layout);
        //加载插件布局ViewGroup对象
        ViewGroup alarmWidgetContainer = (ViewGroup) TranResManager
                .from(getContext()).inflate(idAlarmWidgetContainer, this, false);
        // getParcelable relies on the class loader set above to rebuild AlarmInstanceInfo.
        AlarmInstanceInfo alarmInstanceInfo = bundle.getParcelable(ALARM_INSTANCE_INFO);
        // getLong returns 0 for a missing key, so a missing delta counts as under an hour and
        // shows the dismiss text.
        Long alarmTimeDelta = bundle.getLong(ALARM_TIME_DELTA);
        String dismiss = bundle.getString(DIS_MISS);
        String alarTime = bundle.getString(ALAR_TIME);
        String defaultLabel = bundle.getString(DEFAULT_LABEL);
        mNoAlarms = bundle.getString(NONE_ALARMS);
        Log.d(TAG, "mNoAlarms->" + mNoAlarms);
        int idAlarmTime = TranResManager.getId(getContext(), R.class, R.id.alarm_next_time);
        int none_alarm_label = TranResManager.getId(getContext(), R.class, R.id.none_alarm_label);
        int alarm_label = TranResManager.getId(getContext(), R.class, R.id.alarm_label);
        int week_time = TranResManager.getId(getContext(), R.class, R.id.week_time);
        int have_alarm = TranResManager.getId(getContext(), R.class, R.id.have_alarm);
        int no_alarm = TranResManager.getId(getContext(), R.class, R.id.none_alarm);

        mOutScreenAlarmMidTextView = alarmWidgetContainer.findViewById(idAlarmTime);
        mNoneAlarmTopTextView = alarmWidgetContainer.findViewById(none_alarm_label);
        mOutScreenTopTextView = alarmWidgetContainer.findViewById(alarm_label);
        mWeekTimeText = alarmWidgetContainer.findViewById(week_time);
        mHaveAlarm = alarmWidgetContainer.findViewById(have_alarm);
        mNoneAlarm = alarmWidgetContainer.findViewById(no_alarm);
        // The empty-state icon and text are filled in even though mNoneAlarm is hidden below.
        ImageView imageView = (ImageView) alarmWidgetContainer.findViewById(TranResManager.getId(getContext(), R.class, R.id.no_data_icon));
        Drawable logo = TranResManager.getDrawable(getContext(), R.class, R.mipmap.no_alarm_icon);
        imageView.setImageDrawable(logo);

        mNoneAlarmText = alarmWidgetContainer.findViewById(TranResManager.getId(getContext(), R.class, R.id.none_alarm_text));
        mNoneAlarmText.setText(mNoAlarms);

        // A tap on the alarm card opens the clock tab through the relay activity and then
        // broadcasts ALARM_SELECT_TAB_ACTION to the widget component.
        mHaveAlarm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent str = new StandRemoteHelper.RelayIntentBuilder().setTargetAction(CLOCK_JUMP_ACTION)
                        .setTargetDeeplink(JUMP_CLOCK_URL).build();
                StandRemoteHelper.startUnfoldRelayActivity(mContext, str);
                Intent switchClock = new Intent(ALARM_SELECT_TAB_ACTION);
                ComponentName cnClock = new ComponentName(TimerWidgetRemoteView.DESK_CLOCK_PACKAGE, ALARM_WIDGET_FULL_NAME);
                switchClock.setComponent(cnClock);
                mContext.sendBroadcast(switchClock);
            }
        });

        mNoneAlarm.setVisibility(GONE);
        mWeekTimeText.setVisibility(VISIBLE);
        mOutScreenTopTextView.setText(alarmInstanceInfo.mLabel);
        // An empty label is replaced by the bundle's defaultLabel. A null defaultLabel leaves the
        // top text empty.
        if (alarmInstanceInfo.mLabel.equals("")) {
            mOutScreenTopTextView.setText(defaultLabel);
        }
        // Day and time are joined with two spaces, for example day text, then two spaces, then
        // time text. The dismiss branch below overwrites this.
        mWeekTimeText.setText(AlarmTimeFormatter.formatAlarmDayWithLabel(mContext, alarmInstanceInfo, false) + "  " +
                AlarmTimeFormatter.formatAlarmTimeWithLabel(mContext, alarmInstanceInfo, false));


        // The normal color is set first, and the dismiss branch replaces it.
        mWeekTimeText.setTextColor(TranResManager.getColor(getContext(), R.class, R.color.alarm_time_color));
        // less than one hour until the alarm: offer dismissing it
        if (alarmTimeDelta / 1000 / 3600 < 1) {
            // Integer division truncates: 3,599,999 ms gives 3599 s and then 0 h, so dismiss is
            // shown, while 3,600,000 ms gives 1 h, so it is not. Zero and negative deltas also
            // take this branch.
            mWeekTimeText.setText(dismiss);
            mWeekTimeText.setTextColor(TranResManager.getColor(getContext(), R.class, R.color.alarm_dismiss_color));
            mWeekTimeText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning true consumes the whole gesture; the dismiss intent and broadcast
                    // fire once, when the finger lifts.
                    if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    }
                    // A cancelled PendingIntent is ignored, so the update broadcast below is still
                    // sent.
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException ex) {
                    }
                    sendUpdateBroadcast();
                    return true;
                }
            });
        } else {
            // Outside the hour the day line gets a transparent background and no touch listener.
            mWeekTimeText.setBackgroundColor(0);
        }

        // The time string is shown exactly as received, with no formatting done here.
        mOutScreenAlarmMidTextView.setText(alarTime);


        // The container is attached last, after all text, colors and listeners are in place.
        addView(alarmWidgetContainer);
    }

    /**
     * Logging only, with no state change.
     */
    @Override
    public void onShow() {
        Log.d(TAG, "onShow: ");
    }

    @Override
    public void onDismiss() {
        Log.d(TAG, "onDismiss: ");

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
    }

    @Override
    public void onActivityPause() {
        Log.d(TAG, "onActivityPause: ");
    }

    /**
     * On resume, asks the widget to push fresh data.
     */
    @Override
    public void onActivityResume() {
        sendUpdateBroadcast();
        Log.d(TAG, "onActivityResume: ");
    }

    @Override
    public void onPreShow() {
        Log.d(TAG, "onPreShow: ");
        sendUpdateBroadcast();
    }
}
