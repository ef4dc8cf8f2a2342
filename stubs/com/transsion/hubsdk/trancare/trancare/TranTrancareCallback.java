/*
 * Stand-in for a callback type of the phone maker's trancare service (its integrated core,
 * absent on stock Android). trancare/trancare/TranTrancareManager names it only as a type.
 */
package com.transsion.hubsdk.trancare.trancare;

public class TranTrancareCallback {
}
