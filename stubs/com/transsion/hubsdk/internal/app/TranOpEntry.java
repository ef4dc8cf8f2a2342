/*
 * Stand-in for a record of the phone maker's app-ops service (its integrated core, absent on
 * stock Android). internal/app/ITranAppOpsService names it only as a type; no member is used.
 */
package com.transsion.hubsdk.internal.app;

public class TranOpEntry {
}
