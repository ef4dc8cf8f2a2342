/*
 * Declares registration of TranDreamAnimationManager callbacks, with register and unregister each
 * offered with or without an int type, plus a check for whether the feature is enabled. All four
 * registration methods declare TranThubIncompatibleException, so callers must catch or rethrow it;
 * isFeatureEnabled declares no exception.
 */
package com.transsion.hubsdk.interfaces.trandreamanimation;

import com.transsion.hubsdk.api.trandreamanimation.TranDreamAnimationManager;
import com.transsion.hubsdk.common.exception.TranThubIncompatibleException;

public interface ITranDreamAnimationManagerAdapter {

    void registerCallback(TranDreamAnimationManager.CallBack callBack)
            throws TranThubIncompatibleException;

    void registerCallback(TranDreamAnimationManager.CallBack callBack,
                                 int type) throws TranThubIncompatibleException;

    void unRegisterCallback(TranDreamAnimationManager.CallBack callBack)
            throws TranThubIncompatibleException;

    void unRegisterCallback(TranDreamAnimationManager.CallBack callBack,
                                   int type) throws TranThubIncompatibleException;

    boolean isFeatureEnabled();
}
