/*
 * Holds string resource ids taken one for one from the app's generated R.string class. Each
 * constant has the same value as its R field, so a resource lookup such as getString returns the
 * app's own text for it.
 */
package privacy;

import com.transsion.deskclock.R;

/**
 * Names of the app's R.string resources this library reads, under its own constant class.
 */
public final class Strings {
    public static final int os_gdpr_accept_btn = R.string.os_gdpr_accept_btn;
    public static final int os_gdpr_cancel_btn = R.string.os_gdpr_cancel_btn;
    public static final int os_gdpr_privacy_announcement = R.string.os_gdpr_privacy_announcement;
    /**
     * This is a separate resource from os_gdpr_privacy_announcement above, so the two constants
     * hold different ids.
     */
    public static final int os_gdpr_privacy_announcement_splash = R.string.os_gdpr_privacy_announcement_splash;
    public static final int os_gdpr_privacy_content = R.string.os_gdpr_privacy_content;
    public static final int os_gdpr_privacy_policy = R.string.os_gdpr_privacy_policy;
    public static final int os_gdpr_privacy_title = R.string.os_gdpr_privacy_title;
    public static final int os_gdpr_tip_screen_pin = R.string.os_gdpr_tip_screen_pin;
    public static final int os_gdpr_tip_screen_pin_gesture = R.string.os_gdpr_tip_screen_pin_gesture;
    public static final int os_gdpr_user_agreement = R.string.os_gdpr_user_agreement;
    /**
     * This constant keeps the os_string prefix of its resource rather than os_gdpr, because every
     * constant name here matches its R field exactly.
     */
    public static final int os_string_fold_dialog_title_verify = R.string.os_string_fold_dialog_title_verify;
}
