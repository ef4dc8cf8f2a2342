/*
 * Declares one call that turns location on or off for the user given by a UserHandle.
 */
package com.transsion.hubsdk.interfaces.location;

import android.os.UserHandle;

public interface ITranLocationManagerAdapter {

    public void setLocationEnabledForUser(boolean enabled, UserHandle userHandle);

}
