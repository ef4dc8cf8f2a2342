/*
 * Drives a remote-hosted timer widget: addTimerLayout reads timer presets, labels and texts from a
 * Bundle, inflates the layout, and shows either an empty-state panel or a tappable list of
 * presets. Tapping a preset, or a running state reported through onRemoteReceive, switches to a
 * countdown page with a title, a TimerView and start, middle and end buttons. User actions become
 * explicit broadcasts to the DESK_CLOCK_PACKAGE widget component, either a create request or an
 * update carrying a numeric type, and replies come back through onRemoteReceive, whose info type
 * picks the UI transition. The countdown is redrawn by one shared PointerViewUpdateRunnable posted
 * on the TimerView, which rereads mTimerInfo every TIMER_DELAY_TIME ms and is removed on pause,
 * dismiss and destroy. The view fields are assigned only in addTimerLayout, so it must run before
 * the click, show and receive paths that use them.
 */
package com.beldevo.remoteview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.clock.view.ItemAnimations;
import app.clock.view.TimeTextFormatter;

import com.beldevo.view.BottomEndImageView;
import com.beldevo.view.BottomMiddleImageView;
import com.beldevo.view.BottomStartImageView;
import com.beldevo.view.OutScreenTopTextView;
import com.transsion.deskclock.timer.TimerView;
import com.transsion.libcore.bean.SceneBeanInfo;
import com.transsion.libcore.bean.TimerInfo;
import com.transsion.secondaryhome.LocalStubViewInterface;
import com.transsion.secondaryhome.StandRemoteHelper;
import com.transsion.secondaryhome.TranResManager;
import com.transsion.secondaryhome.tools.WidgetRemoteInvoke;
import com.transsion.secondaryhome.view.TranRemoteInterface;
import com.transsion.secondaryhome.widgetlib.OutScreenListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import app.timer.widget.TimerRemoteAdapter;

