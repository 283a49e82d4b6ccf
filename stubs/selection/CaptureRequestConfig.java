// Stand-in for CameraX's ResolutionSelector: aspect-ratio strategy, resolution strategy, filter and mode.
package selection;

public final class CaptureRequestConfig {
    public final CaptureSource source;
    public final CaptureIntentType intent;
    public final Object filter;
    public final int mode;

    public CaptureRequestConfig(CaptureSource source, CaptureIntentType intent, Object filter, int mode) {
        this.source = source;
        this.intent = intent;
        this.filter = filter;
        this.mode = mode;
    }
}
