// Stand-in for CameraX's ImageProxy: an image with its planes and metadata.
package J;

import android.media.Image;

import app.camera.MetadataProxy;

public interface m0_2 extends AutoCloseable {
    @Override
    void close();

    l0_2[] f();

    int getFormat();

    int getHeight();

    int getWidth();

    MetadataProxy l();

    Image u();
}
