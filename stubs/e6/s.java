// Stand-in for kotlinx.coroutines' CompletableDeferred.
package e6;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CompletableDeferred;

public interface s extends CompletableDeferred<Object> {
    default void s(CancellationException cause) {
        cancel(cause);
    }

    default void e0(Throwable error) {
        completeExceptionally(error);
    }

    default void R(Object value) {
        complete(value);
    }
}
