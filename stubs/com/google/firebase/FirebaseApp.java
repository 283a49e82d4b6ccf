// Stand-in for Firebase's FirebaseApp: initializeApp makes the app from its context, options and name.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private final Context applicationContext;
    private final FirebaseOptions options;
    private final String name;

    private FirebaseApp(Context applicationContext, FirebaseOptions options, String name) {
        this.applicationContext = applicationContext;
        this.options = options;
        this.name = name;
    }

    /**
     * Makes a new app on every call; Firebase throws on a reused name.
     */
    public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        return new FirebaseApp(context, options, name);
    }

    public FirebaseOptions getOptions() {
        return options;
    }

    public String getName() {
        return name;
    }
}
