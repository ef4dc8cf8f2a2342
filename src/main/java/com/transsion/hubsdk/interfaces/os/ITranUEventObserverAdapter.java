/*
 * Declares calls that set an event callback, start observing with a match string, and stop
 * observing.
 */
package com.transsion.hubsdk.interfaces.os;

import com.transsion.hubsdk.api.os.TranUEventObserverManager;

public interface ITranUEventObserverAdapter {

    public void createObserver(TranUEventObserverManager.ITranUEventObserver tranUEventObserver);

    public void startObserving(String match);

    public void stopObserving();
}
