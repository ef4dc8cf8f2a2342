/*
 * Edits one alarm: an existing one read by the "AlarmId" extra, or a new, enabled one at the
 * current hour and minute. The pickers, repeat-day buttons, label and vibrate switch are filled
 * from the alarm, and Save copies them back, stores the alarm, and schedules its next instance
 * through AlarmStateManager. Repeat days map between display positions and weekday bits through
 * the user's weekday order.
 */
package com.transsion.deskclock.alarms;

import android.content.ContentResolver;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.transsion.deskclock.BaseActivity;
import com.transsion.deskclock.R;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmInstance;
import com.transsion.deskclock.widget.NumberScrollPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import data.DataModel;
import model.Weekdays;

/**
 * The alarm editor: time, repeat days, label and vibration of a new alarm (extra "AlarmId" -1)
 * or of a stored one. Saving stores the alarm and schedules its next instance.
 */
public class CreatingAlarmActivity extends BaseActivity {

    private Alarm alarm;
    private NumberScrollPicker hourPicker;
    private NumberScrollPicker minutePicker;
    private AlarmRepeatDaysLayout repeatDays;
    private EditText labelText;
    private CompoundButton vibrateSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any negative value, and a missing extra, start a new alarm.
        long alarmId = getIntent().getLongExtra("AlarmId", -1L);
        if (alarmId >= 0) {
            alarm = Alarm.getAlarm(getContentResolver(), alarmId);
            // A stored alarm deleted meanwhile closes the editor before any view is set up.
            if (alarm == null) {
                finish();
                return;
            }
        } else {
            Calendar now = Calendar.getInstance();
            // New alarms start at the current hour and minute and are enabled. Their id is checked
            // against -1 at save to decide between insert and update.
            alarm = new Alarm(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
            alarm.enabled = true;
        }
        setContentView(R.layout.creating_alarm_activity);
        hourPicker = findViewById(R.id.hour_picker);
        minutePicker = findViewById(R.id.minute_picker);
        repeatDays = findViewById(R.id.repeat_days);
        labelText = findViewById(R.id.alarm_label);
        vibrateSwitch = findViewById(R.id.alarm_vibrate);

        // Item index equals value (entry 7 is "07"), so the selected position is the hour or
        // minute itself.
        hourPicker.setData(numbers(24));
        hourPicker.setSelectedPosition(alarm.hour);
        minutePicker.setData(numbers(60));
        minutePicker.setSelectedPosition(alarm.minutes);
        // Position i of the repeat-day buttons shows the calendar day at index i of the user's
        // week order.
        List<Integer> days = DataModel.getDataModel().getWeekdayOrder().getCalendarDays();
        for (int i = 0; i < 7; i++) {
            repeatDays.dayButtons[i].setChecked(alarm.daysOfWeek.isBitOn(days.get(i)));
        }
        labelText.setText(alarm.label);
        vibrateSwitch.setChecked(alarm.vibrate);

        findViewById(R.id.alarm_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.alarm_save).setOnClickListener(v -> save());
    }

    private static List<String> numbers(int count) {
        List<String> numbers = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Two-digit, zero-padded labels formatted in the default locale, so digits follow the
            // locale.
            numbers.add(String.format(Locale.getDefault(), "%02d", i));
        }
        return numbers;
    }

    private void save() {
        alarm.hour = hourPicker.getSelectedPosition();
        alarm.minutes = minutePicker.getSelectedPosition();
        // The layout's bits are display positions; the alarm keeps weekday bits.
        List<Integer> days = DataModel.getDataModel().getWeekdayOrder().getCalendarDays();
        // Bit i is set when the button at display position i is checked.
        int positions = repeatDays.getRepeatDays();
        int bits = 0;
        for (int i = 0; i < 7; i++) {
            if ((positions & (1 << i)) != 0) {
                // Example: if the week order begins with Calendar.MONDAY and only position 0 is
                // checked, bits gets Monday's weekday bit alone.
                bits |= Weekdays.fromCalendarDays(days.get(i)).getBits();
            }
        }
        alarm.daysOfWeek = Weekdays.fromBits(bits);
        alarm.label = labelText.getText().toString();
        alarm.vibrate = vibrateSwitch.isChecked();

        ContentResolver cr = getContentResolver();
        // An existing alarm keeps its id. Its old instances are removed after the update, so none
        // of them rings at the previous time.
        if (alarm.id == -1) {
            Alarm.addAlarm(cr, alarm);
        } else {
            Alarm.updateAlarm(cr, alarm);
            AlarmStateManager.deleteAllInstances(this, alarm.id);
        }
        // A disabled alarm is stored but gets no instance; editing does not switch it on.
        if (alarm.enabled) {
            AlarmInstance instance = alarm.createInstanceAfter(Calendar.getInstance());
            if (instance != null) {
                // Registered as an alarm clock, so the system shows the new time as the next
                // alarm.
                AlarmStateManager.registerInstance(this, AlarmInstance.addInstance(cr, instance), true);
            }
        }
        setResult(RESULT_OK);
        finish();
    }
}
