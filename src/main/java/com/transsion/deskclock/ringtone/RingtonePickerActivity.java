/*
 * Shows the default alarm sound, silence and each alarm sound in a single-choice list. The tapped
 * entry is stored in the shared preferences and played as a preview. Titles and the sounds list
 * are filled in the same order, so one list position indexes both. getTimerRingtone reads the
 * stored choice back for other code.
 */
package com.transsion.deskclock.ringtone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.transsion.deskclock.DeskClockApplication;
import com.transsion.deskclock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the timer sound among the alarm sounds, the default one and silence. A tap
 * plays the sound and keeps it as the timer sound ({@link #getTimerRingtone}).
 */
public class RingtonePickerActivity extends AppCompatActivity {

    private static final String KEY_TIMER_RINGTONE = "timer_ringtone";
    /** Stored for "silent". */
    private static final String SILENT = "";

    /**
     * Parallel to the adapter titles: index 0 is the default alarm Uri, 1 is null for silence,
     * then the alarm sounds follow in cursor order.
     */
    private final List<Uri> sounds = new ArrayList<>();
    private Ringtone preview;

    /** The intent that opens the picker for the timer sound. */
    public static Intent newIntent(Context context) {
        return new Intent(context, RingtonePickerActivity.class);
    }

    /** The timer sound, or null for silent. */
    public static Uri getTimerRingtone(Context context) {
        // Three cases: no stored value gives the default alarm Uri, the empty string gives null,
        // and any other string is parsed. Picking the default entry stores that same Uri's string,
        // so both paths return it.
        String sound = prefs(context).getString(KEY_TIMER_RINGTONE, null);
        if (sound == null) {
            return Settings.System.DEFAULT_ALARM_ALERT_URI;
        }
        return sound.isEmpty() ? null : Uri.parse(sound);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(DeskClockApplication.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.timer_sound);
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.timer_sound_default));
        sounds.add(Settings.System.DEFAULT_ALARM_ALERT_URI);
        titles.add(getString(R.string.timer_sound_silent));
        sounds.add(null);
        RingtoneManager manager = new RingtoneManager(this);
        manager.setType(RingtoneManager.TYPE_ALARM);
        Cursor cursor = manager.getCursor();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                sounds.add(manager.getRingtoneUri(cursor.getPosition()));
            }
        }

        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, titles));
        // indexOf compares Uris with equals, so a stored choice finds its row; silence matches the
        // null at index 1.
        list.setItemChecked(sounds.indexOf(getTimerRingtone(this)), true);
        list.setOnItemClickListener((parent, view, position, id) -> select(sounds.get(position)));
        setContentView(list);
    }

    private void select(Uri sound) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getTimerRingtone sees the new value immediately.
        prefs(this).edit().putString(KEY_TIMER_RINGTONE, sound == null ? SILENT : sound.toString()).apply();
        // Stopping first keeps only one preview playing when taps follow quickly.
        stopPreview();
        if (sound != null) {
            // getRingtone can return null for a Uri it cannot open, so play() is guarded.
            preview = RingtoneManager.getRingtone(this, sound);
            if (preview != null) {
                preview.play();
            }
        }
    }

    private void stopPreview() {
        if (preview != null) {
            preview.stop();
            preview = null;
        }
    }

    @Override
    protected void onPause() {
        // Silences a playing preview when the picker leaves the foreground.
        stopPreview();
        super.onPause();
    }
}
