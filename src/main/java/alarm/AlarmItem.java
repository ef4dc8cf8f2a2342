/*
 * Wraps an Alarm, its AlarmInstance and an event listener as one adapter row. The row's only
 * mutable state is an expanded flag. That flag picks the expanded or collapsed layout and survives
 * save and restore under the "expanded" key. expand and collapse call notifyChanged only when the
 * flag actually flips, so repeated calls cause no redraw.
 */
package alarm;

import android.os.Bundle;

import com.transsion.deskclock.ItemAdapter;
import com.transsion.deskclock.R;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmInstance;

import alarmui.AlarmEventListener;

public class AlarmItem extends ItemAdapter.Item<Alarm> {
    private final AlarmInstance alarmInstance;
    private final AlarmEventListener actionListener;
    private boolean expanded;

    public AlarmItem(Alarm alarm, AlarmInstance alarmInstance, AlarmEventListener actionListener) {
        // The alarm's id is passed to the base item as the row's id.
        super(alarm, alarm.id);

        this.alarmInstance = alarmInstance;
        this.actionListener = actionListener;
    }

    @Override
    public int getLayoutRes() {
        return isExpanded() ? R.layout.alarm_time_expanded : R.layout.alarm_time_collapsed;
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        // A bundle without the "expanded" key yields false from getBoolean, so such a row restores
        // collapsed.
        expanded = savedState.getBoolean("expanded");
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putBoolean("expanded", isExpanded());
    }

    public void collapse() {
        if (isExpanded()) {
            expanded = false;
            notifyChanged();
        }
    }

    public void expand() {
        if (!isExpanded()) {
            expanded = true;
            notifyChanged();
        }
    }

    public AlarmInstance getAlarmInstance() {
        return alarmInstance;
    }

    public AlarmEventListener getActionListener() {
        return actionListener;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
