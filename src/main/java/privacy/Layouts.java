package privacy;

import com.transsion.deskclock.R;

/**
 * Names of the app's R.layout resources this library reads, under its own constant class.
 */
public final class Layouts {
    /**
     * Each constant needs the matching layout in the app's resources, or this class does not
     * compile.
     */
    public static final int os_gdpr_dialog_fragment_privacy = R.layout.os_gdpr_dialog_fragment_privacy;
    public static final int os_gdpr_dialog_fragment_privacy_land = R.layout.os_gdpr_dialog_fragment_privacy_land;
    public static final int os_gdpr_dialog_fragment_privacy_land_old = R.layout.os_gdpr_dialog_fragment_privacy_land_old;
    public static final int os_gdpr_dialog_fragment_privacy_old = R.layout.os_gdpr_dialog_fragment_privacy_old;
    public static final int os_gdpr_user_agreement_layout = R.layout.os_gdpr_user_agreement_layout;
}
