package app.config2;

/**
 * Fixed settings of the event pipeline: cipher IV, folder names under filesDir, model flags and
 * the channel name.
 */
public class ChannelProvider {

    /** AES/CBC initialisation vector (16 bytes). */
    public static final byte[] IV = {
            0x41, 0x74, 0x68, 0x65, 0x6e, 0x61, 0x2d, 0x49,
            0x56, 0x2d, 0x31, 0x36, 0x62, 0x79, 0x74, 0x65
    };

    public static final String EVENT_DIR = "athena_events";
    public static final String TEMP_DIR = "athena_temp";
    /**
     * ConfigSource keeps the stored config in this folder, as global.cfg.
     */
    public static final String configDir = "athena_config";

    /**
     * These answers are fixed: the same result on every device.
     */
    public static boolean isFoldModel() {
        return false;
    }

    public static boolean isFlipModel() {
        return false;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static String getChannel() {
        return "default";
    }
}
