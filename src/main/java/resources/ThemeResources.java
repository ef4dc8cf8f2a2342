package resources;

import com.transsion.deskclock.R;

/**
 * Names of the app's R.style resources this library reads, under its own constant class.
 */
public final class ThemeResources {
    /**
     * The value is the app's own style id of the same name.
     */
    public static final int OS_Dialog_Alert_Base = R.style.OS_Dialog_Alert_Base;
}
