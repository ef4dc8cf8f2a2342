package com.transsion.hubsdk.api.trandreamanimation;

/**
 * Dream (always-on display) animation events.
 */
public class TranDreamAnimationManager {
    public interface CallBack {
        /**
         * event is a raw int, passed on unchanged.
         */
        void onDreamAnimationEvent(int event);
    }
}
