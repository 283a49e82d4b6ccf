// Stand-in for a coroutine waiting on a callback's outcome: a deferred value.
package completion;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

public final class CompletionHandle {
    public final CompletableDeferred<Object> deferred = CompletableDeferredKt.CompletableDeferred(null);
}
