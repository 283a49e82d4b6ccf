package app.overlay.bubble;

import java.util.HashMap;

import io.flutter.plugin.common.MethodChannel;

// Posted work picked by kind; kind 11 hands a bubble action to the main engine.
public final class OverlayActionTask implements Runnable {
    public final int kind;
    public final Object arg;

    public OverlayActionTask(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Sent as onOverlayAction when the main engine's channel exists; otherwise parked until
        // getPendingOverlayAction collects it.
        HashMap action = (HashMap) this.arg;
        MethodChannel presenter = BubbleBus.presenter;
        if (presenter != null) {
            presenter.invokeMethod("onOverlayAction", action, null);
        } else {
            BubbleBus.pendingExtras = action;
        }
    }
}
