package app.camera;

import imaging.OptionsFactory;

/**
 * Builder holding the options it fills; kind 1, the only one used, starts from a fresh bundle.
 */
public final class OptionsBuilderFactory {

    public final OptionsFactory options = new OptionsFactory();

    public OptionsBuilderFactory(int kind) {
    }
}
