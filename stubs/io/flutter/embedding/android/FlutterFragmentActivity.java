// Stand-in for Flutter's FlutterFragmentActivity: makes its fragment on create and its engine when
// the fragment attaches, lets the subclass configure the engine, and attaches the engine's plugins
// to itself.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import e5.o_2;
import embedding.ActivityBindingImpl;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;

public class FlutterFragmentActivity extends Activity implements LifecycleOwner {
    public o_2 K;
    public FlutterEngine engine;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final FragmentManager fragments = new FragmentManager();

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public FragmentManager L() {
        return fragments;
    }

    /**
     * Empty here; Flutter's version registers the generated plugins unless the engine was
     * injected.
     */
    public void configureFlutterEngine(FlutterEngine engine) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        K = new o_2();
        fragments.fragment = K;
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    // The fragment attaches on the first start: the engine is made and configured then.
    @Override
    protected void onStart() {
        super.onStart();
        if (engine == null) {
            engine = new FlutterEngine(this);
            configureFlutterEngine(engine);
            engine.getPlugins().attachToActivity(new ActivityBindingImpl(this, new HiddenLifecycleReference(lifecycle)));
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onNewIntent(android.content.Intent intent) {
        // Only calls super; Flutter's version also passes the intent to its fragment.
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        engine.getPlugins().detachFromActivity();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    public static final class FragmentManager {
        Object fragment;

        public Object C(String tag) {
            return "flutter_fragment".equals(tag) ? fragment : null;
        }
    }
}
