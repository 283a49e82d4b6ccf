// Stand-in for a CameraX callback that takes a result.
package callbacks;

import J.C_2;

public interface TaskCallback {
    void onResult(C_2 result);
}
