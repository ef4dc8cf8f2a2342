package device;

import android.os.Build;

/**
 * The phone's brand, and the brands whose list items get their own rounded look (the first one;
 * its real name is not known here, so it is a placeholder no phone reports).
 */
public final class DeviceBrand {
    public static String[] brands = {"rounded-list-brand"};

    /**
     * The brand exactly as the build reports it.
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    private DeviceBrand() {
    }
}
