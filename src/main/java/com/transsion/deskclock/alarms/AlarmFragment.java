/*
 * Shows the alarm list from a cursor loader in a RecyclerView and swaps in an empty page when the
 * cursor has no rows. The loader started in onCreate feeds onLoadFinished, which hands the cursor
 * to the adapter, checks a pending alarm id against the new rows and toggles the empty page.
 * onActivityResult marks the list stale, and onResume then restarts the loader. Item clicks open
 * the editor activity or, for id -101, refresh the host activity's select-all checkbox and footer
 * menu, while long clicks put the adapter in edit status 1. A receiver registered in onCreateView
 * and removed in onDestroyView redraws rows on time changes while the fragment is started.
 */
package com.transsion.deskclock.alarms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;
import com.transsion.deskclock.AppLog;
import com.transsion.deskclock.DeskClock;
import com.transsion.deskclock.DeskClockFragment;
import com.transsion.deskclock.R;
import com.transsion.deskclock.Utils;
import com.transsion.deskclock.alarms.dataadapter.AlarmAdapter;
import com.transsion.deskclock.alarms.dataadapter.AlarmViewHolder;
import com.transsion.deskclock.clock.CitySelectingActivity;
import com.transsion.deskclock.clock.ClockFragment;
import com.transsion.deskclock.data.AlarmEdit;
import com.transsion.deskclock.muslims.FenbeVikContract;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.widgetslib.view.swipmenu.OSSwipeMenuLayout;
import com.transsion.widgetslib.widget.shadow.FloatingOvalButton;

import alarmui.AlarmEventListener;
import alarmui.AlarmListCallback;
import alarmui.AlarmOperations;
import alarmui.AlarmUiController;

import analytics.Analytics;

import app.clock.util.EmptyPageAnimations;
import app.clock.util.ScreenHelper;
import app.clock.util.StateFlag;
import app.clock.util.VibrateHelper;

import app.config.GoFeatureFlags;

import app.alarms.selection.AlarmSelectionHelper;

import app.ui.SnackbarHelper;

import mode.ClockMode;

import viewutil.PageHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows the alarms tab, which contains a list of alarms and an empty state page.
 */
