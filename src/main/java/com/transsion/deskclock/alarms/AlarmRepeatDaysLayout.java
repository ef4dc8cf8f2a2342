/*
 * Builds seven day toggle buttons in the week order the data model reports and exposes the checked
 * set as a bitmask. Each button click passes the current mask to the registered listener, if any.
 */
package com.transsion.deskclock.alarms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.transsion.deskclock.R;

import mode.ClockMode;

import java.util.List;

import data.DataModel;

/**
 * The repeat days picker for alarms.
 */
public class AlarmRepeatDaysLayout extends LinearLayout {

    public final CompoundButton[] dayButtons;
    private OnRepeatListener repeatListener;

    public AlarmRepeatDaysLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        dayButtons = new CompoundButton[7];
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The list must hold at least seven entries; entry i supplies the short label and the long
        // content description for button i.
        final List<Integer> days = DataModel.getDataModel().getWeekdayOrder().getCalendarDays();
        for (int i = 0; i < 7; i++) {
            final int day = days.get(i);
            final CompoundButton dayButton = (CompoundButton) inflater.inflate(R.layout.day_button, this, false /* attachToRoot */);
            dayButton.setText(ClockMode.getInstance().getShortWeekday(day));
            dayButton.setContentDescription(ClockMode.getInstance().getLongWeekday(day));
            addView(dayButton);
            dayButtons[i] = dayButton;
            dayButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so a listener set after construction
                    // still receives later clicks.
                    OnRepeatListener listener = getRepeatListener(AlarmRepeatDaysLayout.this);
                    if (listener != null) {
                        listener.onRepeatChanged(getRepeatDays());
                    }
                }
            });

        }
    }

    static OnRepeatListener getRepeatListener(AlarmRepeatDaysLayout layout) {
        return layout.repeatListener;
    }

    public void setOnRepeatListener(OnRepeatListener onRepeatListener) {
        repeatListener = onRepeatListener;
    }

    public int getRepeatDays() {
        int repeatDays = 0;
        for (int i = 0; i < 7; i++) {
            final CompoundButton dayButton = dayButtons[i];
            final boolean checked = dayButton.isChecked();
            // Bit i stands for button position i in display order, not for a calendar day value:
            // checking buttons 0 and 2 gives 1 + 4 = 5, and no checked button gives 0.
            repeatDays += (checked ? 1 : 0) << i;
        }
        return repeatDays;
    }

    public interface OnRepeatListener {
        void onRepeatChanged(int repeatDays);
    }
}
