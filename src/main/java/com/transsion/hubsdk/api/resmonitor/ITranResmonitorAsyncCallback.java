package com.transsion.hubsdk.api.resmonitor;

/**
 * Receiver of an asynchronous resource monitor answer.
 */
public interface ITranResmonitorAsyncCallback {
}
