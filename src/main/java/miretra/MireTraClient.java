package miretra;

import B1.U_2;

import B2.b_2;
import B2.d_2;
import B2.i_2;
import B2.j;

import android.app.Activity;
import android.content.Context;

/**
 * Client bound to the MireTra.API descriptor built once in the static block.
 */
public final class MireTraClient extends j {
    public static final U_2 API;

    static {
        d_2 clientKey = new d_2();
        F2.d_2 clientBuilder = new F2.d_2(3);
        // A single shared API instance, so every client uses the same key and builder.
        API = new U_2("MireTra.API", clientBuilder, clientKey);
    }

    public MireTraClient(Context context, Activity activity, U_2 api, b_2 options, i_2 settings) {
        super(context, activity, api, options, settings);
    }
}
