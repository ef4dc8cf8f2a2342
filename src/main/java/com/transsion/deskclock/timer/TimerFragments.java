/*
 * Runs the timer tab: three number wheels pick hours, minutes and seconds, a grid of preset scenes
 * can fill those wheels, and the floating button creates, pauses, restarts or stops a timer kept
 * in the shared DataModel. The `timer` field caches that model timer and is re-fetched by id
 * before most uses, so a removed timer turns back into null. The scene list and the active scene's
 * icon, name and timer id are stored in ClockPrefs; startNewTimer writes those keys and
 * refreshTimerDisplay reads them back. Model callbacks, local broadcasts and fold-state changes
 * all end up calling setFabAppearance, updateViewVisibility and setLeftRightButtonAppearance.
 * While a timer is running, expired or missed, UpdateRunnable reposts itself on the ring view
 * every 50 ms to redraw time and progress. onCreateView must run before onResume, because it binds
 * the views, wheels, preference store and scene adapter that onResume uses.
 */
package com.transsion.deskclock.timer;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.AlarmClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.deskclock.DeskClock;
import com.transsion.deskclock.DeskClockFragment;
import com.transsion.deskclock.R;
import com.transsion.deskclock.ThemeAttrs;
import com.transsion.deskclock.Utils;
import com.transsion.deskclock.muslims.FenbeVikContract;
import com.transsion.deskclock.ringtone.RingtonePickerActivity;
import com.transsion.flamboyant.FoldableDeviceManager;
import com.transsion.hubsdk.api.internal.os.TranBackgroundThread;
import com.transsion.libcore.utils.ScreenUtils;
import com.transsion.widgetslib.util.DeviceUtils;
import com.transsion.widgetslib.widget.shadow.FloatingOvalButton;
import com.transsion.widgetslib.widget.timepicker.wheel.WheelView;

import app.clock.util.ClockPrefs;
import app.clock.util.KeyguardHelper;
import app.clock.util.LayoutUtils;
import app.clock.util.ScreenHelper;
import app.clock.util.ToastMaker;
import app.clock.util.VibrateHelper;
import app.clock.util.ViewAnimator;

import analytics.Analytics;

import mode.ClockMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import data.DataModel;
import model.SceneItem;
import data.Timer;
import data.TimerListener;

import app.events.StatsReporter;

import toast.ToastUtils;

import fold.FoldEventSender;
import sound.SoundPlayer;

public class TimerFragments extends DeskClockFragment<FenbeVikContract.Presenter> {
    /**
     * Static so updateGradientVisibility can be called without an instance; it holds the gradient
     * view from the most recent onCreateView.
     */
    public static View gradientBg;
    private static final String TAG = "TimerFragments";
    /**
     * Delay in milliseconds, used both for the ring refresh loop and for the deferred refresh in
     * scheduleRefresh.
     */
    private static final int UPDATE_DELAYED = 50;
    /**
     * Both actions are added to the receiver's filter in onCreateView and are told apart in
     * handleIntent.
     */
    private static final String ACTION_CREATE_TIMER = "com.beldevo.outscreen.action.CREATE_TIMER_ACTION";
    private static final String ACTION_UPDATE_TIMER = "com.beldevo.outscreen.action.UPDATE_TIMER_ACTION";
    /**
     * Its handler runs FocusRunnable for wheel haptics. It is created in onCreateView, so
     * scheduleTimerRefresh depends on that having run.
     */
    private TranBackgroundThread backgroundThread;
    private TextView alarmMessageView;
    /**
     * Main-thread handler for the delayed sound check, fold callbacks and scheduleRefresh;
     * onDestroyView drops all of its pending work.
     */
    private final Handler handler = new Handler();
    private TimerView timerView;
    private TimerCirclesView circleView;

    private NumberWheelView hourWheel;
    private NumberWheelView minuteWheel;
    private NumberWheelView secondWheel;

    private TimerCirclesView blurCircleView;

    private FloatingOvalButton fab;
    private TimerUpdateReceiver updateReceiver;
    private ImageView leftButton;
    private ImageView rightButton;

    private TextView timerLabel;
    private ImageView sceneIcon;
    private ConstraintLayout startLayout;
    private View timepickerContainer;

    /**
     * Cached current timer; null means no active timer, and the picker and scenes are shown
     * instead of the countdown.
     */
    private Timer timer = null;
    /**
     * Reloaded from sceneStore in many places, so other screens' edits to the stored list are
     * picked up before it is used.
     */
    private List<SceneItem> sceneList = new ArrayList<>();

    private ClockPrefs sceneStore;
    private RecyclerView sceneRecycler;

    /**
     * Indexed by SceneItem.getIconIndex() and by the stored "key_scene_timer_icon" value, so valid
     * icon indexes are 0 to 5.
     */
    private Integer[] sceneIcons = new Integer[]{
            R.drawable.timer_scene_selector_default,
            R.drawable.timer_scene_selector_meeting,
            R.drawable.timer_scene_selector_nap,
            R.drawable.timer_scene_selector_exercise,
            R.drawable.timer_scene_selector_focus_on,
            R.drawable.timer_scene_selector_work,
    };
    /**
     * Loaded from a string array in setupScenes and indexed by SceneItem.getNameId(); a name id of
     * -1 means the scene uses a custom name.
     */
    private String[] sceneNames;

    /**
     * Holds the fragment only through a weak reference. It is added to the model in onCreateView
     * and removed in onDestroyView.
     */
    private final TimerStateListener timerListener = new TimerStateListener(this);

    /**
     * One shared instance, so cancelCircleRefresh can remove it from the ring view's queue before
     * it is reposted.
     */
    private final Runnable refreshRunnable = new UpdateRunnable(this);

    private VibrateHelper vibrateHelper;
    private boolean receiverRegistered;
    private FocusRunnable focusRunnable;
    private TimerSceneAdapter sceneAdapter;
    private FoldStateListener foldListener;
    public KeyguardManager keyguardManager;
    /**
     * Position of the last long-pressed scene, kept so onKeyguardResult can open edit mode for it
     * once the lock screen is dismissed.
     */
    private int selectedScene;


