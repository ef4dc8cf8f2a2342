/*
 * Checks the appm facade over the maker's appm service: callback registration and removal,
 * policy-version queries, and how failed or slow calls are logged. A fake Stub holds at most one
 * callback, can throw and can sleep before answering; facadeOn injects it into a
 * TranThubAppmServiceManager and overrides the facade's getService so every version gets that
 * adapter. Log records are read back from Robolectric's ShadowLog by tag.
 */
package com.transsion.hubsdk.core.appm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import com.transsion.hubsdk.api.appm.ITranAppmCallbackWrapper;
import com.transsion.hubsdk.api.appm.TranAppmServiceManager;
import com.transsion.hubsdk.appm.ITranAppmCallback;
import com.transsion.hubsdk.appm.ITranAppmManager;
import com.transsion.hubsdk.interfaces.appm.ITranAppmServiceManagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TranThubAppmServiceManagerTest {

    /** The maker's appm service: holds one callback and answers a policy version per type. */
    private static class FakeAppmService extends ITranAppmManager.Stub {
        /**
         * Only one callback is kept; registering again replaces the one held before.
         */
        ITranAppmCallback callback;
        boolean dead;
        /**
         * Milliseconds to sleep before getPolicyVersion answers; the default 0 answers at once.
         */
        long answerAfterMs;

        @Override
        public void notifyClient(String event, String msg) {
        }

        @Override
        public void sendEvent(String type, String msg) {
        }

        @Override
        public String getPolicyVersion(String type) throws RemoteException {
            if (dead) {
                throw new RemoteException("service died");
            }
            try {
                Thread.sleep(answerAfterMs);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the calling thread can still see it.
                Thread.currentThread().interrupt();
            }
            // The answer echoes the type, so "clean" gives "policy-clean".
            return "policy-" + type;
        }

        @Override
        public void registerAppmCallback(ITranAppmCallback callback) {
            this.callback = callback;
        }

        @Override
        public void unregisterAppmCallback(ITranAppmCallback callback) {
            // Only the same object clears the slot, so unregistering any other callback leaves the
            // held one in place.
            if (this.callback == callback) {
                this.callback = null;
            }
        }
    }

    /** The facade on a phone whose integrated core serves it, with the service injected. */
    private static TranAppmServiceManager facadeOn(FakeAppmService service) {
        TranThubAppmServiceManager core = new TranThubAppmServiceManager();
        core.setService(service);
        return new TranAppmServiceManager() {
            @Override
            protected ITranAppmServiceManagerAdapter getService(String version) {
                return core;
            }
        };
    }

    @Test
    public void serviceEventsReachTheRegisteredCallbackUntilItIsUnregistered() throws Exception {
        FakeAppmService service = new FakeAppmService();
        TranAppmServiceManager appm = facadeOn(service);
        List<String> events = new ArrayList<>();
        // The app passes this wrapper, but the service stores an ITranAppmCallback, so events
        // reach this list only if the adapter forwards from one to the other.
        ITranAppmCallbackWrapper callback = new ITranAppmCallbackWrapper.Stub() {
            @Override
            public void onAppmCallback(String key, String value) {
                events.add(key + "=" + value);
            }
        };

        appm.registerAppmCallback(callback);
        // Calling the service's stored callback plays the service raising an event; it should
        // arrive as "freeze=com.example".
        service.callback.onAppmCallback("freeze", "com.example");
        appm.unregisterAppmCallback(callback);

        assertEquals(Collections.singletonList("freeze=com.example"), events);
        // Null shows that unregister handed the service the same object it stored at register;
        // otherwise the fake would keep it.
        assertNull(service.callback);
        assertEquals("policy-clean", appm.getPolicyVersion("clean"));
    }

    @Test
    public void failedAndSlowCallsAreRecordedUnderTheServiceName() {
        FakeAppmService service = new FakeAppmService();
        TranAppmServiceManager appm = facadeOn(service);

        // With the service dead the first call fails, and the adapter returns null for it.
        service.dead = true;
        String failed = appm.getPolicyVersion("clean");
        service.dead = false;
        // At 250 ms the second call still returns but is slow enough for the adapter to log a
        // timeout, as the second record shows.
        service.answerAfterMs = 250;
        appm.getPolicyVersion("clean");

        assertNull(failed);
        // Both records land under the TranThubBpManager tag and name appm_service, the exception
        // first and then the timeout, in call order.
        List<ShadowLog.LogItem> records = ShadowLog.getLogsForTag("TranThubBpManager");
        assertEquals(2, records.size());
        assertTrue(records.get(0).msg.startsWith("exception appm_service"));
        assertTrue(records.get(1).msg.startsWith("timeout appm_service"));
    }
}
