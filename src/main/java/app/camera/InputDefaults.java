package app.camera;

/**
 * The input range the capture defaults ask for.
 */
public enum InputDefaults {
    DEFAULT
}
