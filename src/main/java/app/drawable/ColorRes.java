package app.drawable;

import com.transsion.deskclock.R;

/**
 * Colour resources the list item backgrounds read.
 */
public final class ColorRes {
    /**
     * Each constant is the app's own R id, so it follows that resource.
     */
    public static final int os_press_primary_color = R.color.os_press_primary_color;
    public static final int os_liv_selected = R.color.os_liv_selected;

    private ColorRes() {
    }
}
