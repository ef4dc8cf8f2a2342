/*
 * Stand-in for the phone maker's OS parcel describing a root task (its integrated core, absent on
 * stock Android); the activity task service answers it. Only the value the core adapter reads.
 */
package com.transsion.hubsdk.app;

public class TranRootTaskInfo {
    public String topActivityString;
}
