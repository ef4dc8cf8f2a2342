package app.resources;

import com.transsion.deskclock.R;

/**
 * Names of the app's R.color resources this library reads, under its own constant class.
 */
public final class ColorResources {
    /**
     * Each value is the app's R id; renaming the resource breaks compilation here.
     */
    public static final int os_fill_primary_color = R.color.os_fill_primary_color;
    public static final int os_gray_secondary_color = R.color.os_gray_secondary_color;
    public static final int os_red_basic_color = R.color.os_red_basic_color;
}
