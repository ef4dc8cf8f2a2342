/*
 * Receiving side of a one-method callback interface: a transaction with code 1 carries an optional
 * Bundle, which the stub unpacks before calling onAssistantResult on the subclass.
 */
package assistant.bridge;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAssistantAbilityListener extends IInterface {

    void onAssistantResult(Bundle result) throws RemoteException;

    abstract class AssistantAbilityListenerStub extends Binder implements IAssistantAbilityListener {
        public AssistantAbilityListenerStub() {
            // Attaching the descriptor lets queryLocalInterface return this object directly to
            // callers in the same process.
            this.attachInterface(this, "com.transsion.kolun.assistantability.IAssistantAbilityListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.transsion.kolun.assistantability.IAssistantAbilityListener");
                    return true;
                }
                // onAssistantResult
                case 1: {
                    data.enforceInterface("com.transsion.kolun.assistantability.IAssistantAbilityListener");
                    Bundle _arg0;
                    // A leading int marks whether a Bundle follows; 0 means null was sent, so
                    // onAssistantResult may receive null.
                    if (data.readInt() != 0) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onAssistantResult(_arg0);
                    return true;
                }
                default: {
                    // Any other code, including unknown ones, goes to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
    }
}
