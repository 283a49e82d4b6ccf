// Stand-in for CameraX's ResolutionStrategy: only the default is used.
package selection;

public enum CaptureIntentType { DEFAULT }
