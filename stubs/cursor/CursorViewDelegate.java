// Stand-in for Flutter's MouseCursorViewDelegate: the view that shows pointer icons.
package cursor;

import android.view.PointerIcon;

public interface CursorViewDelegate {
    void setPointerIcon(PointerIcon icon);
}
