// Stand-in for Flutter's FlutterView: a plain View that shows the pointer icons it is given.
package views;

import android.content.Context;
import android.view.View;
import cursor.CursorViewDelegate;

public class HostView extends View implements CursorViewDelegate {
    public HostView(Context context) {
        super(context);
    }
}
