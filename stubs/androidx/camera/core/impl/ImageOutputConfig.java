// Stand-in for CameraX's ImageOutputConfig: its target-rotation and resolution-selector option keys.
package androidx.camera.core.impl;

import selection.CaptureRequestConfig;

public interface ImageOutputConfig extends Config {
    Option<Integer> OPTION_TARGET_ROTATION = new Option<>("targetRotation");
    Option<CaptureRequestConfig> OPTION_RESOLUTION_SELECTOR = new Option<>("resolutionSelector");
}
