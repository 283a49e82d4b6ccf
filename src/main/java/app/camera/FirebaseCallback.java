package app.camera;

import J.C_2;

import java.util.concurrent.Executor;

import callbacks.TaskCallback;

/**
 * Hands a result to its callback on the given executor.
 */
public final class FirebaseCallback {

    public void deliver(C_2 result, Executor executor, TaskCallback callback) {
        executor.execute(() -> callback.onResult(result));
    }
}
