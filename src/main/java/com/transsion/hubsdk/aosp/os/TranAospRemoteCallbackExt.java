package com.transsion.hubsdk.aosp.os;

import android.os.Bundle;

/**
 * Result callback handed to the AOSP adapters.
 */
public class TranAospRemoteCallbackExt {
    /**
     * Single-method interface, so a lambda can be passed.
     */
    public interface ITranRemoteCallback {
        void onResult(Bundle result);
    }
}
