// Stand-in for the restore-credential service on the sign-in side: keeps the last request it received.
package restore;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class RestoreCredentialService extends Binder {
    public static final String DESCRIPTOR =
            "com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService";

    public int code;
    public int present;
    public Bundle request;
    public IBinder callback;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(DESCRIPTOR);
        this.code = code;
        present = data.readInt();
        request = data.readBundle(getClass().getClassLoader());
        callback = data.readStrongBinder();
        reply.writeNoException();
        return true;
    }
}
