/*
 * Builds the tab bar from ClockMode and DataModel and keeps one DeskClockFragment per tab type,
 * created or restored on demand. Only the selected fragment is visible. Clicks on the floating
 * button, the side buttons, the add button, the select-all box and the foot menu go to whichever
 * fragment is selected when the click happens. A tab selection runs from the TabLayout listener
 * into ClockMode and then into showFragment. updateTabs rebuilds or reselects the tabs on create,
 * resume, new intents and ClockMode changes. Selection mode only swaps toolbar views: onCityAction
 * enters it and exitSelection leaves it.
 */
package com.transsion.deskclock;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.transsion.deskclock.alarms.AlarmFragment;
import com.transsion.deskclock.clock.ClockFragment;
import com.transsion.deskclock.clock.ScreenOffOrLockedSuccessReceiver;
import com.transsion.deskclock.muslims.FenbeVikFragment;
import com.transsion.deskclock.timer.TimerFragments;
import com.transsion.deskclock.stopwatch.StopwatchFragment;
import com.transsion.libcore.base.BaseFragment;
import com.transsion.widgetslib.view.OSCheckBox;
import com.transsion.widgetslib.widget.shadow.FloatingOvalButton;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.alarms.selection.AlarmSelectionHelper;
import app.clock.util.LayoutUtils;
import assistant.bridge.AssistantAbilityManager;
import data.DataModel;
import mode.ClockMode;
import mode.ReligionChangeListener;
import selection.SelectionController;

/**
 * The main screen: one tab per part of the clock, a shared floating button with a button on each
 * side that the selected tab drives, and the selection toolbar with its foot menu.
 */
public class DeskClock extends AppCompatActivity implements ClockFragment.CityActionListener {

    public OSCheckBox selectAllCheckBox;
    public FootMenu footMenu;
    /**
     * Cleared on every showFragment call.
     */
    public boolean pendingShow;
    public boolean skipTimerSoundOnResume;
    public boolean suppressTimerSound;
    /**
     * True between onResume and onPause.
     */
    public boolean activityResumed;

    private FloatingOvalButton fab;
    private ImageView leftButton;
    private ImageView rightButton;
    private TabLayout tabLayout;
    private TextView titleView;
    private View bottomBar;
    private BlurController blurController;
    /**
     * The tab types now in tabLayout, in tab order; updateTabs compares the wanted list against it
     * so tabs that have not changed are not rebuilt.
     */
    private final List<ClockMode.ReligionType> tabs = new ArrayList<>();
    /**
     * Fragments by tab type, filled lazily by fragmentFor; showFragment searches it for the type
     * name to use as the tag of a newly added fragment.
     */
    private final Map<ClockMode.ReligionType, DeskClockFragment<?>> fragments = new EnumMap<>(ClockMode.ReligionType.class);
    /**
     * Set only by showFragment, so the button handlers in onCreate need a tab to have been shown
     * before they fire.
     */
    private DeskClockFragment<?> selectedFragment;
    private View addButton;
    private ScreenOffOrLockedSuccessReceiver screenReceiver;

