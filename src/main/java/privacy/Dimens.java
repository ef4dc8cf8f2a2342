package privacy;

import com.transsion.deskclock.R;

/**
 * Names of the app's R.dimen resources this library reads, under its own constant class.
 */
public final class Dimens {
    /**
     * The value is the app's own dimension id of the same name.
     */
    public static final int os_dialog_fold_width = R.dimen.os_dialog_fold_width;
}
