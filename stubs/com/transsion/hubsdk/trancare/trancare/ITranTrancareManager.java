/*
 * Stand-in for a binder type of the phone maker's OS (its integrated core, absent on stock
 * Android). trancare/trancare/TranTrancareManager names it only as a parameter type; none of its
 * members is called in this project, so it has none.
 */
package com.transsion.hubsdk.trancare.trancare;

import android.os.IInterface;

public interface ITranTrancareManager extends IInterface {
}
