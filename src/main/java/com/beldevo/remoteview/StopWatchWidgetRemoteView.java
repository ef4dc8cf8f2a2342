/*
 * Shows a stopwatch widget on a secondary screen from state passed in Bundles, and turns taps and
 * key presses into broadcasts to a stopwatch widget component in the desk clock package.
 * addStopWatchLayout inflates the layout, captures the views and wires the click handlers. Later
 * state arrives through onRemoteReceive, which stores the stopwatch info, lap list and formatted
 * lap time, then posts UI work to a main-looper Handler. While the stopwatch runs, a
 * self-reposting runnable redraws the time about every 25 ms. The click, receive and lifecycle
 * paths share mStopwatchInfo, mLapInfoList, mIsCurRunning, mIsCurPause and mMaxCountNum, and they
 * expect addStopWatchLayout to have run first so the views exist.
 */
package com.beldevo.remoteview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldevo.view.BottomEndImageView;
import com.beldevo.view.BottomMiddleImageView;
import com.beldevo.view.BottomStartImageView;
import com.beldevo.view.CountingTimerView;
import com.transsion.libcore.bean.LapInfo;
import com.transsion.libcore.bean.StopwatchInfo;
import com.transsion.secondaryhome.LocalStubViewInterface;
import com.transsion.secondaryhome.StandRemoteHelper;
import com.transsion.secondaryhome.TranResManager;
import com.transsion.secondaryhome.tools.WidgetRemoteInvoke;
import com.transsion.secondaryhome.view.TranRemoteInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import app.clock.view.ItemAnimations;
import app.clock.view.LocaleAndClickHelper;
import app.clock.view.TimeTextFormatter;

import org.json.JSONObject;

public class StopWatchWidgetRemoteView extends FrameLayout implements TranRemoteInterface, LocalStubViewInterface {
    private static final String TAG = "StopWatchWidgetRemoteView";
    /**
     * Target gap in milliseconds between timer redraws; TimeUpdateRunnable subtracts its own
     * running time from this before reposting.
     */
    private final int TIME_UPDATE_PERIOD = 25;
    /**
     * Cap on the lap number. Reaching it sets mMaxCountNum and disables touch, and
     * addStopWatchLayout turns touch off once the received lap list holds this many entries.
     */
    private final int MAX_COUNT = 99;
    public static final String STOP_WATCH_INFO = "StopWatchInfo";
    public static final String LAP_INFO = "LapInfo";
    public static final String FORMAT_ACCUMULATED_TIME = "FormatAccumulatedTime";
    public static final String STOP_WATCH_WIDGET_FULL_NAME = "com.transsion.deskclock.smallfoldingscreen.widget.StopwatchWidget";
    public static final String STOP_WATCH_TEXT = "StopWatchText";
    public static final String CREATE_STOP_WATCH_ACTION = "com.beldevo.outscreen.action.CREATE_STOP_WATCH_ACTION";
    public static final String STOPWATCH_SELECT_TAB_ACTION = "com.beldevo.outscreen.action.STOPWATCH_SELECT_TAB_ACTION";
    public static final String UPDATE_STOP_WATCH_ACTION = "com.beldevo.outscreen.action.UPDATE_STOP_WATCH_ACTION";
    /**
     * Bundle key for the update kind read in onRemoteReceive; its value is one of the
     * STOP_WATCH_INFO_* or STOP_WATCH_IS_RUNNING_TYPE codes below.
     */
    public static final String UPDATE_STOP_WATCH_INFO_TYPE = "updateStopwatchInfoType";
    /**
     * Extra key for the request code in outgoing update broadcasts. The codes sent under it are
     * the plain numbers 2, 3, 5, 6 and 8, and IS_RUNNING_TYPE, not the 10–15 codes.
     */
    public static final String STOP_WATCH_TYPE = "stopwatchType";
    public static final int STOP_WATCH_INFO_CREATE_TYPE = 10;
    public static final int STOP_WATCH_INFO_PAUSE_TYPE = 11;
    public static final int STOP_WATCH_INFO_PLAY_TYPE = 12;
    public static final int STOP_WATCH_INFO_RESET_TYPE = 13;
    public static final int STOP_WATCH_INFO_COUNT_TYPE = 14;
    public static final int STOP_WATCH_IS_RUNNING_TYPE = 15;
    public static String CUR_STOP_WATCH_RUNNING = "curStopWatchRunning";
    public static String CUR_STOP_WATCH_PAUSE = "curStopWatchPause";
    public static final String FORMAT_TIME_SEPARATOR = ":";
    private ConstraintLayout mConstraintLayout;
    private BottomMiddleImageView mBottomMidImageView;
    private BottomStartImageView mBottomStartImageView;
    private BottomEndImageView mBottomEndImageView;
    private Context mContext;
    private CountingTimerView mCountingTimerView;
    private StopwatchInfo mStopwatchInfo;
    private ArrayList<LapInfo> mLapInfoList;
    private TextView mLapNumber;
    private TextView mLapTime;
    /**
     * Created once with the view, so the same instance is posted and later passed to
     * removeCallbacks, which matches runnables by identity.
     */
    private TimeUpdateRunnable mTimeUpdateRunnable = new TimeUpdateRunnable(this);
    private RelativeLayout mLapLayout;
    private Handler mHandler;
    /**
     * Preformatted lap time received with count and running updates; when non-null, setLapNumber
     * shows it instead of formatting the time locally.
     */
    private String mFormatAccumulatedTime;
    private boolean mIsCurRunning;
    private boolean mIsCurPause;
    /**
     * Set by setLapNumber when the lap number reaches MAX_COUNT; it blocks further lap requests
     * and is cleared only by the end button while the stopwatch is stopped.
     */
    private boolean mMaxCountNum;


