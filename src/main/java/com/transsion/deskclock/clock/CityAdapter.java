/*
 * Supplies an AdapterView with a list of cities to pick from, plus a section index for fast
 * scrolling. The shown list starts as the data model's getCities(false) list. filterCities or
 * setCities can replace it, and each drops the cached section arrays so that getSections rebuilds
 * them on next use. Section starts come from isSectionHeader, which compares each city with the
 * one before it. getView uses the same test to decide whether a row shows its index title and
 * which rounded background it gets. Taps on a row reach the registered ItemClickListener with that
 * row's position.
 */
package com.transsion.deskclock.clock;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.clock.util.LayoutUtils;

import com.transsion.deskclock.R;
import com.transsion.deskclock.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.City;
import data.DataModel;

public class CityAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * First row position of each section, parallel to sections; filled together with sections by
     * getSections.
     */
    private Integer[] sectionPositions;

    /**
     * Index title of each section, or null when the arrays must be rebuilt from the current list.
     */
    private String[] sections;

    /**
     * Index title mapped to its first row position; filled only by the constructor, from the
     * starting list.
     */
    private final Map<String, Integer> indexMap = new HashMap<>();

    /**
     * Index titles in list order; also filled only at construction.
     */
    private final List<String> sectionTitles = new ArrayList<>();

    /**
     * Rows currently shown; filterCities and setCities replace it.
     */
    private List<City> cities;

    private final LayoutInflater inflater;
    private final Context context;
    private final DataModel dataModel;
    private ItemClickListener listener;

    /**
     * Loads the data model's getCities(false) list and records the section starts of that starting
     * list.
     */
    public CityAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataModel = DataModel.getDataModel();
        this.cities = dataModel.getCities(false);
        buildSectionIndex();
    }

    /**
     * Receives the position of a tapped row, as captured when getView bound that row.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * build indexer
     */
    private void buildSectionIndex() {
        // Walks every row once and stores the index title and position of each section start. A
        // header row without a city would end the walk early and leave the map partly filled.
        List<String> sectionStringList = new ArrayList<>(getCount() / 5);
        List<Integer> sectionList = new ArrayList<>(getCount() / 5);
        for (int i = 0; i < getCount(); i++) {
            if (isSectionHeader(i)) {
                City city = getItem(i);
                if (city == null) {
                    return;
                }
                sectionStringList.add(city.getIndexTitle());
                sectionList.add(i);

                sectionTitles.add(city.getIndexTitle());
                indexMap.put(city.getIndexTitle(), i);
            }
        }
    }

    /**
     * A row starts a section if it is row 0 or if City.CityComparator finds it different from the
     * row before. Example: if rows 0 and 1 compare equal and row 2 differs from row 1, rows 0 and
     * 2 are headers. A missing neighbour gives false.
     */
    private boolean isSectionHeader(int position) {
        // the first position is always displays header
        if (position == 0) {
            return true;
        }

        City preCity = getItem(position - 1);
        City curCity = getItem(position);
        if (curCity == null || preCity == null) {
            return false;
        }

        return new City.CityComparator().compare(preCity, curCity) != 0;
    }

    /**
     * Restores the resting background after a touch ends. The last row gets the drawable with
     * rounded bottom corners, and isFoldableOrTable selects the _ad drawables.
     */
    private void setNormalBackground(int position, CityItemViewHolder holder, boolean isFoldableOrTable) {
        if (position == getCount() - 1) {
            CityItemViewHolder.getClickLayout(holder).setBackgroundResource(isFoldableOrTable? R.drawable.city_item_bg_bottom_corners_normal_ad : R.drawable.city_item_bg_bottom_corners_normal);
        } else {
            CityItemViewHolder.getClickLayout(holder).setBackgroundResource(isFoldableOrTable? R.drawable.city_select_item_normal_ad : R.drawable.city_select_item_normal);
        }
    }

    /**
     * Pressed look for ACTION_DOWN; the last row again gets the drawable with rounded bottom
     * corners.
     */
    private void setPressedBackground(int position, CityItemViewHolder holder) {
        if (position == getCount() - 1) {
            CityItemViewHolder.getClickLayout(holder).setBackgroundResource(R.drawable.city_item_bg_bottom_corners_press);
        } else {
            CityItemViewHolder.getClickLayout(holder).setBackgroundResource(R.drawable.city_select_item_press);
        }
    }

    /**
     * Shows the cities that match inputStr and returns that list. inputStr must not be null. The
     * input is trimmed and upper-cased; if that leaves it blank, the data model's getCities(true)
     * list is shown. Otherwise a city from getAllCities is kept when its pinyin or city name
     * contains the text, or when its English name starts with it as written, upper-cased or
     * lower-cased. Example: " par " becomes "PAR", and "Paris" matches through its upper-cased
     * English name.
     */
    public List<City> filterCities(String inputStr) {
        String str = inputStr.trim().toUpperCase();
        final List<City> cities;
        if (TextUtils.isEmpty(str)) {
            cities = DataModel.getDataModel().getCities(true);
        } else {
            final List<City> allCities = DataModel.getDataModel().getAllCities();
            cities = new ArrayList<>(allCities.size());

            for (City city : allCities) {
                boolean isAdded = city.getEnglishName().startsWith(str)
                        || city.getEnglishName().toUpperCase().startsWith(str)
                        || city.getEnglishName().toLowerCase().startsWith(str);
                //C192 城市不参与英文名匹配
                if (TextUtils.equals(city.getCityKey(), "C192")) {
                    // Only the English-name test is switched off for this key; its pinyin or city
                    // name can still match.
                    isAdded = false;
                }
                if (city.getPinyin().contains(str)
                        || isAdded
                        || city.getCityName().contains(str)) {
                    cities.add(city);
                }
            }
        }

        // The filtered list replaces the shown list, and the sections are built again for it.
        this.cities = cities;
        sections = null;
        notifyDataSetChanged();
        return this.cities;
    }

    public List<City> getCities() {
        return cities;
    }

    @Override
    public City getItem(int position) {
        // A position at or past the end gives null instead of throwing; isSectionHeader and
        // getView check for that.
        if (cities.size() <= position) {
            return null;
        }
        return cities.get(position);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // Calling getSections first builds sectionPositions if it is null. With no sections, as
        // for an empty list, every section maps to row 0.
        if (getSections().length == 0) {
            return 0;
        }
        return sectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (getSections().length == 0) {
            return 0;
        }

        // Finds the section whose start is at or before position and whose next start is after it.
        // Example: starts [0, 3, 7] give section 1 for position 5, and by falling through, section
        // 2 for any position from 7 on.
        for (int i = 0; i < sectionPositions.length - 1; i++) {
            if (position >= sectionPositions[i] && position < sectionPositions[i + 1]) {
                return i;
            }
        }
        return sectionPositions.length - 1;
    }

    @Override
    public Object[] getSections() {
        // These arrays are built on first use and again after the list changes.
        if (sections == null) {
            // The same scan as buildSectionIndex, except that a header row without a city is
            // skipped instead of ending the scan. The results are copied into the two parallel
            // arrays.
            List<String> sectionStringList = new ArrayList<>(getCount() / 5);
            List<Integer> sectionList = new ArrayList<>(getCount() / 5);
            for (int i = 0; i < getCount(); i++) {
                if (isSectionHeader(i)) {
                    City city = getItem(i);
                    if (city == null) {
                        continue;
                    }
                    sectionStringList.add(city.getIndexTitle());
                    sectionList.add(i);
                }
            }

            sections = new String[sectionStringList.size()];
            sections = sectionStringList.toArray(sections);

            sectionPositions = new Integer[sectionList.size()];
            sectionPositions = sectionList.toArray(sectionPositions);
        }

        return sections;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final City city = getItem(position);

        final CityItemViewHolder holder;
        if (view == null) {
            if (Utils.isStandardLayout) {
                view = inflater.inflate(R.layout.clock_city_selecting_list_item, parent, false);
            } else {
                view = inflater.inflate(R.layout.clock_city_selecting_list_item_xos, parent, false);
            }
            TextView indexView = view.findViewById(R.id.clock_city_index);
            TextView nameView = view.findViewById(R.id.clock_city_selecting_city_name);
            TextView timezoneView = view.findViewById(R.id.clock_city_selecting_city_timezone);
            LinearLayout clickLayout = view.findViewById(R.id.ll_click_item);
            LinearLayout contentLayout = view.findViewById(R.id.ll_city_content);
            View topView = view.findViewById(R.id.top_item);
            holder = new CityItemViewHolder(indexView, nameView, timezoneView, contentLayout, clickLayout, topView);
            view.setTag(holder);
        } else {
            holder = (CityItemViewHolder) view.getTag();
        }
        CityItemViewHolder.getClickLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        boolean isFoldableOrTable = LayoutUtils.isFoldable() | Utils.isStandardLayout;
        // Switches the click layout's background on press and on release or cancel. Returning
        // false leaves the event for the click listener above.
        CityItemViewHolder.getClickLayout(holder).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    setPressedBackground(position, holder);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    setNormalBackground(position, holder, isFoldableOrTable);
                }
                return false;
            }
        });

        if (isSectionHeader(position)) {//第一位 和 相邻城市首字母的不同  source和内容区一体
            if (position == 0) {//第一位显示特殊样式  根据屏幕和是否可折叠设置不同底图
                CityItemViewHolder.getTopView(holder).setVisibility(View.VISIBLE);
                // A one-row list gets corners on every side; otherwise only the top of the first
                // row is rounded.
                if (position == cities.size() - 1) {
                    view.setBackgroundResource(isFoldableOrTable ? R.drawable.city_select_corners_ad : R.drawable.city_select_corners);
                } else {
                    view.setBackgroundResource(isFoldableOrTable ? R.drawable.city_select_parent_top_corners_ad : R.drawable.city_select_parent_top_corners);
                }
            } else {
                // A later header hides the top view. As the last row it gets bottom corners;
                // otherwise it gets the plain background and its content layout gets the
                // square-cornered drawable.
                if (position == cities.size() - 1) {
                    CityItemViewHolder.getTopView(holder).setVisibility(View.GONE);
                    view.setBackgroundResource(isFoldableOrTable ? R.drawable.city_select_bottom_corners_ad : R.drawable.city_select_bottom_corners);
                } else {
                    CityItemViewHolder.getTopView(holder).setVisibility(View.GONE);
                    view.setBackgroundResource(isFoldableOrTable ? R.drawable.city_primary_bg_ad : R.drawable.city_primary_bg);
                    CityItemViewHolder.getContentLayout(holder).setBackgroundResource(isFoldableOrTable? R.drawable.city_select_no_corners_ad :R.drawable.city_select_no_corners);
                }
            }
            CityItemViewHolder.getIndexView(holder).setText(city == null ? "" : city.getIndexTitle());
            CityItemViewHolder.getIndexView(holder).setVisibility(View.VISIBLE);
        } else {//其它项显示底图 和 隐藏indexHolder
            // Rows inside a section hide both the index title and the top view; only the last row
            // gets rounded bottom corners.
            if (position == cities.size() - 1) {
                view.setBackgroundResource(isFoldableOrTable ? R.drawable.city_select_bottom_corners_ad : R.drawable.city_select_bottom_corners);
            } else {
                view.setBackgroundResource(isFoldableOrTable ? R.drawable.city_primary_bg_ad : R.drawable.city_primary_bg);
            }
            CityItemViewHolder.getIndexView(holder).setVisibility(View.GONE);
            CityItemViewHolder.getTopView(holder).setVisibility(View.GONE);
        }
        // Clears any click listener the content layout may still hold from an earlier bind of this
        // view.
        CityItemViewHolder.getContentLayout(holder).setOnClickListener(null);
        CityItemViewHolder.getNameView(holder).setText(city == null ? "" : city.getCityName());
        String timeZoneStr = city == null ? "" : Utils.formatTimeForZone(city.getTimeZone(), false, dataModel.is24HourFormat());
        // The subtitle is the English name plus a comma, followed by the zone's formatted time. It
        // is only the time when the English name is empty or the key is C192. Example: a city
        // named London shows "London," and then its formatted time.
        String englishCityStr = TextUtils.isEmpty(city != null && !TextUtils.equals(city.getCityKey(), "C192") ? city.getEnglishName() : "") ? "" : (city.getEnglishName() + ",");
        CityItemViewHolder.getTimezoneView(holder).setText(englishCityStr + timeZoneStr);
        return view;
    }

    /**
     * Replaces the shown list as filterCities does, drops the section arrays and refreshes the
     * list.
     */
    public void setCities(List<City> cities) {
        this.cities = cities;
        sections = null;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds a row's views so that getView looks them up once for each inflated row; the static
     * getters read its fields.
     */
    private final static class CityItemViewHolder {

        private final TextView indexView;
        private final TextView nameView;
        private final TextView timezoneView;
        private final LinearLayout contentLayout;
        private final LinearLayout clickLayout;
        private final View topView;
        public CityItemViewHolder(TextView indexView, TextView nameView, TextView timezoneView, LinearLayout contentLayout, LinearLayout clickLayout, View topView) {
            this.indexView = indexView;
            this.nameView = nameView;
            this.timezoneView = timezoneView;
            this.contentLayout = contentLayout;
            this.clickLayout = clickLayout;
            this.topView = topView;
        }

        static LinearLayout getContentLayout(CityItemViewHolder holder) {
            return holder.contentLayout;
        }

        static TextView getIndexView(CityItemViewHolder holder) {
            return holder.indexView;
        }

        static TextView getNameView(CityItemViewHolder holder) {
            return holder.nameView;
        }

        static TextView getTimezoneView(CityItemViewHolder holder) {
            return holder.timezoneView;
        }

        static LinearLayout getClickLayout(CityItemViewHolder holder) {
            return holder.clickLayout;
        }

        static View getTopView(CityItemViewHolder holder) {
            return holder.topView;
        }

    }
}
