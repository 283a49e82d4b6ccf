// Stand-in for Play services' GoogleApi: keeps the context, activity, api, options and settings it is made with.
package B2;

import B1.U_2;

import android.app.Activity;
import android.content.Context;

public class j {
    public final Context context;
    public final Activity activity;
    public final U_2 api;
    public final b_2 options;
    public final i_2 settings;

    public j(Context context, Activity activity, U_2 api, b_2 options, i_2 settings) {
        this.context = context;
        this.activity = activity;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }
}
