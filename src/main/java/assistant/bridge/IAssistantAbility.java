/*
 * Binder contract for the remote ability service: a request call and a register/unregister pair
 * for a listener binder, each tagged with a package name and an action string. asInterface returns
 * the in-process implementation when the binder has one. Otherwise it wraps the binder in a proxy
 * that writes the interface token and arguments into a Parcel and sends them as a one-way
 * transaction. The codes are 1 for requestAbility, 3 for registerListener and 4 for
 * unregisterListener, and the receiving side must read the fields in the same order.
 */
package assistant.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAssistantAbility extends IInterface {

    void requestAbility(String pkg, String action) throws RemoteException;

    void registerListener(String pkg, String action, IBinder callback) throws RemoteException;

    void unregisterListener(String pkg, String action, IBinder callback) throws RemoteException;

    abstract class AssistantAbilityStub extends Binder implements IAssistantAbility {
        /**
         * A null binder yields null. queryLocalInterface finds an object only when the service
         * lives in this process, and then calls skip parceling.
         */
        public static IAssistantAbility asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.transsion.kolun.assistantability.IAssistantAbility");
            if (iin != null && iin instanceof IAssistantAbility) {
                return (IAssistantAbility) iin;
            }
            return new AssistantAbilityProxy(obj);
        }

        public static IAssistantAbility getDefaultImpl() {
            return AssistantAbilityProxy.DEFAULT_IMPL;
        }

        private static class AssistantAbilityProxy implements IAssistantAbility {
            /**
             * Fallback target for a call whose transact returns false; while it is null, the
             * failed call is simply dropped.
             */
            public static IAssistantAbility DEFAULT_IMPL;
            private IBinder remote;

            AssistantAbilityProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void requestAbility(String pkg, String action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.assistantability.IAssistantAbility");
                    _data.writeString(pkg);
                    _data.writeString(action);
                    // Flag 1 is IBinder.FLAG_ONEWAY, so transact does not wait, and no reply
                    // parcel is passed. _status is false only when transact failed and a default
                    // implementation exists, which then receives the same call.
                    boolean _status = this.remote.transact(1, _data, null, 1) || AssistantAbilityStub.getDefaultImpl() == null;
                    if (!_status) {
                        AssistantAbilityStub.getDefaultImpl().requestAbility(pkg, action);
                    }
                } finally {
                    // The parcel comes from a pool and is returned on every path, including a
                    // thrown RemoteException.
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void registerListener(String pkg, String action, IBinder callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.assistantability.IAssistantAbility");
                    _data.writeString(pkg);
                    _data.writeString(action);
                    // The listener is written as a binder object so the remote side can call it
                    // back; a null callback is written as a null binder.
                    _data.writeStrongBinder(callback);
                    boolean _status = this.remote.transact(3, _data, null, 1) || AssistantAbilityStub.getDefaultImpl() == null;
                    if (!_status) {
                        AssistantAbilityStub.getDefaultImpl().registerListener(pkg, action, callback);
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void unregisterListener(String pkg, String action, IBinder callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.transsion.kolun.assistantability.IAssistantAbility");
                    _data.writeString(pkg);
                    _data.writeString(action);
                    _data.writeStrongBinder(callback);
                    boolean _status = this.remote.transact(4, _data, null, 1) || AssistantAbilityStub.getDefaultImpl() == null;
                    if (!_status) {
                        AssistantAbilityStub.getDefaultImpl().unregisterListener(pkg, action, callback);
                    }
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
