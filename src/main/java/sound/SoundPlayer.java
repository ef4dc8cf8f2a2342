package sound;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.annotation.RawRes;

/**
 * Plays one app sound at a time. Sounds loop until {@link #stop}, except the next one after
 * {@code setSingleInstance(true)}, which plays once.
 */
public final class SoundPlayer {
    private static final SoundPlayer INSTANCE = new SoundPlayer();

    private MediaPlayer player;
    private boolean singleInstance;

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    /** The next {@link #play} plays its sound once instead of looping. */
    public void setSingleInstance(boolean singleInstance) {
        this.singleInstance = singleInstance;
    }

    /** Replaces the sound playing now with {@code soundRes}. */
    public synchronized void play(Context context, @RawRes int soundRes) {
        // Frees the previous player first, so at most one sound plays and its player is released.
        stop(true);
        player = MediaPlayer.create(context, soundRes);
        // MediaPlayer.create gives null when the sound cannot be loaded; nothing plays then and
        // player stays null.
        if (player != null) {
            player.setLooping(!singleInstance);
            player.start();
        }
        // Cleared even when create failed, so one setSingleInstance(true) affects only the next
        // play call.
        singleInstance = false;
    }

    /** @param release true also frees the player (false only stops it) */
    public synchronized void stop(boolean release) {
        if (player == null) {
            return;
        }
        // Only a playing player is stopped; stop(false) keeps the player object.
        if (player.isPlaying()) {
            player.stop();
        }
        if (release) {
            player.release();
            // Set to null so a later stop skips the released player.
            player = null;
        }
    }

    private SoundPlayer() {
    }
}
