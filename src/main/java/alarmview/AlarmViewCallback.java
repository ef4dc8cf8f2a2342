package alarmview;

/**
 * The view side of the prayer alarm screen, as its presenter knows it.
 */
public interface AlarmViewCallback {
}
