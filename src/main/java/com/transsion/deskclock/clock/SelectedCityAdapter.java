/*
 * Backs a RecyclerView of chosen cities, keeping one CityEdit per city together with its selection
 * flag. swapCursor receives each new cursor. Depending on the integer mode, it either rebuilds the
 * list from the city table and notifies the view, or only changes mode and saves the current list
 * through CityStore. Every swap also starts a background pass that maps city keys to cursor rows
 * and asks WeatherAbility for weather when the cache lacks a city or has expired.
 * updateWeatherInfo stores received weather in WeatherCache, and onBindViewHolder reads it from
 * there. Modes 1, 4 and 7 count as edit mode, where rows are selected and can be swapped; outside
 * it each row offers a swipe-to-delete menu.
 */
package com.transsion.deskclock.clock;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Outline;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.deskclock.AppLog;
import com.transsion.deskclock.R;
import com.transsion.deskclock.Utils;
import com.transsion.deskclock.data.CityEdit;
import com.transsion.widgetslib.view.swipmenu.OSSwipeMenuLayout;
import com.transsion.widgetsrecanimation.animators.ElevationItemTouchCallback;

import app.clock.util.StateFlag;
import city.CityItemTouchCallback;
import scroll.ScrollController;
import app.clock.util.WeatherCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.City;

import sensor.SensorController;
import editing.CityStore;
import editing.EditState;

import sound.SoundPlayer;
import swipemenu.SwipeMenu;
import swipemenu.SwipeMenuCreator;
import swipemenu.SwipeMenuItem;

import weather.WeatherInfo;
import weather2.WeatherAbility;

import executor.AppExecutors;

public class SelectedCityAdapter extends RecyclerView.Adapter<CityViewHolder> implements ElevationItemTouchCallback.DragSwipeCallback {

    private static final String LOG_TAG = "SelectedCityAdapter";

    private final Context context;
    private final LayoutInflater inflater;
    //要修改的城市列表
    private final ArrayList<CityEdit> cityList = new ArrayList<>();
    /**
     * Copy of the rows taken before a rebuild so that selection flags can be carried over by row
     * index.
     */
    private final ArrayList<CityEdit> previousCityList = new ArrayList<>();
    /**
     * Adapter 对外通讯的接口
     */
    private CityViewHolder.OnItemActionListener holderListener;
    //是否可拖拽
    private boolean reorderable;
    /**
     * Mode number: isEditMode accepts 1, 4 and 7, swapCursor handles 3, 4, 6, 7 and 8 on their
     * own, and a swipe delete turns 2 into 0.
     */
    private int mode;
    //是否恢复选中
    private boolean pendingSelectionRestore;
    //控制编辑状态
    private EditState editState;
    //控制传感器的工具
    private SensorController sensorController;
    /**
     * Passed to every holder.bind; set together with mode through setModeAndDrag.
     */
    private boolean dragEnabled;
    private boolean pendingRefresh;
    private boolean touchDragging;
    /**
     * Set when a swipe delete starts; while it is set, a long press outside edit mode is not
     * consumed.
     */
    private final StateFlag deletingFlag;
    private final WeatherAbility weatherAbility;

    /**
     * True from the tap on a swipe-menu delete until its deleteItem callback runs, so rows rebound
     * meanwhile keep their menus.
     */
    private boolean swipeMenuOpened = false;
    private boolean updating;
    private boolean editable;
    private CityItemTouchCallback touchCallback;
    private ScrollController scrollController;

    /**
     * The adapter closes this cursor when a different one is swapped in and on release.
     */
    private Cursor cursor;
    private final ViewOutlineProvider outlineProvider;
    /**
     * City key mapped to cursor row index. The background weather pass writes it and
     * updateWeatherInfo reads it; in this class every access holds the SelectedCityAdapter class
     * lock.
     */
    public volatile ArrayMap<String, Integer> cityIndexMap;
    /**
     * Set to the construction time, so passes run before WeatherCache.isExpired reports it old
     * only fetch keys that are missing from the cache.
     */
    private long lastWeatherUpdate = 0;

