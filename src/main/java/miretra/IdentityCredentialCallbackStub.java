/*
 * Receives identity-credential results as an h_2 subclass and completes one TaskCompletionSource
 * with them. The kind given at construction decides which single callback is live: 0 accepts
 * onPrepareResult, 1 onCreateResult and 2 onGetResult, while onClearResult is never accepted. An
 * accepted result goes through TaskUtil.setResultOrApiException, which sets the result when the
 * status succeeded and otherwise fails the task with an ApiException built from the status.
 */
package miretra;

import T2.c_2;
import T2.f_2;
import T2.m_2;
import T2.s;

import kotlin.jvm.internal.Intrinsics;

import V2.h_2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class IdentityCredentialCallbackStub extends h_2 implements IdentityCredentialCallbacks {
    // Selects which callback this stub accepts; the others are unsupported.
    public final int kind;
    /**
     * The task the accepted callback completes; whoever created this stub awaits its Task.
     */
    public final TaskCompletionSource<Object> callback;

    public IdentityCredentialCallbackStub(int kind, TaskCompletionSource<Object> callback) {
        super();
        this.kind = kind;
        this.callback = callback;
        attachInterface(this, "com.google.android.gms.miretra.internal.IIdentityCredentialCallbacks");
    }

    @Override
    public final void onCreateResult(Status status, m_2 result) {
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(status, "status");
                TaskUtil.setResultOrApiException(status, result, this.callback);
                return;
            // Any other kind still checks status first, so a null status fails with the
            // null-parameter error rather than UnsupportedOperationException.
            default:
                Intrinsics.checkNotNullParameter(status, "status");
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void onGetResult(Status status, s result) {
        switch (this.kind) {
            case 2:
                Intrinsics.checkNotNullParameter(status, "status");
                TaskUtil.setResultOrApiException(status, result, this.callback);
                return;
            default:
                Intrinsics.checkNotNullParameter(status, "status");
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void onClearResult(Status status, c_2 result) {
        Intrinsics.checkNotNullParameter(status, "status");
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onPrepareResult(Status status, f_2 result) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(status, "status");
                TaskUtil.setResultOrApiException(status, result, this.callback);
                return;
            default:
                Intrinsics.checkNotNullParameter(status, "status");
                throw new UnsupportedOperationException();
        }
    }
}
