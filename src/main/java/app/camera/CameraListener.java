package app.camera;

import androidx.camera.core.impl.MutableOptionsBundle;

/**
 * A builder side that hands out the mutable option bundle it fills.
 */
public interface CameraListener {
    MutableOptionsBundle getMutableConfig();
}
