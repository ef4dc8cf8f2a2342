/*
 * Shows the local time, date and time-zone name above a list of saved cities whose cursor comes
 * from a loader, and keeps the list, the swipe and drag helpers and the collapsing app bar in step
 * with that data. onCreate runs before onCreateView and builds the deleting flag, haptic helper
 * and weather ability that the adapter is given there. A time broadcast receiver, weather
 * callbacks and row callbacks all reach the adapter through the static accessors, so they see the
 * field's current value, including null after onDestroy. The adapter's numeric mode is changed by
 * long press, scrolling, pause and the selection methods, and that mode decides whether time ticks
 * and pauses may redraw or reset the list.
 */
package com.transsion.deskclock.clock;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.transsion.deskclock.AppLog;
import com.transsion.deskclock.DeskClock;
import com.transsion.deskclock.DeskClockFragment;
import com.transsion.deskclock.R;
import com.transsion.deskclock.Utils;
import com.transsion.deskclock.data.CityEdit;
import com.transsion.deskclock.muslims.FenbeVikContract;
import com.transsion.deskclock.stopwatch.CustomLinearLayoutManager;
import com.transsion.libcore.base.BaseFragment;
import com.transsion.widgetslib.view.swipmenu.OSSwipeMenuLayout;
import com.transsion.widgetslib.widget.shadow.FloatingOvalButton;
import com.transsion.widgetsrecanimation.animators.SyncAnimator;

import app.clock.util.KeyguardHelper;
import app.clock.util.LayoutUtils;
import app.clock.util.ScreenHelper;
import app.clock.util.StateFlag;
import app.clock.util.VibrateHelper;
import app.clock.util.WeatherCache;

import assistant.bridge.AssistantAbilityManager;

import mode.ClockMode;

import weather.WeatherInfo;

import weather2.WeatherAbility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import scroll.ScrollController;
import scroll.ScrollHelper;

import city.CityActionHelper;
import city.CityItemTouchCallback;
import city.LocaleUpdater;

import model.CityLoaderFactory;
import data.DataModel;

import selection.SelectionController;

/**
 * Fragment that shows all the clocks in the world.
 */