    /**
     * Registered in onCreate and removed in onDestroy; it skips the rebuild once the activity is
     * finishing.
     */
    private final ReligionChangeListener religionChangeListener = (old, now) -> {
        if (!isFinishing()) {
            updateTabs();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desk_clock);
        blurController = new BlurController();
        selectAllCheckBox = findViewById(R.id.select_all);
        titleView = findViewById(R.id.toolbar_title);
        footMenu = findViewById(R.id.foot_menu);
        fab = findViewById(R.id.fab);
        leftButton = findViewById(R.id.left_button);
        rightButton = findViewById(R.id.right_button);
        bottomBar = findViewById(R.id.bottom_bar);
        tabLayout = findViewById(R.id.tabs);

        // The lambdas read selectedFragment at click time, so switching tabs redirects the shared
        // buttons without re-registering listeners.
        fab.setOnClickListener(v -> selectedFragment.onFabClick(fab));
        fab.setOnLongClickListener(v -> {
            selectedFragment.onFabLongClick(fab);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
        // Stays hidden until showFragment shows the first tab.
        bottomBar.setVisibility(View.GONE);
        leftButton.setOnClickListener(v -> selectedFragment.onLeftButtonClick(leftButton));
        rightButton.setOnClickListener(v -> selectedFragment.onRightButtonClick(rightButton));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // updateTabs tags every tab with its ReligionType.
                ClockMode.ReligionType type = (ClockMode.ReligionType) tab.getTag();
                // ClockMode is written only when the tab differs from its current type, so
                // selecting the tab ClockMode already names causes no write.
                if (ClockMode.getInstance().getCurrentType() != type) {
                    ClockMode.getInstance().setSelectedTab(type);
                }
                // Passing true lets the newly selected fragment restyle the floating and side
                // buttons.
                showFragment(fragmentFor(type), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        addButton = findViewById(R.id.toolbar_add);
        // Only the alarm and clock tabs act on this button, and showFragment hides it on the other
        // tabs.
        addButton.setOnClickListener(v -> {
            if (selectedFragment instanceof AlarmFragment) {
                ((AlarmFragment) selectedFragment).addAlarm();
            } else if (selectedFragment instanceof ClockFragment) {
                ((ClockFragment) selectedFragment).openCitySelection();
            }
        });
        selectAllCheckBox.setOnClickListener(v -> {
            boolean checked = selectAllCheckBox.isChecked();
            if (selectedFragment instanceof AlarmFragment) {
                AlarmFragment alarms = (AlarmFragment) selectedFragment;
                // Every item is set to the box's state, then the selected items are counted again
                // and reported through onCityAction, so the title and foot menu match the new
                // count.
                AlarmSelectionHelper.getInstance().selectAll(checked, alarms.getAlarmAdapter());
                onCityAction("AlarmFragment", AlarmSelectionHelper.getInstance().countSelected(alarms.getAlarmAdapter()), true);
            } else if (selectedFragment instanceof ClockFragment) {
                ClockFragment clock = (ClockFragment) selectedFragment;
                SelectionController.getInstance().setAllSelected(checked, clock.getCityAdapter());
                onCityAction("clockfragment", SelectionController.getInstance().getSelectedCount(clock.getCityAdapter()), true);
            }
        });
        footMenu.setOnItemClickListener(index -> {
            // Only the first foot item has an action. The fragment refreshes first, then selection
            // mode is left in both the fragment and the toolbar.
            if (index != 0) {
                return;
            }
            if (selectedFragment instanceof AlarmFragment) {
                ((AlarmFragment) selectedFragment).refreshAlarmSettings();
            } else if (selectedFragment instanceof ClockFragment) {
                ((ClockFragment) selectedFragment).refreshCityMenu();
            }
            exitSelection();
        });
        // The listener is registered before the first updateTabs, so no ClockMode change after
        // this point is missed.
        ClockMode.getInstance().addListener(religionChangeListener);
        // The first tab is added with selection on, which fires onTabSelected and shows its
        // fragment.
        updateTabs();
        screenReceiver = new ScreenOffOrLockedSuccessReceiver();
        screenReceiver.setActivity(this, false);
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        // The receiver hears screen-off and unlock events until onDestroy unregisters it.
        registerReceiver(screenReceiver, screenFilter);
        // Paired with onStop in onDestroy.
        AssistantAbilityManager.getInstance().onStart(this);
    }

    /** A tab entered selection mode or changed its selection: {@code count} items are selected. */
    @Override
    public void onCityAction(String tag, int count, boolean fromList) {
        // tag and fromList are not read. A count of 0 greys out foot item 0, because
        // setItemEnabled drops it to 0.4 alpha.
        setSelectionMode(true, count);
        footMenu.setItemEnabled(0, count > 0);
    }

    private void exitSelection() {
        // The fragment clears its own selection before the toolbar returns to the tabs.
        if (selectedFragment instanceof AlarmFragment) {
            ((AlarmFragment) selectedFragment).exitSelectionMode();
        } else if (selectedFragment instanceof ClockFragment) {
            ((ClockFragment) selectedFragment).exitSelection();
        }
        setSelectionMode(false, 0);
    }

    @Override
    public void onBackPressed() {
        // A visible foot menu means selection mode is on, so Back leaves that mode instead of
        // closing the activity.
        if (footMenu.getVisibility() == View.VISIBLE) {
            exitSelection();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls see it. updateTabs then selects
        // whatever tab ClockMode now names, for example TIMERS after HandleApiCalls has set it.
        setIntent(intent);
        updateTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityResumed = true;
        LayoutUtils.handleScreenState(this, "DeskClock", true);
        // Prayer mode may have been switched while away, with the selected tab unchanged.
        updateTabs();
    }

    @Override
    protected void onPause() {
        activityResumed = false;
        LayoutUtils.handleScreenState(this, "DeskClock", false);
        super.onPause();
    }

    /** The prayer tab asks for location through the activity; its tabs get the answer. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each fragment in the manager gets the result, not only the selected one.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        ClockMode.getInstance().removeListener(religionChangeListener);
        unregisterReceiver(screenReceiver);
        // A recreation for a configuration change keeps the assistant running; only a real destroy
        // stops it.
        if (!isChangingConfigurations()) {
            AssistantAbilityManager.getInstance().onStop();
        }
        super.onDestroy();
    }

    /**
     * The tab fragment of a type, or null while that part is not in the app. Each tab joins
     * here.
     */
    private DeskClockFragment<?> createFragment(ClockMode.ReligionType type) {
        // A null return makes fragmentFor cache nothing, so updateTabs leaves that type out of the
        // tabs.
        switch (type) {
            case ALARMS:
                return new AlarmFragment();
            case CLOCKS:
                return new ClockFragment();
            case TIMERS:
                return new TimerFragments();
            case STOPWATCH:
                return new StopwatchFragment();
            case MUSLIMS:
                return new FenbeVikFragment();
            default:
                return null;
        }
    }

    /**
     * Lookup order is the cache, then a fragment the manager restored under the type's name as its
     * tag, then a new instance. A restored fragment is reused rather than duplicated after
     * recreation.
     */
    private DeskClockFragment<?> fragmentFor(ClockMode.ReligionType type) {
        DeskClockFragment<?> fragment = fragments.get(type);
        if (fragment == null) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(type.name());
            fragment = restored != null ? (DeskClockFragment<?>) restored : createFragment(type);
            if (fragment != null) {
                fragments.put(type, fragment);
            }
        }
        return fragment;
    }

    /**
     * Lays out the tabs (the prayer tab only while prayer mode is on) and selects the one
     * {@link ClockMode} names.
     */
    private void updateTabs() {
        List<ClockMode.ReligionType> wanted = new ArrayList<>();
        for (ClockMode.ReligionType type : ClockMode.ReligionType.values()) {
            // The enabled check comes first, so the prayer fragment is not even created while
            // prayer mode is off. Every other type gets a fragment created and cached here, though
            // not yet added.
            if ((type != ClockMode.ReligionType.MUSLIMS || DataModel.getDataModel().isMuslimsEnabled())
                    && fragmentFor(type) != null) {
                wanted.add(type);
            }
        }
        ClockMode.ReligionType current = ClockMode.getInstance().getCurrentType();
        // If the stored type is no longer offered, the first wanted type is used. For example,
        // with prayer mode turned off while its tab was selected, ALARMS wins if it is first in
        // enum order. An empty list keeps current unchanged.
        if (!wanted.contains(current) && !wanted.isEmpty()) {
            current = wanted.get(0);
        }
        // With the same tab list, only the selection is corrected. indexOf gives -1 only when
        // current is missing, and getTabAt returns null for that index.
        if (wanted.equals(tabs)) {
            TabLayout.Tab tab = tabLayout.getTabAt(tabs.indexOf(current));
            if (tab != null && !tab.isSelected()) {
                tab.select();
            }
            return;
        }
        tabs.clear();
        tabs.addAll(wanted);
        // Tabs are cleared and re-added in enum order; adding current with selection on fires
        // onTabSelected for it.
        tabLayout.removeAllTabs();
        for (ClockMode.ReligionType type : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle(type)).setTag(type), type == current);
        }
    }

    /**
     * The default branch covers MUSLIMS and any other type.
     */
    private int tabTitle(ClockMode.ReligionType type) {
        switch (type) {
            case ALARMS:
                return R.string.menu_alarm;
            case CLOCKS:
                return R.string.menu_clock;
            case TIMERS:
                return R.string.menu_timer;
            case STOPWATCH:
                return R.string.menu_stopwatch;
            default:
                return R.string.menu_prayer;
        }
    }

    /**
     * Every other DeskClockFragment in the manager is hidden. The target is shown if already
     * added, otherwise added under its type name so fragmentFor can find it after recreation. A
     * fragment not in the map is neither shown nor added.
     */
    public void showFragment(BaseFragment fragment, boolean updateButtons) {
        pendingShow = false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment added : getSupportFragmentManager().getFragments()) {
            if (added != fragment && added instanceof DeskClockFragment) {
                transaction.hide(added);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            for (Map.Entry<ClockMode.ReligionType, DeskClockFragment<?>> entry : fragments.entrySet()) {
                if (entry.getValue() == fragment) {
                    transaction.add(R.id.fragment_container, fragment, entry.getKey().name());
                }
            }
        }
        // The commit runs synchronously, so the fragment is attached before the button hooks below
        // touch it; state loss is allowed so a call after onSaveInstanceState does not throw.
        transaction.commitNowAllowingStateLoss();
        // The cast needs callers to pass a DeskClockFragment.
        selectedFragment = (DeskClockFragment<?>) fragment;
        bottomBar.setVisibility(View.VISIBLE);
        addButton.setVisibility(fragment instanceof AlarmFragment || fragment instanceof ClockFragment
                ? View.VISIBLE : View.GONE);
        // With false, the floating and side buttons keep the look the previous fragment gave them.
        if (updateButtons) {
            selectedFragment.onFabMorph(fab);
            selectedFragment.setFabAppearance(fab);
            selectedFragment.setLeftRightButtonAppearance(leftButton, rightButton);
        }
    }

    /** Shows the selection toolbar with the count of selected items, or leaves it. */
    public void setSelectionMode(boolean selecting, int count) {
        // Selecting swaps the tabs and bottom bar for the select-all box and foot menu. The title
        // becomes the selected_count string filled with count.
        selectAllCheckBox.setVisibility(selecting ? View.VISIBLE : View.GONE);
        footMenu.setVisibility(selecting ? View.VISIBLE : View.GONE);
        tabLayout.setVisibility(selecting ? View.GONE : View.VISIBLE);
        bottomBar.setVisibility(selecting ? View.GONE : View.VISIBLE);
        titleView.setText(selecting ? getString(R.string.selected_count, count) : getString(R.string.label_deskclock));
    }

    public FloatingOvalButton getFab() {
        return fab;
    }

    public ImageView getLeftButton() {
        return leftButton;
    }

    public ImageView getRightButton() {
        return rightButton;
    }

    public BaseFragment getSelectedFragment() {
        return selectedFragment;
    }

    /**
     * The same instance for the activity's life, created in onCreate.
     */
    public BlurController getBlurController() {
        return blurController;
    }
}
