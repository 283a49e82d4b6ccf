// Stand-in for the restore-credential service proxy; the identity-credential proxy sends its calls.
package restore;

import android.os.IBinder;
import android.os.Parcel;
import miretra.IdentityCredentialServiceProxy;

public final class ServiceProxy {
    private final IdentityCredentialServiceProxy proxy;

    public ServiceProxy(IBinder remote) {
        proxy = new IdentityCredentialServiceProxy(remote);
    }

    public void transact(Parcel data, int code) {
        proxy.transactAndRecycle(data, code);
    }
}
