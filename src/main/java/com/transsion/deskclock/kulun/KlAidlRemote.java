/*
 * Declares the eight operations a client can invoke on the timer service, and a server-side Binder
 * base that turns incoming transactions back into those method calls. KlAidlStub registers itself
 * under a fixed descriptor and checks that descriptor on every call-range transaction. It reads
 * arguments in the order a caller must write them, and writes an empty no-exception reply after
 * each method returns. Subclasses supply the method bodies; the switch only dispatches.
 */
package com.transsion.deskclock.kulun;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface KlAidlRemote extends IInterface {
    void updateTimer() throws RemoteException;

    void registerCallback(final KlCallback cb) throws RemoteException;

    void unregisterCallback(final KlCallback cb) throws RemoteException;

    void setTimerState(int time, boolean run) throws RemoteException;

    void clearTimers() throws RemoteException;

    void stopTimer() throws RemoteException;

    void finishTimer() throws RemoteException;

    void refreshTimer() throws RemoteException;


    abstract class KlAidlStub extends Binder implements KlAidlRemote {
        private static final String DESCRIPTOR = "com.transsion.deskclock.kulun.IKLAidlService";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and do not follow declaration order:
         * updateTimer is +0, setTimerState through refreshTimer are +1 to +5, then
         * registerCallback is +6 and unregisterCallback is +7. A caller must send these exact
         * numbers, so renumbering one breaks callers that use the old value.
         */
        static final int TRANSACTION_updateTimer = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setTimerState = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_clearTimers = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_stopTimer = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_finishTimer = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_refreshTimer = (IBinder.FIRST_CALL_TRANSACTION + 5);

        /**
         * attachInterface makes queryLocalInterface on this binder return the stub itself for this
         * descriptor, so a caller in the same process can call it directly.
         */
        public KlAidlStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only application codes are checked; system codes such as INTERFACE_TRANSACTION lie
            // outside this range and are answered without a token.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_updateTimer: {
                    updateTimer();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setTimerState: {
                    // Arguments are read in write order: an int time, then an int where any
                    // nonzero value means run; for example 90 then 1 becomes setTimerState(90,
                    // true).
                    setTimerState(data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearTimers: {
                    clearTimers();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopTimer: {
                    stopTimer();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_finishTimer: {
                    finishTimer();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refreshTimer: {
                    refreshTimer();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    // The callback arrives as a binder; asInterface yields the local object when
                    // the client shares this process and otherwise a proxy that sends events back
                    // over that binder, while a null binder becomes a null callback.
                    registerCallback(KlCallback.KlCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    unregisterCallback(KlCallback.KlCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not listed fall to Binder, which answers its own system transactions
                    // and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

    }
}
