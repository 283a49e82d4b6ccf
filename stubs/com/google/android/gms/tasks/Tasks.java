// Stand-in for Play services' Tasks: await blocks until the task is done, then gives its result or throws.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {

    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        return task.get();
    }
}
