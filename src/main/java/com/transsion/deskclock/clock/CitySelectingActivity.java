/*
 * Lists cities from CityAdapter with fast scroll and an empty-state text, and narrows the list on
 * every change to the search field. Tapping a row copies that City's fields into ContentValues and
 * inserts them at the selected-cities Uri through the ContentResolver. It then returns RESULT_OK
 * and finishes.
 */
package com.transsion.deskclock.clock;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.transsion.deskclock.BaseActivity;
import com.transsion.deskclock.R;
import com.transsion.deskclock.provider.ClockContract;

import model.City;

/**
 * Picks a city for the world clock: all cities with a section index and a search by name. The
 * picked city is added last to the world-clock cities.
 */
public class CitySelectingActivity extends BaseActivity {
    private CityAdapter adapter;

    /**
     * Places an empty-state text below the top of its page.
     */
    public static void setEmptyTextMargin(Context context, TextView textView) {
        // Nothing changes when the view is absent or its layout params carry no margins.
        if (textView != null && textView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.empty_text_margin_top);
            // The params are set back on the view so the new margin triggers a layout pass.
            textView.setLayoutParams(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_selecting_activity);
        ListView listView = findViewById(R.id.city_list);
        TextView emptyText = findViewById(R.id.city_empty);
        // The margin is applied before the text becomes the list's empty view, so it is in place
        // the first time the text shows.
        setEmptyTextMargin(this, emptyText);
        listView.setEmptyView(emptyText);
        adapter = new CityAdapter(this);
        // The city is looked up at click time from the adapter's current list. The position
        // therefore refers to what is shown after filtering.
        adapter.setListener(position -> addCity(adapter.getCities().get(position)));
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);
        EditText search = findViewById(R.id.city_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter is applied to the whole field text after each edit, not just the
                // changed characters.
                adapter.filterCities(s.toString());
            }
        });
    }

    private void addCity(City city) {
        ContentValues values = new ContentValues();
        values.put(ClockContract.CitiesColumns.CITY_KEY, city.getCityKey());
        values.put(ClockContract.CitiesColumns.CITY_NAME, city.getCityName());
        values.put(ClockContract.CitiesColumns.ENGLISH_NAME, city.getEnglishName());
        // Only the time zone's ID string is stored, not the TimeZone object.
        values.put(ClockContract.CitiesColumns.TIMEZONE_ID, city.getTimeZone().getID());
        values.put(ClockContract.CitiesColumns.PINYIN, city.getPinyin());
        values.put(ClockContract.CitiesColumns.INDEX_TITLE, city.getIndexTitle());
        values.put(ClockContract.CitiesColumns.LONGITUDE, city.getLongitude());
        values.put(ClockContract.CitiesColumns.LATITUDE, city.getLatitude());
        getContentResolver().insert(ClockContract.SELECTED_CITIES_URI, values);
        // The result is set before finish so the calling activity receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
