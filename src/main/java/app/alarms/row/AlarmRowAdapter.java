/*
 * Binds each AlarmRowItem to an alarm_row view for a list. getView inflates a row only when no
 * recycled view is offered, then writes the alarm's time, label and repeat text into it. The
 * repeat text is either a fixed string resource or text built by the alarm's days-of-week
 * formatter, using the day style held by the DataModel singleton.
 */
package app.alarms.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.deskclock.R;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.widget.TextTime;

import java.util.List;

import data.DataModel;
import model.DaysOfWeekFormatter;

public class AlarmRowAdapter extends ArrayAdapter<AlarmRowItem> {

    public AlarmRowAdapter(Context context, int resource, List<AlarmRowItem> items) {
        super(context, resource, items);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Context context = getContext();

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // parent is passed only so the layout params resolve; attachToRoot is false because
            // the list adds the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.alarm_row, parent, false);
        }

        // Get the data item for this position
        AlarmRowItem item = getItem(position);

        Alarm alarm = item.getAlarm();

        // All three fields are set on every call, so a recycled row never keeps text from the
        // alarm it showed before.
        TextTime digitalTime = convertView.findViewById(R.id.digital_clock);
        digitalTime.setTime(alarm.hour, alarm.minutes);

        // Label
        TextView mLabel = convertView.findViewById(R.id.label);
        mLabel.setText(alarm.label);

        // Days of week.
        String daysOfWeekStr;
        // Example: an alarm with no repeat days shows the only_ring_once string, while one
        // repeating on some days gets a string built by daysOfWeek.format in the current style.
        if (!alarm.daysOfWeek.isRepeating()) {
            daysOfWeekStr = getContext().getResources().getString(R.string.only_ring_once);
        } else {
            DaysOfWeekFormatter.DayFormatStyle dayFormatStyle = DataModel.getDataModel().getDayFormatStyle();
            daysOfWeekStr = alarm.daysOfWeek.format(context, dayFormatStyle);
        }

        TextView daysOfWeek = convertView.findViewById(R.id.daysOfWeek);
        daysOfWeek.setText(daysOfWeekStr);

        return convertView;
    }
}
