// Stand-in for Play services' Tasks.await: blocks until the task is done, then gives its result or throws.
package taskutil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class TaskUtils {

    public static Object await(Future<?> task) throws ExecutionException, InterruptedException {
        return task.get();
    }
}
