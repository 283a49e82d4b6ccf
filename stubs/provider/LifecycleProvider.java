// Stand-in for the map plugin's lifecycle provider, handed to its view factory.
package provider;

import mapplugin.ActivityHolder;

public final class LifecycleProvider {
    public final ActivityHolder owner;

    public LifecycleProvider(ActivityHolder owner) {
        this.owner = owner;
    }
}
