package app.camera;

import android.graphics.Matrix;

import imaging.CaptureTags;

/**
 * Fixed metadata of one image.
 */
public record ImageMetadata(CaptureTags tags, long timestamp, int rotation, Matrix matrix, int flashState)
        implements MetadataProxy {
}
