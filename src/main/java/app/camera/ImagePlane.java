/*
 * Wraps one plane of an android.media.Image as a CameraX plane proxy; the buffer and both strides
 * are read from the wrapped plane on every call, with nothing cached here.
 */
package app.camera;

import androidx.camera.core.ImageProxy;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * One plane of an android.media.Image, as a plane of a CameraImage.
 */
public final class ImagePlane implements ImageProxy.PlaneProxy {

    public final Image.Plane plane;

    public ImagePlane(Image.Plane plane) {
        this.plane = plane;
    }

    @Override
    public ByteBuffer getBuffer() {
        return plane.getBuffer();
    }

    @Override
    public int getPixelStride() {
        return plane.getPixelStride();
    }

    @Override
    public int getRowStride() {
        return plane.getRowStride();
    }
}
