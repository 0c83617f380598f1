/*
 * Helpers for calling a remote binder object. obtainParcelWithToken starts a request parcel with
 * the interface descriptor, the caller writes its arguments, and one of the transact methods sends
 * it. Each transact method recycles the data parcel, so the caller must not touch it afterwards.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public final Parcel obtainParcelWithToken() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    public final void transactAndCheck(int methodId, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();

            try {
                // Flag 0 makes the call wait for the reply; readException rethrows any exception
                // the remote side wrote into the reply.
                remote.transact(methodId, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void transactOneWay(int methodId, Parcel data) throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY: the call returns without waiting, and no reply parcel
            // is used.
            remote.transact(methodId, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    /**
     * The returned reply belongs to the caller, who must read and recycle it; it is recycled here
     * only when a runtime exception escapes.
     */
    public final Parcel transactForReply(int methodId, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();

            try {
                remote.transact(methodId, data, reply, 0);
                reply.readException();
            } catch (RuntimeException exception) {
                reply.recycle();
                throw exception;
            } finally {
                data.recycle();
            }

            return reply;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so any throwable, checked or not, leaves
        // unchanged; the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
