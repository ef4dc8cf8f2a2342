/*
 * Shows one AlarmEdit as a list row and turns taps, long presses, switch toggles and swipe deletes
 * into AlarmItemListener and AlarmEventListener calls. The listeners are installed once and read
 * the holder's current alarmEdit, which bind replaces, so they act on the most recently bound
 * alarm. The adapter's edit status decides on each event whether the row is in selection. bind
 * raises the binding flag around its own switch update, so only user toggles reach the listeners.
 */
package com.transsion.deskclock.alarms.dataadapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.deskclock.R;
import com.transsion.deskclock.data.AlarmEdit;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.widget.TextTime;
import com.transsion.widgetslib.view.swipmenu.OSSwipeMenuLayout;

import alarmui.AlarmEventListener;
import app.clock.util.StateFlag;
import data.DataModel;
import swipemenu.SwipeMenuItem;

/**
 * One alarm row: time, label, repeat days and the on/off switch; in selection mode a check box
 * instead of the switch. A swipe shows the delete button.
 */
public class AlarmViewHolder extends RecyclerView.ViewHolder {

    public interface AlarmItemListener {
        void onItemClick(View view, long id);

        void onItemLongClick(View view, long id);

        void onSwitchToggled(boolean checked);

        void onItemDelete(View view, long id);
    }

    /**
     * Declared as a plain View but always used as a CompoundButton; the onoff view must be one or
     * the casts fail.
     */
    public View enabledSwitch;
    private final OSSwipeMenuLayout swipeLayout;
    private final TextTime clock;
    private final TextView label;
    private final TextView daysOfWeek;
    private final CompoundButton checkBox;
    private final AlarmAdapter adapter;
    private AlarmEdit alarmEdit;
    /**
     * True only while bind sets the switch, so the change listener can ignore that programmatic
     * change.
     */
    private boolean binding;

    public AlarmViewHolder(@NonNull View itemView, AlarmAdapter adapter, StateFlag deletingFlag,
            AlarmEventListener eventListener, AlarmItemListener itemListener) {
        super(itemView);
        this.adapter = adapter;
        // The inflated root itself must be an OSSwipeMenuLayout, or this cast throws.
        swipeLayout = (OSSwipeMenuLayout) itemView;
        clock = itemView.findViewById(R.id.digital_clock);
        label = itemView.findViewById(R.id.label);
        daysOfWeek = itemView.findViewById(R.id.daysOfWeek);
        checkBox = itemView.findViewById(R.id.check_box);
        enabledSwitch = itemView.findViewById(R.id.onoff);
        View content = itemView.findViewById(R.id.alarm_item_content);

        content.setOnClickListener(v -> {
            if (adapter.isSelecting()) {
                // In selection a tap toggles the row's selected flag in the shared AlarmEdit. The
                // fixed value -101 is then reported in place of an alarm id.
                alarmEdit.setEnabled(!alarmEdit.isEnabled());
                checkBox.setChecked(alarmEdit.isEnabled());
                itemListener.onItemClick(v, -101L);
            } else {
                itemListener.onItemClick(v, alarmEdit.getAlarm().id);
            }
        });
        content.setOnLongClickListener(v -> {
            if (adapter.isSelecting()) {
                // The long press is not consumed during selection, so Android treats the release
                // as an ordinary click, which toggles the check box.
                return false;
            }
            // While deletingFlag is set, the long press is still consumed but does nothing. This
            // stops a click from following it.
            if (!deletingFlag.isSet()) {
                // The pressed row becomes the first selected entry before the listener is asked to
                // enter selection.
                alarmEdit.setEnabled(true);
                itemListener.onItemLongClick(v, alarmEdit.getAlarm().id);
            }
            return true;
        });
        ((CompoundButton) enabledSwitch).setOnCheckedChangeListener((button, checked) -> {
            if (!binding) {
                eventListener.onAlarmEnabledChanged(alarmEdit.getAlarm(), checked);
                itemListener.onSwitchToggled(checked);
            }
        });
        swipeLayout.setMenuCreator((menu, menuBar) -> {
            // The position is read when the menu is created.
            SwipeMenuItem delete = new SwipeMenuItem(itemView.getContext(), getAdapterPosition());
            delete.setBackground(R.color.alarm_swipe_delete_background);
            delete.setIcon(R.drawable.alarm_swipe_delete);
            menuBar.addMenuItem(delete);
        });
        swipeLayout.setViewHolder(this);
        swipeLayout.setOnMenuItemClickListener((view, index, position) -> {
            // The id is read now, so the callback after the delete animation reports the alarm
            // whose menu was clicked even if the holder is rebound in the meantime.
            final long id = alarmEdit.getAlarm().id;
            swipeLayout.deleteItem(this, layout -> itemListener.onItemDelete(view, id));
        });
    }

    void bind(AlarmEdit edit, boolean checkBoxOnly) {
        // Compares alarm ids with the previous binding. A recycled holder that now shows another
        // alarm gets a full bind even when checkBoxOnly is set.
        boolean sameAlarm = alarmEdit != null && alarmEdit.getAlarm().id == edit.getAlarm().id;
        alarmEdit = edit;
        boolean selecting = adapter.isSelecting();
        // The check box is set before the early return, so check-box-only rebinds still refresh
        // it.
        checkBox.setChecked(edit.isEnabled());
        checkBox.setVisibility(selecting ? View.VISIBLE : View.GONE);
        if (checkBoxOnly && sameAlarm) {
            return;
        }
        Alarm alarm = edit.getAlarm();
        Context context = itemView.getContext();
        clock.setTime(alarm.hour, alarm.minutes);
        label.setText(alarm.label);
        if (!alarm.daysOfWeek.isRepeating()) {
            daysOfWeek.setText(context.getString(R.string.only_ring_once));
        } else {
            daysOfWeek.setText(alarm.daysOfWeek.format(context, DataModel.getDataModel().getDayFormatStyle()));
        }
        // The flag makes the switch listener skip this change, so rebinding does not write the
        // alarm back or notify the listener.
        binding = true;
        ((CompoundButton) enabledSwitch).setChecked(alarm.enabled);
        binding = false;
        enabledSwitch.setVisibility(selecting ? View.GONE : View.VISIBLE);
        // Swiping is turned off in selection. Closing the menu immediately clears a menu left open
        // by an earlier binding of this holder.
        swipeLayout.setSwipeEnable(!selecting);
        swipeLayout.closeMenuImmediately();
    }
}
