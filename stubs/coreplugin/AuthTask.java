// Stand-in for the Firebase core plugin's initialize work: completes its task with the new app's response.
package coreplugin;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.PigeonInitializeResponse;

public final class AuthTask implements Runnable {
    public final FirebaseAuthHelper plugin;
    public final FirebaseApp app;
    public final TaskCompletionSource<Object> source;

    public AuthTask(FirebaseAuthHelper plugin, FirebaseApp app, TaskCompletionSource<Object> source) {
        this.plugin = plugin;
        this.app = app;
        this.source = source;
    }

    @Override
    public void run() {
        source.setResult(new PigeonInitializeResponse(app));
    }
}
