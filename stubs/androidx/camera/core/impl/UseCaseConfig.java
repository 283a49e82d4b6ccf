// Stand-in for CameraX's UseCaseConfig: its surface-occupancy-priority and capture-type option keys.
package androidx.camera.core.impl;

import P.N0_2;

public interface UseCaseConfig extends ImageInputConfig {
    Option<Integer> OPTION_SURFACE_OCCUPANCY_PRIORITY = new Option<>("surfaceOccupancyPriority");
    Option<N0_2> OPTION_CAPTURE_TYPE = new Option<>("captureType");
}