public class TimerWidgetRemoteView extends FrameLayout implements TranRemoteInterface, View.OnClickListener, LocalStubViewInterface {
    private static final String TAG = "TimerWidgetRemoteView";
    /**
     * Set once in initUI. It is used for inflating helper views, broadcasts and relay activities.
     */
    private Context mContext;
    private BottomStartImageView mBottomStartImageView;
    private BottomMiddleImageView mBottomMidImageView;
    private BottomEndImageView mBottomEndImageView;
    private LinearLayout mNoTimerLayout;
    private OutScreenListView mTimerListView;
    private TextView mTimerTopTV;
    private FrameLayout mFLList;
    private String mNoTimer;
    private String mTimerName;
    private AlphaAnimation mShowAlphaAnimation;
    private AlphaAnimation mHideAlphaAnimation;
    private AlphaAnimation mButtonHideAnimation;
    private TranslateAnimation mButtonRightMoveAnimation;
    /**
     * Created once with the view. Because the same instance is both posted and removed,
     * removeCallbacks in stopUpdatingTime cancels exactly the pending ticks.
     */
    private PointerViewUpdateRunnable mPointerViewUpdateRunnable = new PointerViewUpdateRunnable(this);
    /**
     * Bound to the main looper, so the Runnables posted from the onRemoteReceive paths and from
     * startUpdatingTime change views on the main thread.
     */
    private Handler mHandler;
    /**
     * Filled by addTimerLayout, or by a TIMER_IS_RUNNING message if it is still null at that
     * point. Both null and a size of exactly 1 are treated as the empty state when choosing
     * layouts.
     */
    private ArrayList<SceneBeanInfo> mTimerList;//定时器列表
    /**
     * Comes either from the bundle in onRemoteReceive or from the tapped preset in updateData.
     * When it is empty, updateRunningUi falls back to mTimerName for the title.
     */
    private String mRunningTimerName;//当前正在运行的定时器名字
    private String mTimerIsUpTV;
    private TimerView mTimerView;
    private RelativeLayout mRlBottom;
    private ConstraintLayout mConstraintLayout;
    /**
     * Indexed by a preset's nameID whenever that id is not -1, as in updateData.
     */
    private String[] mTimerLabelArray;
    /**
     * Latest timer snapshot from the host. The runnable reads it on every tick, and its mId is
     * sent as TIMER_ID, with 0 used when it is null.
     */
    private TimerInfo mTimerInfo;
    /**
     * Read only in the catch branch of startUpdatingTime, to decide whether to start ticking when
     * the widget state can't be read.
     */
    private boolean mIsCurRunning;
    /**
     * Every broadcast sent here is made explicit with this package and class through setComponent.
     */
    public static String TIMER_WIDGET_FULL_NAME = "com.transsion.deskclock.smallfoldingscreen.widget.TimerWidget";
    public static String DESK_CLOCK_PACKAGE = "com.transsion.deskclock";
    /**
     * Bundle and Intent keys shared with the sending side. They have to match that side exactly or
     * the reads return null, false or 0.
     */
    public static String TIMER_LIST = "TimerList";
    public static String TIMER_NAME = "timerName";
    public static String NO_TIMER = "noTimer";
    public static String TIMER_IS_UP = "timerIsUp";
    public static String RUNNING_TIMER_NAME = "runningTimerName";
    public static String CUR_TIMER_RUNNING = "curTimerRunning";
    public static String CUR_TIMER_PAUSE = "curTimerPause";
    public static String TIMER_LABEL_ARRAY = "timerLabelArray";
    public static final String TIMER_INFO = "timerInfo";
    public static final String CREATE_TIMER_ACTION = "com.beldevo.outscreen.action.CREATE_TIMER_ACTION";
    public static final String TIMER_LIST_IS_NULL = "timerListIsNull";
    public static final String UPDATE_TIMER_ACTION = "com.beldevo.outscreen.action.UPDATE_TIMER_ACTION";
    public static final String UPDATE_TIMER_INFO_TYPE = "updateTimerInfoType";
    public static final String NO_TIMER_JUMP_ACTION = "com.beldevo.outscreen.action.NO_TIMER_JUMP_ACTION";
    public static final String NO_TIMER_JUMP_URL = "timeredit://www.timeredit";
    public static final String TIMER_ID = "timerId";
    public static final String TIMER_TYPE = "timerType";
    public static final String TIMER_LENGTH = "timerLength";
    public static final String TIMER_ICON_ID = "timerIconId";
    public static final String TIMER_NAME_ID = "timerNameId";
    public static final String CLICK_POSITION = "clickPosition";
    public static final String IS_SHOW_LOCK_SCREEN = "isShowLockScreen";
    /**
     * Values of UPDATE_TIMER_INFO_TYPE switched on in onRemoteReceive. Any other value, including
     * 0 when the key is absent, triggers nothing.
     */
    public static final int TIMER_INFO_CREATE_TYPE = 100;
    public static final int TIMER_INFO_PLAY_TYPE = 101;
    public static final int TIMER_INFO_EXPIRED_TYPE = 102;
    public static final int TIMER_INFO_CLOSE_TYPE = 103;
    public static final int TIMER_IS_RUNNING = 104;
    public static final int TIMER_INFO_PAUSE_TYPE = 105;
    public static final int TIMER_INFO_CLOSE_SMALL_PAGE = 106;
    public static final String TIMER_SELECT_TAB_ACTION = "com.beldevo.outscreen.action.TIMER_SELECT_TAB_ACTION";
    public static final String IS_SHOW = "isShow";
    /**
     * Sent as the update type from onPreShow. It lies outside the 100 to 106 range of the info
     * types received back.
     */
    public static int IS_RUNNING_TYPE = 1000;
    /**
     * Delay in milliseconds between countdown ticks, which gives about 20 redraws per second.
     */
    public static final int TIMER_DELAY_TIME = 50;
    /**
     * Makes sure the expired update (type 7) is sent only once per run. It is cleared when a
     * preset is tapped so that the next run can report its expiry.
     */
    private boolean mHasSendExpiredBroadCast = false;

    /**
     * Every constructor only stores the context and creates the handler. No child views exist
     * until addTimerLayout is called.
     */
    public TimerWidgetRemoteView(@NonNull Context context) {
        super(context);
        initUI(context);
    }

