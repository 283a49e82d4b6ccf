// Stand-in for the Firebase core plugin's generated messages: only PigeonInitializeResponse, the initialize
// response, is used; here it keeps the app it was made for.
package io.flutter.plugins.firebase.core;

import com.google.firebase.FirebaseApp;

public final class GeneratedAndroidFirebaseCore {

    public static final class PigeonInitializeResponse {
        public final FirebaseApp app;

        public PigeonInitializeResponse(FirebaseApp app) {
            this.app = app;
        }
    }
}
