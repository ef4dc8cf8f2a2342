/*
 * Wraps the vibrator service for haptic feedback, vibrating only on phones whose system
 * haptic-feedback setting is on. Each call fetches the vibrator service again and keeps it in a
 * field.
 */
package app.clock.util;

import android.content.Context;
import android.os.Vibrator;
import android.provider.Settings;

import com.transsion.deskclock.SystemPropertyReader;
import com.transsion.widgetslib.util.DeviceUtils;

/**
 * Description 震动帮助类
 */
public class VibrateHelper {

    /**
     * Read once when the class loads. It is true only when the property is exactly 1, and the
     * default 0 makes it false.
     */
    public static final boolean hapticSupported = SystemPropertyReader.get("ro.tran_vibrate_ontouch.support", "0").equals("1");

    private final Context context;

    /**
     * In Android pattern form: wait 0 ms, then vibrate for 40 ms.
     */
    public static final long[] defaultPattern = new long[]{0, 40};


    public VibrateHelper(Context context) {
        this.context = context;
    }

    private Vibrator vibrator;

    public boolean isHapticEnabled() {
        // A missing setting reads as 0, which counts as disabled.
        int isHapticEnable = Settings.System.getInt(context.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        // 0-关闭触动 1-开启触动
        return isHapticEnable == 1;
    }

    /**
     * 震动
     */
    public void vibrate(long cancelTime) {
        if (DeviceUtils.isPhone) {
            if (isHapticEnabled()) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(cancelTime);
            }
        }
    }

    public void vibratePattern(long[] pattern, boolean repeat) {
        if (DeviceUtils.isPhone) {
            if (isHapticEnabled()) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.cancel();
                // Cancels any running vibration first. Repeat index 1 loops from the second
                // pattern entry, and -1 plays the pattern once.
                vibrator.vibrate(
                        pattern,
                        repeat ? 1 : -1);
            }
        }
    }

    /**
     * 取消震动
     */
    public void cancelVibration() {
        // Cancels without the phone or haptic-setting checks.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
    }
}