    public TimerWidgetRemoteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public TimerWidgetRemoteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public TimerWidgetRemoteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    private void initUI(Context context) {
        Log.d(TAG, "initUI");
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void addTimerLayout(Bundle bundle) {
        // Without the class loader, the Bundle can't unmarshal the custom Parcelables read below
        // (SceneBeanInfo in the list, and TimerInfo).
        bundle.setClassLoader(getClass().getClassLoader());
        //获取数据
        mTimerList = bundle.getParcelableArrayList(TIMER_LIST);
        mTimerName = bundle.getString(TIMER_NAME);
        mNoTimer = bundle.getString(NO_TIMER);
        mTimerIsUpTV = bundle.getString(TIMER_IS_UP);
        mTimerLabelArray = bundle.getStringArray(TIMER_LABEL_ARRAY);
        // These two flags are only logged here. The running or paused UI is applied later, through
        // onRemoteReceive with TIMER_IS_RUNNING.
        boolean curTimerRunning = bundle.getBoolean(CUR_TIMER_RUNNING);
        boolean curTimerPause = bundle.getBoolean(CUR_TIMER_PAUSE);
        mTimerInfo = bundle.getParcelable(TIMER_INFO);
        Log.d(TAG, "addTimerLayout->:list->" + mTimerList + "timerName->" + mTimerName +
                "curTimerRunning->" + curTimerRunning + "curTimerPause->" + curTimerPause + "noTimer->" + mNoTimer);
        // The layout id is resolved through TranResManager and inflated with attachToRoot false.
        // The tree is attached only by the addView at the end, once every listener is set.
        int resId = TranResManager.getRemoteResId(getContext(), R.class,
                5, R.layout.timer_widget_remote_view_layout);
        LayoutInflater inflate = TranResManager.from(getContext());
        ViewGroup view = (ViewGroup) inflate.inflate(resId, this, false);
        mNoTimerLayout = view.findViewById(TranResManager.getId(getContext(), R.class, R.id.none_alarm));
        ((ImageView) view.findViewById(TranResManager.getId(getContext(), R.class, R.id.no_data_icon)))
                .setImageDrawable(TranResManager.getDrawable(getContext(), R.class, R.mipmap.no_timer_icon));
        mTimerListView = view.findViewById(TranResManager.getId(getContext(), R.class, R.id.timer_list));
        mFLList = view.findViewById(TranResManager.getId(getContext(), R.class, R.id.fl_timer_list));
        // Adds a blank footer row, 466 px wide and foot_view_height tall, after the last preset.
        LinearLayout linearLayout = new LinearLayout(mContext);
        int height = (int) TranResManager.getDimension(getContext(), R.class, R.dimen.foot_view_height);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(466, height);
        linearLayout.setLayoutParams(layoutParams);
        mTimerListView.addFooterView(linearLayout);
        // Bottom padding applies only with four or more presets. For example, 3 presets get
        // padding 0 and 4 get list_view_bottom_padding.
        if (mTimerList != null && mTimerList.size() >= 4) {
            int paddingBottom = getResources().getDimensionPixelSize(R.dimen.list_view_bottom_padding);
            mTimerListView.setPadding(0, 0, 0, paddingBottom);
        } else {
            mTimerListView.setPadding(0, 0, 0, 0);
        }
        mConstraintLayout = view.findViewById(TranResManager.getId(getContext(), R.class, R.id.timer_layout));
        mRlBottom = view.findViewById(TranResManager.getId(getContext(), R.class, R.id.rl_bottom));
        mTimerTopTV = view.findViewById(TranResManager.getId(getContext(), R.class, R.id.timer_top_tv));
        // The three visibilities share one condition. With a null list or a single preset, only
        // the empty panel shows. With 0 or 2 or more presets, the title and list show instead.
        mNoTimerLayout.setVisibility(mTimerList == null || mTimerList.size() == 1 ?
                VISIBLE : GONE);
        mTimerTopTV.setVisibility(mTimerList == null || mTimerList.size() == 1 ?
                GONE : VISIBLE);
        mFLList.setVisibility(mTimerList == null || mTimerList.size() == 1 ?
                GONE : VISIBLE);
        OutScreenTopTextView noTimerLabel = view.findViewById(TranResManager.getId(getContext(), R.class, R.id.none_alarm_label));
        noTimerLabel.setText(mTimerName);
        TextView noTimerText = view.findViewById(TranResManager.getId(getContext(), R.class, R.id.none_alarm_text));
        noTimerText.setText(mNoTimer);
        mTimerTopTV.setText(mTimerName);
        mTimerView = view.findViewById(TranResManager.getId(getContext(), R.class, R.id.timer_run_tv));
        mTimerView.setVisibility(GONE);
        mBottomMidImageView = view.findViewById(TranResManager.getId(getContext(), R.class, R.id.bottom_mid_image_view));
        mBottomMidImageView.setVisibility(GONE);
        mBottomStartImageView = view.findViewById(TranResManager.getId(getContext(), R.class, R.id.start_image_view));
        mBottomEndImageView = view.findViewById(TranResManager.getId(getContext(), R.class, R.id.end_image_view));
        // Handled in onClick, which relays to the timer edit deep link.
        mNoTimerLayout.setOnClickListener(this);
        ItemAnimations.getInstance().applyBottomImageBackground(mBottomEndImageView, mContext);
        ItemAnimations.getInstance().applyBottomImageBackground(mBottomMidImageView, mContext);
        ItemAnimations.getInstance().applyBottomImageBackground(mBottomStartImageView, mContext);
        mBottomStartImageView.setOnClickListener(this);
        mBottomMidImageView.setOnClickListener(this);
        mBottomEndImageView.setOnClickListener(this);
        // A tap on the background of the timer layout opens the main clock screen instead of
        // acting on a preset.
        mConstraintLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openContinue();
            }
        });
        // The adapter gets the same list reference as mTimerList, which may be null.
        TimerRemoteAdapter timerRemoteAdapter = new TimerRemoteAdapter(mContext, mTimerList);
        mTimerListView.setAdapter(timerRemoteAdapter);
        timerRemoteAdapter.setItemClickListener(new TimerRemoteAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                Log.d(TAG, "position->" + position + "count->" + timerRemoteAdapter.getCount());
                // A position at or past the adapter count opens the app. Any other position starts
                // that preset: updateData must run first, because it sets mRunningTimerName and
                // the TimerView time that the create broadcast and the fade-in both read.
                if (position >= timerRemoteAdapter.getCount()) {
                    openContinue();
                } else {
                    mHasSendExpiredBroadCast = false;
                    // Type 2 is the same end-button type that updateRunningUi uses for a running
                    // timer.
                    mBottomEndImageView.setImageType(2);
                    updateData(position);
                    updateItemClickRunningUi();
                    TimeTextFormatter.reportFeatureStart(2);
                }
            }
        });
        addView(view);
    }

    @Override
    public void onActivityPause() {
        Log.d(TAG, "onActivityPause");
        stopUpdatingTime();
    }

    @Override
    public void onActivityResume() {
        Log.d(TAG, "onActivityResume");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == TranResManager.getId(getContext(), R.class, R.id.none_alarm)) {
            Intent intent = new StandRemoteHelper.RelayIntentBuilder()
                    .setTargetAction(NO_TIMER_JUMP_ACTION)
                    .setTargetDeeplink(NO_TIMER_JUMP_URL)
                    .build();
            StandRemoteHelper.startUnfoldRelayActivity(mContext, intent);
        } else if (view.getId() == TranResManager.getId(getContext(), R.class, R.id.start_image_view)) {
            Log.d(TAG, "reset action");
            //更新定时器
            sendUpdateTimerBroadCast(5);
            TimeTextFormatter.reportFeatureStop(2);
            showListAnimator();
            stopUpdatingTime();
        } else if (view.getId() == TranResManager.getId(getContext(), R.class, R.id.bottom_mid_image_view)) {
            Log.d(TAG, "bottom_mid_image_view-click");
            // The middle button, shown after expiry, sends update type 1 and stops the countdown.
            sendUpdateTimerBroadCast(1);
            TimeTextFormatter.reportFeatureStop(2);
            stopUpdatingTime();
        } else if (view.getId() == TranResManager.getId(getContext(), R.class, R.id.end_image_view)) {
            Log.d(TAG, "end_image_view-click");
            bottomEndImageViewCLick();
            TimeTextFormatter.reportFeatureStart(2);
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        stopUpdatingTime();
    }

    @Override
    public void onDismiss() {
        Log.d(TAG, "onDismiss");
        stopUpdatingTime();
        if (mShowAlphaAnimation != null) {
            mShowAlphaAnimation.cancel();
            mShowAlphaAnimation = null;
        }
        if (mHideAlphaAnimation != null) {
            mHideAlphaAnimation.cancel();
            mHideAlphaAnimation = null;
        }
        if (mButtonRightMoveAnimation != null) {
            mButtonRightMoveAnimation.cancel();
            mButtonRightMoveAnimation = null;
        }
        if (mButtonHideAnimation != null) {
            mButtonHideAnimation.cancel();
            mButtonHideAnimation = null;
        }
    }

    @Override
    public void onPreShow() {
        // Sends IS_RUNNING_TYPE (1000), with the current timer id or 0.
        Log.d(TAG, "onPreShow");
        sendUpdateTimerBroadCast(IS_RUNNING_TYPE);
    }

    @Override
    public void onRemoteReceive(Bundle bundle) {
        mTimerInfo = bundle.getParcelable(TIMER_INFO);
        mRunningTimerName = bundle.getString(RUNNING_TIMER_NAME);
        int infoType = bundle.getInt(UPDATE_TIMER_INFO_TYPE);
        mIsCurRunning = bundle.getBoolean(CUR_TIMER_RUNNING);
        boolean curTimerPause = bundle.getBoolean(CUR_TIMER_PAUSE);
        if (mTimerInfo != null) {
            Log.d(TAG, "onRemoteReceive-mTimerInfo->" + mTimerInfo + "mTimerInfo.mRemainingTime->" +
                    mTimerInfo.mRemainingTime + "state->" + mTimerInfo.mState);
        }
        Log.d(TAG, "type->" + infoType + " curTimerRunning->" + mIsCurRunning + " curTimerPause->" + curTimerPause +
                "mTimerName->" + mTimerName + " mRunningTimerName->" + mRunningTimerName);
        switch (infoType) {
            case TIMER_INFO_PAUSE_TYPE:
                stopUpdatingTime();
                break;
            case TIMER_INFO_CREATE_TYPE:
            case TIMER_INFO_PLAY_TYPE:
                startUpdatingTime();
                break;
            // On expiry, ticking stops and the buttons switch to the expired layout.
            case TIMER_INFO_EXPIRED_TYPE:
                stopUpdatingTime();
                updateExpiredButtonUi();
                break;
            case TIMER_INFO_CLOSE_TYPE:
                stopUpdatingTime();
                updateUiToInitPage();
                break;
            case TIMER_INFO_CLOSE_SMALL_PAGE:
                stopUpdatingTime();
                updateToListNoAnimator();
                break;
            // The list from this bundle is used only if none was loaded yet. An existing
            // mTimerList is kept as is.
            case TIMER_IS_RUNNING:
                Log.d(TAG, "mTimerList->" + mTimerList);
                if (mTimerList == null) {
                    mTimerList = bundle.getParcelableArrayList(TIMER_LIST);
                    Log.d(TAG, "cur-mTimerList->" + mTimerList);
                }
                updateCurRunningUiInMainThread(mIsCurRunning, curTimerPause);
                break;
        }
    }

    @Override
    public void onShow() {
        Log.d(TAG, "onShow");
        startUpdatingTime();
    }

    /**
     * 开始启动计时器
     */
    private void startUpdatingTime() {
        // The JSON widget state decides how to draw. When isShow is false, it draws one static
        // frame through updateCurTimer. When isShow is true, it starts the repeating tick. A
        // malformed state or a missing isShow key throws, and then ticking starts only if the last
        // message said the timer is running.
        try {
            int widgetId = getWidgetId();
            String widgetState = WidgetRemoteInvoke.getInstance().getWidgetStates(getContext(), widgetId);
            Log.d(TAG, "widgetState->" + widgetState);
            JSONObject jsonObject = new JSONObject(widgetState);
            boolean isShow = jsonObject.getBoolean(IS_SHOW);
            Log.d(TAG, "startUpdatingTime->" + mTimerView + "mPointerViewUpdateRunnable->" + mPointerViewUpdateRunnable +
                    "show->" + isShow);
            if (!isShow) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateCurTimer();
                    }
                });
            } else {
                if (mTimerView != null) {
                    mTimerView.post(mPointerViewUpdateRunnable);
                }
            }
        } catch (Exception exception) {
            Log.d(TAG, "exception->" + exception.getMessage() + " mIsCurRunning->" + mIsCurRunning);
            if (mIsCurRunning) {
                if (mTimerView != null) {
                    mTimerView.post(mPointerViewUpdateRunnable);
                }
            }
        }
    }

    /**
     * 停止更新计时器
     */
    private void stopUpdatingTime() {
        // Removes only pending posts of the shared runnable from the TimerView. One-shot Runnables
        // posted on mHandler are not affected.
        if (mTimerView != null) {
            mTimerView.removeCallbacks(mPointerViewUpdateRunnable);
        }
    }

    /**
     * 更新当前运行计时器界面/ 初始化界面
     */
    private void updateCurRunningUiInMainThread(boolean curTimerRunning, boolean curTimerPause) {
        // Posted to the main thread. Neither flag set, with a list loaded, returns to the list
        // page. Any other combination, including neither flag with a null list, goes to
        // updateRunningUi.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "curTimerRunning->" + curTimerRunning + "curTimerPause->" + curTimerPause);
                if (!curTimerRunning && !curTimerPause && mTimerList != null) {
                    mTimerTopTV.setVisibility(VISIBLE);
                    mFLList.setVisibility(VISIBLE);
                    mTimerView.setVisibility(GONE);
                    mRlBottom.setVisibility(GONE);
                } else {
                    updateRunningUi(curTimerRunning, curTimerPause);
                }
            }
        });
    }

    /**
     * 一次性刷新剩余时间显示
     */
    private void updateCurTimer() {
        // A null snapshot counts as 0. For example, 61000 ms remaining draws setTime(62000,
        // false), and -2000 ms draws setTime(-1500, true). The same offsets are used as in the
        // tick runnable.
        long remainingTime = mTimerInfo == null ? 0 : mTimerInfo.getRemainingTime();
        if (remainingTime > 0) {
            mTimerView.setTime(remainingTime + 1000, false);
        } else {
            mTimerView.setTime(remainingTime + 500, true);
        }
    }

    /**
     * 更新数据
     */
    private void updateData(int clickPosition) {
        // A position outside the list, or a null list, sends nothing and is only logged.
        if (mTimerList != null && clickPosition < mTimerList.size()) {
            SceneBeanInfo sceneBeanInfo = mTimerList.get(clickPosition);
            int nameID = sceneBeanInfo.getNameID();
            // A nameID of -1 means the preset's own name is used. Any other id picks the label, so
            // nameID 2 shows mTimerLabelArray[2].
            if (nameID != (-1)) {
                mRunningTimerName = mTimerLabelArray[nameID];
            } else {
                mRunningTimerName = sceneBeanInfo.getName();
            }
            Log.d(TAG, "name->" + sceneBeanInfo.getName() + "nameID->" + nameID + "sceneBeanInfo.getHour()->" + sceneBeanInfo.getHour() +
                    "minute->" + sceneBeanInfo.getMinutes() + "mRunningTimerName->" + mRunningTimerName);
            // These setters must come before the broadcast, because TIMER_LENGTH is read back from
            // mTimerView.getTimeInMillis().
            mTimerView.setHoursTime(sceneBeanInfo.getHour());
            mTimerView.setMinutesTime(sceneBeanInfo.getMinutes());
            mTimerView.setSecondsTime(sceneBeanInfo.getSecond());
            sendCreateTimerBroadCast(mRunningTimerName, sceneBeanInfo, clickPosition);
        } else {
            Log.d(TAG, "mTimerList is null->" + clickPosition);
        }
    }

    /**
     * 更新过期动画UI
     */
    private void updateExpiredButtonUi() {
        // Swaps the button layout for expiry: the start button hides, the middle button appears
        // and slides, and the end button fades out and is set GONE.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBottomStartImageView.setVisibility(GONE);
                mBottomMidImageView.setVisibility(VISIBLE);
                mButtonRightMoveAnimation = ItemAnimations.getInstance().createSlideOutToSide();
                mBottomMidImageView.startAnimation(mButtonRightMoveAnimation);
                mButtonHideAnimation = ItemAnimations.getInstance().createFadeOutQuick();
                mBottomEndImageView.startAnimation(mButtonHideAnimation);
                mBottomEndImageView.setVisibility(GONE);
            }
        });
    }

    /**
     * Item点击事件
     */
    private void updateItemClickRunningUi() {
        // The list and title fade out, and only when that fade ends do the title (now showing the
        // running name), TimerView and start and end buttons fade in together. They share one
        // fade-in instance.
        mHideAlphaAnimation = ItemAnimations.getInstance().createQuickFadeOut();
        mHideAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mShowAlphaAnimation = ItemAnimations.getInstance().createQuickFadeIn();
                mRlBottom.setVisibility(VISIBLE);
                mTimerTopTV.startAnimation(mShowAlphaAnimation);
                Log.d(TAG, "mRunningTimerName->" + mRunningTimerName);
                mTimerTopTV.setText(mRunningTimerName);
                mTimerTopTV.setVisibility(VISIBLE);
                mTimerView.startAnimation(mShowAlphaAnimation);
                mTimerView.setVisibility(VISIBLE);
                mBottomStartImageView.startAnimation(mShowAlphaAnimation);
                mBottomStartImageView.setVisibility(VISIBLE);
                mBottomEndImageView.startAnimation(mShowAlphaAnimation);
                mBottomEndImageView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mFLList.startAnimation(mHideAlphaAnimation);
        mTimerTopTV.startAnimation(mHideAlphaAnimation);

        // The views go GONE right after their fade starts. The title is made visible again in
        // onAnimationEnd.
        mTimerTopTV.setVisibility(GONE);
        mFLList.setVisibility(GONE);

        // Ticking starts right away, without waiting for the fade-in.
        startUpdatingTime();

        // Resets the button types, then clears the middle button's animation and hides it again,
        // undoing any earlier expired layout.
        mBottomStartImageView.setImageType(5);
        mBottomMidImageView.setImageType(1);
        mBottomMidImageView.clearAnimation();
        mBottomMidImageView.setVisibility(GONE);
    }

    /**
     * 显示运行或暂停中的计时器界面
     */
    private void updateRunningUi(boolean curTimerRunning, boolean curTimerPause) {
        Log.d(TAG, "updateRunningUi-start->" + mTimerView + "mRlBottom->" + mRlBottom + "mBottomStartImageView->" +
                mBottomStartImageView + "mBottomEndImageView->" + mBottomEndImageView + "mTimerTopTV->" + mTimerTopTV);
        // Forces the countdown page whatever was shown before, including hiding the empty panel.
        mTimerTopTV.setVisibility(VISIBLE);
        mTimerTopTV.setText(TextUtils.isEmpty(mRunningTimerName) ? mTimerName : mRunningTimerName);
        mFLList.setVisibility(GONE);
        mTimerView.setVisibility(VISIBLE);
        mRlBottom.setVisibility(VISIBLE);
        mNoTimerLayout.setVisibility(GONE);
        mBottomMidImageView.setVisibility(GONE);
        mBottomEndImageView.setVisibility(VISIBLE);
        mBottomStartImageView.setVisibility(VISIBLE);
        // Only a running timer keeps ticking. A paused or unknown state shows the TimerView's last
        // drawn time.
        if (curTimerRunning) {
            startUpdatingTime();
        } else {
            stopUpdatingTime();
        }
        mBottomMidImageView.setImageType(1);
        mBottomStartImageView.setImageType(5);
        // The end button becomes type 2 when running and type 3 when paused. With neither flag
        // set, its previous type is kept.
        if (curTimerRunning) {
            mBottomEndImageView.setImageType(2);
        } else if (curTimerPause) {
            mBottomEndImageView.setImageType(3);
        }
        Log.d(TAG, "updateRunningUi-end");
    }

    /**
     * 无动画返回列表界面
     */
    private void updateToListNoAnimator() {
        // Posted to the main thread. It shows the list with mTimerName as the title, with no fade,
        // and hides the countdown page.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBottomStartImageView.clearAnimation();
                mRlBottom.setVisibility(GONE);
                mBottomStartImageView.setVisibility(GONE);
                mBottomMidImageView.setVisibility(GONE);
                mTimerView.setVisibility(GONE);
                mFLList.setVisibility(VISIBLE);
                mTimerTopTV.setText(mTimerName);
                mTimerTopTV.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * 返回初始列表界面
     */
    private void updateUiToInitPage() {
        // Posts showListAnimator to the main thread. The reset click calls it directly, since
        // clicks already run there.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showListAnimator();
            }
        });
    }

    /**
     * 列表动画显示
     */
    private void showListAnimator() {
        // The bottom row, TimerView and title fade out and go GONE. When the fade ends, the list
        // and the title, reset to mTimerName, fade back in.
        mHideAlphaAnimation = ItemAnimations.getInstance().createQuickFadeOut();
        mHideAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mShowAlphaAnimation = ItemAnimations.getInstance().createQuickFadeIn();
                mFLList.startAnimation(mShowAlphaAnimation);
                mFLList.setVisibility(VISIBLE);
                mTimerTopTV.setText(mTimerName);
                mTimerTopTV.startAnimation(mShowAlphaAnimation);
                mTimerTopTV.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mRlBottom.startAnimation(mHideAlphaAnimation);
        mRlBottom.setVisibility(GONE);
        // The empty panel reappears under the same rule as addTimerLayout: a null list or a single
        // preset.
        if (mTimerList == null || mTimerList.size() == 1) {
            mNoTimerLayout.setVisibility(VISIBLE);
        }
        mTimerView.startAnimation(mHideAlphaAnimation);
        mTimerView.setVisibility(GONE);
        mTimerTopTV.startAnimation(mHideAlphaAnimation);
        mTimerTopTV.setVisibility(GONE);
    }

    /**
     * bottomEnd按钮点击事件
     */
    private void bottomEndImageViewCLick() {
        // The choice follows the last snapshot from the host, not the button's current image. A
        // null snapshot is treated as not running, so it resumes with type 2. A running snapshot
        // pauses with type 3.
        if (mTimerInfo != null) {
            Log.d(TAG, "state->" + mTimerInfo.mState + " isRun->" + mTimerInfo.isRunning());
        }
        if (mTimerInfo != null && mTimerInfo.isRunning()) {
            //更新定时器
            stopUpdatingTime();
            sendUpdateTimerBroadCast(3);
            mBottomEndImageView.setImageDrawable(TranResManager.getDrawable(getContext(), R.class, R.mipmap.play));
        } else {
            startUpdatingTime();
            sendUpdateTimerBroadCast(2);
            mBottomEndImageView.setImageDrawable(TranResManager.getDrawable(getContext(), R.class, R.mipmap.pause));
        }
    }

    /**
     * 跳转主程序
     */
    private void openContinue() {
        // Opens the main clock screen through a relay Intent. It then tells the widget component,
        // by an explicit broadcast, to select the timer tab.
        Intent intent = new StandRemoteHelper.RelayIntentBuilder()
                .setTargetAction("com.beldevo.outscreen.action.CLOCK_JUMP_ACTION")
                .setTargetDeeplink("clocktab://www.clocktab")
                .build();
        StandRemoteHelper.startUnfoldRelayActivity(mContext, intent);
        //发送广播显示定时器界面
        Intent intent1 = new Intent(TIMER_SELECT_TAB_ACTION);
        intent1.setComponent(new ComponentName(DESK_CLOCK_PACKAGE, TIMER_WIDGET_FULL_NAME));
        mContext.sendBroadcast(intent1);
    }

    /**
     * 发送创建定时器广播
     */
    private void sendCreateTimerBroadCast(String runningTimerName, SceneBeanInfo sceneBeanInfo, int clickPosition) {
        // Carries the chosen name, the length in ms from the TimerView, the preset's icon and name
        // ids, its list position and its lock-screen flag to the widget component.
        Intent intent = new Intent();
        intent.putExtra(TIMER_NAME, runningTimerName);
        intent.putExtra(TIMER_LENGTH, mTimerView.getTimeInMillis());
        intent.putExtra(TIMER_ICON_ID, sceneBeanInfo.getIconID());
        intent.putExtra(TIMER_NAME_ID, sceneBeanInfo.getNameID());
        intent.putExtra(CLICK_POSITION, clickPosition);
        intent.putExtra(IS_SHOW_LOCK_SCREEN, sceneBeanInfo.isShowLockScreen());
        intent.setComponent(new ComponentName(DESK_CLOCK_PACKAGE, TIMER_WIDGET_FULL_NAME));
        intent.setAction(CREATE_TIMER_ACTION);
        mContext.sendBroadcast(intent);
    }

    /**
     * 发送修改定时器广播
     */
    private void sendUpdateTimerBroadCast(int type) {
        // Types sent from this view are 1 (middle button), 2 (resume), 3 (pause), 5 (reset), 7
        // (expired) and IS_RUNNING_TYPE. TIMER_LIST_IS_NULL reports whether mTimerList has been
        // loaded yet.
        Log.d(TAG, "mTimerInfo->" + mTimerInfo);
        Intent intent = new Intent();
        intent.setAction(UPDATE_TIMER_ACTION);
        intent.putExtra(TIMER_ID, mTimerInfo == null ? 0 : mTimerInfo.mId);
        intent.putExtra(TIMER_TYPE, type);
        intent.putExtra(TIMER_LIST_IS_NULL, mTimerList == null);
        intent.setComponent(new ComponentName(DESK_CLOCK_PACKAGE, TIMER_WIDGET_FULL_NAME));
        mContext.sendBroadcast(intent);
    }

    /**
     * 线程更新计时器UI
     */
    private static class PointerViewUpdateRunnable implements Runnable {
        /**
         * A weak reference, so a tick still queued on the TimerView does not keep this widget view
         * reachable after it is dropped.
         */
        private final WeakReference<TimerWidgetRemoteView> mTimerWidgetRemoteView;

        public PointerViewUpdateRunnable(TimerWidgetRemoteView timerWidgetRemoteView) {
            mTimerWidgetRemoteView = new WeakReference<>(timerWidgetRemoteView);
        }

        @Override
        public void run() {
            // Stops silently, with no repost, once the view is collected or mTimerInfo is null.
            TimerWidgetRemoteView timerWidgetRemoteView = mTimerWidgetRemoteView.get();
            if (timerWidgetRemoteView != null) {
                if (timerWidgetRemoteView.mTimerInfo != null) {
                    TimerView timerView = timerWidgetRemoteView.mTimerView;
                    long remainingTime = timerWidgetRemoteView.mTimerInfo.getRemainingTime();
                    // At 3000 ms remaining it draws setTime(4000, false). At 0 ms or less it sends
                    // type 7 once per run and draws setTime(remaining + 500, true).
                    if (remainingTime > 0) {
                        timerView.setTime(remainingTime + 1000, false);
                    } else {
                        //到时后只发送一次过期广播
                        if (!timerWidgetRemoteView.mHasSendExpiredBroadCast) {
                            timerWidgetRemoteView.mHasSendExpiredBroadCast = true;
                            timerWidgetRemoteView.sendUpdateTimerBroadCast(7);
                        }
                        timerView.setTime(remainingTime + 500, true);
                    }
                    final TimerInfo timerInfo = timerWidgetRemoteView.mTimerInfo;
                    // The loop reposts every TIMER_DELAY_TIME ms while the timer is running,
                    // expired or missed. A paused snapshot draws this one frame and then stops.
                    if (timerInfo != null && (timerInfo.isRunning() || timerInfo.isExpired() || timerInfo.isMissed())) {
                        timerWidgetRemoteView.mTimerView.postDelayed(this, TIMER_DELAY_TIME);
                    }
                }
            }
        }
    }
}