    private AnimationSet mNumberCountUpShowAnimation;
    private TranslateAnimation mButtonLeftMoveAnimation;
    private TranslateAnimation mButtonRightMoveAnimation;
    private AlphaAnimation mButtonShowAnimation;
    private AlphaAnimation mButtonHideAnimation;
    private AnimationSet mNumberCountUpHideAnimation;
    /**
     * Request code sent from onPreShow to ask the clock component for the current state.
     */
    public static int IS_RUNNING_TYPE = 1000;

    /**
     * The Handler is bound to the main looper so work posted through it from any thread touches
     * views on the UI thread.
     */
    private void initUI(Context context) {
        Log.d(TAG, "initUI");
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public StopWatchWidgetRemoteView(@NonNull Context context) {
        super(context);
        initUI(context);
    }

    public StopWatchWidgetRemoteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public StopWatchWidgetRemoteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public StopWatchWidgetRemoteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }


    /**
     * Builds the widget from the initial Bundle: it reads the state, inflates the layout, sets
     * button types and visibility for that state, attaches the listeners, and only then adds the
     * inflated tree to this view.
     */
    public void addStopWatchLayout(Bundle bundle) {
        // The Bundle carries Parcelable StopwatchInfo and LapInfo objects, so it needs this
        // class's loader before any getParcelable call can unmarshal them.
        bundle.setClassLoader(getClass().getClassLoader());
        String stopWatchText = bundle.getString(STOP_WATCH_TEXT);
        mStopwatchInfo = bundle.getParcelable(STOP_WATCH_INFO);
        boolean isCurRunning = bundle.getBoolean(CUR_STOP_WATCH_RUNNING);
        boolean isCurPause = bundle.getBoolean(CUR_STOP_WATCH_PAUSE);
        mLapInfoList = bundle.getParcelableArrayList(LAP_INFO);
        Context context = getContext();
        String currentLanguage = Locale.getDefault().getLanguage();
        String currentCountry = Locale.getDefault().getCountry();
        boolean isMyanmarLanguage = TextUtils.equals("my", currentLanguage) && TextUtils.equals("MM", currentCountry);
        // The alternate layout is chosen only when the default locale has language "my" and
        // country "MM"; any other locale uses the standard layout.
        int stopWatchWidgetId = isMyanmarLanguage ? R.layout.stop_watch_widget_remote_view_layout_kh : R.layout.stop_watch_widget_remote_view_layout;
        // The local layout id is mapped through TranResManager, and the returned id is the one
        // inflated; view ids below are mapped the same way.
        int remoteId = TranResManager.getRemoteResId(context, R.class, 5, stopWatchWidgetId);
        // Inflated with attachToRoot false, so nothing shows until addView at the end, after every
        // listener is set.
        ViewGroup viewGroup = (ViewGroup) TranResManager.from(context).inflate(remoteId, this, false);
        Log.d(TAG, "get-stopWatchText->" + stopWatchText + " isCurPause->" + isCurPause + "isCurRunning->" + isCurRunning + " khLanguage->" + isMyanmarLanguage);
        TextView stopWatchTopTv = viewGroup.findViewById(TranResManager.getId(getContext(), R.class, R.id.timer_top_tv));
        stopWatchTopTv.setText(stopWatchText);
        mCountingTimerView = viewGroup.findViewById(TranResManager.getId(context, R.class, R.id.counting_timer_view));
        mLapLayout = viewGroup.findViewById(TranResManager.getId(context, R.class, R.id.rl_lap));
        mLapNumber = viewGroup.findViewById(TranResManager.getId(context, R.class, R.id.lap_number));
        mLapTime = viewGroup.findViewById(TranResManager.getId(context, R.class, R.id.lap_time));
        // The timer starts at zero and inactive; real values arrive later through updateTime.
        mCountingTimerView.setTime(0L, true, true);
        mCountingTimerView.setActive(false);

        mConstraintLayout = viewGroup.findViewById(TranResManager.getId(context, R.class, R.id.stop_watch_layout));
        mBottomMidImageView = viewGroup.findViewById(TranResManager.getId(context, R.class, R.id.bottom_mid_image_view));
        mBottomStartImageView = viewGroup.findViewById(TranResManager.getId(context, R.class, R.id.start_image_view));
        mBottomEndImageView = viewGroup.findViewById(TranResManager.getId(context, R.class, R.id.end_image_view));

        mBottomMidImageView.setImageType(3);
        // The start button gets type 3 when paused and 2 otherwise, the same mapping
        // startStopwatch uses.
        mBottomStartImageView.setImageType(isCurPause ? 3 : 2);
        mBottomEndImageView.setImageType(6);

        ItemAnimations.getInstance().applyBottomImageBackground(mBottomEndImageView, mContext);
        ItemAnimations.getInstance().applyBottomImageBackground(mBottomMidImageView, mContext);
        ItemAnimations.getInstance().applyBottomImageBackground(mBottomStartImageView, mContext);

        // True once the stopwatch has been started, either running or paused. For example,
        // running=false and paused=true still shows the start and end buttons and hides the middle
        // one.
        boolean isFirstRun = (isCurRunning || isCurPause);

        mBottomMidImageView.setVisibility(isFirstRun ? GONE : VISIBLE);
        mBottomStartImageView.setVisibility(isFirstRun ? VISIBLE : GONE);
        mBottomEndImageView.setVisibility(isFirstRun ? VISIBLE : GONE);
        // An idle stopwatch slides the timer out only when laps exist; an active one always does.
        if (!isFirstRun) {
            if (mLapInfoList != null && mLapInfoList.size() > 0) {
                mCountingTimerView.startAnimation(ItemAnimations.getInstance().createSlideUpOut());
            }
        } else {
            mCountingTimerView.startAnimation(ItemAnimations.getInstance().createSlideUpOut());
        }
        // Tapping the card body opens the clock through the unfold relay and then asks the
        // stopwatch component to select its tab.
        mConstraintLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new StandRemoteHelper.RelayIntentBuilder()
                        .setTargetAction("com.beldevo.outscreen.action.CLOCK_JUMP_ACTION")
                        .setTargetDeeplink("clocktab://www.clocktab")
                        .build();
                StandRemoteHelper.startUnfoldRelayActivity(mContext, intent);
                Intent selectTabIntent = new Intent(STOPWATCH_SELECT_TAB_ACTION);
                selectTabIntent.setComponent(new ComponentName(TimerWidgetRemoteView.DESK_CLOCK_PACKAGE, STOP_WATCH_WIDGET_FULL_NAME));
                Log.d(TAG, "send->STOPWATCH_SELECT_TAB_ACTION");
                mContext.sendBroadcast(selectTabIntent);
            }
        });

        mBottomMidImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button handler first drops rapid repeat clicks through the shared guard.
                if (LocaleAndClickHelper.isRapidClick()) {
                    return;
                }
                // The create request goes out first; the local UI then plays the start animation
                // without waiting for a reply.
                createStopwatchBroadcast();
                startStopwatch(false, true);
                TimeTextFormatter.reportFeatureStart(1);
            }
        });

        mBottomStartImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LocaleAndClickHelper.isRapidClick()) {
                    return;
                }
                // The choice rests on the last received mStopwatchInfo. When running, it sends 3
                // and stops local ticking; otherwise it sends 2 and starts it.
                boolean isCurRunning = mStopwatchInfo.isRunning();
                int type = isCurRunning ? 3 : 2;
                sendUpdateStopwatchBroadcast(type, mContext);
                Log.d(TAG, "mBottomStartImageView-click" + isCurRunning);
                if (isCurRunning) {
                    stopUpdatingTime();
                    mBottomStartImageView.setImageType(3);
                    mBottomEndImageView.setImageType(5);
                } else {
                    startUpdatingTime();
                    mBottomStartImageView.setImageType(2);
                    mBottomEndImageView.setImageType(6);
                    // After a resume with the lap cap already reached, the end button gets type 9
                    // instead of 6.
                    if (mMaxCountNum) {
                        mBottomEndImageView.setImageType(9);
                    }
                }
                TimeTextFormatter.reportFeatureStart(1);
            }
        });

        mBottomEndImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LocaleAndClickHelper.isRapidClick()) {
                    return;
                }
                // While running, the end button requests a lap (code 6) and animates the lap row,
                // unless the cap is reached. While stopped, it clears the cap, re-enables touch,
                // requests a reset (code 5), slides the timer back in and stops ticking.
                if (mStopwatchInfo.isRunning()) {
                    if (!mMaxCountNum) {
                        sendUpdateStopwatchBroadcast(6, mContext);
                        getNumberCountUpShowAnima();
                    }
                } else {
                    mMaxCountNum = false;
                    ItemAnimations.getInstance().setTouchEnabled(true);
                    sendUpdateStopwatchBroadcast(5, mContext);
                    TimeTextFormatter.reportFeatureStop(1);
                    mCountingTimerView.startAnimation(ItemAnimations.getInstance().createSlideUpIn());
                    stopUpdatingTime();
                }

            }
        });
        // Touch stays enabled while there is no lap list or it holds fewer than 99 entries. For
        // example, 98 entries gives true and 99 gives false.
        boolean isEnabled = mLapInfoList == null || mLapInfoList.size() < MAX_COUNT;
        ItemAnimations.getInstance().setTouchEnabled(isEnabled);
        addView(viewGroup);

    }

    /**
     * Animates the lap row for a new lap. If the row is visible, it slides out first and the
     * slide-in starts from onAnimationEnd. If not, it slides in at once. The slide-in set is
     * created lazily and reused until onDismiss clears it.
     */
    private void getNumberCountUpShowAnima() {
        if (mLapLayout == null) {
            return;
        }
        if (mLapLayout.getVisibility() == View.VISIBLE) {
            mNumberCountUpHideAnimation = ItemAnimations.getInstance().createSlideDownOutSet();
            mNumberCountUpHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mNumberCountUpShowAnimation == null) {
                        mNumberCountUpShowAnimation = ItemAnimations.getInstance().createSlideUpInSet();
                    }
                    mLapLayout.startAnimation(mNumberCountUpShowAnimation);
                    mLapLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLapLayout.startAnimation(mNumberCountUpHideAnimation);
        } else {
            if (mNumberCountUpShowAnimation == null) {
                mNumberCountUpShowAnimation = ItemAnimations.getInstance().createSlideUpInSet();
            }
            mLapLayout.startAnimation(mNumberCountUpShowAnimation);
            mLapLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets the start and end button types for paused or running. With isAnima it runs the animated
     * transition; without it, it swaps button visibility at once, as used when restoring state.
     */
    private void startStopwatch(boolean isPause, boolean isAnima) {
        Log.d(TAG, "mLapLayout->" + mLapLayout + " mBottomStartImageView->" + mBottomStartImageView + " mBottomEndImageView->" + mBottomEndImageView + " pause->" + isPause + "animator->" + isAnima);
        mBottomStartImageView.setImageType(isPause ? 3 : 2);
        mBottomEndImageView.setImageType(isPause ? 5 : 6);
        if (isAnima) {
            getStarAnima();
        } else {
            mBottomStartImageView.setVisibility(View.VISIBLE);
            mBottomEndImageView.setVisibility(View.VISIBLE);
            mBottomMidImageView.setVisibility(View.GONE);
            Log.d(TAG, "mBottomMidImageView-GONE-startStopwatch");
        }
    }

    /**
     * The middle button slides aside and is hidden when that animation ends, which also reveals
     * the start button. The end button fades in after 66 ms (33 * 2), so the two transitions
     * overlap.
     */
    private void getStarAnima() {
        mCountingTimerView.startAnimation(ItemAnimations.getInstance().createSlideUpOut());
        mNumberCountUpShowAnimation = ItemAnimations.getInstance().createSlideUpInSet();
        mBottomMidImageView.setImageType(2);
        mButtonLeftMoveAnimation = ItemAnimations.getInstance().createSlideInFromSide();
        mButtonLeftMoveAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBottomMidImageView.clearAnimation();
                Log.d(TAG, "mBottomMidImageView-GONE-onAnimationEnd");
                mBottomMidImageView.setVisibility(View.GONE);
                mBottomStartImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mBottomMidImageView.startAnimation(mButtonLeftMoveAnimation);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mButtonShowAnimation = ItemAnimations.getInstance().createFadeIn();
                mBottomEndImageView.startAnimation(mButtonShowAnimation);
                mBottomEndImageView.setVisibility(View.VISIBLE);
            }
        }, 33 * 2);

    }

    /**
     * Time since the lap entry at index 0, clamped at zero. For example, accumulated 5000 and
     * entry time 3200 give 1800, and 3000 against 3200 gives 0. It reads index 0, so the list must
     * be non-null and non-empty.
     */
    private long getCurrentLapTime(long accumulatedTime) {
        LapInfo currentLap = mLapInfoList.get(0);
        long fallbackLap = Math.max(0L, accumulatedTime - currentLap.mAccumulatedTime);
        return fallbackLap;
    }

    /**
     * Static, so it takes the Context explicitly; every update request targets the same explicit
     * component.
     */
    private static void sendUpdateStopwatchBroadcast(int type, Context context) {
        Intent intent = new Intent();
        intent.setAction(UPDATE_STOP_WATCH_ACTION);
        intent.putExtra(STOP_WATCH_TYPE, type);
        intent.setComponent(new ComponentName(TimerWidgetRemoteView.DESK_CLOCK_PACKAGE, STOP_WATCH_WIDGET_FULL_NAME));
        context.sendBroadcast(intent);
    }

    /**
     * Targets the same component as STOP_WATCH_WIDGET_FULL_NAME, written out as a literal.
     */
    private void createStopwatchBroadcast() {
        Intent intent = new Intent();
        Log.d(TAG, "send");
        intent.setComponent(new ComponentName(TimerWidgetRemoteView.DESK_CLOCK_PACKAGE, "com.transsion.deskclock.smallfoldingscreen.widget.StopwatchWidget"));
        intent.setAction(CREATE_STOP_WATCH_ACTION);
        mContext.sendBroadcast(intent);
    }


    @Override
    public void onRemoteReceive(Bundle bundle) {
        // A missing key yields 0, which matches no type, so only mStopwatchInfo is replaced and no
        // UI step runs.
        int type = bundle.getInt(UPDATE_STOP_WATCH_INFO_TYPE);
        // Count updates carry only laps and formatted time, and running-state updates carry all
        // three values. Every other type carries only the stopwatch info.
        if (type == STOP_WATCH_INFO_COUNT_TYPE) {
            mLapInfoList = bundle.getParcelableArrayList(LAP_INFO);
            mFormatAccumulatedTime = bundle.getString(FORMAT_ACCUMULATED_TIME);
        } else if (type == STOP_WATCH_IS_RUNNING_TYPE) {
            mLapInfoList = bundle.getParcelableArrayList(LAP_INFO);
            mFormatAccumulatedTime = bundle.getString(FORMAT_ACCUMULATED_TIME);
            mStopwatchInfo = bundle.getParcelable(STOP_WATCH_INFO);
        } else {
            mStopwatchInfo = bundle.getParcelable(STOP_WATCH_INFO);
        }
        Log.d(TAG, "onRemoteReceive-mStopwatchInfo->" + mStopwatchInfo + " type->" + type + " mLapInfoList->" + mLapInfoList);
        if (type == STOP_WATCH_INFO_CREATE_TYPE || type == STOP_WATCH_INFO_PLAY_TYPE) {
            // Start and resume refresh mIsCurRunning before startUpdatingTime, because that method
            // returns early unless the running or paused flag is set.
            mIsCurRunning = bundle.getBoolean(CUR_STOP_WATCH_RUNNING);
            startUpdatingTime();
        } else if (type == STOP_WATCH_INFO_PAUSE_TYPE) {
            // On pause, ticking stops first and one posted redraw then shows the final paused
            // value.
            stopUpdatingTime();
            updateStopwatchTime();
        } else if (type == STOP_WATCH_INFO_COUNT_TYPE) {
            updateLapUi();
        } else if (type == STOP_WATCH_INFO_RESET_TYPE) {
            // On reset, ticking stops before the posted reset clears laps and restores the idle
            // buttons.
            stopUpdatingTime();
            updateUi();
        } else if (type == STOP_WATCH_IS_RUNNING_TYPE) {
            // Both flags are stored before the posted updateCurRunningUi reads them on the main
            // thread.
            mIsCurRunning = bundle.getBoolean(CUR_STOP_WATCH_RUNNING);
            mIsCurPause = bundle.getBoolean(CUR_STOP_WATCH_PAUSE);
            Log.d(TAG, "isCurRunning->" + mIsCurRunning + " isCurPause->" + mIsCurPause);
            updateRunningUiInMainThread();
        }
    }

    /**
     * On key release, while running and under the lap cap, it animates the lap row and sends code
     * 8. It returns true for every key event, so all of them are reported as handled.
     */
    @Override
    public boolean onActivityDispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        Log.d(TAG, "action->" + action);
        if (action == KeyEvent.ACTION_UP) {
            if ((mStopwatchInfo != null && mStopwatchInfo.isRunning()) && !mMaxCountNum) {
                getNumberCountUpShowAnima();
                sendUpdateStopwatchBroadcast(8, mContext);
            }
        }
        return true;
    }

    /**
     * Only stops ticking. onActivityResume does nothing, and ticking restarts through onShow or a
     * later running update.
     */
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
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        stopUpdatingTime();
    }

    /**
     * Requests the current state before showing, so that a running-state reply can restore the
     * buttons and flags.
     */
    @Override
    public void onPreShow() {
        Log.d(TAG, "onPreShow");
        sendUpdateStopwatchBroadcast(IS_RUNNING_TYPE, mContext);
    }

    /**
     * Starts ticking only if the running or paused flags are already set, since startUpdatingTime
     * returns early otherwise.
     */
    @Override
    public void onShow() {
        Log.d(TAG, "onShow->" + mIsCurRunning + " mIsCurPause->" + mIsCurPause);
        startUpdatingTime();
    }

    /**
     * Stops ticking and cancels every stored animation, nulling each reference.
     * getNumberCountUpShowAnima and getStarAnima then build fresh ones next time.
     */
    @Override
    public void onDismiss() {
        Log.d(TAG, "onDismiss");
        stopUpdatingTime();
        if (mNumberCountUpShowAnimation != null) {
            mNumberCountUpShowAnimation.cancel();
            mNumberCountUpShowAnimation = null;
        }
        if (mButtonLeftMoveAnimation != null) {
            mButtonLeftMoveAnimation.cancel();
            mButtonLeftMoveAnimation = null;
        }
        if (mButtonShowAnimation != null) {
            mButtonShowAnimation.cancel();
            mButtonShowAnimation = null;
        }
        if (mNumberCountUpHideAnimation != null) {
            mNumberCountUpHideAnimation.cancel();
            mNumberCountUpHideAnimation = null;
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

    private void updateLapUi() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setLapNumber();
            }
        });
    }

    /**
     * Posted reset to the idle look. It drops the lap list, slides a visible lap row out and makes
     * it invisible, zeroes the timer, and brings back the middle button with a slide. The end
     * button fades out and is hidden.
     */
    private void updateUi() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLapInfoList = null;
                if (mLapLayout.getVisibility() == VISIBLE) {
                    mNumberCountUpHideAnimation = ItemAnimations.getInstance().createSlideDownOutSet();
                    mLapLayout.startAnimation(mNumberCountUpHideAnimation);
                    mLapLayout.setVisibility(View.INVISIBLE);
                }
                mCountingTimerView.setTime(0L, true, true);
                mBottomMidImageView.setImageType(3);
                mBottomStartImageView.setVisibility(GONE);
                mBottomMidImageView.setVisibility(VISIBLE);
                Log.d(TAG, "BottomMidImageView-isVisible->" + mBottomMidImageView.getVisibility() + "alpha->" + mBottomMidImageView.getAlpha());
                mButtonRightMoveAnimation = ItemAnimations.getInstance().createSlideOutToSide();
                mBottomMidImageView.startAnimation(mButtonRightMoveAnimation);
                mButtonHideAnimation = ItemAnimations.getInstance().createFadeOutQuick();
                mBottomEndImageView.startAnimation(mButtonHideAnimation);
                mBottomEndImageView.setVisibility(GONE);
            }
        });
    }

    private void updateRunningUiInMainThread() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateCurRunningUi();
            }
        });
    }

    /**
     * Shows the lap row from the lap entry at index 0. The lap number is capped at MAX_COUNT. A
     * null entry falls back to list size + 1 and the total stopwatch time.
     */
    private void setLapNumber() {
        if (mLapInfoList != null) {
            if (mLapLayout != null && (mLapLayout.getVisibility() != VISIBLE)) {
                mLapLayout.setVisibility(VISIBLE);
            }
            LapInfo lapInfo = mLapInfoList.get(0);
            int lapNumber;
            long elapsedTime;
            if (lapInfo != null) {
                lapNumber = Math.min(lapInfo.mLapNumber, MAX_COUNT);
                elapsedTime = lapInfo.mAccumulatedTime;
            } else {
                lapNumber = mLapInfoList.size() + 1;
                elapsedTime = mStopwatchInfo != null ? mStopwatchInfo.getTotalTime() : 0;
            }
            // At the cap it sets mMaxCountNum, disables touch and sets the end button to type 9
            // while running or 5 otherwise.
            if (lapNumber >= MAX_COUNT) {
                lapNumber = MAX_COUNT;
                mMaxCountNum = true;
                ItemAnimations.getInstance().setTouchEnabled(false);
                mBottomEndImageView.setImageType(mIsCurRunning ? 9 : 5);
            }
            Log.d(TAG, "setLapNumber-mFormatAccumulatedTime->" + mFormatAccumulatedTime);
            String lapStopwatchTime = mFormatAccumulatedTime != null ? mFormatAccumulatedTime : formatAccumulatedTime(elapsedTime);
            // The first argument is the list size + 2, capped at 100. For example, 5 laps give 7,
            // and 120 laps give 100.
            String formatLapNumber = TimeTextFormatter.padTwoDigits(Math.min(mLapInfoList.size() + 2, 100), lapNumber);
            mLapNumber.setText(formatLapNumber);
            mLapTime.setText(lapStopwatchTime);
        }

    }

    private void updateStopwatchTime() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateTime();
            }
        });
    }

    private void updateBottomButton() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBottomMidImageView.setVisibility(View.GONE);
                mBottomStartImageView.setVisibility(View.VISIBLE);
                mBottomEndImageView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Holds the view weakly, so a pending post does not keep a discarded view alive; the loop
     * simply ends once the view is collected.
     */
    private static final class TimeUpdateRunnable implements Runnable {
        private final WeakReference<StopWatchWidgetRemoteView> mStopWatchRemoteViewWeakReference;

        public TimeUpdateRunnable(StopWatchWidgetRemoteView stopWatchWidgetRemoteView) {
            mStopWatchRemoteViewWeakReference = new WeakReference<>(stopWatchWidgetRemoteView);
        }

        @Override
        public void run() {
            final long start = SystemClock.elapsedRealtime();
            StopWatchWidgetRemoteView stopWatchWidgetRemoteView = mStopWatchRemoteViewWeakReference.get();
            if (stopWatchWidgetRemoteView == null) {
                return;
            }
            stopWatchWidgetRemoteView.updateTime();
            if (stopWatchWidgetRemoteView.mStopwatchInfo.isRunning()) {
                // Keeps the 25 ms rhythm. If updateTime took 7 ms the next run waits 18 ms, and if
                // it took 30 ms the wait is 0. It reposts only while mStopwatchInfo reports
                // running, so a pause ends the loop by itself.
                long delay = Math.max(0, start + stopWatchWidgetRemoteView.TIME_UPDATE_PERIOD - SystemClock.elapsedRealtime());
                stopWatchWidgetRemoteView.mCountingTimerView.postDelayed(this, delay);
            }
        }
    }

    /**
     * Does nothing unless the running or paused flag is set. It reads the widget state as JSON and
     * checks "isShow". If not shown, it posts a single redraw; if shown, it starts the repeating
     * loop on the timer view.
     */
    private void startUpdatingTime() {
        if (!mIsCurRunning && !mIsCurPause) {
            return;
        }
        int widgetId = getWidgetId();
        String widgetState = WidgetRemoteInvoke.getInstance().getWidgetStates(getContext(), widgetId);
        try {
            Log.d(TAG, "widgetState->" + widgetState);
            JSONObject jsonObject = new JSONObject(widgetState);
            boolean show = jsonObject.getBoolean("isShow");
            Log.d(TAG, "mCountingTimerView->" + mCountingTimerView + "mTimeUpdateRunnable->" + mTimeUpdateRunnable + " show->" + show);
            if (!show) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateTime();
                    }
                });
            } else {
                if (mCountingTimerView != null) {
                    mCountingTimerView.post(mTimeUpdateRunnable);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "exception->" + e.getMessage());
            if (mIsCurRunning) {
                if (mCountingTimerView != null) {
                    mCountingTimerView.post(mTimeUpdateRunnable);
                }
            }

        }
    }

    /**
     * Removes pending loop runs from the same view they were posted to, using the shared runnable
     * instance.
     */
    private void stopUpdatingTime() {
        Log.d(TAG, "stopUpdatingTime->" + mCountingTimerView + "this->" + this + "mTimeUpdateRunnable->" + mTimeUpdateRunnable);
        if (mCountingTimerView != null) {
            mCountingTimerView.removeCallbacks(mTimeUpdateRunnable);
        }
    }

    /**
     * Draws the total time from the latest mStopwatchInfo, which must be non-null; the view null
     * check covers calls made before inflation.
     */
    private void updateTime() {
        long accumulatedTime = mStopwatchInfo.getTotalTime();
        if (mCountingTimerView != null) {
            mCountingTimerView.setTime(accumulatedTime, true, true);
        }
    }

    /**
     * Passes the larger of the stopwatch total and elapsedTime as the first value. For example, a
     * total of 61000 and elapsed 5000 call formatDuration(61000, 5000, ":").
     */
    private String formatAccumulatedTime(long elapsedTime) {
        long time = Math.max(mStopwatchInfo.getTotalTime(), elapsedTime);
        String formatTime = TimeTextFormatter.formatDuration(time, elapsedTime, FORMAT_TIME_SEPARATOR);
        return formatTime;
    }

    /**
     * Returns the longest recorded lap time, or the time since entry 0 if that is longer. For
     * example, laps of 1200 and 3000 with entry 0 at 4200 and 5000 accumulated give 800, so 3000
     * is returned. With no laps it returns accumulatedTime.
     */
    private long getLongestLapTime(long accumulatedTime) {
        if (mLapInfoList == null || mLapInfoList.isEmpty()) {
            return accumulatedTime;
        }

        long longestLapTime = 0;
        for (LapInfo lapInfo : mLapInfoList) {
            longestLapTime = Math.max(longestLapTime, lapInfo.mLapTime);
        }

        final long fallbackLapTime = accumulatedTime - mLapInfoList.get(0).mAccumulatedTime;
        return Math.max(longestLapTime, fallbackLapTime);
    }

    /**
     * Restores the UI from the running-state flags. If idle, it only clears the middle button's
     * animation. Otherwise it swaps buttons without animation, shows or hides the lap row, and
     * ticks only while running.
     */
    private void updateCurRunningUi() {
        if (!mIsCurRunning && !mIsCurPause) {
            if (mBottomMidImageView != null) {
                mBottomMidImageView.clearAnimation();
            }
        } else {
            startStopwatch(mIsCurPause, false);
            if (mLapInfoList != null) {
                setLapNumber();
            } else {
                if (mLapLayout != null) {
                    mLapLayout.setVisibility(INVISIBLE);
                }
            }
            Log.d(TAG, "mHandler->" + mHandler + " mTimeUpdateRunnable->" + mTimeUpdateRunnable);
            if (mIsCurRunning) {
                startUpdatingTime();
            } else {
                stopUpdatingTime();
            }
        }
    }
}
