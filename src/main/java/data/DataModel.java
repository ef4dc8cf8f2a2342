/*
 * Process-wide singleton that loads timers, stopwatch and laps from JSON strings in shared
 * preferences at init, and writes the matching key back after each change. Timers are replaced,
 * not edited in place. Each operation looks up the stored timer by id, asks it for its new state
 * and swaps that into the list. It then saves, resets one AlarmManager alarm for the soonest
 * running timer and notifies listeners on the main thread. Laps are kept newest first. Settings
 * are read from preferences on each call, and the city list is loaded once and cached.
 */
package data;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import androidx.annotation.StringRes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.transsion.deskclock.alarms.AlarmStateReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import model.City;
import model.DaysOfWeekFormatter;
import model.Weekdays;

/**
 * The app's data outside the alarm database: timers, the stopwatch and its laps, cities and
 * settings. Timers, stopwatch and laps are kept in the shared preferences handed to
 * {@link #init}, so they survive a restart of the process.
 */
public final class DataModel {
    /** Sent to the timer service when a timer reaches 0, with {@link #EXTRA_TIMER_ID}. */
    public static final String ACTION_TIMER_EXPIRED = "com.transsion.deskclock.action.TIMER_EXPIRED";
    /**
     * Key of the extra that carries the expired timer's id.
     */
    public static final String EXTRA_TIMER_ID = "com.transsion.deskclock.extra.TIMER_ID";
    public static final String TIMER_SERVICE_CLASS = "com.transsion.deskclock.timer.TimerService";

    /**
     * Preference keys; the timer, stopwatch and lap values are stored under them as Gson JSON
     * strings.
     */
    private static final String KEY_TIMERS = "timers";
    private static final String KEY_NEXT_TIMER_ID = "next_timer_id";
    private static final String KEY_STOPWATCH = "stopwatch";
    private static final String KEY_LAPS = "laps";
    private static final String KEY_SNOOZE = "snooze_duration";
    private static final String KEY_LOCALE = "locale";
    private static final String KEY_MUSLIMS_ENABLED = "muslims_enabled";

    private static final DataModel INSTANCE = new DataModel();

    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener can be added or removed during a callback without disturbing a
     * dispatch loop already running.
     */
    private final List<TimerListener> timerListeners = new CopyOnWriteArrayList<>();

    private Context context;
    private SharedPreferences prefs;
    private List<Timer> timers;
    private Stopwatch stopwatch;
    private List<Lap> laps;
    private List<City> allCities;

    public static DataModel getDataModel() {
        return INSTANCE;
    }

    DataModel() {
    }

    /** Called once by the application before anything reads the model. */
    public void init(Context context, SharedPreferences prefs) {
        // Keeps the application context, so holding it in this singleton does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
        this.prefs = prefs;
        // A missing key, or stored JSON null, falls back to an empty list or the reset stopwatch.
        timers = fromJson(KEY_TIMERS, new TypeToken<List<Timer>>() {}, new ArrayList<>());
        stopwatch = fromJson(KEY_STOPWATCH, new TypeToken<Stopwatch>() {}, Stopwatch.RESET_STOPWATCH);
        laps = fromJson(KEY_LAPS, new TypeToken<List<Lap>>() {}, new ArrayList<>());
    }

    private <T> T fromJson(String key, TypeToken<T> type, T defaultValue) {
        String json = prefs.getString(key, null);
        // Gson returns null for the JSON text null, which the next line also turns into the
        // default.
        T value = json == null ? null : gson.fromJson(json, type.getType());
        return value == null ? defaultValue : value;
    }

    // Timers

    public List<Timer> getTimers() {
        // Returns a read-only snapshot; later changes to the model do not show in it.
        return Collections.unmodifiableList(new ArrayList<>(timers));
    }

    /** @return the timer, or null when there is none with this id */
    public Timer getTimer(int id) {
        // Linear search by id. addTimer takes each id from a stored counter that it increments.
        for (Timer timer : timers) {
            if (timer.getId() == id) {
                return timer;
            }
        }
        return null;
    }

    /** @return the new timer, in the reset state */
    public Timer addTimer(long length, String label, boolean deleteAfterUse) {
        // The counter is 1 when absent, so the first timer gets id 1 and 2 is stored for the next.
        // Keeping it in preferences stops ids being reused after a restart.
        int id = prefs.getInt(KEY_NEXT_TIMER_ID, 1);
        prefs.edit().putInt(KEY_NEXT_TIMER_ID, id + 1).apply();
        Timer timer = new Timer(id, Timer.TimerState.RESET, length, length, Long.MIN_VALUE,
                Long.MIN_VALUE, length, label, deleteAfterUse, System.currentTimeMillis());
        timers.add(timer);
        saveTimers();
        // Listeners run after the save, so a listener that reads the model finds the new timer
        // already stored.
        for (TimerListener listener : timerListeners) {
            onMain(() -> listener.timerAdded(timer));
        }
        return timer;
    }

