// Stand-in for Play services' TaskUtil.setResultOrApiException.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import o3.i_2;

public final class E_2 {

    public static void a(Status status, Object result, i_2 source) {
        if (status.isSuccess()) {
            source.b(result);
        } else {
            source.a(new ApiException(status));
        }
    }
}
