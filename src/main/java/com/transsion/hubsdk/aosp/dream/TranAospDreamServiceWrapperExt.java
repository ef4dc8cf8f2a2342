package com.transsion.hubsdk.aosp.dream;

import android.os.Bundle;
import android.os.IBinder;

/**
 * Types of the dream service wrapper that the system's dream manager talks to.
 */
public class TranAospDreamServiceWrapperExt {
    /**
     * Calls made on a dream. attach hands over the callback that results go back through.
     */
    public interface ITranDreamService {
        void attach(IBinder dreamToken, boolean darkMode, ITranRemoteCallback callback);

        void detach();

        void wakeUp();

        void notifyAodAction(int state);
    }

    /**
     * Carries a result Bundle back through the callback given to attach.
     */
    public interface ITranRemoteCallback {
        void sendResult(Bundle result);
    }
}
