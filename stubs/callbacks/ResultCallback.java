// Stand-in for a coroutine flow operator's collector: kind 2 passes each value on to the wrapped collector.
package callbacks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ResultCallback implements FlowCollector<Object> {
    private final FlowCollector<Object> collector;
    public final int kind;

    public ResultCallback(FlowCollector<Object> collector, int kind) {
        this.collector = collector;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        return collector.emit(value, continuation);
    }
}
