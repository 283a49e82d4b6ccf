// Stand-in for the restore-credential client: j() is the service interface over its binder.
package restore;

import android.os.IBinder;

public final class RestoreCredentialClient {
    private final ServiceProxy service;

    public RestoreCredentialClient(IBinder binder) {
        service = new ServiceProxy(binder);
    }

    public ServiceProxy j() {
        return service;
    }
}
