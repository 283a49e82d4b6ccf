// Stand-in for CameraX's ImageProxy: an image with its planes (ImageProxy.PlaneProxy, one plane's buffer
// and strides) and its metadata.
package androidx.camera.core;

import android.media.Image;

import java.nio.ByteBuffer;

import app.camera.MetadataProxy;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    PlaneProxy[] getPlanes();

    int getFormat();

    int getHeight();

    int getWidth();

    MetadataProxy getImageInfo();

    Image getImage();

    interface PlaneProxy {
        ByteBuffer getBuffer();

        int getPixelStride();

        int getRowStride();
    }
}
