/*
 * Client side of a Binder interface to a voice service: Proxy turns each interface method into a
 * Parcel transaction with its own code, 1 to 11, sent to a remote IBinder. asInterface decides
 * whether a caller gets a same-process object or a new Proxy. Two-way calls write the interface
 * token and arguments, transact with flag 0, then read any remote exception and the result from a
 * reply parcel. uploadData, registerWords, cancelTask and registerListener transact with flag 1,
 * one-way, and read no reply. When transact returns false, the call goes to the static default
 * implementation if one is set.
 */
package com.transsion.kolun.ability.aivoice;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Contract shared by a same-process service object and by Proxy; each method can throw
 * RemoteException when the remote call fails.
 */
public interface AiVoiceInterface extends IInterface {

    boolean isEnabled(String str) throws RemoteException;

    void cancelTask(String str) throws RemoteException;

    void registerListener(String str, AiVoiceListener aiVoiceListener) throws RemoteException;

    void registerWords(String str, String[] strArr) throws RemoteException;

    void setFlag(String str, boolean z) throws RemoteException;

    void uploadData(String str, List<String> list, String str2, long j) throws RemoteException;

    String getVoiceResult(String str) throws RemoteException;

    String getLocationInfo(String type, double lat, double lon) throws RemoteException;

    String[] getVoiceList() throws RemoteException;

    String[] getSpeakers() throws RemoteException;

    Intent createIntent(String voiceName, String speaker) throws RemoteException;

    public static abstract class Stub extends Binder implements AiVoiceInterface {
        /**
         * Returns null for a null binder. If the binder's local object in this process implements
         * the interface, that object is returned and calls skip marshalling; otherwise a new Proxy
         * wraps the binder. The descriptor string looked up here is the same one every Proxy call
         * writes as its token.
         */
        public static AiVoiceInterface asInterface(IBinder ib) {
            if (ib == null) {
                return null;
            }
            IInterface localInterface = ib.queryLocalInterface("com.transsion.kolun.ability.aivoice.IAiVoiceInterface");
            if (localInterface == null || !(localInterface instanceof AiVoiceInterface)) {
                return new Proxy(ib);
            }
            return (AiVoiceInterface) localInterface;
        }

