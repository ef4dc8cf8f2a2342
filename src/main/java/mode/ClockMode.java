package mode;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.StringRes;

import java.text.DateFormatSymbols;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.clock.view.TimeTextFormatter;
import data.DataModel;

/**
 * The app's tab state: which tab is selected (kept across restarts) and whether the prayer tab
 * is on; also number and weekday formatting for the tabs.
 */
public final class ClockMode {
    /**
     * Constant names are the stored tab values; renaming one makes valueOf throw on a saved
     * selection.
     */
    public enum ReligionType {ALARMS, CLOCKS, TIMERS, STOPWATCH, MUSLIMS}

    private static final String KEY_SELECTED_TAB = "selected_tab";
    /**
     * Unusable until init has run, since context and prefs are null before that.
     */
    private static final ClockMode INSTANCE = new ClockMode();

    /**
     * Copy-on-write, so a listener may add or remove listeners while being told without breaking
     * the loop.
     */
    private final List<ReligionChangeListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private SharedPreferences prefs;

    public static ClockMode getInstance() {
        return INSTANCE;
    }

    ClockMode() {
    }

    /** Called once by the application before a tab is read. */
    public void init(Context context, SharedPreferences prefs) {
        this.context = context.getApplicationContext();
        this.prefs = prefs;
    }

    public ReligionType getCurrentType() {
        // Defaults to ALARMS when nothing is saved.
        return ReligionType.valueOf(prefs.getString(KEY_SELECTED_TAB, ReligionType.ALARMS.name()));
    }

    public void setSelectedTab(ReligionType type) {
        ReligionType old = getCurrentType();
        // Selecting the current tab saves nothing and tells no listener.
        if (old == type) {
            return;
        }
        // apply updates the in-memory value at once, so listeners calling getCurrentType already
        // see the new tab.
        prefs.edit().putString(KEY_SELECTED_TAB, type.name()).apply();
        for (ReligionChangeListener listener : listeners) {
            listener.onModeChanged(old, type);
        }
    }

    /** Turns the prayer tab on and selects {@code type}. */
    public void enterMode(ReligionType type) {
        // Runs before the tab change, so listeners already see the new setting.
        DataModel.getDataModel().setMuslimsEnabled(true);
        setSelectedTab(type);
    }

    /** Turns the prayer tab off and selects {@code type}. */
    public void exitMode(ReligionType type) {
        DataModel.getDataModel().setMuslimsEnabled(false);
        setSelectedTab(type);
    }

    public void addListener(ReligionChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ReligionChangeListener listener) {
        listeners.remove(listener);
    }

    public String formatNumber(int value, int length) {
        return TimeTextFormatter.formatPaddedNumber(value, length);
    }

    public String formatSignedNumber(boolean negative, int value, int length) {
        return TimeTextFormatter.formatSignedPaddedNumber(negative, value, length);
    }

    /** @param calendarDay a {@link java.util.Calendar} day such as SUNDAY */
    public String getShortWeekday(int calendarDay) {
        // The array is indexed by Calendar day, SUNDAY (1) to SATURDAY (7).
        return new DateFormatSymbols().getShortWeekdays()[calendarDay];
    }

    public String getLongWeekday(int calendarDay) {
        return new DateFormatSymbols().getWeekdays()[calendarDay];
    }

    /** @return the launcher shortcut id of a category and action, e.g. "category_alarm_action_create" */
    public String getShortcutId(@StringRes int category, @StringRes int action) {
        // Built from resource entry names, so renaming either string resource changes the id.
        return context.getResources().getResourceEntryName(category) + "_"
                + context.getResources().getResourceEntryName(action);
    }
}
