// Stand-in for a CameraX use-case config: holds a fixed snapshot of options.
package config;

import androidx.camera.core.impl.Config;

public final class ConfigHolder {
    public final Config config;

    public ConfigHolder(Config config) {
        this.config = config;
    }
}
