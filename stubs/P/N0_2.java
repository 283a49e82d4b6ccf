// Stand-in for CameraX's UseCaseConfigFactory.CaptureType: only still capture is used.
package P;

public enum N0_2 { STILL_CAPTURE }
