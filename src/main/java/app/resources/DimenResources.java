package app.resources;

import com.transsion.deskclock.R;

/**
 * Names of the app's R.dimen resources this library reads, under its own constant class.
 */
public final class DimenResources {
    /**
     * Both point at the app's R.dimen ids; renaming a resource breaks compilation here.
     */
    public static final int os_damping_layout_loading_title = R.dimen.os_damping_layout_loading_title;
    public static final int os_damping_layout_loading_view = R.dimen.os_damping_layout_loading_view;
}
