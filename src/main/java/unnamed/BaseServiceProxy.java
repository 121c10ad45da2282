/*
 * Client side of a binder interface: obtainData starts a request Parcel headed by the descriptor,
 * the caller writes the arguments, and send transacts the parcel and checks the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Sends requests to a service binder under its interface descriptor. */
public class BaseServiceProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    public BaseServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Transacts and reads the reply's exception; a RemoteException leaves as a RuntimeException. */
    public final void send(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes a two-way call that blocks until the service replies; readException
            // then rethrows any exception the service wrote.
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            // Both parcels are recycled here, so send owns the data parcel and the caller must not
            // use it after the call.
            data.recycle();
            reply.recycle();
        }
    }
}
