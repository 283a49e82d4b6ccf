// Stand-in for CameraX's ImageCaptureConfig: a fixed option bundle (here the bundle itself) with its
// capture-mode key.
package androidx.camera.core.impl;

public final class ImageCaptureConfig extends OptionsBundle implements UseCaseConfig, ImageOutputConfig {
    public static final Option<Integer> OPTION_IMAGE_CAPTURE_MODE = new Option<>("captureMode");

    public ImageCaptureConfig(OptionsBundle config) {
        super(config);
    }
}
