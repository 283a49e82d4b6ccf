// Stand-in for the Firebase core plugin's initialize response: the app it was made for.
package v5;

import appinit.FirebaseAppFactory;

public final class g_2 {
    public final FirebaseAppFactory app;

    public g_2(FirebaseAppFactory app) {
        this.app = app;
    }
}
