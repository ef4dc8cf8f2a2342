package com.transsion.hubsdk.api.content;

/**
 * Holds action and extra names as string constants, so callers need no reference to hidden Intent
 * fields.
 */
public class TranIntent {
    /**
     * Broadcast Action: Request shutdown function.
     *
     * @hide
     */
    public static final String ACTION_REQUEST_SHUTDOWN
            = "com.android.internal.intent.action.REQUEST_SHUTDOWN";

    /**
     * Broadcast Action: Emergency button pressed
     *
     * @hide
     */
    public static final String ACTION_CALL_EMERGENCY =
            "android.intent.action.CALL_EMERGENCY";

    /**
     * A boolean extra used with {@link #ACTION_REQUEST_SHUTDOWN} to request a confirmation
     * dialog in the shutdown thread.
     *
     * @hide
     */
    public static final String EXTRA_KEY_CONFIRM = "android.intent.extra.KEY_CONFIRM";

    /**
     *  The name of the extra used to define the userId of a broadcast.
     *
     *  对应于Intent.EXTRA_USER_HANDLE
     *
     * @hide
     */
    public static final String EXTRA_USER_HANDLE = "android.intent.extra.user_handle";
}
