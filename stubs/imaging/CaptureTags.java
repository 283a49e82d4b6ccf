// Stand-in for CameraX's TagBundle: only the empty bundle is used.
package imaging;

public enum CaptureTags { DEFAULT }
