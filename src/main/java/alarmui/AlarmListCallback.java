package alarmui;

/**
 * The alarm list, told which alarm it should find in its next load.
 */
public interface AlarmListCallback {
    /**
     * Set before the background update starts, so the id is known before the list reloads.
     */
    void setPendingAlarmId(long alarmId);
}
