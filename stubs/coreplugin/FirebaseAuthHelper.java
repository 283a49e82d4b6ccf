// Stand-in for the Firebase core Flutter plugin: its context and the auth domains cached per app name.
package coreplugin;

import android.content.Context;

import java.util.HashMap;

public final class FirebaseAuthHelper {
    public static final HashMap<String, String> cache = new HashMap<>();
    public final Context context;

    public FirebaseAuthHelper(Context context) {
        this.context = context;
    }
}
