// Stand-in for Play services' GoogleApi: keeps the context, activity, api, options and settings it is made
// with; GoogleApi.Settings is nested.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

public class GoogleApi {
    public final Context context;
    public final Activity activity;
    public final Api api;
    public final Api.ApiOptions options;
    public final Settings settings;

    public GoogleApi(Context context, Activity activity, Api api, Api.ApiOptions options, Settings settings) {
        this.context = context;
        this.activity = activity;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    public static class Settings {
    }
}