    public void removeTimer(Timer timer) {
        // Works on the stored instance, because the caller's object may be an older state of the
        // same timer. Unknown ids are ignored.
        Timer removed = getTimer(timer.getId());
        if (removed == null) {
            return;
        }
        timers.remove(removed);
        saveTimers();
        for (TimerListener listener : timerListeners) {
            onMain(() -> listener.timerRemoved(removed));
        }
    }

    public void startTimer(Timer timer) {
        // Each timer operation goes through the stored instance for the same reason; an unknown id
        // does nothing.
        Timer current = getTimer(timer.getId());
        if (current != null) {
            updateTimer(current, current.start());
        }
    }

    public void pauseTimer(Timer timer) {
        Timer current = getTimer(timer.getId());
        if (current != null) {
            updateTimer(current, current.pause());
        }
    }

    /** @param eventLabel names where the reset came from */
    public void resetTimer(Timer timer, @StringRes int eventLabel) {
        Timer current = getTimer(timer.getId());
        if (current != null) {
            updateTimer(current, current.reset());
        }
    }

    /** Deletes a timer made for one use; resets any other. */
    public void resetOrDeleteTimer(Timer timer, @StringRes int eventLabel) {
        // Decided by the flag on the caller's object.
        if (timer.isDeleteAfterUse()) {
            removeTimer(timer);
        } else {
            resetTimer(timer, eventLabel);
        }
    }

    public void addTimerMinute(Timer timer) {
        Timer current = getTimer(timer.getId());
        if (current != null) {
            updateTimer(current, current.addMinute());
        }
    }

    public void setTimerLabel(Timer timer, @StringRes int label) {
        // Resolves the resource with the application context and stores the text, not the resource
        // id.
        setTimerLabel(timer, context.getString(label));
    }

    public void setTimerLabel(Timer timer, String label) {
        Timer current = getTimer(timer.getId());
        if (current != null) {
            updateTimer(current, current.setLabel(label));
        }
    }

    /** Marks every running timer whose time is up as expired. */
    public void expireTimers() {
        // Iterates a snapshot while updateTimer replaces entries in the list.
        for (Timer timer : new ArrayList<>(timers)) {
            // Only running timers with no time left count, for example remaining 0 or a negative
            // overshoot.
            if (timer.isRunning() && timer.getRemainingTime() <= 0) {
                updateTimer(timer, timer.expire());
            }
        }
    }

    public void addTimerListener(TimerListener listener) {
        timerListeners.add(listener);
    }

    public void removeTimerListener(TimerListener listener) {
        timerListeners.remove(listener);
    }

    private void updateTimer(Timer before, Timer after) {
        // Getting the same object back means nothing changed, so nothing is saved and no listener
        // is called.
        if (before == after) {
            return;
        }
        // indexOf finds the old timer's slot, so the new state keeps the same position in the
        // list.
        timers.set(timers.indexOf(before), after);
        saveTimers();
        for (TimerListener listener : timerListeners) {
            onMain(() -> listener.timerUpdated(before, after));
        }
    }

    /**
     * Every save also resets the expiry alarm, so the alarm follows each change to the timer list.
     */
    private void saveTimers() {
        prefs.edit().putString(KEY_TIMERS, gson.toJson(timers)).apply();
        updateTimerAlarm();
    }

