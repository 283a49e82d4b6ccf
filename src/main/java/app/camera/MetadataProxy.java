package app.camera;

import android.graphics.Matrix;

import imaging.CaptureTags;

/**
 * What is known about a captured image besides its pixels.
 */
public interface MetadataProxy {
    CaptureTags tags();

    long timestamp();

    int rotation();

    Matrix matrix();

    int flashState();
}
