package privacy;

import android.app.Activity;
import android.view.View;

/**
 * Receives the privacy dialog's results and its link taps.
 */
public interface PrivacyCallback {

    void onAgree(Activity activity);

    void onDisagree(Activity activity);

    /**
     * Link taps receive the tapped view, not the activity.
     */
    void onUserAgreementClick(View view);

    void onPrivacyPolicyClick(View view);
}
