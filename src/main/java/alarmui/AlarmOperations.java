/*
 * Deletes alarms through the alarm DAO on the shared background executor. It can delete one alarm
 * by id, raising a busy flag around the work, or delete every alarm picked in the list adapter.
 * getInstance hands out the single instance built at class load.
 */
package alarmui;

import android.content.Context;

import com.transsion.deskclock.alarms.dataadapter.AlarmAdapter;
import com.transsion.deskclock.data.AlarmEdit;
import com.transsion.deskclock.provider.Alarm;
import com.transsion.deskclock.provider.AlarmDao;

import java.util.ArrayList;
import java.util.List;

import app.clock.util.StateFlag;
import executor.AppExecutors;

/**
 * Deletes alarms, with their instances, off the main thread.
 */
public class AlarmOperations {

    /**
     * Created eagerly. The class keeps no state of its own, so every caller can share one
     * instance.
     */
    private static final AlarmOperations INSTANCE = new AlarmOperations();

    public static AlarmOperations getInstance() {
        return INSTANCE;
    }

    /** Deletes one alarm; {@code busy} is set while the delete runs. */
    public void deleteAlarm(long alarmId, Context appContext, StateFlag busy) {
        // The flag is raised before the task is queued, so it is already set when this method
        // returns.
        busy.set();
        AppExecutors.getInstance().execute(() -> {
            try {
                AlarmDao.deleteAlarm(appContext, Alarm.getContentUri(alarmId));
            } finally {
                busy.reset();
            }
        });
    }

    /** Deletes every alarm selected in the list. */
    public void deleteSelected(Context appContext, AlarmAdapter adapter) {
        // The ids are copied on the calling thread before the hand-off, so the background loop
        // reads only this list and never the adapter.
        final List<Long> ids = new ArrayList<>();
        for (AlarmEdit edit : adapter.getAlarmEdits()) {
            // An edit counts as picked when its isEnabled() returns true.
            if (edit.isEnabled()) {
                ids.add(edit.getAlarm().id);
            }
        }
        AppExecutors.getInstance().execute(() -> {
            for (long id : ids) {
                AlarmDao.deleteAlarm(appContext, Alarm.getContentUri(id));
            }
        });
    }
}
