// Stand-in for Play services' TaskCompletionSource: sets its task's outcome.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result);
    }

    public void setException(Exception exception) {
        task.completeExceptionally(exception);
    }
}
