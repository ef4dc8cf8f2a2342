/*
 * Draws the stopwatch held by the DataModel and turns taps on the floating, left and right buttons
 * into start, pause, reset, lap and share actions. A single Runnable, tick, reads the total time,
 * redraws the text, lap times, circle and ring, and reposts itself on the time text while the
 * stopwatch runs. update() cancels any pending tick, runs one at once and refreshes the buttons.
 * It is called on resume, when the tab is shown again and after the start, pause and reset
 * buttons. onPause cancels the tick so nothing is redrawn while the tab is away.
 */
package com.transsion.deskclock.stopwatch;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.deskclock.DeskClock;
import com.transsion.deskclock.DeskClockFragment;
import com.transsion.deskclock.R;
import com.transsion.libcore.base.IPresenter;
import com.transsion.widgetslib.widget.shadow.FloatingOvalButton;

import analytics.Analytics;
import app.events.StatsReporter;
import data.DataModel;
import data.Stopwatch;
import mode.ClockMode;

/**
 * The stopwatch tab: the running time in hundredths, a ring turning once a minute, the lap-progress
 * circle and the laps, newest first. The floating button starts and pauses, the left button resets, and the right button takes
 * a lap while running and shares the laps otherwise. The stopwatch is the {@link DataModel}'s, so
 * it is read again whenever the tab shows.
 */
public class StopwatchFragment extends DeskClockFragment<IPresenter> {

    /** How often the running time is redrawn, in milliseconds. */
    private static final long TICK_INTERVAL = 25;

    private TextView timeText;
    private StopwatchCircleView circleView;
    private CustomStopwatchView secondsRing;
    private RecyclerView lapsList;
    private LapsAdapter lapsAdapter;

    /** Shows the current time and comes back while the stopwatch runs. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The total is read from the DataModel on every tick, so changes made elsewhere show
            // at the next tick.
            final long total = getStopwatch().getTotalTime();
            timeText.setText(LapsAdapter.formatTime(total, total, ":"));
            lapsAdapter.updateLapTimes(lapsList, total);
            circleView.invalidateCircle();
            // One turn a minute; past the first 135 degrees only the fading tail is drawn.
            final float turns = total / (float) DateUtils.MINUTE_IN_MILLIS;
            secondsRing.setProgress(turns % 1, turns >= 0.375f);
            // A paused or reset stopwatch is drawn once and the loop ends; only update() starts it
            // again.
            if (getStopwatch().isRunning()) {
                timeText.postDelayed(this, TICK_INTERVAL);
            }
        }
    };

    public StopwatchFragment() {
        super(ClockMode.ReligionType.STOPWATCH);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.stopwatch_fragment;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        timeText = mRootView.findViewById(R.id.stopwatch_time_text);
        circleView = mRootView.findViewById(R.id.stopwatch_circle);
        secondsRing = mRootView.findViewById(R.id.stopwatch_seconds_ring);
        lapsList = mRootView.findViewById(R.id.laps_list);
        lapsAdapter = new LapsAdapter(mContext);
        lapsList.setLayoutManager(new LinearLayoutManager(mContext));
        lapsList.setAdapter(lapsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The outer-screen widget and the voice service change the same stopwatch.
        lapsAdapter.notifyDataSetChanged();
        update();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden tab does not call onResume, so the refresh is repeated here. The
        // isResumed check keeps a tab shown while paused from starting the tick, which onResume
        // will do instead.
        if (!hidden && isResumed()) {
            lapsAdapter.notifyDataSetChanged();
            update();
        }
    }

    @Override
    public void onPause() {
        // Stops the self-posting tick; without this the loop would keep redrawing the views of a
        // paused tab.
        timeText.removeCallbacks(tick);
        super.onPause();
    }

    private Stopwatch getStopwatch() {
        return DataModel.getDataModel().getStopwatch();
    }

    /** Restarts the tick from the current state and updates the buttons to it. */
    private void update() {
        // Removing first keeps a single tick pending, since running tick directly may post another
        // one while one is already queued.
        timeText.removeCallbacks(tick);
        tick.run();
        final DeskClock deskClock = (DeskClock) getActivity();
        // getActivity is null while the fragment is detached; the buttons then keep their current
        // look.
        if (deskClock != null) {
            setFabAppearance(deskClock.getFab());
            setLeftRightButtonAppearance(deskClock.getLeftButton(), deskClock.getRightButton());
        }
    }

