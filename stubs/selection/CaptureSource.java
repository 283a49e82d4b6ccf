// Stand-in for CameraX's AspectRatioStrategy: only the default is used.
package selection;

public enum CaptureSource { DEFAULT }
