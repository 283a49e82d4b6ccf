/*
 * Sends calls to a remote IBinder as an IdentityCredentialService, passing caller-built Parcels by
 * transaction code.
 */
package miretra;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class IdentityCredentialServiceProxy implements IdentityCredentialService, IInterface {
    public final IBinder remote;

    public IdentityCredentialServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * The parcel is consumed: it is recycled in the finally block whether or not transact
     * succeeds, so callers must not reuse it. readException rethrows a failure the remote side
     * wrote into the reply, and rethrow passes checked ones on undeclared.
     */
    public final void transactAndRecycle(Parcel parcel, int i) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(i, parcel, reply, 0);
                reply.readException();
            } finally {
                parcel.recycle();
                reply.recycle();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions (such as RemoteException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
