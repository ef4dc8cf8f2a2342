package com.transsion.deskclock.timer;

import android.content.Context;
import android.util.AttributeSet;

import com.transsion.widgetslib.widget.timepicker.wheel.WheelView;

import java.util.Locale;

/**
 * A wheel of numbers shown with two digits. The data start at 0, so a row's position is its
 * value.
 */
public class NumberWheelView extends WheelView {

    public NumberWheelView(Context context) {
        super(context);
    }

    public NumberWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String formatItem(Object item) {
        // Integers show as two digits, so 7 shows as "07"; any other item keeps the wheel's
        // default format.
        return item instanceof Integer ? String.format(Locale.getDefault(), "%02d", (Integer) item) : super.formatItem(item);
    }
}