public final class ClockFragment extends DeskClockFragment<FenbeVikContract.Presenter> implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = "ClockFragment";
    /**
     * Set in onStop and cleared in onStart; the time receiver reads it to drop minute ticks while
     * the fragment is not visible.
     */
    public boolean stopped;
    /**
     * Only assigned when the host context implements CityActionListener in onAttach, so every use
     * is null-checked.
     */
    private CityActionListener listener;
    public WeatherAbility weatherAbility;
    private RecyclerView recyclerView;

    private SelectedCityAdapter cityAdapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CityChangeReceiver timeTickReceiver;
    private LocaleUpdater localeUpdater; // 用于每个城市的locale更新
    /**
     * Built in onCreate and shared with the adapter and CityActionHelper; while it is set,
     * openCitySelection does nothing.
     */
    private StateFlag deletingFlag;
    private VibrateHelper hapticFeedback;

    private AppBarLayout appBar;



    /**
     * Set by onActivityResult and consumed once in onResume, which then restarts the city loader.
     */
    private boolean needsReload;

    private AnalogClock analogClock;

    public KeyguardManager keyguardManager;

    private TextView timeZoneText;

    /**
     * Kept as a field so onLoadFinished can pass it the current row count.
     */
    private CityItemTouchCallback itemTouchCallback;


    public interface CityActionListener {
        void onCityAction(String tag, int actionType, boolean fromToolbar);
    }

    public ClockFragment() {
        super(ClockMode.ReligionType.CLOCKS);
    }

    @Override
    public View getLayoutView() {
        return null; // Not used; layout is inflated in onCreateView
    }

    @Override
    public int getLayoutId() {
        return 0; // Not used; layout is inflated in onCreateView
    }

    @Override
    public void initView() {
        // Not used; initialization is done in onCreateView
    }

    /**
     * Holds the adapter and fragment weakly, so a registered receiver does not keep a destroyed
     * fragment or its list alive; if either is collected, the broadcast is ignored.
     */
    private static class CityChangeReceiver extends BroadcastReceiver {
        private final WeakReference<SelectedCityAdapter> adapterRef;
        private final WeakReference<ClockFragment> fragmentRef;

        public CityChangeReceiver(SelectedCityAdapter adapter, ClockFragment fragment) {
            this.adapterRef = new WeakReference<>(adapter);
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // While stopped, minute ticks are dropped, but a manual time change or a zone change
            // still refreshes the list so it is correct on return.
            ClockFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (fragment.stopped){
                if(!TextUtils.equals(action, Intent.ACTION_TIME_CHANGED) && !TextUtils.equals(action, Intent.ACTION_TIMEZONE_CHANGED)){
                    return;
                }
            }
            SelectedCityAdapter adapter = adapterRef.get();
            if (adapter != null) {
                // Modes 1, 4 and 7 are left untouched so a tick does not rebind rows; mode 1 is
                // the value set by a long press, and a scroll moves 1 or 7 to 4.
                int mode = adapter.getMode();
                if (mode == 1 || mode == 4 || mode == 7) {
                    return;
                }
                // Any open swipe menu is closed first, because notifyDataSetChanged rebinds every
                // row.
                OSSwipeMenuLayout.closeOpenMenuImmediately();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.clock_fragment_main, container, false);

        appBar = v.findViewById(R.id.app_bar_clock);

        final View hios_head = v.findViewById(R.id.clock_hios_head);
        final View xos_head = v.findViewById(R.id.clock_xos_head_plate);
        // The same pattern is later set as both the 12-hour and 24-hour format, so the date reads
        // alike in either clock setting.
        String format =  Utils.getDateFormat(mContext);
        TextClock date;
        // The first header is used only when both flags are false; if either is set, the plate
        // header is shown and its clock gets the theme's medium font.
        if(Utils.isXos == false && Utils.isPlateUi == false){
            hios_head.setVisibility(View.VISIBLE);
            xos_head.setVisibility(View.GONE);
            timeZoneText = v.findViewById(R.id.clock_time_zone);
            date = v.findViewById(R.id.clock_date);
        }else{
            hios_head.setVisibility(View.GONE);
            xos_head.setVisibility(View.VISIBLE);
            timeZoneText = v.findViewById(R.id.clock_time_zone_plate);
            TextClock clock = v.findViewById(R.id.tc_clock);
            int[] array = new int[]{R.attr.font_type_medium};
            // The typed array is recycled right after the font is read, as obtainStyledAttributes
            // requires.
            TypedArray typedArray = mContext.obtainStyledAttributes(array);
            Typeface typeface = typedArray.getFont(0);
            typedArray.recycle();
            clock.setTypeface(typeface);
            date = v.findViewById(R.id.clock_date_plate);
        }
        date.setFormat12Hour(format);
        date.setFormat24Hour(format);

        recyclerView = v.findViewById(R.id.clock_city_listview);
        // The pool then keeps up to 10 spare views of view type 0, so fewer rows are inflated
        // while scrolling.
        LayoutUtils.applyPaddingAndMargins(mContext, recyclerView, false, true);
        // 添加缓存大小设置
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any non-idle state hands the list to the blur controller; the blur is cleared
                // only once scrolling stops with the list at its top, where
                // canScrollVertically(-1) is false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 列表停止滑动时
                    if (!getRecyclerOf(ClockFragment.this).canScrollVertically(-1)) {
                        // 列表滑动到顶部时（无法再向上滑动）
                        if (getActivity() instanceof DeskClock) {
                            ((DeskClock) getActivity()).getBlurController().clearBlur();
                        }
                    }
                }else{
                    if (getActivity() instanceof DeskClock){
                        ((DeskClock)getActivity()).getBlurController().setBlurredView(getRecyclerOf(ClockFragment.this));
                    }
                }
            }
        });

        // Setup the adapter
        cityAdapter = new SelectedCityAdapter(getActivity(), deletingFlag, weatherAbility,new CityViewHolder.OnItemActionListener() {

            @Override
            public void onItemChanged(View v, String name, int pos) {
                if (getAdapterOf(ClockFragment.this) != null) {
                    // The adapter is marked as updating before CityActionHelper applies the named
                    // action to the row.
                    getAdapterOf(ClockFragment.this).setUpdating(true);
                }
                if (getContext() != null) {
                    CityActionHelper.getInstance().handleAction(name, getActivity(),
                            getDeletingFlagOf(ClockFragment.this), getAdapterOf(ClockFragment.this), pos);
                }
            }

            @Override
            public void onItemClick(View v, int pos) {
                final DeskClock deskClock = (DeskClock) getActivity();
                if (deskClock == null || deskClock.selectAllCheckBox == null) return;
                final SelectionController selectionController = SelectionController.getInstance();
                // The select-all box mirrors whether every row is now selected; the listener gets
                // the selected count with fromToolbar true, and foot-menu item 0 is enabled only
                // while at least one row is selected.
                deskClock.selectAllCheckBox.setChecked(selectionController.isAllSelected(ClockFragment.getAdapterOf(ClockFragment.this)));
                if (ClockFragment.getListenerOf(ClockFragment.this) != null) {
                    ClockFragment.getListenerOf(ClockFragment.this).onCityAction("clockfragment",
                            selectionController.getSelectedCount(ClockFragment.getAdapterOf(ClockFragment.this)), true);
                }
                if (selectionController.hasSelection(ClockFragment.getAdapterOf(ClockFragment.this))) {
                    deskClock.footMenu.setItemEnabled(0, true);
                } else {
                    deskClock.footMenu.setItemEnabled(0, false);
                }
            }

            @Override
            public void onItemLongClick(View v, int pos) {
                // A long press enters selection mode 1 with dragging, inflates the foot menu with
                // item 0 enabled, rebinds every row so they show selection, and reports the count
                // with fromToolbar false.
                DeskClock deskClock = (DeskClock) getActivity();
                if (deskClock == null || deskClock.selectAllCheckBox == null) return;
                SelectionController selectionController = SelectionController.getInstance();
                deskClock.selectAllCheckBox.setChecked(selectionController.isAllSelected(ClockFragment.getAdapterOf(ClockFragment.this)));
                deskClock.footMenu.inflateMenu(R.menu.foot_menu);
                deskClock.footMenu.setItemEnabled(0, true);
                ClockFragment.getAdapterOf(ClockFragment.this).setModeAndDrag(true, 1);
                ClockFragment.getAdapterOf(ClockFragment.this).notifyDataSetChanged();
                if (ClockFragment.getListenerOf(ClockFragment.this) != null) {
                    ClockFragment.getListenerOf(ClockFragment.this)
                            .onCityAction("clockfragment", selectionController.getSelectedCount(ClockFragment.getAdapterOf(ClockFragment.this)), false);
                }
            }
        });
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(cityAdapter);
        // Built here because it needs the adapter; onDestroyView unregisters the same instance.
        timeTickReceiver = new CityChangeReceiver(cityAdapter, this);
        // Raised above the list so the app bar is drawn over rows scrolling under it.
        appBar.bringToFront();
        ScrollController scrollController = ScrollHelper.attach(recyclerView, 0, true);
        // Rows support swipe in mode 0 and drag; the adapter gets the same callback and scroll
        // controller, and the app-bar offset listener keeps that controller's expanded and
        // collapsed state current.
        itemTouchCallback = new CityItemTouchCallback(recyclerView.getContext(), cityAdapter, scrollController);
        itemTouchCallback.setSwipeEnabled(true);
        itemTouchCallback.setSwipeMode(0);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchCallback.setDragEnabled(true);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        cityAdapter.setTouchHelpers(itemTouchCallback, scrollController);
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(scrollController, appBarLayout, verticalOffset));

        analogClock = v.findViewById(R.id.clock_analog_clock);
        keyguardManager = KeyguardHelper.INSTANCE.getKeyguardManager();
        recyclerView.setItemAnimator(new SyncAnimator(true));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The adapter is null after onDestroy releases it, so a late scroll event returns
                // here.
                if (cityAdapter == null) return;
                // Any scroll-state change moves modes 1 and 7 to 4, and modes 2, 3 and 6 to 5; for
                // example, after a long press sets mode 1, the first scroll turns it into 4.
                int mode = cityAdapter.getMode();
                if (mode == 1 || mode == 7) {
                    cityAdapter.setModeAndDrag(false, 4);
                } else if (mode == 2 ||
                        mode == 3 ||
                        mode == 6) {
                    cityAdapter.setModeAndDrag(false, 5);
                }
            }
        });

        // Registered on every onCreateView and unregistered in onDestroyView.
        registerTimeReceiver();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is unregistered and nulled here, so onDestroy's check skips it when the
        // view was already torn down.
        if (getContext() != null && timeTickReceiver != null) {
            getContext().unregisterReceiver(timeTickReceiver);
            timeTickReceiver = null;
        }
        if (OSSwipeMenuLayout.getViewCache() != null) {
            OSSwipeMenuLayout.getViewCache().closeMenu();
        }
    }

    @Override
    public FenbeVikContract.Presenter createPresenter() {
        return null; // ClockFragment does not use a presenter
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loader id 0 with this fragment as callbacks; onResume restarts the same id when a reload
        // is pending.
        LoaderManager.getInstance(this).initLoader(0, null, this);
        localeUpdater = new LocaleUpdater(getActivity(), handler);
        hapticFeedback = new VibrateHelper(mContext);
        deletingFlag = new StateFlag();
        // The shared weather cache is reset before the weather ability starts sending results.
        WeatherCache.getInstance().reset();
        weatherAbility = new WeatherAbility(mContext.getApplicationContext(), new WeatherAbility.WeatherCallback() {
            @Override
            public void onResult(List<WeatherInfo> weatherInfos, String cityInfo) {
                Log.d(TAG, "weatherInfos->" + weatherInfos);
                if (weatherInfos != null && weatherInfos.size() > 0) {
                    // Only the first entry of a non-empty list is used as today's weather for the
                    // named city.
                    WeatherInfo todayWeather = weatherInfos.get(0);
                    if (todayWeather != null) {
                        Log.d(TAG, "todayWeather->" + todayWeather.toString());

                        if (getAdapterOf(ClockFragment.this) != null) {
                            // The adapter returns the row position it changed, or null when no row
                            // matches cityInfo; the notify is posted to the list's UI thread and
                            // checks the adapter again, since it may be released by then.
                            Integer position = getAdapterOf(ClockFragment.this).updateWeatherInfo(cityInfo, todayWeather);
                            if (position != null && getRecyclerOf(ClockFragment.this) != null) {
                                getRecyclerOf(ClockFragment.this).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getAdapterOf(ClockFragment.this) != null) {
                                            getAdapterOf(ClockFragment.this).notifyItemChanged(position);
                                        }
                                    }
                                });
                            }
                            Log.d(TAG, "onDataRead");
                        }
                    }
                }
            }
        });

        // If the assistant service is already connected, weather registers at once; otherwise it
        // registers in the connect callback, which also posts a weather reload through the
        // fragment handler.
        if (AssistantAbilityManager.getInstance().isConnected()) {
            Log.d(TAG, "Manager connected in first Time");
            weatherAbility.register();
        } else {
            Log.d(TAG, "Manager not connected, register Callback");
            AssistantAbilityManager.getInstance().setStateListener(new AssistantAbilityManager.StateListener() {
                @Override
                public void onServiceConnected() {
                    Log.d(TAG, "Manager Connected callback, register weather");
                    weatherAbility.register();
                    getHandlerOf(ClockFragment.this).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getAdapterOf(ClockFragment.this) != null) {
                                getAdapterOf(ClockFragment.this).reloadWeather();
                            }
                        }
                    });
                }

                @Override
                public void onServiceDisconnected() {

                }
            });
        }
    }

    private void setAppBarScrollable(boolean scrollable) {
        // Scroll flags are set on the app bar's first child; clearing them to 0 pins the bar so it
        // cannot collapse.
        View toolbar = appBar.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        if (scrollable) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        } else {
            params.setScrollFlags(0);
        }
        toolbar.setLayoutParams(params);
    }

    /**
     * These accessors read the field when called, so the anonymous callbacks above see a null
     * adapter after onDestroy instead of a captured stale one.
     */
    static SelectedCityAdapter getAdapterOf(ClockFragment fragment) {
        return fragment.cityAdapter;
    }
    static CityActionListener getListenerOf(ClockFragment fragment){
        return fragment.listener;
    }
    static Handler getHandlerOf(ClockFragment fragment){
        return fragment.handler;
    }
    static RecyclerView getRecyclerOf(ClockFragment fragment){
        return fragment.recyclerView;
    }
    static StateFlag getDeletingFlagOf(ClockFragment fragment){
        return fragment.deletingFlag;
    }

    @Override
    public void setLeftRightButtonAppearance(@NonNull ImageView wallpaper, @NonNull ImageView topBottomShadow) {
        wallpaper.setVisibility(View.INVISIBLE);
        topBottomShadow.setVisibility(View.INVISIBLE);
    }

    @Override
    public View getBlurredView() {
        return recyclerView;
    }

    private void registerTimeReceiver() {
        // Set up to receive TIME_TICK, TIME_SET and TIMEZONE_CHANGED intents
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        if (getContext() != null) {
            getContext().registerReceiver(timeTickReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is released only when the activity is known and not being recreated for a
        // configuration change.
        if (getActivity() != null && !getActivity().isChangingConfigurations()) {
            cityAdapter.release();
            cityAdapter = null;
        }
        if (getContext() != null && timeTickReceiver != null) {
            getContext().unregisterReceiver(timeTickReceiver);
        }
        if (weatherAbility != null) {
            weatherAbility.release();
        }
        // The state listener is cleared and pending handler work removed, so a later service
        // connection or a queued weather reload does not reach this fragment.
        AssistantAbilityManager.getInstance().setStateListener(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Open swipe menus are closed on every configuration change, but padding and margins are
        // reapplied only in landscape.
        OSSwipeMenuLayout.closeOpenMenuImmediately();
        boolean orientation = LayoutUtils.isLandscape(mContext);
        if (orientation) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                LayoutUtils.applyPaddingAndMargins(mContext, recyclerView, false, true);
            }
        }
    }

    private void onAppBarOffsetChanged(ScrollController controller, AppBarLayout appBarLayout, int offset) {
        if (controller != null) {
            // With an example total scroll range of 300, offset 0 marks the bar expanded, -300
            // marks it collapsed, and -150 marks it as neither.
            if (offset == 0) {
                controller.setExpanded(true);
                controller.setCollapsed(false);
            } else {
                controller.setExpanded(false);
                if (Math.abs(offset) >= appBar.getTotalScrollRange()) {
                    controller.setCollapsed(true);
                } else {
                    controller.setCollapsed(false);
                }
            }
        }
    }

    @Override
    public void onFabClick(@NonNull FloatingOvalButton fab) {
    }

    @Override
    public void setFabAppearance(@NonNull FloatingOvalButton fab) {
        // The floating button is hidden and disabled on this page, and onFabClick and onFabMorph
        // do nothing.
        fab.setVisibility(View.INVISIBLE);
        fab.setEnabled(false);
    }

    @Override
    public void onFabMorph(@NonNull FloatingOvalButton fab) {
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        analogClock.stopTicking();
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        // The time is set before ticking starts, so the hands move straight to the current time
        // after a stop.
        analogClock.updateTime();
        analogClock.startTicking();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLog.e("setUserVisibleHint isVisibleToUser: "+isVisibleToUser);
    }
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return CityLoaderFactory.create(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cityAdapter != null) {
            // The adapter takes the new cursor and the touch callback is told the row count; a
            // cursor with zero rows pins the app bar, while a null cursor leaves it scrollable.
            cityAdapter.swapCursor(cursor, recyclerView);
            if (itemTouchCallback != null && cursor != null) {
                itemTouchCallback.setItemCount(cursor.getCount());
            }

            if (cursor != null && cursor.getCount() == 0) {
                setAppBarScrollable(false);
            } else {
                setAppBarScrollable(true);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (cityAdapter != null) cityAdapter.swapCursor(null, recyclerView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 returning RESULT_OK marks the list for reload; the reload happens on
        // the next onResume.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            needsReload = true;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof CityActionListener) {
            listener = (CityActionListener) context;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page resets the adapter to mode 0 with dragging off, except in modes 1, 4
        // and 7, which keep their state.
        if (cityAdapter != null && cityAdapter.getMode() != 1 &&
                cityAdapter.getMode() != 4 && cityAdapter.getMode() != 7) {
            cityAdapter.setModeAndDrag(false, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        OSSwipeMenuLayout.closeOpenMenuImmediately();
        if (cityAdapter != null) {
            cityAdapter.notifyDataSetChanged();
        }
        String newLocale = Locale.getDefault().toString();
        AppLog.e("ClockFragment onResume locale: "+newLocale);
        // When the default locale differs from the one stored in DataModel, the new one is stored
        // first and every city is then updated for it.
        if (!newLocale.equals(DataModel.getDataModel().getLocale())) {
            AppLog.i("ClockFragment onResume update all city when language changed");
            DataModel.getDataModel().setLocale(newLocale);
            localeUpdater.updateAll();
        }
        if (needsReload) {
            needsReload = false;
            getLoaderManager().restartLoader(0, null, this);
        }

        TimeZone tz = TimeZone.getDefault();
        Time nowTime = new Time();
        nowTime.set(System.currentTimeMillis());
        // isDst decides between the zone's daylight and standard long names for the current
        // moment.
        String timeZoneNameNowTime = tz.getDisplayName(nowTime.isDst!=0,TimeZone.LONG);
        timeZoneText.setText(timeZoneNameNowTime);
        if (getActivity() instanceof DeskClock) {
            DeskClock deskClock = (DeskClock) getActivity();
            // The list is set as the blurred view first and is then replaced by the selected
            // fragment's blurred view when one is selected.
            deskClock.getBlurController().setBlurredView(recyclerView);

            BaseFragment selectedFragment = deskClock.getSelectedFragment();
            if (selectedFragment == null) {
                return;
            }
            View fragmentView = selectedFragment.getBlurredView();
            deskClock.getBlurController().setBlurredView(fragmentView);
        }
    }

    public void openCitySelection() {
        // Opening is blocked while deletingFlag is set, and a 40 ms vibration gives feedback
        // before launch.
        if (deletingFlag != null && !deletingFlag.isSet()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                VibrateHelper vibrateHelper = hapticFeedback;
                if (vibrateHelper != null) vibrateHelper.vibrate(40L);
                Intent intent = new Intent(activity, CitySelectingActivity.class);
                ScreenHelper.startActivitySafely(mContext, intent);
            }
        }
    }


    public void refreshCityMenu() {
        CityActionHelper.getInstance().refreshMenu(getActivity(), cityAdapter);
    }

    public void updateCities(ArrayList<CityEdit> selectCity) {
        if (cityAdapter != null) {
            // The adapter becomes editable and enters mode 1 with dragging before its rows are
            // replaced by the given cities.
            cityAdapter.setEditable(true);
            cityAdapter.setModeAndDrag(true, 1);
            cityAdapter.replaceData(selectCity);
        }

    }

    public void exitSelection() {
        if (cityAdapter != null) {
            // Both the adapter's select-all state and the SelectionController are cleared, and the
            // adapter moves to mode 2 with dragging off.
            cityAdapter.setSelectAll(false);
            cityAdapter.setModeAndDrag(false, 2);
            SelectionController.getInstance().setAllSelected(false, cityAdapter);
        }
    }



    public SelectedCityAdapter getCityAdapter() {
        return cityAdapter;
    }


}
