/*
 * Drives the timer AIDL service through raw binder transactions, as a client in another process
 * would. It checks both the timers in the data model and the events reported to a registered
 * callback. A recorder stub logs each callback as a string, a wrapper binder forces the service to
 * reach it through transactions, and a helper writes the interface token, arguments and code for
 * each call. The single test registers the callback, starts a 300-second timer, pauses it, asks
 * for an update, clears it and finally sees running false.
 */
package com.transsion.deskclock.kulun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.transsion.deskclock.HandleApiCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import data.DataModel;
import data.Timer;

@RunWith(RobolectricTestRunner.class)
public class KlAidlServiceTest {

    /** The assistant's callback, as it arrives in this process. */
    private static class Recorder extends KlCallback.KlCallbackStub {
        /**
         * Kept in arrival order; the assertions check either the latest entry or mere presence.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onRunning(boolean running) {
            events.add("running " + running);
        }

        @Override
        public void onTimerUpdate(long remaining, long length, long now, String state) {
            // Only state and length are logged, so the entry does not depend on the clock, e.g.
            // update PAUSED 300000.
            events.add("update " + state + " " + length);
        }

        @Override
        public void onTimerAdded(boolean running) {
            events.add("added");
        }

        @Override
        public void onTimerChanged(long remaining, long length, long now, String state) {
            events.add("changed " + state);
        }

        @Override
        public void onTimerRemoved(boolean running) {
            events.add("removed");
        }
    }

    private IBinder service;

    /** A client call as the assistant sends it: token, arguments, transaction code. */
    private void call(int offset, Consumer<Parcel> args) throws RemoteException {
        // Fresh parcels per call, recycled once the reply has been read.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.transsion.deskclock.kulun.IKLAidlService");
        args.accept(data);
        // AIDL numbers codes from FIRST_CALL_TRANSACTION in the order of the interface's methods,
        // so offset is that method's index.
        service.transact(IBinder.FIRST_CALL_TRANSACTION + offset, data, reply, 0);
        // Rethrows any exception the service wrote into the reply, so a failing call fails the
        // test.
        reply.readException();
        data.recycle();
        reply.recycle();
        // Idles the main looper so work the service posted, including callbacks, runs before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void assistantStartsPausesAndClearsTimersAndHearsOfThem() throws RemoteException {
        service = Robolectric.buildService(KlAidlService.class).create().get().onBind(new Intent());
        Recorder recorder = new Recorder();
        // The stub returns itself from asInterface, so passing it directly would make the service
        // call it in-process; the wrapper below prevents that.
        assertSame(recorder, KlCallback.KlCallbackStub.asInterface(recorder));
        // The assistant's binder reaches the service from another process: only its transactions.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Delegating to transact lets the stub's generated onTransact unmarshal each call
                // into the recorder's methods.
                return recorder.transact(code, data, reply, flags);
            }
        };
        // Offset 6 takes a binder and registers it as the callback; later events reach the
        // recorder through it.
        call(6, data -> data.writeStrongBinder(remote));

        // Offset 1 with 300 and 1 starts a timer; the assertions below show it as 300000 ms and
        // running.
        call(1, data -> {
            data.writeInt(300);
            data.writeInt(1);
        });
        // The call starts HandleApiCalls; the test takes that intent and creates the activity,
        // which adds the timer checked below.
        Intent setTimer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(HandleApiCalls.class, setTimer).create();

        List<Timer> timers = DataModel.getDataModel().getTimers();
        assertEquals(1, timers.size());
        assertEquals(300_000L, timers.get(0).getLength());
        assertTrue(timers.get(0).isRunning());
        assertTrue(recorder.events.contains("added"));

        // Offset 3 pauses the timer and reports the change.
        call(3, data -> { });
        assertTrue(DataModel.getDataModel().getTimers().get(0).isPaused());
        assertTrue(recorder.events.contains("changed PAUSED"));

        // Offset 5 reports the timer, whose length is still 300000 after the pause.
        call(5, data -> { });
        assertEquals("update PAUSED 300000", recorder.events.get(recorder.events.size() - 1));

        // Offset 2 removes the timer and reports the removal.
        call(2, data -> { });
        assertEquals(0, DataModel.getDataModel().getTimers().size());
        assertTrue(recorder.events.contains("removed"));

        // Offset 0 answers with running false once no timer is left.
        call(0, data -> { });
        assertEquals("running false", recorder.events.get(recorder.events.size() - 1));
    }
}