    /** Sets the AlarmManager alarm for the first running timer to expire (or cancels it). */
    public void updateTimerAlarm() {
        // Picks the running timer with the smallest expiration time; on a tie the first in list
        // order stays.
        Timer next = null;
        for (Timer timer : timers) {
            if (timer.isRunning() && (next == null || timer.getExpirationTime() < next.getExpirationTime())) {
                next = timer;
            }
        }
        Intent intent = new Intent(context, AlarmStateReceiver.class).setAction(ACTION_TIMER_EXPIRED);
        // The same action and request code 0 give the same PendingIntent each time.
        // FLAG_UPDATE_CURRENT reuses it, so setting or cancelling always acts on one alarm.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        if (next == null) {
            alarmManager.cancel(operation);
        } else {
            // The expiration time is passed as an elapsed-realtime trigger, and the alarm fires
            // even when the device is idle.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    next.getExpirationTime(), operation);
        }
    }

    private void onMain(Runnable runnable) {
        // Runs at once on the main thread; from any other thread it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public Calendar getCalendar() {
        return Calendar.getInstance();
    }

    // Stopwatch

    public Stopwatch getStopwatch() {
        return stopwatch;
    }

    public void startStopwatch() {
        setStopwatch(stopwatch.start());
    }

    public void pauseStopwatch() {
        setStopwatch(stopwatch.pause());
    }

    /** Stops the stopwatch at 0 and clears the laps. */
    public void resetStopwatch() {
        laps.clear();
        prefs.edit().putString(KEY_LAPS, gson.toJson(laps)).apply();
        setStopwatch(Stopwatch.RESET_STOPWATCH);
    }

    /**
     * Replaces the held stopwatch and persists it under its key.
     */
    private void setStopwatch(Stopwatch stopwatch) {
        this.stopwatch = stopwatch;
        prefs.edit().putString(KEY_STOPWATCH, gson.toJson(stopwatch)).apply();
    }

    /** @return the laps, newest first */
    public List<Lap> getLaps() {
        // A read-only view of the live list, so it shows laps added later.
        return Collections.unmodifiableList(laps);
    }

    /** Records the lap that ends now; nothing while the stopwatch is reset. */
    public Lap addLap() {
        // Returns null, not a lap, while the stopwatch is reset.
        if (stopwatch.isReset()) {
            return null;
        }
        long total = stopwatch.getTotalTime();
        // The lap number is one more than the count so far. Its lap time is the total minus the
        // previous lap's accumulated time.
        Lap lap = new Lap(laps.size() + 1, getCurrentLapTime(total), total);
        // Inserting at index 0 keeps the latest lap at laps.get(0), which getCurrentLapTime relies
        // on.
        laps.add(0, lap);
        prefs.edit().putString(KEY_LAPS, gson.toJson(laps)).apply();
        return lap;
    }

    /** @return the time of the lap running at stopwatch time {@code totalTime} */
    public long getCurrentLapTime(long totalTime) {
        // If the latest lap ended at total 30000 and the total is now 45000, the current lap is
        // 15000. With no laps the whole total is the first lap.
        return laps.isEmpty() ? totalTime : totalTime - laps.get(0).getAccumulatedTime();
    }

    public long getLongestLapTime() {
        // 0 when there are no laps.
        long longest = 0;
        for (Lap lap : laps) {
            longest = Math.max(longest, lap.getLapTime());
        }
        return longest;
    }

    /** The lap progress circle is drawn except on low-memory devices. */
    public boolean isLapCircleEnabled() {
        return !context.getSystemService(ActivityManager.class).isLowRamDevice();
    }

    // Settings

    /** @return the snooze length in minutes */
    public int getSnoozeLength() {
        // 10 when never set.
        return prefs.getInt(KEY_SNOOZE, 10);
    }

    public Weekdays.Order getWeekdayOrder() {
        // Follows the first weekday of the default locale's calendar.
        return Weekdays.Order.forFirstDay(Calendar.getInstance().getFirstDayOfWeek());
    }

    public DaysOfWeekFormatter.DayFormatStyle getDayFormatStyle() {
        return DaysOfWeekFormatter.DayFormatStyle.SHORT;
    }

    public boolean is24HourFormat() {
        return DateFormat.is24HourFormat(context);
    }

    // Cities

    /** @return every city of the city data, in index order */
    public List<City> getAllCities() {
        // Loaded once and cached; getCities(true) clears the cache so the next call loads again.
        if (allCities == null) {
            allCities = City.loadAll(context);
        }
        return allCities;
    }

    /** @param reload true reads the city data again (e.g. in a new language) */
    public List<City> getCities(boolean reload) {
        if (reload) {
            allCities = null;
        }
        return getAllCities();
    }

    /** @return the locale the city names were last written in */
    public String getLocale() {
        return prefs.getString(KEY_LOCALE, null);
    }

    public void setLocale(String locale) {
        prefs.edit().putString(KEY_LOCALE, locale).apply();
    }

    // Prayer times

    public boolean isMuslimsEnabled() {
        return prefs.getBoolean(KEY_MUSLIMS_ENABLED, false);
    }

    public void setMuslimsEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_MUSLIMS_ENABLED, enabled).apply();
    }

    public String getCalculationMethodIndex() {
        // These three values are stored as strings, each "0" when unset.
        return prefs.getString("calculation_method", "0");
    }

    public String getAsrMethodIndex() {
        return prefs.getString("asr_time_method", "0");
    }

    public String getHijriCorrection() {
        return prefs.getString("adjust_ramadan_date", "0");
    }
}
