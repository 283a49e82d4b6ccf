// Stand-in for the map plugin's holder of the activity's lifecycle.
package mapplugin;

import androidx.lifecycle.Lifecycle;

public final class ActivityHolder {
    public Lifecycle lifecycle;

    public ActivityHolder(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
