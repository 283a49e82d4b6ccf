package app.camera;

import androidx.camera.core.impl.MutableOptionsBundle;

/**
 * Builder holding the options it fills; kind 1, the only one used, starts from a fresh bundle.
 */
public final class OptionsBuilderFactory {

    public final MutableOptionsBundle options = MutableOptionsBundle.create();

    public OptionsBuilderFactory(int kind) {
    }
}
