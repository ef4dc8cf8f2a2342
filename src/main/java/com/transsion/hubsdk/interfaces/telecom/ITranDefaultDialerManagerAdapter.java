/*
 * Declares one call that sets the named package as default dialer, returning a boolean.
 */
package com.transsion.hubsdk.interfaces.telecom;

import android.content.Context;

public interface ITranDefaultDialerManagerAdapter {
    boolean setDefaultDialerApplication(Context context, String pkgName);
}
