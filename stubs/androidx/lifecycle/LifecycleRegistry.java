// Stand-in for androidx's LifecycleRegistry (an AAR only): keeps the state in c and brings each
// observer through the events up to it.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike androidx, nothing checks for the main thread, and re-adding an observer replaces it and
 * replays its events instead of being ignored.
 */
public class LifecycleRegistry extends Lifecycle {
    public Lifecycle.State c = Lifecycle.State.INITIALIZED;
    private final Map<LifecycleObserver, Entry> observers = new LinkedHashMap<>();
    private final LifecycleOwner owner;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        Entry entry = new Entry(Lifecycling.lifecycleEventObserver(observer));
        observers.put(observer, entry);
        entry.moveTo(c);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public Lifecycle.State getCurrentState() {
        return c;
    }

    public void handleLifecycleEvent(Lifecycle.Event event) {
        c = event.getTargetState();
        for (Entry entry : new ArrayList<>(observers.values())) {
            entry.moveTo(c);
        }
    }

    private final class Entry {
        final LifecycleEventObserver observer;
        Lifecycle.State state = Lifecycle.State.INITIALIZED;

        Entry(LifecycleEventObserver observer) {
            this.observer = observer;
        }

        void moveTo(Lifecycle.State target) {
            while (state != target) {
                Lifecycle.Event event = state.compareTo(target) < 0 ? Lifecycle.Event.upFrom(state) : Lifecycle.Event.downFrom(state);
                state = event.getTargetState();
                observer.onStateChanged(owner, event);
            }
        }
    }
}
