// Stand-in for Play services' RemoteCall: runs a request on a client and answers through a task source.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface RemoteCall<A, L> {
    void accept(A client, L completionSource) throws RemoteException;
}
