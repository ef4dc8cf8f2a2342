/*
 * Keeps one AlarmEdit per alarm row and binds each into an AlarmViewHolder of a RecyclerView.
 * swapCursor rebuilds the list from a loaded cursor and replaceData from a prepared list; both
 * then redraw every row. The holders read the edit status through isSelecting to choose between
 * check box and switch. They also flip each edit's enabled flag to mark it selected. Item ids are
 * alarm ids, so with stable ids the view can match rows across reloads.
 */
package com.transsion.deskclock.alarms.dataadapter;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.deskclock.R;
import com.transsion.deskclock.data.AlarmEdit;
import com.transsion.deskclock.provider.Alarm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import alarmui.AlarmEventListener;
import app.clock.util.StateFlag;

/**
 * The rows of the alarms tab, one per alarm of the loaded cursor.
 * Edit statuses: 0 normal; 1 selection just entered; 4 selection (after a scroll);
 * 2 selection just left.
 */
public class AlarmAdapter extends RecyclerView.Adapter<AlarmViewHolder> {

    /** True from a long press that enters selection until the next change of status. */
    public static boolean isLongClick;

    private final FragmentActivity activity;
    private final StateFlag deletingFlag;
    private final AlarmEventListener eventListener;
    private final AlarmViewHolder.AlarmItemListener itemListener;
    /**
     * The list is shared. getAlarmEdits returns this same object, and the holders change the
     * enabled flag of its entries when rows are selected.
     */
    private final List<AlarmEdit> alarmEdits = new ArrayList<>();
    private int editStatus;
    private boolean updateCheckBoxOnly;

    public AlarmAdapter(FragmentActivity activity, StateFlag deletingFlag, AlarmEventListener eventListener,
            AlarmViewHolder.AlarmItemListener itemListener) {
        this.activity = activity;
        this.deletingFlag = deletingFlag;
        this.eventListener = eventListener;
        this.itemListener = itemListener;
        // Stable ids rely on getItemId returning the alarm id, so a full notifyDataSetChanged can
        // still keep each row tied to its alarm.
        setHasStableIds(true);
    }

    public int getEditStatus() {
        return editStatus;
    }

    public void setEditStatus(boolean longPress, int status) {
        isLongClick = longPress;
        editStatus = status;
    }

    boolean isSelecting() {
        // Statuses 0 and 2 are not selecting, so a row bound while the status is 2 already shows
        // its switch again.
        return editStatus == 1 || editStatus == 4;
    }

    /** Rows from the cursor; in selection, alarms still present keep their selection. */
    public void swapCursor(Cursor cursor) {
        // The selection is remembered by alarm id rather than by position, because a reload may
        // reorder or drop rows. For example, if alarms 3 and 7 are checked and the new cursor no
        // longer has 7, only 3 stays checked.
        Set<Long> selected = new HashSet<>();
        if (isSelecting()) {
            for (AlarmEdit edit : alarmEdits) {
                if (edit.isEnabled()) {
                    selected.add(edit.getAlarm().id);
                }
            }
        }
        alarmEdits.clear();
        // A null or empty cursor leaves the list empty.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                AlarmEdit edit = new AlarmEdit();
                edit.setAlarm(new Alarm(cursor));
                // Outside selection the set is empty, so every rebuilt row starts unchecked.
                edit.setEnabled(selected.contains(edit.getAlarm().id));
                alarmEdits.add(edit);
            } while (cursor.moveToNext());
        }
        notifyDataSetChanged();
    }

    public List<AlarmEdit> getAlarmEdits() {
        return alarmEdits;
    }

    public void replaceData(List<AlarmEdit> data) {
        // When the caller passes the list from getAlarmEdits, clearing it first would also empty
        // the source, and addAll would then add nothing. The copy is therefore skipped in that
        // case.
        if (data != alarmEdits) {
            alarmEdits.clear();
            alarmEdits.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** While set, rebinds only update the check boxes. */
    public void setUpdateCheckBoxOnly(boolean updateCheckBoxOnly) {
        this.updateCheckBoxOnly = updateCheckBoxOnly;
    }

    @NonNull
    @Override
    public AlarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.alarm_list_item, parent, false);
        return new AlarmViewHolder(view, this, deletingFlag, eventListener, itemListener);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmViewHolder holder, int position) {
        holder.bind(alarmEdits.get(position), updateCheckBoxOnly);
    }

    @Override
    public int getItemCount() {
        return alarmEdits.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids must be unique across rows for stable ids to hold.
        return alarmEdits.get(position).getAlarm().id;
    }
}
