package privacy;

import com.transsion.deskclock.R;

/**
 * Names of the app's R.drawable resources this library reads, under its own constant class.
 */
public final class Drawables {
    /**
     * Each value is the app's own drawable id of the same name.
     */
    public static final int os_dialog_background_fold = R.drawable.os_dialog_background_fold;
    public static final int os_gdpr_dialog_background_nav = R.drawable.os_gdpr_dialog_background_nav;
}
