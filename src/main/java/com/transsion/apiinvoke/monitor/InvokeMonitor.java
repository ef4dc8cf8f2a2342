/*
 * Hooks that receive a RecordItem when an invocation starts and ends.
 */
package com.transsion.apiinvoke.monitor;

public interface InvokeMonitor {
    void onInvokeStart(RecordItem item);
    void onInvokeEnd(RecordItem item);
}