    @Override
    public void onFabClick(@NonNull FloatingOvalButton fab) {
        // Pause or start follows the state read now, then update() redraws the time and flips the
        // buttons' icons.
        if (getStopwatch().isRunning()) {
            DataModel.getDataModel().pauseStopwatch();
            StatsReporter.logStopwatch(R.string.action_pause, R.string.label_deskclock);
            Analytics.logEvent("stopwatch", "pause");
        } else {
            DataModel.getDataModel().startStopwatch();
            StatsReporter.logStopwatch(R.string.action_start, R.string.label_deskclock);
            Analytics.logEvent("stopwatch", "start");
        }
        update();
    }

    @Override
    public void onLeftButtonClick(@NonNull ImageView left) {
        DataModel.getDataModel().resetStopwatch();
        // The adapter is reset along with the stopwatch before update() redraws the zero time.
        lapsAdapter.reset();
        StatsReporter.logStopwatch(R.string.action_reset, R.string.label_deskclock);
        Analytics.logEvent("stopwatch", "reset");
        update();
    }

    @Override
    public void onRightButtonClick(@NonNull ImageView right) {
        if (getStopwatch().isRunning()) {
            lapsAdapter.addLap();
            // New laps go to the top, so scrolling to position 0 keeps the latest lap in view.
            lapsList.scrollToPosition(0);
            StatsReporter.logStopwatch(R.string.action_lap, R.string.label_deskclock);
            Analytics.logEvent("stopwatch", "lap");
        } else {
            // "Not running" covers both paused and reset, but the right button is disabled while
            // reset, so sharing follows a pause.
            final Intent shareIntent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, lapsAdapter.buildShareText());
            startActivity(Intent.createChooser(shareIntent, getString(R.string.stopwatch_share)));
            StatsReporter.logStopwatch(R.string.action_share, R.string.label_deskclock);
            Analytics.logEvent("stopwatch", "share");
        }
    }

    @Override
    public void setFabAppearance(@NonNull FloatingOvalButton fab) {
        // The fab belongs to the activity, so a tab that is not selected leaves it alone.
        if (!isTabSelected())
            return;

        final boolean running = getStopwatch().isRunning();
        fab.setImageResource(running ? R.drawable.stopwatch_ic_pause : R.drawable.stopwatch_ic_start);
        fab.setContentDescription(fab.getResources().getString(
                running ? R.string.stopwatch_pause : R.string.stopwatch_start));
        fab.setEnabled(true);
        fab.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLeftRightButtonAppearance(@NonNull ImageView left, @NonNull ImageView right) {
        if (!isTabSelected())
            return;

        final Stopwatch stopwatch = getStopwatch();
        left.setVisibility(View.VISIBLE);
        left.setImageResource(R.drawable.stopwatch_ic_reset);
        left.setContentDescription(left.getResources().getString(R.string.stopwatch_reset));
        // The left and right buttons are disabled only while the stopwatch is reset.
        left.setEnabled(!stopwatch.isReset());

        right.setVisibility(View.VISIBLE);
        // The right icon and description follow the running state, matching what
        // onRightButtonClick does in that same state.
        right.setImageResource(stopwatch.isRunning() ? R.drawable.stopwatch_ic_lap : R.drawable.stopwatch_ic_share);
        right.setContentDescription(right.getResources().getString(
                stopwatch.isRunning() ? R.string.stopwatch_lap : R.string.stopwatch_share));
        right.setEnabled(!stopwatch.isReset());
    }
}
