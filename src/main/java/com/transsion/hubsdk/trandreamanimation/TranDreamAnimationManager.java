/*
 * Holds twelve int event codes, a callback interface that receives such a code, and feature checks
 * and callback registration, each also offered in a form that takes a display id. The constructor
 * is empty, so creating an instance works. Each method throws a RuntimeException with the message
 * "Stub!".
 */
package com.transsion.hubsdk.trandreamanimation;

import android.annotation.NonNull;

public class TranDreamAnimationManager {
    public static final String KEY_AOD_IS_SHOW = "aod_is_show";

    /**
     * The codes run from 1 to 12 with no gaps and no repeats, so any value outside that range
     * matches none of them.
     */
    public static final int KEYGUARD_TO_AOD = 1;
    public static final int KEYGUARD_TO_NORMAL = 2;
    public static final int AOD_TO_KEYGUARD = 3;
    public static final int AOD_TO_NORMAL = 4;
    public static final int NORMAL_TO_AOD = 5;
    public static final int NORMAL_TO_KEYGUARD = 6;
    public static final int SCREENOFF_TO_AOD = 7;
    public static final int AOD_TO_SCREENOFF = 8;
    public static final int SCREENOFF_TO_KEYGUARD = 9;
    public static final int KEYGUARD_TO_SCREENOFF = 10;
    public static final int SCREENOFF_TO_NORMAL = 11;
    public static final int NORMAL_TO_SCREENOFF = 12;
    public static final String KEY_SELECT_AOD_LIVEWALLPAPER = "select_aod_livewallpaper_key";
    /**
     * CallBack has a single abstract method, so it can be supplied as a lambda such as e ->
     * handle(e). Registration and unregistration take the same object, with or without a display
     * id.
     */
    public interface CallBack {
        void onDreamAnimationEvent(int event);
    }
    public TranDreamAnimationManager() { }
    public boolean isFeatureEnabled() { throw new RuntimeException("Stub!"); }
    public boolean isFeatureEnabled(int displayId) { throw new RuntimeException("Stub!"); }
    public void registerCallback(@NonNull CallBack callBack) { throw new RuntimeException("Stub!"); }
    public void registerCallback(@NonNull CallBack callBack, int displayId) { throw new RuntimeException("Stub!"); }
    public void unRegisterCallback(@NonNull CallBack callBack) { throw new RuntimeException("Stub!"); }
    public void unRegisterCallback(@NonNull CallBack callBack, int displayId) { throw new RuntimeException("Stub!"); }
}
