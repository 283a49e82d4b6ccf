// Stand-in for Flutter's MouseCursorPlugin: the view it draws cursors on, its cursor handler, and the
// system-cursor table shared by all instances.
package cursor;

import app.bridge.DelegatingBridge;
import java.util.HashMap;

public final class MouseCursorHandler {
    public static HashMap<String, Integer> systemCursors;

    public final CursorViewDelegate viewDelegate;
    public final DelegatingBridge cursorHandler = new DelegatingBridge(this);

    public MouseCursorHandler(CursorViewDelegate viewDelegate) {
        this.viewDelegate = viewDelegate;
    }
}
