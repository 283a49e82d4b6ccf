// Stand-in for Firebase's FirebaseApp: initialize makes the app from its options, context and name.
package appinit;

import android.content.Context;

public final class FirebaseAppFactory {
    public final FirebaseOptionsData options;
    public final Context context;
    public final String name;

    private FirebaseAppFactory(FirebaseOptionsData options, Context context, String name) {
        this.options = options;
        this.context = context;
        this.name = name;
    }

    public static FirebaseAppFactory initialize(FirebaseOptionsData options, Context context, String name) {
        return new FirebaseAppFactory(options, context, name);
    }
}
