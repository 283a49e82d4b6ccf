// Stand-in for CameraX's ImageInputConfig: its input dynamic-range option key.
package androidx.camera.core.impl;

public interface ImageInputConfig extends Config {
    Option<Object> OPTION_INPUT_DYNAMIC_RANGE = new Option<>("inputDynamicRange");
}