    public SelectedCityAdapter(Context context, StateFlag deletingFlag, WeatherAbility weatherAbility, CityViewHolder.OnItemActionListener holderListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.holderListener = holderListener;
        this.deletingFlag = deletingFlag;
        this.weatherAbility = weatherAbility;
        cityIndexMap = new ArrayMap<>();
        lastWeatherUpdate = System.currentTimeMillis();
        // Corner radius comes from the theme's os_item_radius, or 1 px if the theme does not set
        // it; the TypedArray is recycled right after the read.
        TypedArray ta = context.obtainStyledAttributes(
                new int[]{R.attr.os_item_radius});
        final int radius = ta.getDimensionPixelSize(0, 1);
        ta.recycle();

        outlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        };
    }

    /**
     * Rebuilds cityList from City.queryAll on the content resolver; the cursor is only checked for
     * null. Every rebuilt row starts unselected unless a selection restore is pending in edit
     * mode.
     */
    private void rebuildCityList(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        // The snapshot is taken only when the flags will be restored, so an older snapshot is
        // otherwise left in place.
        if (isEditMode() && pendingSelectionRestore) {
            previousCityList.clear();
            previousCityList.addAll(cityList);
        }
        if (cityList.size() > 0) {
            cityList.clear();
        }
        //将数据库的数据写入程序的数据对象中
        List<City> cities = City.queryAll(context.getContentResolver());
        for (int i = 0; i < cities.size(); i++) {
            City city = cities.get(i);
            CityEdit cityEdit = new CityEdit();
            cityEdit.setCityName(city.getCityName());
            cityEdit.setCityKey(city.getCityKey());
            cityEdit.setTimeZone(city.getTimeZone());
            // Flags are copied by index. Example: a snapshot with flags [true, false] and three
            // queried cities gives [true, false, false].
            if (previousCityList.size() > i & pendingSelectionRestore && isEditMode()) {
                cityEdit.setEnabled(previousCityList.get(i).isEnabled());
            } else {
                cityEdit.setEnabled(false);
            }
            cityList.add(cityEdit);
        }
        // Cleared here, so a restore applies only to the first rebuild after
        // setPendingSelectionRestore(true).
        pendingSelectionRestore = false;
    }

    public void setControllers(EditState editState, SensorController sensorController) {
        this.editState = editState;
        this.sensorController = sensorController;
    }

    public void setReorderable(boolean reorderable) {
        this.reorderable = reorderable;
    }

    public void setPendingSelectionRestore(boolean pendingSelectionRestore) {
        this.pendingSelectionRestore = pendingSelectionRestore;
    }

    public void setModeAndDrag(boolean dragEnabled, int mode) {
        this.dragEnabled = dragEnabled;
        this.mode = mode;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setTouchHelpers(CityItemTouchCallback touchCallback, ScrollController scrollController) {
        this.touchCallback = touchCallback;
        this.scrollController = scrollController;
    }

    /**
     * Sets the flag on every row without notifying the view.
     */
    public void setSelectAll(boolean selected) {
        for (CityEdit cityEdit : cityList) {
            cityEdit.setEnabled(selected);
        }
    }

    /**
     * Stops weather replies and drops the cursor; called when the tab is destroyed for good.
     */
    public void release() {
        // Stops weather requests, empties the key index under the class lock and closes the
        // current cursor.
        weatherAbility.release();
        synchronized (SelectedCityAdapter.class) {
            cityIndexMap.clear();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public void setTouchDragging(boolean touchDragging) {
        this.touchDragging = touchDragging;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    private void refreshWithMode(RecyclerView view, int previousMode) {
        // Clearing the recycled pool means no holder bound under the old mode is reused. Drag is
        // turned off, the mode becomes previousMode, and the current row order and flags are saved
        // through CityStore.
        view.getRecycledViewPool().clear();
        setModeAndDrag(false, previousMode);
        Log.d("ClockCityListImpl", "status->" + previousMode);
        CityStore.getInstance().save(context, cityList);
    }

    /**
     * 用cursor 交换数据对象(这个cursor是城市数据库游标)
     *
     * @param cursor 新数据的游标
     */
    public void swapCursor(Cursor cursor, RecyclerView view) {
        // Passing the same cursor again does nothing, so it is neither closed nor processed twice.
        if (this.cursor == cursor) {
            return;
        }
        boolean cityAdded = false;
        // A swap counts as one added city when the new cursor has exactly one row more than the
        // old one, or has one row and there was no old cursor. Example: old 3 rows and new 4 gives
        // an insert at position 3.
        if (cursor != null && ((this.cursor == null && cursor.getCount() == 1)
                || (this.cursor != null && this.cursor.getCount() + 1 == cursor.getCount()))) {
            cityAdded = true;
        }
        // The previous cursor is closed as soon as it is replaced.
        if (this.cursor != null) {
            this.cursor.close();
        }
        this.cursor = cursor;
        updateWeatherForCursor(this.cursor);
        // Modes 7, 6 and 8 save the list and move on to modes 4, 3 and 0; modes 3 and 4 change
        // nothing. In all of these the list is not rebuilt from the new data.
        if (mode == 6 || mode == 7 || mode == 4 || mode == 3 || mode == 8) {
            if (mode == 7) {
                refreshWithMode(view, 4);
            } else if (mode == 6) {
                refreshWithMode(view, 3);
                notifyItemRangeChanged(0, cityList.size());
                Log.d(LOG_TAG, "mCityList.size->" + cityList.size());
            } else if (mode == 8) {
                refreshWithMode(view, 0);
                notifyItemRangeChanged(0, cityList.size());
            }
        } else {
            if (pendingRefresh) {
                pendingRefresh = false;
            }
            // Other modes rebuild cityList from the city table before the view is told about the
            // change.
            rebuildCityList(this.cursor);
            //大多数情况下需要全部刷新一下
            if (cityAdded) {
                // The insert notice is followed by notifyDataSetChanged, which rebinds every row
                // anyway.
                notifyItemInserted(cursor.getCount() - 1);
            }
            notifyDataSetChanged();
        }
    }

    private void updateWeatherForCursor(Cursor cursor) {
        // Runs on the shared executor while holding the class lock, so it never overlaps with an
        // index read or clear made in this class. A cursor that is already closed is skipped. Any
        // exception, for example from a cursor closed during the loop, is logged and ends the
        // pass.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                synchronized (SelectedCityAdapter.class) {
                    try {
                        if (cursor != null && !cursor.isClosed()) {
                            for (int i = 0; i < cursor.getCount(); i++) {
                                if (cursor.moveToPosition(i)) {
                                    // The code reads the key from column 1, the longitude from
                                    // column 8 and the latitude from column 9.
                                    String cityKey = cursor.getString(1);
                                    cityIndexMap.put(cityKey, i);
                                    if (shouldUpdateWeather(cityKey)) {
                                        double longitude = cursor.getDouble(8);
                                        double latitude = cursor.getDouble(9);
                                        weatherAbility.requestWeather(longitude, latitude, 1, cityKey);
                                        Log.d(LOG_TAG, "updateCursorWeather: " + latitude + ", " + longitude);
                                    }
                                } else {
                                    AppLog.warn(LOG_TAG, "Failed to Search city weather" + i);
                                }
                            }
                            // Renewing the timestamp after the loop means that every cached key in
                            // an expired pass was requested before the next window starts.
                            if (WeatherCache.isExpired(lastWeatherUpdate)) {
                                lastWeatherUpdate = System.currentTimeMillis();
                            }
                        }
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "error->" + e.getMessage());
                    }
                }
            }
        };
        AppExecutors.getInstance().execute(r);
    }

    /**
     * This reads the index under the same class lock held by the background pass. It returns null
     * when the key has not been indexed yet, although the cache is still updated.
     */
    public Integer updateWeatherInfo(String cityKey, WeatherInfo weatherInfo) {
        // A null weatherInfo leaves the cache unchanged but still returns the row index.
        if (weatherInfo != null) {
            WeatherCache.getInstance().put(cityKey, weatherInfo);
        }
        Integer id;
        synchronized (SelectedCityAdapter.class) {
            id = cityIndexMap.get(cityKey);
        }
        if (weatherInfo != null) {
            Log.d("updateWeatherInfoid", id + weatherInfo.getCityName());
        }
        return id;
    }

    @Override
    public void onItemSwiped(int position) {

    }

    @Override
    public int getItemCount() {
        // The count comes from cityList, not the cursor; onBindViewHolder checks the cursor bounds
        // before indexing.
        return cityList.size();
    }

    @Override
    public long getItemId(int index) {
        // Moves the shared cursor as a side effect; a position the cursor does not have gives -1.
        if (cursor != null && cursor.moveToPosition(index)) {
            return index;
        }
        return -1;
    }

    public void clearWeatherCache() {
        // Empties both the key index and WeatherCache, so the next pass requests weather for every
        // city.
        synchronized (SelectedCityAdapter.class) {
            cityIndexMap.clear();
        }
        WeatherCache.getInstance().clear();
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Outside edit mode the move is ignored. Otherwise the two rows trade places, which
        // matches a move when they are next to each other.
        setTouchDragging(false);
        if (!isEditMode()) {
            return;
        }
        Collections.swap(cityList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }


    public ArrayList<CityEdit> getCityList() {
        return cityList;
    }

    public int getMode() {
        return mode;
    }

    public boolean isReorderable() {
        return reorderable;
    }

    public void replaceData(List<CityEdit> timStamp) {
        // Copying into itself would empty the list, because clear would also clear the source.
        if (timStamp != cityList) {
            cityList.clear();
            cityList.addAll(timStamp);
        }
        notifyItemRangeChanged(0, cityList.size());
    }

    public EditState getEditState() {
        return editState;
    }

    /**
     * A key missing from the cache is always fetched. Expiry is tracked by one adapter-wide
     * timestamp rather than per city. The background pass resets that timestamp after its loop,
     * so every cached key in an expired pass returns true.
     */
    public boolean shouldUpdateWeather(String cityKey) {
        if (!WeatherCache.getInstance().contains(cityKey)) {
            return true;
        }
        if (WeatherCache.isExpired(lastWeatherUpdate)) {
            return true;
        }
        return false;
    }

    /**
     * Without cached weather for the key the weather views are hidden; otherwise the icon is
     * resolved from the cached icon id.
     */
    private void bindWeather(CityViewHolder holder, String cityKey) {
        WeatherInfo weatherInfo = WeatherCache.getInstance().get(cityKey);
        if (weatherInfo != null) {
            int temp = weatherInfo.getCurrentTemperature();
            int iconId = weatherInfo.getIconId();
            int weatherIcon = WeatherCache.getInstance().getWeatherIcon(iconId);
            Log.d(LOG_TAG, "iconId->" + iconId + " temperature->" + temp);
            holder.updateWeather(context, temp, weatherIcon);
        } else {
            holder.setWeatherVisible(false);
        }
    }

    /**
     * Edit mode is 1, 4 or 7.
     */
    private boolean isEditMode() {
        return mode == 1 || mode == 4 || mode == 7;
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Picks the row layout that matches Utils.isStandardLayout.
        View view = Utils.isStandardLayout ? inflater.inflate(R.layout.clock_world_city_list_item, parent, false) :
                inflater.inflate(R.layout.clock_world_city_list_item_xos, parent, false);
        return new CityViewHolder(view, holderListener, context);
    }

    @Override
    public void onViewRecycled(@NonNull CityViewHolder holder) {
        super.onViewRecycled(holder);
        // The holder's stored position is cleared when RecyclerView recycles it.
        holder.clearPosition();
    }

    @Override
    public void onBindViewHolder(@NonNull final CityViewHolder holder, int position) {
        // Binding is skipped when there is no open cursor row for this position, even though
        // cityList may hold one.
        if (cursor == null || cursor.isClosed() || position < 0 || position >= cursor.getCount()) {
            AppLog.warn(LOG_TAG, "Failed to bind city " + position);
            return;
        }
        // Weather is bound from the cache before the holder binds its own state for the current
        // mode.
        CityEdit cityEdit = cityList.get(position);
        bindWeather(holder, cityEdit.getCityKey());
        holder.bind(context, position, dragEnabled, mode, cityList, touchDragging);
        View clockContentView = holder.itemView.findViewById(R.id.cl_clock_home);
        // In edit mode a long press marks the state selected, switches to mode 7 without drag and
        // stops the sensor. Outside edit mode the sensor is started, and the press is not consumed
        // while deletingFlag is set, which a delete tap does.
        clockContentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setTouchDragging(false);
                if (isEditMode()) {
                    if (editState != null) {
                        editState.selected = true;
                        setModeAndDrag(false, 7);
                        if (sensorController != null) {
                            sensorController.disable();
                        }
                    }
                    return true;
                }
                if (sensorController != null) {
                    sensorController.enable();
                }
                if (deletingFlag.isSet()) {
                    return false;
                }
                if (editState != null) {
                    editState.selected = false;
                }
                // The position is read at press time because rows may have moved since this bind.
                final int position = holder.getAdapterPosition();
                if (position < 0) {
                    return false;
                }
                // Only the pressed row stays selected before the holder handles the long press.
                for (CityEdit cityEdit : cityList) {
                    cityEdit.setEnabled(false);
                }
                cityList.get(position).setEnabled(true);
                return holder.onLongClick(view);
            }
        });

        OSSwipeMenuLayout itemView = (OSSwipeMenuLayout) holder.itemView;
        // In edit mode swiping is turned off, and a tap passes the current rows and position to
        // the holder.
        if (isEditMode()) {
            itemView.setSwipeEnable(false);
            clockContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTouchDragging(false);
                    int position = holder.getAdapterPosition();
                    if (position >= 0) {
                        holder.handleItemClick(v, cityList, position);
                    }
                }
            });
        } else {
            itemView.setSwipeEnable(true);
            // The menu holds a single delete item, created with the holder's adapter position at
            // the time the menu is built.
            itemView.setMenuCreator(new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu, SwipeMenu menuBar) {
                    SwipeMenuItem delete = new SwipeMenuItem(itemView.getContext(), holder.getAdapterPosition());
                    delete.setBackground(R.color.os_swipe_menu_delete_bg_color);
                    delete.setIcon(R.drawable.swip_delete);
                    menuBar.addMenuItem(delete);
                }
            });
            if (holder.isRecyclable()) {
                itemView.setViewHolder(holder);
            }
            itemView.setOnMenuItemClickListener(new OSSwipeMenuLayout.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(final View view, int index, int position) {
                    SoundPlayer soundPlayer = SoundPlayer.getInstance();
                    soundPlayer.setSingleInstance(true);
                    soundPlayer.play(context, R.raw.delete);
                    deletingFlag.set();
                    swipeMenuOpened = true;
                    if (mode == 2) {
                        mode = 0;
                    }
                    itemView.deleteItem(holder, cl_swipe_closed -> {
                        swipeMenuOpened = false;
                        if (holderListener != null) {
                            holderListener.onItemChanged(view, cityEdit.getCityKey(), position);
                        }
                    });
                }
            });
            // Outside a running delete, a rebound row always starts with its menu closed.
            if (!swipeMenuOpened) {
                itemView.closeMenuImmediately();
            }
        }
        // Clips each row to the rounded rectangle from the constructor, using the themed corner
        // radius.
        holder.itemView.setOutlineProvider(outlineProvider);
        holder.itemView.setClipToOutline(true);
    }

    public void reloadWeather() {
        // Runs the weather pass again on the current cursor without swapping it.
        updateWeatherForCursor(cursor);
    }

}
