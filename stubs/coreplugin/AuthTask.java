// Stand-in for the Firebase core plugin's initialize work: completes its task with the new app's response.
package coreplugin;

import appinit.FirebaseAppFactory;
import o3.i_2;
import v5.g_2;

public final class AuthTask implements Runnable {
    public final FirebaseAuthHelper plugin;
    public final FirebaseAppFactory app;
    public final i_2 source;

    public AuthTask(FirebaseAuthHelper plugin, FirebaseAppFactory app, i_2 source) {
        this.plugin = plugin;
        this.app = app;
        this.source = source;
    }

    @Override
    public void run() {
        source.b(new g_2(app));
    }
}