    public TimerFragments() {
        super(ClockMode.ReligionType.TIMERS);
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public FenbeVikContract.Presenter createPresenter() {
        return null;
    }

    /**
     * Copies the first selected scene's hours, minutes and seconds into the wheels and the time
     * view. With no selected scene, or an empty list, the wheels keep their values.
     */
    private void applyActiveScene() {
        for (SceneItem scene : sceneList) {
            if (scene.isSelected()) {
                setWheelValues(
                        scene.getHour(),
                        scene.getMinutes(),
                        scene.getSecond()
                );
                break;
            }
        }
    }



    /**
     * Called when a wheel settles on a value by hand. Clearing every scene's selection shows that
     * the picked time no longer matches a preset, and the cleared list is both shown and saved.
     */
    private void reloadScenes() {
        sceneList = sceneStore.getList("key_scene_list");
        for (int i = 0; i < sceneList.size(); i++) {
            SceneItem scene = sceneList.get(i);
            scene.setSelected(false);
        }
        sceneAdapter.replaceData(sceneList);
        sceneStore.putList("key_scene_list", sceneList);
    }

    /**
     * Removes every timer from the model first, so the model holds only the timer added below,
     * which is why other code takes the first timer as the current one.
     */
    private void startNewTimer() {
        Log.i(TAG, "TimerFragments create timer");

        final List<Timer> timers = DataModel.getDataModel().getTimers();
        for (int i = 0; i < timers.size(); i++) {
            DataModel.getDataModel().removeTimer(timers.get(i));
        }
        if (timerView == null) {
            return;
        }
        // Wheel data starts at 0 and steps by 1, so a position equals its value: position 7 on the
        // hour wheel means 7 hours.
        timerView.setHoursTime(hourWheel.getSelectedItemPosition());
        timerView.setMinutesTime(minuteWheel.getSelectedItemPosition());
        timerView.setSecondsTime(secondWheel.getSelectedItemPosition());
        long length = timerView.getTimeInMillis();

        // Lengths under five seconds are rejected with a toast and no timer is created. For
        // example, 0 h 0 m 4 s gives 4000 ms and returns here, which isTimeTooShort later reports
        // to onFabClick.
        if (length < 5000) {
            Analytics.logEvent(
            "clock_00014", 883460000019L);


            String content = getResources().getString(R.string.timer_timepicker_toast_text);
            // On the lock screen the toast goes through ToastMaker with the fragment's context;
            // otherwise ToastUtils is used.
            if (keyguardManager.isKeyguardLocked()) {
                ToastMaker.makeText(getContext(), content, Toast.LENGTH_LONG)
                        .show();
            } else {
                ToastUtils.show(content);
            }
            return;
        }
        // Reads the saved list again. Each unselected scene met before a selected one hides the
        // label and clears the stored scene keys; the first selected scene fills them and ends the
        // loop. With no selected scene the label stays hidden and labelString stays empty.
        sceneList = sceneStore.getList("key_scene_list");
        String labelString = "";
        for (int i = 0; i < sceneList.size(); i++) {
            SceneItem scene = sceneList.get(i);
            if (!scene.isSelected()) {
                sceneIcon.setVisibility(View.GONE);
                timerLabel.setVisibility(View.GONE);
                sceneStore.remove("key_scene_timer_name_id");
                sceneStore.remove("key_scene_timer_name");
                sceneStore.remove("key_scene_timer_id");
                continue;
            }

            sceneIcon.setVisibility(View.VISIBLE);
            timerLabel.setVisibility(View.VISIBLE);

            sceneIcon.setImageResource(sceneIcons[scene.getIconIndex()]);
            sceneStore.putValue("key_scene_timer_icon", scene.getIconIndex());
            sceneStore.putValue("key_scene_show_lock_screen", scene.isScreenHint());

            int nameId = scene.getNameId();
            // Only one of the name-id and custom-name keys is kept, so refreshTimerDisplay can
            // tell a preset name from a custom one by whether the id key is present.
            if (nameId != -1) {
                sceneStore.putValue("key_scene_timer_name_id", nameId);
                sceneStore.remove("key_scene_timer_name");
                timerLabel.setText(sceneNames[nameId]);
                labelString = sceneNames[nameId];

            } else {
                labelString = scene.getName();
                sceneStore.putValue("key_scene_timer_name", labelString);
                sceneStore.remove("key_scene_timer_name_id");
                timerLabel.setText(labelString);

            }
            break;

        }


        Map<String, Object> eventParams = new HashMap<>();
        // Length is reported in whole seconds: 90500 ms becomes 90.
        eventParams.put("length", length / 1000);
        Bundle extras = new Bundle();
        extras.putString("length", Long.toString(length / 1000));
        Analytics.logEvent(
         "clock_00013", 883460000018L,extras);

        // Create a new timer.
        timer = DataModel.getDataModel().addTimer(length, labelString, false);
        StatsReporter.logTimer(R.string.action_create,
                R.string.label_deskclock);

        // The timer id is saved only when a scene label is showing, which links this timer to the
        // scene for refreshTimerDisplay. Without a scene, all three keys are cleared.
        if (timerLabel.getVisibility() == View.VISIBLE) {
            if (timer != null) {
                sceneStore.putValue("key_scene_timer_id", timer.getId());
            }
        } else {
            sceneStore.remove("key_scene_timer_name_id");
            sceneStore.remove("key_scene_timer_name");
            sceneStore.remove("key_scene_timer_id");
        }

        // The new timer starts at once, and the button refresh below then switches the floating
        // button to its pause icon.
        DataModel.getDataModel().startTimer(timer);
        StatsReporter.logTimer(R.string.action_start,
                R.string.label_deskclock);



        setFabAppearance(fab);
        setLeftRightButtonAppearance(leftButton, rightButton);
    }

    /**
     * Handles the two local broadcasts. The create action selects the scene at clickPosition,
     * saves the list and defers a UI refresh; the update action with timerType 5 resets the ring
     * to zero.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "action->" + action);
        if (TextUtils.equals(action, ACTION_CREATE_TIMER)) {
            int clickPosition = intent.getIntExtra("clickPosition", -1);
            // Positions outside the current list, including the default -1 when the extra is
            // missing, are logged and ignored.
            if (sceneList == null || clickPosition < 0 || clickPosition >= sceneList.size()) {
                Log.w(TAG, "invalid clickPosition->" + clickPosition);
                return;
            }
            for (int i = 0; i < sceneList.size(); i++) {
                SceneItem scene = sceneList.get(i);
                // Exactly one scene ends up selected: the one at clickPosition.
                scene.setSelected(clickPosition == i);
            }
            SceneItem scene = sceneList.get(clickPosition);
            int nameId = scene.getNameId();
            // Only a preset name id is saved here; a custom-named scene leaves the name keys as
            // they were.
            if (nameId != -1) {
                sceneStore.putValue("key_scene_timer_name_id", nameId);
            }
            sceneStore.putValue("key_scene_timer_icon", scene.getIconIndex());
            sceneStore.putList("key_scene_list", sceneList);
            // The adapter, cached timer and buttons are refreshed after UPDATE_DELAYED
            // milliseconds rather than inside the receiver.
            scheduleRefresh();
        } else if (TextUtils.equals(action, ACTION_UPDATE_TIMER)) {
            int timerType = intent.getIntExtra("timerType", -1);
            Log.d(TAG, "type->" + timerType);
            if (timerType == 5) {
                setCircleProgress(0f);
            }
        }
    }


    /**
     * Fills the hour wheel with 0 to 23. Every item change schedules haptic feedback, and a
     * settled selection clears the scene selection through reloadScenes.
     */
    private void setupHourWheel() {
        ArrayList<Integer> hourData = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourData.add(i);
        }
        hourWheel.setData(hourData);
        WheelView.OnWheelChangedListener listener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelItemChanged(int position, int value) {
                scheduleTimerRefresh();
            }

            @Override
            public void onWheelScroll(int state) {
            }

            @Override
            public void onWheelSelected(int position) {

                reloadScenes();
            }

            @Override
            public void onWheelScrollStateChanged(int position) {
            }
        };
        hourWheel.setOnWheelChangedListener(listener);

    }


    /**
     * Fills the minute wheel with 0 to 59 and wires the same haptic and scene-clearing callbacks
     * as the hour wheel.
     */
    private void setupMinuteWheel() {
        ArrayList<Integer> minData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minData.add(i);
        }
        minuteWheel.setData(minData);
        WheelView.OnWheelChangedListener listener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelItemChanged(int position, int value) {
                scheduleTimerRefresh();

            }

            @Override
            public void onWheelScroll(int state) {
            }

            @Override
            public void onWheelSelected(int position) {

                reloadScenes();
            }

            @Override
            public void onWheelScrollStateChanged(int position) {
            }
        };
        minuteWheel.setOnWheelChangedListener(listener);
    }

    /**
     * Builds the scene store and grid. On first use, when no list is saved, it seeds three presets
     * (20, 10 and 15 minutes, with icon indexes 1 to 3 and name ids 0 to 2) plus one trailing add
     * item, and saves them.
     */
    private void setupScenes() {
        sceneStore = new ClockPrefs(mContext);
        sceneList = sceneStore.getList("key_scene_list");
        sceneNames = mContext.getResources().getStringArray(R.array.timer_array_scene_name);
        if (sceneList == null) {
            sceneList = new ArrayList<>();


            for (int i = 0; i < 4; i++) {
                SceneItem scene = new SceneItem();
                if (i == 0) {
                    scene.setIconIndex(1);
                    scene.setId(1);
                    scene.setMinutes(20);
                    scene.setNameId(0);
                } else if (i == 1) {
                    scene.setIconIndex(2);
                    scene.setId(2);
                    scene.setMinutes(10);
                    scene.setNameId(1);
                } else if (i == 2) {
                    scene.setIconIndex(3);
                    scene.setId(3);
                    scene.setMinutes(15);
                    scene.setNameId(2);
                } else {
                    // The fourth seeded entry is the add item, with no icon, id or name set here.
                    scene.setAddItem(true);
                }
                sceneList.add(scene);
            }
            sceneStore.putList("key_scene_list", sceneList);

        }


        sceneAdapter = new TimerSceneAdapter(mContext, sceneList, R.layout.timer_scene_view_item, sceneStore);
        // The grid never scrolls vertically; its column count comes from LayoutUtils, and
        // setSceneColumns or onConfigurationChanged replace it later.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, LayoutUtils.getColumnCount(mContext)) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Click, long-click, add and size listeners are attached before the adapter is set on the
        // list.
        bindSceneListeners();
        sceneRecycler.setLayoutManager(layoutManager);
        sceneRecycler.setAdapter(sceneAdapter);
        // The touch handler returns false, so item clicks and long clicks still reach the adapter.
        sceneRecycler.setOnTouchListener((v, event) ->

                onSceneTouch(v, event));

        // After the grid is built, a selected preset overrides the default 5 minutes that
        // onCreateView put on the wheels.
        applyActiveScene();
    }

    /**
     * Fills the second wheel with 0 to 59 and wires the same callbacks as the hour and minute
     * wheels.
     */
    private void setupSecondWheel() {
        ArrayList<Integer> secondData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            secondData.add(i);
        }
        secondWheel.setData(secondData);
        WheelView.OnWheelChangedListener listener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelItemChanged(int position, int value) {
                scheduleTimerRefresh();
            }

            @Override
            public void onWheelScroll(int state) {
            }

            @Override
            public void onWheelSelected(int position) {

                reloadScenes();
            }

            @Override
            public void onWheelScrollStateChanged(int position) {
            }
        };

        secondWheel.setOnWheelChangedListener(listener);

    }

    /**
     * Only does anything when blur is enabled: it shows the blurred card and the blurred ring
     * copy, then styles the main ring by theme. In dark theme the ring keeps no background
     * drawable and takes a theme colour; in light theme it gets the drawable and a transparent
     * ring colour.
     */
    private void setupCardView(View root) {
        CardView cardView = root.findViewById(R.id.cardView);
        if (Utils.blurEnabled) {
            ViewAnimator.setBackdropBlur(cardView, 100);
            cardView.setVisibility(View.VISIBLE);
            blurCircleView.setVisibility(View.VISIBLE);

            if (DeviceUtils.isDarkTheme(mContext)) {
                circleView.setBackground(null);
                circleView.setRingBgColor(ThemeAttrs.getAttrColor(mContext, R.attr.OsBgPrimary));
            } else {
                circleView.setBackground(getContext().getDrawable(R.drawable.timer_circle_bg));
                circleView.setRingBgColor(getContext().getColor(R.color.transparent));
            }
        }

    }

    /**
     * Called near the end of onCreateView; scheduleTimerRefresh and onFabClick read these helpers.
     */
    private void initHelpers() {
        vibrateHelper = new VibrateHelper(mContext);
        focusRunnable = new FocusRunnable(this);
    }

    /**
     * A press that starts on a view with a non-zero id leaves scene edit mode. Returning false
     * lets the touch carry on to the items.
     */
    private boolean onSceneTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN && v.getId() != 0) {
            sceneAdapter.clearEditState();
            sceneAdapter.notifyDataSetChanged();
        }
        return false;

    }

    /**
     * The adapter is expected to have saved the new selection, so the list is reloaded from the
     * store before its time is put on the wheels. Analytics gets the tapped item's icon index when
     * it is one of the six known icons.
     */
    private void onSceneClick(View v, int position) {
        sceneList = sceneStore.getList("key_scene_list");
        applyActiveScene();
        for (int i = 0; i < sceneIcons.length; i++) {
            SceneItem info = (SceneItem) sceneAdapter.getData().get(position);
            if (info.getIconIndex() == i) {
                Bundle extras = new Bundle();
                extras.putString("timer_id", String.valueOf(i));
                Analytics.logEvent(
                "timer_scene_cl", 883460000059L, extras);

            }
        }
    }

    /**
     * When the device is unlocked, edit mode opens at once. When it is locked, a keyguard
     * dismissal is requested, and onKeyguardResult opens edit mode for selectedScene only if the
     * dismissal succeeds.
     */
    private void onSceneLongClick(View v, int position) {

        if (keyguardManager == null) {
            keyguardManager = KeyguardHelper.INSTANCE.getKeyguardManager();
        }
        selectedScene = position;
        if (!keyguardManager.isKeyguardLocked()) {
            sceneAdapter.enterEditMode(position);
        } else {
            keyguardManager.requestDismissKeyguard(getActivity(), KeyguardHelper.INSTANCE.createDismissCallbackForResult(getActivity(), new DeskClock(), 1000));
            KeyguardHelper.INSTANCE.setOnDismissResultListener((it) -> {
                onKeyguardResult(it);
            });
        }
    }

    /**
     * Opens the scene edit screen; on a locked device the dismissal callback is built with that
     * screen instead of starting it here.
     */
    private void onSceneEditClick(View v, int position) {

        if (keyguardManager == null) {
            keyguardManager = KeyguardHelper.INSTANCE.getKeyguardManager();
        }
        if (!keyguardManager.isKeyguardLocked()) {
            Intent intent = new Intent(getContext(), TimerSceneEditActivity.class);
            ScreenHelper.startActivitySafely(mContext, intent);
        } else {
            keyguardManager.requestDismissKeyguard(getActivity(), KeyguardHelper.INSTANCE.createDismissCallback(getActivity(), new TimerSceneEditActivity()));
        }
    }


    /**
     * Uses the same 5000 ms limit as startNewTimer, so after a start attempt it tells whether the
     * timer was refused. It returns false when the view is not bound yet.
     */
    private boolean isTimeTooShort() {
        return timerView != null && timerView.getTimeInMillis() < 5000;

    }


    /**
     * Runs only on devices with haptic support. If a FocusRunnable is already pending, the call
     * does nothing, which merges a burst of wheel ticks into one vibration. Otherwise it posts one
     * 50 ms later on the background thread when the timer tab is current and the wheels have
     * window focus; if not, it settles the wheels and cancels any vibration.
     */
    private void scheduleTimerRefresh() {
        Handler handler = backgroundThread.getHandler();
        if (VibrateHelper.hapticSupported) {
            if (handler != null && !handler.hasCallbacks(focusRunnable)) {
                if (ClockMode.getInstance().getCurrentType() == ClockMode.ReligionType.TIMERS &&
                        hourWheel.hasWindowFocus()) {
                    handler.removeCallbacks(focusRunnable);
                    handler.postDelayed(focusRunnable, 50);
                } else {
                    handler.removeCallbacks(focusRunnable);

                    syncWheels();
                    if (vibrateHelper != null) {
                        vibrateHelper.cancelVibration();
                    }
                }
            }
        }
    }

    // Register a fold state listener that can update the interface immediately when the state changes
    private void registerFoldListener() {
        // Registers only on foldable devices and only once per view, since onDestroyView sets
        // foldListener back to null. The executor runs each callback directly on the thread that
        // delivers it.
        if (!ScreenHelper.isFoldDevice(mContext)) {
            return;
        }
        if (foldListener == null) {
            foldListener = new FoldStateListener(handler, mContext, this);
            FoldableDeviceManager.get(mContext).registerStateChangedListener(foldListener, new Executor() {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            });
        }
    }

    /**
     * Receives the keyguard dismissal result; edit mode opens only on success and only while the
     * adapter exists.
     */
    private void onKeyguardResult(boolean result) {
        if (result && sceneAdapter != null) {
            sceneAdapter.enterEditMode(selectedScene);
        }
    }

    /**
     * Shows EXTRA_MESSAGE from the launching intent one time. The extra is then replaced with an
     * empty string, so a later resume takes the GONE branch unless a new message arrives.
     */
    private void showAlarmMessage() {
        if (getActivity() == null || getActivity().getIntent() == null) {
            return;
        }
        Intent data = getActivity().getIntent();
        String extraMessage = data.getStringExtra(AlarmClock.EXTRA_MESSAGE);
        if (extraMessage != null && !TextUtils.isEmpty(extraMessage)) {
            alarmMessageView.setText(extraMessage);
            alarmMessageView.setVisibility(View.VISIBLE);
            data.putExtra(AlarmClock.EXTRA_MESSAGE, "");
        } else {
            alarmMessageView.setVisibility(View.GONE);
        }
    }

    /**
     * The gradient is shown for landscape in multi-window mode, or for a landscape layout in a
     * small window. Because && binds tighter than ||, each pair is checked on its own.
     */
    public static void updateGradientVisibility(Context context, Activity activity) {
        if (gradientBg != null) {
            if (ScreenUtils.isLandscape() && activity.isInMultiWindowMode()
                    || LayoutUtils.isLandscapeLayout() && ScreenHelper.isSmallWindow(context)) {
                gradientBg.setVisibility(View.VISIBLE);
            } else {
                gradientBg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the picker container to its normal height, or to the shorter small-screen landscape
     * height when the activity is in a small landscape window.
     */
    public void updateCircleHeight() {
        int defaultHeight = getResources().getDimensionPixelOffset(R.dimen.timer_view_height);
        int newHeight = defaultHeight;
        if (getActivity() != null && ScreenHelper.isSmallWindowLandscape(getActivity())) {
            newHeight = getResources().getDimensionPixelOffset(R.dimen.timer_view_height_small_screen_land);
        }
        ViewGroup.LayoutParams layoutParams = timepickerContainer.getLayoutParams();
        layoutParams.height = newHeight;
        timepickerContainer.setLayoutParams(layoutParams);
    }


    /**
     * Returns the model's current copy of the cached timer by id, or null when there is no cached
     * timer or it has been removed.
     */
    public Timer getCurrentTimer() {
        if (timer == null)
            return null;
        return DataModel.getDataModel().getTimer(timer.getId());
    }



    /**
     * Does nothing unless this tab is selected. Both side buttons are shown and the ringtone
     * button is always enabled; the reset button is enabled only for a running or paused timer.
     * MISSED falls through to EXPIRED, and both disable it, as do RESET and having no timer.
     */
    @Override
    public void setLeftRightButtonAppearance(@NonNull ImageView leftButton, @NonNull ImageView rightButton) {
        if (!isTabSelected())
            return;

        leftButton.setVisibility(View.VISIBLE);

        rightButton.setVisibility(View.VISIBLE);
        rightButton.setEnabled(true);

        // The hios drawable set is used unless either xos style flag is set.
        if (!Utils.xosStyle&&!Utils.xosLiteStyle) {
            leftButton.setImageResource(R.drawable.left_reset_selector_hios);
            rightButton.setImageResource(R.drawable.right_ringtone_selector_hios);
        } else {
            leftButton.setImageResource(R.drawable.left_reset_selector_xos);
            rightButton.setImageResource(R.drawable.right_ringtone_selector_xos);
        }

        Log.v(TAG, "TimerFragments setLeftRightButtonAppearance mTimer: " + timer);
        if (timer != null) {

            Log.v(TAG, "TimerFragments setLeftRightButtonAppearance mTimer: " + timer.getState());
            switch (timer.getState()) {
                case RUNNING:
                    leftButton.setEnabled(true);
                    break;
                case PAUSED:
                    leftButton.setEnabled(true);
                    break;
                case MISSED:
                    leftButton.setEnabled(false);
                case EXPIRED:
                    leftButton.setEnabled(false);
                    break;
                case RESET:
                    leftButton.setEnabled(false);
                default:
                    break;
            }
        } else {
            leftButton.setEnabled(false);
        }

    }

    @Override
    public void onFabLongClick(@NonNull FloatingOvalButton floatingActionButton) {

    }

    @Override
    public void onRightButtonClick(@NonNull ImageView rightButton) {
        // The right button always opens the ringtone picker, whatever state the timer is in.
        Intent pickRingtoneIntent = RingtonePickerActivity.newIntent(getContext());
        ScreenHelper.startActivitySafely(mContext, pickRingtoneIntent);
    }


    /**
     * The floating button's action depends on the timer. With no timer or a reset timer, a new one
     * is created from the wheels. A running timer pauses, a paused timer restarts, and an expired
     * or missed timer is reset or deleted through the model.
     */
    @Override
    public void onFabClick(@NonNull FloatingOvalButton floatingActionButton) {
        Log.i(TAG, "TimerFragments onFabClick: create timer: " + timer);
        if (vibrateHelper != null) {
            vibrateHelper.vibrate(40);
        }

        LayoutUtils.reportFeatureIn(mContext, 2);

        // Settles the wheels before startNewTimer reads their positions.
        syncWheels();

        // Timer is on if it exists and not reset.
        if (timer == null) {
            startNewTimer();
            // The start sound plays only if startNewTimer did not refuse a length under five
            // seconds.
            if (!isTimeTooShort()) {
                playSound();
            }
            return;
        }
        // Re-fetches by id. If the model no longer has this timer, the tap does nothing, and the
        // next model callback or resume refreshes the UI.
        timer = DataModel.getDataModel().getTimer(timer.getId());

        if (timer == null) {
            return;
        }
        Log.i(TAG, "TimerFragments onFabClick, timer.state: " + timer.getState() + " id: " + timer.getId());
        if (timer.isReset()) {
            startNewTimer();
            if (!isTimeTooShort()) {
                playSound();
            }
        } else {
            switch (timer.getState()) {
                case RUNNING:
                    DataModel.getDataModel().pauseTimer(timer);
                    Analytics.logEvent(
                    "clock_00015", 883460000020L);
                    StatsReporter.logTimer(R.string.action_stop,
                            R.string.label_deskclock);
                    stopSound();
                    break;
                // PAUSED plays the sound and then falls through into the RESET case, which starts
                // the same timer again from where it paused.
                case PAUSED:
                    playSound();
                case RESET:
                    DataModel.getDataModel().startTimer(timer);
                    StatsReporter.logTimer(R.string.action_start,
                            R.string.label_deskclock);

                    break;
                case EXPIRED:
                case MISSED:
                    Analytics.logEvent(
                    "clock_00017", 883460000022L);

                    // Expired or missed timers are handed to the model's reset-or-delete; the UI
                    // then updates through timerUpdated or timerRemoved.
                    DataModel.getDataModel().resetOrDeleteTimer(timer, R.string.label_deskclock);
                    LayoutUtils.reportFeatureOut(mContext, 2);

                    break;
                default:
                    break;
            }

        }
    }

    /**
     * refreshTimerDisplay runs first and scene edit mode is cleared even when this tab is not
     * selected. Only the icon work below needs the tab to be selected. The icon is start for no
     * timer, paused or reset, pause while running, and stop for expired or missed.
     */
    @Override
    public void setFabAppearance(@NonNull FloatingOvalButton floatingActionButton) {
        refreshTimerDisplay();
        if (sceneAdapter != null) {
            sceneAdapter.clearEditState();
            sceneAdapter.notifyDataSetChanged();
        }
        if (!isTabSelected())
            return;

        if (timer == null) {
            floatingActionButton.setImageResource(R.drawable.ic_start);
            floatingActionButton.setContentDescription(
                    floatingActionButton.getResources().getString(R.string.timer_start));

            floatingActionButton.setEnabled(true);
            floatingActionButton.setVisibility(View.VISIBLE);

            if (rightButton != null) {
                rightButton.setContentDescription(mContext.getResources().getString(R.string.timer_sound));
            }
            return;
        }
        // Re-fetched so the icon matches the model's current state; a removed timer leaves the
        // button as it was.
        timer = DataModel.getDataModel().getTimer(timer.getId());

        if (timer == null) {
            return;
        }
        floatingActionButton.setVisibility(View.VISIBLE);

        floatingActionButton.setEnabled(true);
        Log.i(TAG, "TimerFragments setFabAppearance, timer.state: " + timer.getState() + " id: " + timer.getId());
        switch (timer.getState()) {
            case RUNNING:
                floatingActionButton.setImageResource(R.drawable.ic_pause);
                floatingActionButton.setContentDescription(
                        floatingActionButton.getResources().getString(R.string.timer_pause));
                break;
            case PAUSED:
                floatingActionButton.setImageResource(R.drawable.ic_start);
                floatingActionButton.setContentDescription(
                        floatingActionButton.getResources().getString(R.string.timer_start));
                break;

            // MISSED logs and then falls through, so it shows the same stop icon as EXPIRED.
            case MISSED:
                Log.d("xytTimer", "onUpdateFab: MISSED");
            case EXPIRED:
                floatingActionButton.setImageResource(R.drawable.fab_stop);
                floatingActionButton.setContentDescription(
                        floatingActionButton.getResources().getString(R.string.timer_stop));
                break;
            case RESET:
                floatingActionButton.setImageResource(R.drawable.ic_start);
                floatingActionButton.setContentDescription(
                        floatingActionButton.getResources().getString(R.string.timer_start));
                break;
            default:
                break;
        }
    }

    /**
     * Stops the sound and resets or deletes the cached timer, then clears the cached reference.
     * The ring goes back to zero and the selected scene's time is put back on the wheels, so the
     * picker is ready for a new start.
     */
    @Override
    public void onLeftButtonClick(@NonNull ImageView leftButton) {
        if (timerView == null) {
            return;
        }
        stopSound();
        if (timer != null) {
            Log.v(TAG, "onLeftButtonClick delete timer");
            Timer local_timer_delete = timer;
            DataModel.getDataModel().resetOrDeleteTimer(local_timer_delete, R.string.label_deskclock);
            Analytics.logEvent(
             "clock_00016", 883460000021L);
            StatsReporter.logTimer(R.string.action_delete, R.string.label_deskclock);

            // Cleared right away, so onFabClick creates a new timer next instead of waiting for a
            // model callback.
            timer = null;

            FoldEventSender.getInstance().sendEvent(mContext, 10);
            LayoutUtils.reportFeatureOut(mContext, 2);

        }

        setCircleProgress(0f);
        applyActiveScene();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }


    /**
     * Rebuilds the scene grid for the new orientation and then reapplies margins and picker
     * height. For example, 5 scenes in landscape give a 5-column single row, while 5 scenes in
     * portrait use the default column count.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e(TAG, "onConfigurationChanged");

        GridLayoutManager layoutManager;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                && sceneAdapter != null && sceneAdapter.getItemCount() < 6) {
            // Landscape mode and the number of menu buttons is less than 6
            //Landscape displays one row with a column count equal to the total number of menu buttons
            layoutManager = new GridLayoutManager(mContext, sceneAdapter.getItemCount());
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                && sceneAdapter != null && sceneAdapter.getItemCount() < 4) {
            // Portrait mode and menu button less than 4
            // vertical display of one row of columns equal to the total number of menu buttons layout rvScene
            layoutManager = new GridLayoutManager(mContext, sceneAdapter.getItemCount());
        } else {
            layoutManager = new GridLayoutManager(mContext, LayoutUtils.getColumnCount(mContext));
        }
        sceneRecycler.setLayoutManager(layoutManager);
        updateSceneMargins();

        updateCircleHeight();
    }


    /**
     * Picks the right-to-left layout when needed, binds every view, and wires wheels, blur,
     * scenes, helpers and host-activity buttons. The order matters: the wheels get their data
     * before setWheelValues, and setupScenes runs after the 5-minute default so a selected preset
     * can replace it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "TimerFragments onCreateView ");
        View layout;
        if (DeviceUtils.isRtl()) {
            layout = inflater.inflate(R.layout.timer_fragment_main_ar, container, false);
        } else {
            layout = inflater.inflate(R.layout.timer_fragment_main, container, false);
        }
        // The receiverRegistered flag keeps the receiver registered once per view lifetime;
        // onDestroyView unregisters it and clears the flag.
        if (!receiverRegistered) {
            Log.d(TAG, "registerUpdateBroadcastReceiver");
            receiverRegistered = true;
            updateReceiver = new TimerUpdateReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_CREATE_TIMER);
            intentFilter.addAction(ACTION_UPDATE_TIMER);
            // RECEIVER_NOT_EXPORTED means only broadcasts sent from this app reach the receiver.
            mContext.registerReceiver(updateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }

        registerFoldListener();
        timerView = layout.findViewById(R.id.timer_time_view);
        circleView = layout.findViewById(R.id.timerCircleView);
        blurCircleView = layout.findViewById(R.id.timerCircleBlurView);
        sceneRecycler = layout.findViewById(R.id.rv_scene);
        timepickerContainer = layout.findViewById(R.id.timer_timepicker);
        timerLabel = layout.findViewById(R.id.timer_label);
        sceneIcon = layout.findViewById(R.id.iv_scene_icon);
        startLayout = layout.findViewById(R.id.cl_start);

        hourWheel = layout.findViewById(R.id.hour_pv);
        minuteWheel = layout.findViewById(R.id.minute_pv);
        secondWheel = layout.findViewById(R.id.second_pv);
        gradientBg = layout.findViewById(R.id.timer_gradient_bg);
        alarmMessageView = layout.findViewById(R.id.gms_test_name);
        // Starts the display at zero until setWheelValues below fills in the default time.
        timerView.initTime(0, 0, 0, 0, 0);

        updateSceneMargins();
        setupCardView(layout);

        setupHourWheel();
        setupMinuteWheel();
        setupSecondWheel();
        // Created only after the wheels are set up; scheduleTimerRefresh reads its handler on
        // every wheel tick.
        backgroundThread = new TranBackgroundThread();

        keyguardManager = KeyguardHelper.INSTANCE.getKeyguardManager();
        DataModel.getDataModel().addTimerListener(timerListener);


        // The casts require the host activity to be DeskClock, which owns the shared floating and
        // side buttons.
        fab = ((DeskClock) getActivity()).getFab();

        leftButton = ((DeskClock) getActivity()).getLeftButton();

        rightButton = ((DeskClock) getActivity()).getRightButton();

        // A touch anywhere on the root leaves scene edit mode. Returning false leaves the touch
        // unconsumed.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sceneAdapter.clearEditState();
                sceneAdapter.notifyDataSetChanged();
                return false;
            }
        });
        updateGradientVisibility(mContext, getActivity());


        // Default picker time is 0 h 5 m 0 s, replaced by a selected scene in setupScenes.
        setWheelValues(0, 5, 0);
        setupScenes();
        initHelpers();
        updateCircleHeight();

        return layout;
    }


    /**
     * Undoes what onCreateView registered: the model listener, pending main-handler work, the fold
     * listener and the broadcast receiver. The cached timer is dropped, and clearing
     * receiverRegistered lets the next onCreateView register the receiver again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        DataModel.getDataModel().removeTimerListener(timerListener);
        timer = null;
        handler.removeCallbacksAndMessages(null);
        if (foldListener != null) {
            FoldableDeviceManager.get(mContext).unregisterStateChangedListener(foldListener);
            foldListener = null;
        }

        if (updateReceiver != null) {
            mContext.unregisterReceiver(updateReceiver);
        }
        receiverRegistered = false;


    }

    @Override
    public void onPause() {
        // Settles the wheels when the fragment leaves the foreground.
        super.onPause();
        syncWheels();
    }

    /**
     * Takes the model's first timer as current and picks the picker or countdown layout. It then
     * refreshes the buttons and reloads the saved scenes into the grid and wheels. After 300 ms it
     * plays the tick sound only if the tab is still current, sound is not suppressed, the timer is
     * running and the activity is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (foldListener != null) {
            foldListener.setDeskClockResumed(true);
        }
        showAlarmMessage();
        // Load the first timer from the model.
        final List<Timer> timers = DataModel.getDataModel().getTimers();
        if (timers.size() > 0) {

            // startNewTimer clears every timer before adding one, so the first timer in the model
            // is treated as this screen's timer.
            timer = timers.get(0);
        }


        // Without a timer, show the time picker and the scenes.
        if (timer == null) {
            timepickerContainer.setVisibility(View.VISIBLE);
            startLayout.setVisibility(View.GONE);
            sceneRecycler.setVisibility(View.VISIBLE);

        }
        updateViewVisibility(timer);

        setFabAppearance(fab);
        setLeftRightButtonAppearance(leftButton, rightButton);
        sceneList = sceneStore.getList("key_scene_list");
        // Column count follows the number of saved scenes, capped in portrait by setSceneColumns.
        setSceneColumns(sceneList.size());
        sceneAdapter.replaceData(sceneList);
        applyActiveScene();
        DeskClock deskClock = (DeskClock) getActivity();
        // The host can ask to skip the resume sound entirely, in which case no delayed check is
        // posted.
        if (deskClock != null && deskClock.skipTimerSoundOnResume) {
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                if (deskClock != null) {
                    if (deskClock.suppressTimerSound)
                        return;
                    if (!(deskClock.getSelectedFragment() instanceof TimerFragments)) {
                        return;
                    }
                }


                if (timer != null && timer.isRunning()) {
                    if (deskClock != null) {
                        if (deskClock.activityResumed) {
                            playSound();
                        }
                    }


                }
            }
        }, 300);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops the ring refresh loop, marks the activity as not resumed for fold callbacks, and
        // stops any sound.
        cancelCircleRefresh();
        if (foldListener != null) {
            foldListener.setDeskClockResumed(false);
        }
        stopSound();

    }

    /**
     * A reset timer or no timer shows the picker and scenes. A running, paused, expired or missed
     * timer shows the countdown layout instead. Other states leave visibility unchanged.
     */
    private void updateViewVisibility(Timer currentTimer) {
        if (currentTimer != null) {
            switch (currentTimer.getState()) {
                case RESET: {
                    timepickerContainer.setVisibility(View.VISIBLE);
                    startLayout.setVisibility(View.GONE);
                    sceneRecycler.setVisibility(View.VISIBLE);
                }

                break;

                case MISSED:
                case EXPIRED:
                case PAUSED:
                case RUNNING: {
                    timepickerContainer.setVisibility(View.GONE);
                    startLayout.setVisibility(View.VISIBLE);
                    sceneRecycler.setVisibility(View.GONE);
                }
                break;
                default: {

                }
                break;
            }

        } else {
            timepickerContainer.setVisibility(View.VISIBLE);
            startLayout.setVisibility(View.GONE);
            sceneRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes adapter callbacks to this fragment's handlers. A size change from the adapter re-runs
     * setSceneColumns with the new span count.
     */
    private void bindSceneListeners() {
        sceneAdapter.setOnItemClickListner((v, position) ->

                onSceneClick(v, position));
        sceneAdapter.setOnItemLongClickListner((v, position) ->

                onSceneLongClick(v, position));
        sceneAdapter.setOnAddListener((v, position) ->

                onSceneEditClick(v, position));
        sceneAdapter.setOnSizeListener(new TimerSceneAdapter.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int spanCount) {
                setSceneColumns(spanCount);
            }
        });

    }

    /**
     * Landscape uses the full count as the column number. Portrait caps it at 4 on large screens
     * and at 3 otherwise: 5 scenes on a phone in portrait give 3 columns, and in landscape 5.
     */
    private void setSceneColumns(int count) {
        boolean lands = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean isFoldDevice = LayoutUtils.isLargeScreen(mContext);
        if (!lands) {
            count = isFoldDevice ? Math.min(count, 4) : Math.min(count, 3);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, count);
        sceneRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Keeps the wheels and the time view in step; without the view calls, the countdown display
     * would keep showing the previous time until a timer starts.
     */
    private void setWheelValues(int hour, int min, int sec) {
        hourWheel.setSelectedItemPosition(hour);
        minuteWheel.setSelectedItemPosition(min);
        secondWheel.setSelectedItemPosition(sec);
        timerView.setHoursTime(hour);
        timerView.setMinutesTime(min);
        timerView.setSecondsTime(sec);
    }

    /**
     * Sets side margins directly on the picker container's existing layout params, which must be
     * LinearLayout params.
     */
    private void updateSceneMargins() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) timepickerContainer.getLayoutParams();
        int margin = getResources().getDimensionPixelSize(R.dimen.timer_margin);
        params.setMargins(margin, 0, margin, 0);
    }

    /**
     * Plays through the application context and does nothing once the fragment is detached from
     * its activity.
     */
    private void playSound() {
        if (getActivity() != null) {
            SoundPlayer.getInstance().play(getActivity().getApplicationContext(), R.raw.calculagraph);
        }
    }

    /**
     * Re-fetches the timer and returns if it is gone. The scene icon and label are shown only when
     * the saved scene timer id matches this timer's id. The countdown text is then set, and the
     * ring loop is restarted, but only on the inner screen.
     */
    private void refreshTimerDisplay() {
        if (timer != null) {
            timer = DataModel.getDataModel().getTimer(timer.getId());
        }
        if (timer == null)
            return;

        int savedId = (int) sceneStore.getValue("key_scene_timer_id", -1);

        if (savedId != timer.getId()) {
            sceneIcon.setVisibility(View.GONE);
            timerLabel.setVisibility(View.GONE);
        } else {
            sceneIcon.setVisibility(View.VISIBLE);
            timerLabel.setVisibility(View.VISIBLE);
            // Icon index defaults to 0 and name id to -1, the custom-name marker, when the keys
            // are missing.
            int iconIndex = (int) sceneStore.getValue("key_scene_timer_icon", 0);
            int labelId = (int) sceneStore.getValue("key_scene_timer_name_id", -1);

            sceneIcon.setImageResource(sceneIcons[iconIndex]);
            String label;
            if (labelId != -1) {
                timerLabel.setText(sceneNames[labelId]);
            } else {
                // A custom name missing from the store falls back to the first preset name.
                label = (String) sceneStore.getValue("key_scene_timer_name", sceneNames[0]);
                timerLabel.setText(label);
            }
        }


        // Positive remaining time is shown one second higher: 4300 ms is passed as 5300. Zero or
        // negative time is passed as is, with the second flag set to true.
        if (timer.getRemainingTime() > 0) {
            timerView.setTime(timer.getRemainingTime() + 1000, false);
        } else {
            timerView.setTime(timer.getRemainingTime(), true);

        }
        // Removing the pending loop first keeps a single UpdateRunnable chain on the ring view,
        // even though this method is called from many paths.
        cancelCircleRefresh();
        if (circleView != null && ScreenHelper.isInnerScreen(mContext)) {
            circleView.post(refreshRunnable);
        }
    }

    private void stopSound() {
        SoundPlayer.getInstance().stop(true);
    }

    private void cancelCircleRefresh() {
        if (circleView != null) {
            circleView.removeCallbacks(refreshRunnable);
        }
    }

    /**
     * Re-applies each wheel's current position to itself; onPause, onFabClick and
     * scheduleTimerRefresh call this before the positions are read or left.
     */
    private void syncWheels() {
        if (hourWheel != null) {
            hourWheel.setSelectedItemPosition(hourWheel.getSelectedItemPosition());
        }
        if (minuteWheel != null) {
            minuteWheel.setSelectedItemPosition(minuteWheel.getSelectedItemPosition());
        }
        if (secondWheel != null) {
            secondWheel.setSelectedItemPosition(secondWheel.getSelectedItemPosition());
        }
    }
    /**
     * Runs 50 ms later on the main handler. It pushes the in-memory scene list to the adapter,
     * takes the model's first timer, saves its id as the scene timer, then refreshes the floating
     * button, layout and side buttons. The null checks cover a view that has not bound those
     * buttons yet.
     */
    private void scheduleRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (sceneAdapter != null) {
                    sceneAdapter.replaceData(sceneList);
                    sceneAdapter.clearEditState();
                    sceneAdapter.notifyDataSetChanged();
                }
                final List<Timer> timers = DataModel.getDataModel().getTimers();
                if (timers.size() > 0) {
                    timer = timers.get(0);
                }

                if (timer != null) {
                    // Saving the id here lets refreshTimerDisplay show the scene label for a timer
                    // started after the create-timer broadcast.
                    sceneStore.putValue("key_scene_timer_id", timer.getId());
                }

                Log.e(TAG, "mFab->" + fab + "mLeftButton->" + leftButton + " cur-mTimer->" + timer);
                if (fab != null) {
                    setFabAppearance(fab);
                }
                updateViewVisibility(timer);

                if (leftButton != null && rightButton != null) {
                    setLeftRightButtonAppearance(leftButton, rightButton);
                }

            }
        }, UPDATE_DELAYED);
    }


    /**
     * Negative progress is clamped to 0, so an overrun timer shows an empty ring: -200 ms
     * remaining of 60000 gives a negative value that becomes 0. Both the plain and blurred rings
     * get the same value.
     */
    private void setCircleProgress(float progress) {
        if (progress <= 0) {
            progress = 0;
        }
        if (circleView != null) {
            circleView.setProgress(progress);
        }
        if (blurCircleView != null) {
            blurCircleView.setProgress(progress);
        }

    }

    /**
     * Ring and countdown refresh loop posted on the ring view. Each run re-fetches the timer, sets
     * the time text and the progress of remaining over total, and stops the sound once the timer
     * is expired, missed or paused while the timer tab is current. It reposts itself every 50 ms
     * only while the timer is running, expired or missed, so pausing or resetting ends the chain.
     */
    private static class UpdateRunnable implements Runnable {
        private final WeakReference<TimerFragments> fragmentRef;

        public UpdateRunnable(TimerFragments fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            final TimerFragments fragment = fragmentRef.get();
            final TimerView nameView = fragment.timerView;
            if (fragment.timer == null) {
                return;
            }
            fragment.timer = DataModel.getDataModel().getTimer(fragment.timer.getId());
            if (fragment.timer == null) {
                return;
            }
            long remainingTime = fragment.timer.getRemainingTime();
            // Progress is remaining over total length: 30000 ms left of 60000 gives 0.5, and
            // overrun time gives a negative value that setCircleProgress clamps.
            float progress = (remainingTime) / (float) fragment.timer.getTotalLength();

            if (remainingTime > 0) {
                nameView.setTime(remainingTime + 1000, false);
            } else {
                // Expired time is shifted by half a second instead of a full one and passed with
                // the second flag set to true.
                nameView.setTime(remainingTime + 500, true);
            }


            fragment.setCircleProgress(progress);


            final Timer currentTimer = fragment.timer;

            if (currentTimer != null && (currentTimer.isExpired() || currentTimer.isMissed() || currentTimer.isPaused())) {
                final DeskClock activity = (DeskClock) fragment.getActivity();
                if (activity != null && activity.getSelectedFragment() instanceof TimerFragments) {
                    fragment.stopSound();
                }
            }

            // Decide whether this loop should continue to update the UI.
            if (currentTimer != null && (currentTimer.isRunning() || currentTimer.isExpired() || currentTimer.isMissed())) {
                fragment.circleView.postDelayed(this, UPDATE_DELAYED);
            }
        }
    }


    // TimerListener registered with the timer model to refresh the UI when timers are updated or removed.
    private static class TimerStateListener implements TimerListener {
        private final WeakReference<TimerFragments> fragmentRef;

        public TimerStateListener(TimerFragments fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void timerAdded(Timer newTimer) {
            final TimerFragments fragment = fragmentRef.get();
            if (!fragment.isResumed())
                return;


        }

        @Override
        public void timerRemoved(Timer oldTimer) {
            final TimerFragments fragment = fragmentRef.get();
            Log.i(TAG, "TimerFragments timerUpdated timerRemoved after.getState(): " + oldTimer.getState());
            if (fragment.timer != null) {
                // Re-fetching by id turns the cached timer into null when the removed timer was
                // this fragment's.
                fragment.timer = DataModel.getDataModel().getTimer(fragment.timer.getId());
            }
            fragment.setFabAppearance(fragment.fab);
            fragment.updateViewVisibility(fragment.timer);

            fragment.setLeftRightButtonAppearance(fragment.leftButton, fragment.rightButton);
        }

        @Override
        public void timerUpdated(Timer beforeTimer, Timer timer) {
            final TimerFragments fragment = fragmentRef.get();
            if (!fragment.isResumed())
                return;

            if (timer.isReset()) {
                // Show the time picked on the wheels again
                fragment.timer = null;
                fragment.timerView.setHoursTime(fragment.hourWheel.getSelectedItemPosition());
                fragment.timerView.setMinutesTime(fragment.minuteWheel.getSelectedItemPosition());
                fragment.timerView.setSecondsTime(fragment.secondWheel.getSelectedItemPosition());

                fragment.setCircleProgress(0f);
            } else {
                fragment.refreshTimerDisplay();
            }
            if (fragment.timer != null) {
                fragment.timer = DataModel.getDataModel().getTimer(fragment.timer.getId());
            }
            Log.i(TAG, "TimerFragments timerUpdated timerRemoved after.getState() 22222: " + timer.getState());
            fragment.setFabAppearance(fragment.fab);
            // Visibility follows the updated timer passed in, so a reset state brings the picker
            // back even though the cached field is now null.
            fragment.updateViewVisibility(timer);

            fragment.setLeftRightButtonAppearance(fragment.leftButton, fragment.rightButton);

        }
    }

    /**
     * Runs on the background thread after scheduleTimerRefresh's 50 ms delay. It plays the default
     * vibration pattern if the hour wheel still has window focus, and cancels vibration otherwise.
     */
    private static class FocusRunnable implements Runnable {

        private final WeakReference<TimerFragments> fragmentRef;

        public FocusRunnable(TimerFragments fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            final TimerFragments fragment = fragmentRef.get();
            if (fragment.vibrateHelper == null) {
                return;
            }
            if (fragment.hourWheel.hasWindowFocus()) {
                fragment.vibrateHelper.vibratePattern(VibrateHelper.defaultPattern, false);
            } else {
                fragment.vibrateHelper.cancelVibration();
            }
        }
    }

    /**
     * Passes every matching broadcast to the fragment's handleIntent.
     */
    private static class TimerUpdateReceiver extends BroadcastReceiver {

        WeakReference<TimerFragments> fragmentRef;

        public TimerUpdateReceiver(TimerFragments fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            fragmentRef.get().handleIntent(intent);
        }
    }

    /**
     * Fold-state callback. On the outer screen it only stops the ring loop. On the inner screen it
     * posts to the main handler, which reapplies the selected scene if the activity was resumed
     * and refreshes the countdown when the first timer is paused, running or expired and the
     * activity is resumed.
     */
    private static class FoldStateListener implements FoldableDeviceManager.StateChangedListener {

        private final WeakReference<Handler> handlerRef;

        private final WeakReference<Context> contextRef;

        private final WeakReference<TimerFragments> fragmentRef;

        /**
         * Replaced, not mutated, by setDeskClockResumed from onResume and onStop; it starts as
         * false.
         */
        private WeakReference<Boolean> resumedRef;

        public FoldStateListener(Handler handler, Context context, TimerFragments fragment) {
            handlerRef = new WeakReference<>(handler);
            contextRef = new WeakReference<>(context);
            resumedRef = new WeakReference<>(false);
            fragmentRef = new WeakReference<>(fragment);
        }

        public void setDeskClockResumed(boolean resumed) {
            this.resumedRef = new WeakReference<>(resumed);
        }

        @Override
        public void onStateChangedListener(int oldState, int newState) {
            final Context context = contextRef.get();
            final TimerFragments fragment = fragmentRef.get();
            Log.d(TAG, "isInnerScreen->" + ScreenHelper.isInnerScreen(context) + " timerFragments->" + fragment);
            if (!ScreenHelper.isInnerScreen(context)) {
                if (fragment != null) {
                    fragment.cancelCircleRefresh();
                }
                return;
            }
            final Handler handler = handlerRef.get();
            // The resumed flag is read when the state change arrives, before posting, so the
            // posted work sees that value.
            final Boolean deskClockResume = resumedRef.get();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "deskClockResume->" + deskClockResume + "isInner->" + ScreenHelper.isInnerScreen(context) + " timerFragments->" + fragment);
                    if (deskClockResume && ScreenHelper.isInnerScreen(context) && fragment != null) {
                        fragment.applyActiveScene();
                    }

                    final List<Timer> timers = DataModel.getDataModel().getTimers();
                    Timer currentTimer = null;
                    if (timers.size() > 0) {
                        currentTimer = timers.get(0);
                    }
                    if (currentTimer != null && (currentTimer.isPaused() || currentTimer.isRunning() || currentTimer.isExpired())) {
                        if (fragment != null) {
                            final DeskClock deskClock = (DeskClock) fragment.getActivity();
                            if (deskClock != null && deskClock.activityResumed) {
                                fragment.refreshTimerDisplay();
                            }
                        }

                    }
                }
            });

        }
    }

}
