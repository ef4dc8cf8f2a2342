/*
 * Stand-in for a binder type of the phone maker's OS (its integrated core, absent on stock
 * Android). app/ITranActivityManager names it only as a parameter type; none of its members is
 * called in this project, so it has none.
 */
package com.transsion.hubsdk.app;

import android.os.IInterface;

public interface ITranProcessObserver extends IInterface {
}
