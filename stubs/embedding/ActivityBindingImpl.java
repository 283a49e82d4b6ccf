// Stand-in for the engine's ActivityPluginBinding implementation.
package embedding;

import activity.ActivityBinding;
import android.app.Activity;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;

public final class ActivityBindingImpl implements ActivityBinding {
    public final Activity activity;
    public final HiddenLifecycleReference lifecycleReference;

    public ActivityBindingImpl(Activity activity, HiddenLifecycleReference lifecycleReference) {
        this.activity = activity;
        this.lifecycleReference = lifecycleReference;
    }
}
