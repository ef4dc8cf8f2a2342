package com.transsion.transsion_gdpr;

import android.app.FragmentManager;

import privacy.PrivacyCallback;

/**
 * Static class for interaction with {@link PrivacyDialogFragment}'s instances
 */
public class PrivacyDialogs {

    /**
     * Has no fields. Passing it changes nothing, since the fragment's setConfig ignores it.
     */
    public static class CustomConfig {
    }

    /**
     * Set callback for events
     */
    public static void setCallback(PrivacyCallback callback) {
        PrivacyDialogFragment.setCallback(callback);
    }

    /**
     * Clear callback for events
     */
    public static void clearCallback() {
        PrivacyDialogFragment.clearCallback();
    }

    /**
     * Show new instance of {@link PrivacyDialogFragment} with default configuration
     */
    public static void show(FragmentManager fragmentManager, boolean isCancelable) {
        // Delegates with a null config.
        showWithConfig(fragmentManager, isCancelable, null);
    }

    /**
     * Show new instance of {@link PrivacyDialogFragment}
     */
    public static void showWithConfig(FragmentManager fragmentManager, boolean isCancelable, CustomConfig customConfig) {
        // Always uses the same tag, so every call adds another fragment under that tag.
        PrivacyDialogFragment.newInstance()
                .setConfig(customConfig)
                .showPrivacy(fragmentManager, "privacy_fragment_tag", isCancelable);
    }
}
