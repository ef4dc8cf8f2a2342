/*
 * Answers selection questions about the alarm list, where an AlarmEdit counts as selected when
 * isEnabled is true, and can set that flag on every edit at once. Each method reads the edit list
 * from the AlarmAdapter passed in. setAllChecked writes the flags back into that same list and
 * hands it to replaceData. One shared instance is created lazily on the first getInstance call.
 */
package app.alarms.selection;

import android.util.Log;

import app.config.GoFeatureFlags;
import com.transsion.deskclock.alarms.dataadapter.AlarmAdapter;
import com.transsion.deskclock.data.AlarmEdit;
import com.transsion.deskclock.provider.Alarm;

import java.util.List;

public class AlarmSelectionHelper {

    private static AlarmSelectionHelper instance;

    public static AlarmSelectionHelper getInstance() {
        if (instance == null) {
            instance = new AlarmSelectionHelper();
        }
        return instance;
    }

    /**
     * Counts enabled edits; for example, three edits with one enabled give 1. Debug logging of
     * each alarm and of the list size runs only when GoFeatureFlags.anyGoSupport is set.
     */
    public int countSelected(AlarmAdapter alarmAdapter) {
        int selectedCount = 0;
        List<AlarmEdit> currentEdits = alarmAdapter.getAlarmEdits();
        for (AlarmEdit alarmEdit : currentEdits) {
            Alarm alarm = alarmEdit.getAlarm();
            // Edits without an alarm are still counted if enabled; this null check only skips the
            // log line.
            if (alarm != null) {
                if (GoFeatureFlags.anyGoSupport) {
                    Log.d("AlarmListImpl", "isSelect->" + alarmEdit.isEnabled() + " hour->"
                            + alarm.hour + " minute->" + alarm.minutes + " id->"
                            + alarm.id);
                }
            }
            if (alarmEdit.isEnabled()) {
                selectedCount++;

            }
        }
        if (GoFeatureFlags.anyGoSupport) {
            Log.d("AlarmListImpl", " size->" + currentEdits.size());
        }
        return selectedCount;
    }

    /**
     * Returns at the first enabled edit; an empty list gives false.
     */
    public boolean hasSelected(AlarmAdapter alarmAdapter) {
        List<AlarmEdit> currentEdits = alarmAdapter.getAlarmEdits();
        for (AlarmEdit alarmEdit : currentEdits) {
            if (alarmEdit.isEnabled()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns at the first edit that is not enabled; an empty list gives true.
     */
    public boolean allSelected(AlarmAdapter alarmAdapter) {
        List<AlarmEdit> currentEdits = alarmAdapter.getAlarmEdits();
        for (AlarmEdit alarmEdit : currentEdits) {
            if (!alarmEdit.isEnabled()) {
                return false;
            }
        }

        return true;
    }

    public void selectAll(boolean b, AlarmAdapter alarmAdapter) {
        // The update-checkbox-only flag is set before setAllChecked, so it is already in place
        // when replaceData runs.
        alarmAdapter.setUpdateCheckBoxOnly(true);
        setAllChecked(b, alarmAdapter);
    }

    public void setAllChecked(boolean selected, AlarmAdapter alarmAdapter) {
        if (alarmAdapter == null) {
            return;
        }
        List<AlarmEdit> curAlarmEdit = alarmAdapter.getAlarmEdits();
        for (AlarmEdit alarmEdit : curAlarmEdit) {
            alarmEdit.setEnabled(selected);
        }
        // The edits were changed in place, and that same list object is passed back to
        // replaceData.
        alarmAdapter.replaceData(curAlarmEdit);
    }

}
