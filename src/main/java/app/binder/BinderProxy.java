/*
 * Base class for Binder client proxies. A subclass gets a parcel from newTokenParcel, writes its
 * arguments into it, and hands it to transact. transact sends the parcel to the wrapped IBinder
 * and returns the reply.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    protected BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /**
     * Recycles data in every case, but recycles the reply only on failure, so the caller owns a
     * returned reply and must recycle it.
     */
    protected final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel result = Parcel.obtain();
        try {
            remote.transact(code, data, result, 0);
            result.readException();
        } catch (RemoteException | RuntimeException ex) {
            result.recycle();
            throw ex;
        } finally {
            data.recycle();
        }

        return result;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    protected final Parcel newTokenParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }
}
