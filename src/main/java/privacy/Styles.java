package privacy;

import com.transsion.deskclock.R;

/**
 * Names of the app's R.style resources this library reads, under its own constant class.
 */
public final class Styles {
    /**
     * Each value is the app's own style id of the same name.
     */
    public static final int gdprDialogContent = R.style.gdprDialogContent;
    public static final int host_dialog = R.style.host_dialog;
}
