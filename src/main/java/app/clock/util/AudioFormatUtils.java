/*
 * Marks a file extension as unsupported when it exactly matches one of five dotted extensions; the
 * match is case-sensitive and null returns false.
 */
package app.clock.util;

public class AudioFormatUtils {

    public static boolean isUnsupportedAudio(String fileExtension) {
        return fileExtension != null &&
                (fileExtension.equals(".wma") || fileExtension.equals(".ac3") ||
                        fileExtension.equals(".ra") || fileExtension.equals(".snd") ||
                        fileExtension.equals(".aiff"));
    }
}
