package com.transsion.deskclock.clock;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.deskclock.R;
import com.transsion.deskclock.Utils;
import com.transsion.deskclock.data.CityEdit;
import com.transsion.deskclock.widget.ClockTextTime;
import com.transsion.libcore.utils.ScreenUtils;
import com.transsion.widgetslib.view.OSCheckBox;

import anim.ViewAnimHelper;
import app.config.GoFeatureFlags;
import app.clock.util.LayoutUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * ViewHolder for displaying city information with clock time and check interactions.
 */
public class CityViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

    private final ClockTextTime digitalClock;
    private final TextView cityName;
    private final TextView cityDate;
    private final OSCheckBox checkBox;
    public View clockHomeLayout;
    public View contentLayout;
    private final View swipeMenuLayout;
    private final int checkBoxMargin;
    private final ConstraintLayout.LayoutParams contentLayoutParams;
    private final ImageView deleteFrontIcon;
    private final ImageView weatherIcon;
    private final TextView temperatureText;
    private OnItemActionListener listener;
    private int position = 0;
    private Context context;

    /**
     * Constructor to initialize the view holder with the necessary views.
     *
     * @param itemView The view associated with this holder
     * @param listener The listener notified of item clicks and long clicks
     * @param mContext The context (not used here)
     */
    public CityViewHolder(View itemView, OnItemActionListener listener, Context mContext) {
        super(itemView);
        swipeMenuLayout = itemView.findViewById(R.id.os_swipe_menu_layout);
        digitalClock = itemView.findViewById(R.id.digital_clock);
        clockHomeLayout = itemView.findViewById(R.id.cl_clock_home);
        contentLayout = itemView.findViewById(R.id.ll_content);
        cityName = itemView.findViewById(R.id.city_name);
        cityDate = itemView.findViewById(R.id.city_date);
        checkBox = itemView.findViewById(R.id.check_box);
        deleteFrontIcon = itemView.findViewById(R.id.delete_front_icon);
        weatherIcon = itemView.findViewById(R.id.city_weather_icon);
        temperatureText = itemView.findViewById(R.id.city_temperature);
        this.listener = listener;
        checkBoxMargin = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.check_box_margin_value);
        contentLayoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
    }

    /**
     * Helper method to format the date for a given zone.
     * This method temporarily switches the default time zone to the given one while formatting.
     *
     * @param date       The time in milliseconds
     * @param timeZone   The TimeZone to format the time for
     * @param isSameYear Whether the date is within the same year as today
     * @return A formatted date string
     */
    private String formatTimeInZone(long date, TimeZone timeZone, boolean isSameYear) {
        int flag = DateUtils.FORMAT_ABBREV_MONTH |
                (isSameYear ? 0 : DateUtils.FORMAT_SHOW_YEAR);

        // TimeZone.setDefault changes the zone for the whole process, so the swap, the format and
        // the reset are held under the TimeZone class lock. Other code that reads the default zone
        // without taking this lock can still see the city zone for that short window.
        synchronized (TimeZone.class) {
            TimeZone.setDefault(timeZone); // Switch to the desired time zone
            // This reads the context stored by bind or updateWeather, so one of them must run
            // before this method.
            String formattedTime = DateUtils.formatDateTime(context, date, flag);
            // Passing null restores the zone the platform reports, not whatever default was in
            // place before the call. Any default set elsewhere by hand is lost here.
            TimeZone.setDefault(null); // Reset time zone to system default
            return formattedTime;
        }
    }

    /**
     * Toggles the selection of a city item and updates the listener state.
     *
     * @param arrayCity The list of city edits
     * @param position  The position of the item
     * @param view      The view that was clicked
     */
    private void toggleItemSelection(ArrayList<CityEdit> arrayCity, int position, View view) {
        // The stored flag is the source of truth. The box is set to its inverse, and the model is
        // then updated from the box so the two agree.
        checkBox.setChecked(!arrayCity.get(position).isEnabled());
        arrayCity.get(position).setEnabled(checkBox.isChecked());
        if (listener != null) {
            // The stored position from bind is reported, not the index argument. After
            // clearPosition it is -1.
            listener.onItemClick(view, this.position);
        }
    }

    /**
     * Binds city data to the views.
     *
     * @param mContext             The context for accessing resources
     * @param position             The position of the item in the list
     * @param isLongPressActionMod Whether the long-press action mode is active
     * @param inActionMode         The current action mode status
     * @param arrayCity            List of city data
     * @param fadeInCheckBoxOnly   Whether the long-press animations run with their "only" flag set
     */
    public void bind(Context mContext, int position, boolean isLongPressActionMod,
                     int inActionMode, ArrayList<CityEdit> arrayCity, boolean fadeInCheckBoxOnly) {

        final CityEdit city = arrayCity.get(position);
        if (city == null) return;
        if (Utils.isBottomMarginNeeded) {
            int bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.hios_screen_bottom_view_margin);
            ViewGroup.MarginLayoutParams swipeMenuLayoutParams = (ViewGroup.MarginLayoutParams) swipeMenuLayout.getLayoutParams();
            swipeMenuLayoutParams.setMargins(0, 0, 0, bottomMargin);
        }
        this.position = position;
        this.context = mContext;
        // Set up the clock time for this city
        String cityTimeZoneId = city.getTimeZone().getID();
        // A null zone ID falls back to the device's current zone.
        Calendar cityCalendar = cityTimeZoneId != null ? Calendar.getInstance(TimeZone.getTimeZone(cityTimeZoneId)) : Calendar.getInstance();
        digitalClock.setTextTime(cityCalendar);
        cityName.setText(city.getCityName());
        // Prepare the city info text (date and time difference)
        Calendar currentCalendar = Calendar.getInstance(TimeZone.getDefault());
        Calendar cityDateCalendar = Calendar.getInstance(city.getTimeZone());
        long currentInMillis = System.currentTimeMillis();
        long localZoneOffset = TimeZone.getDefault().getOffset(currentInMillis);
        long cityZoneOffset = city.getTimeZone().getOffset(currentInMillis);
        long diff = cityZoneOffset - localZoneOffset;
        String cityInfoText;
        // Integer division truncates toward zero, so both parts keep the sign of the offset
        // difference. For example, -5h30m (-19,800,000 ms) gives diffHour -5 and diffMinute -30.
        int diffHour = (int) (diff / 3600_000);
        int diffMinute = (int) (diff / 60_000) % 60;
        // After this step diff holds only the sub-hour remainder. The nonzero flag passed below is
        // therefore true only for offsets that are not whole hours, so a +5h difference passes
        // false.
        diff %= 3600_000;
        // The ahead flag is true when the city is later than local time. With a zero hour part it
        // is decided by the minutes alone, so +0h30m counts as ahead.
        cityInfoText = Utils.getTimeDiffText(mContext, diff != 0, (diffHour > 0) || ((diffHour == 0) && (diffMinute > 0)),
                diffHour, diffMinute);

        // The margin goes on the side facing the check box, which is the left in RTL layouts. The
        // other side's margin is never reset by this code.
        if (ScreenUtils.isLayoutRtl()) {
            contentLayoutParams.leftMargin = checkBoxMargin;
        } else {
            contentLayoutParams.rightMargin = checkBoxMargin;
        }
        contentLayout.setLayoutParams(contentLayoutParams);

        // The year is shown only when the city's year differs from the local year, which can
        // happen around New Year when the zones fall on either side of midnight.
        String cityInfo = String.format("%1s, %2s",
                formatTimeInZone(cityDateCalendar.getTimeInMillis(), city.getTimeZone(),
                        cityDateCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)), cityInfoText);
        cityDate.setText(cityInfo);

        ViewAnimHelper vh = ViewAnimHelper.getInstance();
        // Adjust the view based on long-press action mode and action status
        Log.e("CityViewHolder", "isLongClock->= " + isLongPressActionMod
                + "editStatus->= " + inActionMode + "position->= " + position
                + "cityName->=" + city.getCityName() + "updateCheckBoxOnly:" + fadeInCheckBoxOnly);
        // Long-press mode takes priority over inActionMode. The flag picks the variant of each
        // enter animation, and the same flag is used for all four views.
        if (isLongPressActionMod) { // Long-press mode
            if (fadeInCheckBoxOnly) {
                vh.slideInItemText(contentLayout, true);
                vh.fadeOutHide(digitalClock, true);
                vh.fadeInCheckBox(checkBox, true);
                vh.fadeInImage(deleteFrontIcon, true);
            } else {
                vh.slideInItemText(contentLayout, false);
                vh.fadeOutHide(digitalClock, false);
                vh.fadeInCheckBox(checkBox, false);
                vh.fadeInImage(deleteFrontIcon, false);
            }
            checkBox.setChecked(arrayCity.get(position).isEnabled());
        } else if (inActionMode == 2) {
            checkBox.setChecked(arrayCity.get(position).isEnabled());
            vh.fadeOutCheckBox(checkBox);
            vh.fadeOutImage(deleteFrontIcon);
            vh.slideOutItemTextEnter(contentLayout, false);
            vh.fadeInWithDelay(digitalClock);
        } else if (inActionMode == 4 || inActionMode == 7) {
            vh.slideInItemText(contentLayout, true);
            vh.fadeInImage(deleteFrontIcon, true);
            digitalClock.setVisibility(View.GONE);
            vh.fadeInCheckBox(checkBox, true);
            checkBox.setChecked(arrayCity.get(position).isEnabled());
        } else if (inActionMode == 3) {
            // Mode 3 uses the quick animation set when the layout helper requests it, and the
            // delayed, slower set otherwise.
            if (LayoutUtils.shouldAnimateQuickly(this.context)) {
                vh.fadeOutSlideCheckBox(checkBox);
                vh.fadeOutImageQuick(deleteFrontIcon);
                vh.slideOutItemText(contentLayout, false);
                vh.fadeInQuick(digitalClock);
            } else {
                vh.fadeOutCheckBox(checkBox);
                vh.fadeOutImage(deleteFrontIcon);
                vh.slideOutItemTextEnter(contentLayout, false);
                vh.fadeInWithDelay(digitalClock);
            }
        } else if (inActionMode == 5) {
            vh.slideOutItemTextEnter(contentLayout, true);
            deleteFrontIcon.setAlpha(0f);
            checkBox.setVisibility(View.GONE);
            digitalClock.setAlpha(1.0f);
            digitalClock.setVisibility(View.VISIBLE);
        } else {
            // In any other mode the row shows as normal. An alpha of zero is restored so a clock
            // faded out earlier becomes visible again.
            checkBox.setChecked(arrayCity.get(position).isEnabled());
            checkBox.setVisibility(View.GONE);
            digitalClock.setVisibility(View.VISIBLE);
            if (digitalClock.getAlpha() == 0.0) {
                digitalClock.setAlpha(1.0f);
            }
            vh.slideOutItemTextEnter(contentLayout, true);
        }
    }


    /**
     * On Go builds the weather views are always hidden, and the temperature and icon passed in are
     * ignored.
     */
    public void updateWeather(Context mContext, int temperature, @DrawableRes int resourceId) {
        this.context = mContext;
        boolean isGo = GoFeatureFlags.anyGoSupport;
        Log.d("CityViewHolder", "TsFeatureOption.OS_SYSTEM_LITE->" + isGo);

        if (isGo) {
            temperatureText.setVisibility(View.GONE);
            weatherIcon.setVisibility(View.GONE);
            setWeatherVisible(false);
        } else {
            temperatureText.setText(this.context.getString(R.string.temperature, temperature));
            weatherIcon.setImageResource(resourceId);
            setWeatherVisible(true);
        }
    }

    /**
     * This marks the holder as unbound. Later click or long-click callbacks then report position
     * -1.
     */
    public void clearPosition() {
        this.position = -1;
    }

    /**
     * Handles click events on a city item: toggles the check state and
     * notifies the listener through onItemClick.
     *
     * @param view      The view that was clicked
     * @param arrayCity The list of cities
     * @param position  The position of the clicked item
     */
    public void handleItemClick(View view, ArrayList<CityEdit> arrayCity, int position) {
        toggleItemSelection(arrayCity, position, view);
    }

    public interface OnItemActionListener {
        void onItemChanged(View view, String city, int position);

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setWeatherVisible(boolean visible) {
        if (visible) {
            temperatureText.setVisibility(View.VISIBLE);
            weatherIcon.setVisibility(View.VISIBLE);
        } else {
            temperatureText.setVisibility(View.GONE);
            weatherIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onItemLongClick(v, position);
            return true;
        }
        return false;
    }
    
}
