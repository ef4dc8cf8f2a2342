/*
 * Declares two calls returning an int user identifier, one from a given UserHandle and one with no
 * argument.
 */
package com.transsion.hubsdk.interfaces.os;

import android.os.UserHandle;

public interface ITranUserHandleManagerAdapter {

    public int getUserIdentifier(UserHandle uh);

    public int getIdentifier();
}
