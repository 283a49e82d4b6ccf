// Stand-in for the coroutine resume helpers: complete a handle with a value or an error.
package completion;

public final class Completions {
    private Completions() {
    }

    public static void succeed(Object value, CompletionHandle handle) {
        handle.deferred.complete(value);
    }

    public static void fail(Throwable error, CompletionHandle handle) {
        handle.deferred.completeExceptionally(error);
    }
}
