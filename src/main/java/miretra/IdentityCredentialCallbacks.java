/*
 * Binder interface of four result callbacks, each delivering a Status and a typed result for the
 * create, get, clear and prepare operations.
 */
package miretra;

import T2.c_2;
import T2.f_2;
import T2.m_2;
import T2.s;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface IdentityCredentialCallbacks extends IInterface {
    void onCreateResult(Status status, m_2 result);

    void onGetResult(Status status, s result);

    void onClearResult(Status status, c_2 result);

    void onPrepareResult(Status status, f_2 result);
}