public class AlarmFragment extends DeskClockFragment<FenbeVikContract.Presenter>
        implements LoaderManager.LoaderCallbacks<Cursor>,
        AlarmListCallback {

    /**
     * Id of an alarm expected in the next loaded cursor, or -1 for none; it is set through
     * setPendingAlarmId and cleared after a single check in onLoadFinished.
     */
    private long pendingAlarmId = -1L;
    private AlarmAdapter alarmAdapter;
    private RecyclerView alarmsRecyclerView;
    /**
     * Created once in onCreate and handed both to the adapter and to AlarmOperations.deleteAlarm,
     * so both work on the same instance.
     */
    private StateFlag alarmDataHolder;

    // View stub that is shown when there are no alarms.
    private View emptyPage;
    // Whether the fragment is stopped; time changes are ignored then.
    private boolean stopped;
    // Set when the editor returned successfully, so the alarms are loaded again on resume.
    private boolean alarmEdited;
    /**
     * Created in onCreateView, so addAlarm skips the controller call when it runs before the view
     * exists.
     */
    private AlarmUiController clockController;
    private VibrateHelper vibrateHelper;

    private LinearLayoutManager layoutManager;

    /**
     * Set only when the attached context implements CityActionListener; it stays null otherwise,
     * which is why every call site checks it.
     */
    private ClockFragment.CityActionListener clockListener;
    /**
     * Also serves as the anchor view for the snackbar in reportMissingAlarm.
     */
    private ViewGroup clockContainer;
    private ImageView emptyImage;
    private LottieAnimationView emptyAnimation;


	/*
     * Watches the time change events to refresh the list items
     */
    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive between onStop and onDestroyView are dropped even though the
            // receiver is still registered.
            if (stopped) {
                return;
            }
            if (alarmAdapter != null) {
                if (alarmAdapter.getEditStatus() == 1) {
                    // Keep the list unchanged in status 1
                } else {
                    alarmAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Handles clicks, long clicks, switch toggles and deletions of alarm items.
     */
    private final AlarmViewHolder.AlarmItemListener alarmItemListener = new AlarmViewHolder.AlarmItemListener() {
        @Override
        public void onItemClick(View view, long id) {
            // The id -101 is handled as a selection change rather than an alarm; any other id
            // opens the editor for that alarm id.
            if (id == -101L) {
                DeskClock deskClock = (DeskClock) getActivity();
                if (deskClock == null || deskClock.selectAllCheckBox == null) {
                    return;
                }
                AlarmSelectionHelper selectionHelper = AlarmSelectionHelper.getInstance();
                // The select-all box mirrors whether every row is selected, and footer item 0 is
                // enabled only while at least one row is selected.
                deskClock.selectAllCheckBox.setChecked(selectionHelper.allSelected(alarmAdapter));
                if (clockListener != null) {
                    // Sends the current selection count with true as the last argument; the
                    // long-click path sends false.
                    clockListener.onCityAction("AlarmFragment", (selectionHelper.countSelected(alarmAdapter)), true);
                }
                if (selectionHelper.hasSelected(alarmAdapter)) {
                    deskClock.footMenu.setItemEnabled(0, true);
                } else {
                    deskClock.footMenu.setItemEnabled(0, false);
                }
            } else {
                openAlarmEditor(id);
            }
        }

        @Override
        public void onItemLongClick(View view, long id) {
            DeskClock deskClock = (DeskClock) getActivity();
            if (deskClock == null || deskClock.selectAllCheckBox == null) {
                return;
            }
            AlarmSelectionHelper selectionHelper = AlarmSelectionHelper.getInstance();
            deskClock.selectAllCheckBox.setChecked(selectionHelper.allSelected(alarmAdapter));
            // Inflates the alarm footer menu and enables item 0, then sets edit status 1 and
            // redraws so every bound row rebinds in that status.
            deskClock.footMenu.inflateMenu(R.menu.foot_alarm_menu);
            deskClock.footMenu.setItemEnabled(0, true);
            if (alarmAdapter != null) {
                alarmAdapter.setEditStatus(true, 1);
                alarmAdapter.notifyDataSetChanged();
            }
            if (clockListener != null) {
                clockListener.onCityAction("AlarmFragment", (AlarmSelectionHelper.getInstance().countSelected(alarmAdapter)), false);
            }
        }

        @Override
        public void onSwitchToggled(boolean isChecked) {
            // Any switch toggle returns the adapter to edit status 0, whatever status it had.
            alarmAdapter.setEditStatus(false, 0);
        }

        @Override
        public void onItemDelete(View view, long id) {
            if (getContext() != null) {
                // When the fragment is detached there is no context, so the delete request is
                // skipped.
                AlarmOperations.getInstance().deleteAlarm(id, getContext().getApplicationContext(), alarmDataHolder);
            }
        }
    };

    /**
     * Covers minute ticks, manual clock changes and time zone changes. If the fragment is detached
     * the filter is built but nothing is registered.
     */
    private void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        if (getContext() == null) {
            return;
        }
        getContext().registerReceiver(timeTickReceiver, filter);
    }


    public AlarmFragment() {
        super(ClockMode.ReligionType.ALARMS);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (alarmAdapter != null) {
            alarmAdapter.notifyDataSetChanged();
        }

        // Both the dimension resources and the navigation bar height feed the margin, so it is
        // recomputed after a configuration change.
        updateEmptyPageMargin();
    }

    @Override
    public FenbeVikContract.Presenter createPresenter() {
        // Supplies no presenter to the base class; the same goes for the layout id, layout view
        // and initView below, since the view is inflated in onCreateView.
        return null;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kick off the initial loading of the alarms
        getLoaderManager().initLoader(0, null, this);
        // onLoadFinished dereferences alarmAdapter, which is only built in onCreateView; loader
        // results are delivered after the fragment starts, which is after its view exists.
        vibrateHelper = new VibrateHelper(mContext);
        // Must exist before onCreateView, which passes it to the adapter.
        alarmDataHolder = new StateFlag();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof ClockFragment.CityActionListener) {
            clockListener = (ClockFragment.CityActionListener) context;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing and setting this flag in onStart and onStop is what gates the time receiver.
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;

    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Serves loader id 0, the only loader this fragment uses; onResume restarts the same id.
        return Alarm.getAlarmsCursorLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The cursor is swapped in first so the pending-id search below runs over the new rows.
        alarmAdapter.swapCursor(data);

        // Report a pending alarm that is no longer in the list.
        if (pendingAlarmId != -1L) {
            reportMissingAlarm(pendingAlarmId);
            // Cleared right after the check, so the snackbar appears at most once per pending id.
            setPendingAlarmId(-1L);
        }

        // A null cursor is treated like a cursor with zero rows.
        updateEmptyState(data == null || data.getCount() == 0);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (alarmAdapter != null) {
            // Releases the old cursor from the adapter when the loader is reset.
            alarmAdapter.swapCursor(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        long startMills = System.currentTimeMillis();
        final View rootView = inflater.inflate(R.layout.alarm_fragment_main, parent, false);
        alarmsRecyclerView = rootView.findViewById(R.id.alarms_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        alarmsRecyclerView.setLayoutManager(layoutManager);

        // When the flag is set, only a top padding of margin_dp10 is added; the other sides stay
        // 0.
        if (Utils.useListTopPadding) {
            int padding10 = getResources().getDimensionPixelSize(R.dimen.margin_dp10);
            alarmsRecyclerView.setPadding(0, padding10, 0, 0);
        }

        final TextView emptyText = rootView.findViewById(R.id.textEmpty);

        clockContainer = rootView.findViewById(R.id.main_clock_fragment);
        // The controller and the event listener are created before the adapter because the adapter
        // takes the listener; the listener also receives the saved instance state.
        clockController = new AlarmUiController(getActivity(), this, clockContainer);
        final AlarmEventListener alarmListSupplier = new AlarmEventListener(this, savedInstanceState, clockController, this);
        alarmAdapter = new AlarmAdapter(getActivity(), alarmDataHolder, alarmListSupplier, alarmItemListener);
        alarmsRecyclerView.setAdapter(alarmAdapter);
        alarmsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change moves edit status 1 to 4 and status 2 to 0; other
                // statuses are left as they are.
                if (alarmAdapter != null && alarmAdapter.getEditStatus() == 1) {
                    alarmAdapter.setEditStatus(false, 4);
                } else if (alarmAdapter != null && alarmAdapter.getEditStatus() == 2) {
                    alarmAdapter.setEditStatus(false, 0);
                }
            }

        });

        if (alarmsRecyclerView != null) {
            PageHelper.setPageLimit(alarmsRecyclerView, 0);
        }

        emptyPage = rootView.findViewById(R.id.empty_page);
        emptyAnimation = rootView.findViewById(R.id.lottieAnimationView);
        emptyImage = rootView.findViewById(R.id.imageEmpty);
        // Must run after emptyPage is looked up, because updateEmptyPageMargin dereferences it
        // without a null check.
        updateEmptyPageMargin();

        // Registered here so it pairs with the unregister in onDestroyView and follows the view
        // lifecycle.
        registerTimeReceiver();

        CitySelectingActivity.setEmptyTextMargin(mContext, emptyText);

        // Logs the inflation time in milliseconds at error level.
        AppLog.e("AlarmFragment onCreateView time: " + (System.currentTimeMillis() - startMills));
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getContext() != null) {
            getContext().unregisterReceiver(timeTickReceiver);
        }

        if (OSSwipeMenuLayout.getViewCache() != null) {
            // Closes any swipe menu still open in the shared OSSwipeMenuLayout cache, so none
            // stays open after the view is gone.
            OSSwipeMenuLayout.getViewCache().closeMenu();
        }
        // Drops the pending alpha restore posted by dimAlarmItems so it cannot run after the view
        // is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK marks the list stale; the reload itself is deferred
        // to onResume.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            alarmEdited = true;
        }
    }

    @Override
    public void onFabClick(FloatingOvalButton button) {
        // Intentionally empty
    }

    @Override
    public void onFabMorph(@NonNull FloatingOvalButton button) {

    }

    @Override
    public void setFabAppearance(@NonNull FloatingOvalButton button) {
        if (!isAdded()) {
            return;
        }
        // The floating button is hidden and disabled on this tab; in a right-to-left locale the
        // switches are also briefly dimmed.
        button.setVisibility(View.INVISIBLE);
        button.setEnabled(false);
        int layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            dimAlarmItems();
        }
    }

    @Override
    public void setLeftRightButtonAppearance(@NonNull ImageView imageView, @NonNull ImageView imageView2) {
        imageView.setVisibility(View.INVISIBLE);
        imageView2.setVisibility(View.INVISIBLE);
    }

    @Override
    public View getBlurredView() {
        return alarmsRecyclerView;
    }

    @Override
    public void onPause() {
        // emptyAnimation is assigned in onCreateView, so this relies on the view having been
        // created.
        if (emptyAnimation.isAnimating()) {
            emptyAnimation.cancelAnimation();
        }
        // Edit statuses 1 and 4 survive a pause; any other status is reset to 0.
        if (alarmAdapter != null && alarmAdapter.getEditStatus() != 1 && alarmAdapter.getEditStatus() != 4) {
            alarmAdapter.setEditStatus(false, 0);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (alarmEdited) {
            alarmEdited = false;
            // Restarting rather than reusing the loader forces a new query after an edit.
            getLoaderManager().restartLoader(0, null, this);
        }
        // Rebinds every row on each resume, not only after an edit.
        alarmAdapter.notifyDataSetChanged();
        // Register the blurred views with the activity
        if (getActivity() instanceof DeskClock) {
            // The blurred view is first set to this list and then replaced with the selected
            // fragment's view; an exception from any of these calls is swallowed, so the blur
            // keeps whatever was last set.
            try {
                DeskClock deskClock = (DeskClock) getActivity();
                deskClock.getBlurController().setBlurredView(alarmsRecyclerView);
                deskClock.footMenu.refresh();
                View blurredView = deskClock.getSelectedFragment().getBlurredView();
                deskClock.getBlurController().setBlurredView(blurredView);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void setPendingAlarmId(long newId) {
        pendingAlarmId = newId;
    }

    /**
     * Tells the controller, logs an analytics event, vibrates for 40 ms and opens the editor with
     * id -1, which stands for a new alarm.
     */
    public void addAlarm() {
        if (clockController != null) {
            clockController.onAddAlarm();
        }

        Analytics.logEvent("clock_00007", 883460000009L);
        if (vibrateHelper != null) {
            vibrateHelper.vibrate(40L);
        }
        openAlarmEditor(-1L);
    }

    public void refreshAlarmSettings() {
        if (getContext() != null) {
            // Deletes the alarms currently selected in the adapter; nothing happens when the
            // fragment is detached.
            AlarmOperations.getInstance()
                    .deleteSelected(getContext().getApplicationContext(), alarmAdapter);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows a snackbar if the expected alarm is no longer in the list.
     *
     * @param alarmId the id of the expected alarm
     */
    private void reportMissingAlarm(long alarmId) {
        // Scans the adapter positions linearly and compares item ids: for example, pending id 7
        // against rows with ids 3 and 5 leaves position at -1, so the snackbar is shown.
        int itemCount = alarmAdapter.getItemCount();
        int position = -1;
        for (int i = 0; i < itemCount; i++) {
            if (alarmAdapter.getItemId(i) == alarmId) {
                position = i;
                break;
            }
        }

        if (position < 0) {
            SnackbarHelper.showSnackbar(Snackbar.make(clockContainer, R.string.missed_alarm_has_been_deleted, Snackbar.LENGTH_LONG));
        }
    }


    /**
     * Shows the empty page ({@link #emptyPage}) if the alarms cursor is empty.
     * Hides it otherwise.
     */
    private void updateEmptyState(boolean empty) {
        if (empty) {
            emptyPage.setVisibility(View.VISIBLE);
            // The animated view is used only when animations are enabled and no Go support flag is
            // set; otherwise the static image is shown.
            if (!Utils.animationsDisabled && !GoFeatureFlags.anyGoSupport) {
                emptyAnimation.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                EmptyPageAnimations.playEmptyPageAnimation(emptyAnimation, getContext(), 1);
            } else {
                emptyAnimation.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
            }
        } else {
            emptyPage.setVisibility(View.GONE);
            // Stops the animation whenever alarms exist, even if it was not running.
            emptyAnimation.cancelAnimation();
        }
    }

    private void updateEmptyPageMargin() {
        ViewGroup.LayoutParams layoutParams = emptyPage.getLayoutParams();
        // The cast assumes the empty page's parent gives it margin layout params.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;

        int topMargin = getResources().getDimensionPixelSize(R.dimen.os_action_bar_height) + getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        int bottomMargin = ScreenHelper.getNavigationBarHeight(getContext());
        // Only the bottom margin is set, to top minus bottom: for example, a 56 px action bar and
        // a 24 px status bar give 80, and a 48 px navigation bar then gives a bottom margin of 32
        // px.
        marginParams.setMargins(0, 0, 0, -(bottomMargin - topMargin));

        emptyPage.setLayoutParams(layoutParams);
    }

    public void exitSelectionMode() {
        if (alarmAdapter == null) {
            return;
        }
        // Exiting selection turns off checkbox-only updates, sets edit status 2 and clears every
        // check; the next scroll state change turns status 2 into 0.
        alarmAdapter.setUpdateCheckBoxOnly(false);

        alarmAdapter.setEditStatus(false, 2);

        AlarmSelectionHelper selectionHelper = AlarmSelectionHelper.getInstance();
        selectionHelper.setAllChecked(false, alarmAdapter);
    }

    /**
     * Launches an activity to create/edit an alarm.
     *
     * @param alarmId the id of the alarm to edit; -1 when creating a new alarm
     */
    private void openAlarmEditor(long alarmId) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final Intent intent = new Intent(activity, CreatingAlarmActivity.class);
            // The alarm id, -1 for a new alarm, is passed together with a flag that marks this
            // fragment as the caller; nothing is started when the fragment is detached.
            intent.putExtra("AlarmId", alarmId);
            intent.putExtra("fromAlarmFragment", true);
            ScreenHelper.startActivitySafely(activity, intent);
        }
    }

    /*
     * Sets the alpha of the visible items' switches to 0.99 and restores it after 300 ms.
     */
    private void dimAlarmItems() {
        // Only rows with a bound holder are touched: findViewHolderForAdapterPosition gives null
        // for positions off screen, and the instanceof check skips those.
        for (int i = 0; i < alarmAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder viewHolder = alarmsRecyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof AlarmViewHolder) {
                AlarmViewHolder holder = ((AlarmViewHolder) viewHolder);
                if (holder != null && holder.enabledSwitch != null) {
                    holder.enabledSwitch.setAlpha(0.99f);
                }
            }
        }
        // Restores full alpha after 300 ms on the main handler, whose callbacks onDestroyView
        // removes.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < alarmAdapter.getItemCount(); i++) {
                    RecyclerView.ViewHolder viewHolder = alarmsRecyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder instanceof AlarmViewHolder) {
                        AlarmViewHolder holder = ((AlarmViewHolder) viewHolder);
                        if (holder != null && holder.enabledSwitch != null) {
                            holder.enabledSwitch.setAlpha(1f);
                        }
                    }
                }
            }
        }, 300);
    }

    public AlarmAdapter getAlarmAdapter() {
        return alarmAdapter;
    }

    public void setAlarms(ArrayList<AlarmEdit> listdata) {
        if (alarmAdapter != null) {
            // Edit status 1 is set before the data is replaced.
            alarmAdapter.setEditStatus(true, 1);
            alarmAdapter.replaceData(listdata);
        }

    }
}
