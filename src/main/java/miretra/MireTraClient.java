/*
 * GoogleApi client whose shared API descriptor is created once at class load from a new client key
 * and a d_2 builder constructed with 3.
 */
package miretra;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.api.GoogleApi;

import android.app.Activity;
import android.content.Context;

/**
 * Client bound to the MireTra.API descriptor built once in the static block.
 */
public final class MireTraClient extends GoogleApi {
    public static final Api API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        F2.d_2 clientBuilder = new F2.d_2(3);
        API = new Api("MireTra.API", clientBuilder, clientKey);
    }

    /**
     * Passes every argument unchanged to GoogleApi; the static API is not applied automatically,
     * so callers supply it themselves.
     */
    public MireTraClient(Context context, Activity activity, Api api, Api.ApiOptions options, GoogleApi.Settings settings) {
        super(context, activity, api, options, settings);
    }
}
