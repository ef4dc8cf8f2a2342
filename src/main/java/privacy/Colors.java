package privacy;

import com.transsion.deskclock.R;

/**
 * Names of the app's R.color resources this library reads, under its own constant class.
 */
public final class Colors {
    /**
     * The value is the app's own color id of the same name.
     */
    public static final int os_gdpr_blue = R.color.os_gdpr_blue;
}