        /**
         * Returns the fallback stored in Proxy.defaultImpl, which is null until something assigns
         * it.
         */
        public static AiVoiceInterface getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        public static class Proxy implements AiVoiceInterface {
            /**
             * Process-wide fallback shared by all Proxy instances, consulted only after a transact
             * call returns false.
             */
            public static AiVoiceInterface defaultImpl;

            /**
             * Binder of the service; every call transacts on it, and asBinder hands it back.
             */
            private IBinder remote;

            public Proxy(IBinder ib) {
                this.remote = ib;
            }

            @Override
            public String getVoiceResult(String content) throws RemoteException {
                // Both parcels come from the platform pool and are recycled in the finally block,
                // so they are released whether the call returns, delegates or throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token lets the receiving side check that the caller targets this
                    // interface before it reads any argument.
                    _data.writeInterfaceToken("com.transsion.kolun.ability.aivoice.IAiVoiceInterface");
                    _data.writeString(content);
                    // Code 1 with flag 0 blocks until the service replies. A false return means
                    // the code was not handled, and the call is then repeated on the default
                    // implementation when one exists.
                    if (!this.remote.transact(1, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getVoiceResult(content);
                    }
                    // Rethrows in this thread any exception the service wrote into the reply,
                    // before the result string is read.
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getLocationInfo(String type, double lat, double lon) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.ability.aivoice.IAiVoiceInterface");
                    // The receiver must read the arguments in this order: the type string, then
                    // latitude, then longitude.
                    _data.writeString(type);
                    _data.writeDouble(lat);
                    _data.writeDouble(lon);
                    if (!this.remote.transact(2, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getLocationInfo(type, lat, lon);
                    }
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String[] getVoiceList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.ability.aivoice.IAiVoiceInterface");
                    if (!this.remote.transact(3, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getVoiceList();
                    }
                    _reply.readException();
                    // createStringArray reads the length the service wrote first and builds a new
                    // array of that size.
                    String[] _result = _reply.createStringArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void uploadData(String type, List<String> contacts, String base64Pcm, long sessionId) throws RemoteException {
                // No reply parcel is obtained because this call is one-way.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.ability.aivoice.IAiVoiceInterface");
                    _data.writeString(type);
                    _data.writeStringList(contacts);
                    _data.writeString(base64Pcm);
                    _data.writeLong(sessionId);
                    // one-way call: no reply parcel
                    if (this.remote.transact(4, _data, null, 1) || Stub.getDefaultImpl() == null) {
                        // Reached when the one-way transaction went through or no fallback is set.
                        // Only when transact returns false and a default implementation exists
                        // does the call fall through to it below.
                        return;
                    }
                    Stub.getDefaultImpl().uploadData(type, contacts, base64Pcm, sessionId);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void registerWords(String type, String[] words) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.ability.aivoice.IAiVoiceInterface");
                    _data.writeString(type);
                    _data.writeStringArray(words);
                    // Same one-way pattern as uploadData, using code 5; the array is written with
                    // its length so the receiver can rebuild it.
                    if (this.remote.transact(5, _data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().registerWords(type, words);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void cancelTask(String type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.ability.aivoice.IAiVoiceInterface");
                    _data.writeString(type);
                    // One-way with code 6, so the caller is not told whether any task was actually
                    // cancelled.
                    if (this.remote.transact(6, _data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().cancelTask(type);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.transsion.kolun.ability.aivoice.AiVoiceInterface
            public void registerListener(String type, AiVoiceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.ability.aivoice.IAiVoiceInterface");
                    _data.writeString(type);
                    // The listener crosses the process boundary as its binder, so the service can
                    // call playStart, playEnd and playOver back on it. A null listener is sent as
                    // a null binder.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Registration is one-way, using code 7, so a failure on the service side is
                    // not reported back to this caller.
                    if (this.remote.transact(7, _data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().registerListener(type, listener);
                } finally {
                    _data.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Though it returns nothing, setFlag uses a two-way transaction (code 8, flag 0), so a
             * remote exception still reaches the caller through readException.
             */
            @Override // com.transsion.kolun.ability.aivoice.AiVoiceInterface
            public void setFlag(String flag, boolean value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.ability.aivoice.IAiVoiceInterface");
                    _data.writeString(flag);
                    // The boolean travels as an int, 1 for true and 0 for false, the same encoding
                    // isEnabled decodes from its reply.
                    _data.writeInt(value ? 1 : 0);
                    if (!this.remote.transact(8, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setFlag(flag, value);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override // com.transsion.kolun.ability.aivoice.AiVoiceInterface
            public boolean isEnabled(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.ability.aivoice.IAiVoiceInterface");
                    _data.writeString(packageName);

                    if (!this.remote.transact(9, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isEnabled(packageName);
                    }

                    _reply.readException();
                    // Any non-zero int counts as true: a reply of 1 gives true, and 0 gives false.
                    int _result = _reply.readInt();
                    return _result != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override // com.transsion.kolun.ability.aivoice.AiVoiceInterface
            public String[] getSpeakers() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.ability.aivoice.IAiVoiceInterface");
                    // Code 10 carries only the token, so the service receives no arguments for
                    // this call.
                    if (!this.remote.transact(10, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSpeakers();
                    }
                    _reply.readException();
                    String[] _result = _reply.createStringArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override // com.transsion.kolun.ability.aivoice.AiVoiceInterface
            public Intent createIntent(String voiceName, String speaker) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.ability.aivoice.IAiVoiceInterface");
                    _data.writeString(voiceName);
                    _data.writeString(speaker);

                    // Code 11 sends the voice name and then the speaker, in that order.
                    if (!this.remote.transact(11, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().createIntent(voiceName, speaker);
                    }

                    _reply.readException();

                    // a non-zero marker precedes a parcelled Intent
                    if (_reply.readInt() != 0) {
                        // The CREATOR reads the Intent fields that follow the marker from the same
                        // reply, before the parcel is recycled in the finally block.
                        return android.content.Intent.CREATOR.createFromParcel(_reply);
                    } else {
                        // A zero marker means the service sent back no Intent.
                        return null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
