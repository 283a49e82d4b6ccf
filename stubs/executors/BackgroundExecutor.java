// Stand-in for ML Kit's background executor: one worker thread, in order.
package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum BackgroundExecutor implements Executor {
    INSTANCE;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "background-executor");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable task) {
        worker.execute(task);
    }
}
