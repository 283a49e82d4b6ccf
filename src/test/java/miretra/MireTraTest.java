/*
 * Tests three parts of the MireTra client. The client keeps the single shared API object. The
 * identity-credential callback stub completes its task source only for the result kind it was
 * built for. The service proxy sends a parcel, rethrows a remote exception and recycles both
 * parcels. Results are read back through the task's get(), where a failure status comes out of the
 * ApiException.
 */
package miretra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MireTraTest {

    /**
     * Two status fixtures: one expected to complete the task with its result, one expected to fail
     * it.
     */
    private static final Status OK = new Status(0, null);
    private static final Status FAILED = new Status(13, "failed");

    @Test
    public void clientUsesTheOneSharedApi() {
        assertEquals("MireTra.API", MireTraClient.API.getName());
        MireTraClient client = new MireTraClient(RuntimeEnvironment.getApplication(), null, MireTraClient.API, null, null);
        assertSame(MireTraClient.API, client.api);
    }

    // Hands the result of the stub's own kind in with the given status, refusing every other result.
    private static Object complete(int kind, Status status, Object result) throws InterruptedException {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        IdentityCredentialCallbackStub stub = new IdentityCredentialCallbackStub(kind, source);
        // With its own descriptor, queryLocalInterface returns the stub itself.
        assertSame(stub, stub.queryLocalInterface("com.google.android.gms.miretra.internal.IIdentityCredentialCallbacks"));
        List<Runnable> calls = new ArrayList<>(List.of(
                () -> stub.onPrepareResult(status, new T2.f_2()),
                () -> stub.onCreateResult(status, new T2.m_2()),
                () -> stub.onGetResult(status, new T2.s())));
        // remove(int) removes by index, so the call for the stub's own kind is dropped. The two
        // other kinds plus the clear call are the ones expected to throw.
        calls.remove(kind);
        calls.add(() -> stub.onClearResult(status, new T2.c_2()));
        for (Runnable call : calls) {
            assertThrows(UnsupportedOperationException.class, call::run);
        }
        switch (kind) {
            case 0: stub.onPrepareResult(status, (T2.f_2) result); break;
            case 1: stub.onCreateResult(status, (T2.m_2) result); break;
            default: stub.onGetResult(status, (T2.s) result);
        }
        try {
            // On success, the task yields the result object itself. On failure, get throws
            // ExecutionException wrapping an ApiException, and its status is returned instead.
            return source.getTask().get();
        } catch (ExecutionException e) {
            return ((ApiException) e.getCause()).status;
        }
    }

    @Test
    public void callbackStubCompletesItsKindOnly() throws Exception {
        Object[] results = {new T2.f_2(), new T2.m_2(), new T2.s()};
        for (int kind = 0; kind < 3; kind++) {
            // OK must hand back the very same result object, and FAILED the very same Status
            // instance.
            assertSame(results[kind], complete(kind, OK, results[kind]));
            assertSame(FAILED, complete(kind, FAILED, results[kind]));
        }
    }

    @Test
    public void proxySendsRethrowsAndRecycles() {
        List<Parcel> replies = new ArrayList<>();
        // A local Binder stands in for the remote side. It keeps every reply parcel and writes an
        // exception naming the transaction code when the first string read is "bad".
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                replies.add(reply);
                if (data.readString().equals("bad")) {
                    reply.writeException(new IllegalStateException("remote " + code));
                } else {
                    reply.writeNoException();
                }
                return true;
            }
        };
        IdentityCredentialServiceProxy proxy = new IdentityCredentialServiceProxy(remote);
        Parcel good = Parcel.obtain();
        good.writeString("good");
        proxy.transactAndRecycle(good, 5);
        Parcel bad = Parcel.obtain();
        bad.writeString("bad");
        // The remote exception is rethrown on the caller's side with the remote message, which
        // includes code 6.
        assertEquals("remote 6", assertThrows(IllegalStateException.class, () -> proxy.transactAndRecycle(bad, 6)).getMessage());
        // Both data parcels and both reply parcels end up recycled, including the pair from the
        // failed call.
        for (Parcel parcel : List.of(good, bad, replies.get(0), replies.get(1))) {
            assertTrue(ReflectionHelpers.<Boolean>getField(parcel, "mRecycled"));
        }
    }
}
