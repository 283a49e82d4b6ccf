// Stand-in for CameraX's image-reader proxy state: its lock and whether it is closed.
package reader;

public class CaptureSessionState {
    public final Object lock = new Object();
    public boolean closed;
}
