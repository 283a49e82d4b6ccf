/*
 * Adapts an android.media.Image to the CameraX ImageProxy interface. The constructor wraps every
 * native plane in an ImagePlane and builds fixed metadata once. The getters then read size and
 * format straight from the wrapped Image, and close releases it.
 */
package app.camera;

import imaging.CaptureTags;

import android.graphics.Matrix;
import android.media.Image;

import androidx.camera.core.ImageProxy;

public final class CameraImage implements ImageProxy {

    public final Image image;
    public final ImagePlane[] planes;
    public final ImageMetadata metadata;

    public CameraImage(Image image) {
        this.image = image;
        Image.Plane[] nativePlanes = image.getPlanes();
        // A null plane array becomes an empty array, so getPlanes() never returns null.
        if (nativePlanes != null) {
            planes = new ImagePlane[nativePlanes.length];
            for (int i = 0; i < nativePlanes.length; i++) {
                planes[i] = new ImagePlane(nativePlanes[i]);
            }
        } else {
            planes = new ImagePlane[0];
        }
        // Only the timestamp comes from the image; the other metadata values are 0, and the Matrix
        // is a new identity matrix.
        metadata = new ImageMetadata(CaptureTags.DEFAULT, image.getTimestamp(), 0, new Matrix(), 0);
    }

    @Override
    public final void close() {
        image.close();
    }

    @Override
    public final ImageProxy.PlaneProxy[] getPlanes() {
        // Returns the array built in the constructor, not a copy, so every caller shares it.
        return planes;
    }

    @Override
    public final int getFormat() {
        return image.getFormat();
    }

    @Override
    public final int getHeight() {
        return image.getHeight();
    }

    @Override
    public final int getWidth() {
        return image.getWidth();
    }

    @Override
    public final MetadataProxy getImageInfo() {
        return metadata;
    }

    @Override
    public final Image getImage() {
        return image;
    }
}
