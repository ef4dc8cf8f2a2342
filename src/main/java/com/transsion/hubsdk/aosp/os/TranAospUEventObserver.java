/*
 * Forwards uevent observation from the SDK interface to a TranAospUEventObserverManagerExt that
 * every instance creates at construction. createObserver wraps the SDK observer in the extension's
 * own observer type and registers it. After that, startObserving and stopObserving pass the path
 * and the stop request straight through, and each call is guarded by a null check on the
 * extension.
 */
package com.transsion.hubsdk.aosp.os;

import com.transsion.hubsdk.api.os.TranUEventObserverManager;
import com.transsion.hubsdk.interfaces.os.ITranUEventObserverAdapter;

public class TranAospUEventObserver implements ITranUEventObserverAdapter {
    /**
     * Initialized inline, so the field is set before any method runs.
     */
    private TranAospUEventObserverManagerExt mTranAospUEventObserverManagerExt = new TranAospUEventObserverManagerExt();
    /**
     * Keeps the most recent wrapper; calling createObserver again replaces it with a new one.
     */
    private TranAospUEventObserverManagerExt.ITranUEventObserver mObserver;

    @Override // com.transsion.hubsdk.interfaces.os.ITranUEventObserverAdapter
    public void createObserver(final TranUEventObserverManager.ITranUEventObserver tranUEventObserver) {
        if (this.mTranAospUEventObserverManagerExt != null) {
            // The anonymous class captures the final SDK observer and calls it each time the
            // extension reports an event, without checking it for null.
            this.mObserver = new TranAospUEventObserverManagerExt.ITranUEventObserver() {
                @Override // com.transsion.hubsdk.aosp.os.TranAospUEventObserverManagerExt.ITranUEventObserver
                public final void onUEvent() {
                    tranUEventObserver.onUEvent();
                }
            };
            this.mTranAospUEventObserverManagerExt.createObserver(this.mObserver);
        }
    }

    @Override // com.transsion.hubsdk.interfaces.os.ITranUEventObserverAdapter
    public void startObserving(String path) {
        // The field is read into a local first, so the null check and the call use the same
        // reference.
        TranAospUEventObserverManagerExt tranAospUEventObserverManagerExt = this.mTranAospUEventObserverManagerExt;
        if (tranAospUEventObserverManagerExt != null) {
            tranAospUEventObserverManagerExt.startObserving(path);
        }
    }

    @Override // com.transsion.hubsdk.interfaces.os.ITranUEventObserverAdapter
    public void stopObserving() {
        TranAospUEventObserverManagerExt tranAospUEventObserverManagerExt = this.mTranAospUEventObserverManagerExt;
        if (tranAospUEventObserverManagerExt != null) {
            tranAospUEventObserverManagerExt.stopObserving();
        }
    }
}
