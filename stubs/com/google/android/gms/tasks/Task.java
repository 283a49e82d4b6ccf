// Stand-in for Play services' Task: the outcome a TaskCompletionSource sets.
package com.google.android.gms.tasks;

import java.util.concurrent.CompletableFuture;

public class Task<T> extends CompletableFuture<T> {
    public boolean isSuccessful() {
        return isDone() && !isCompletedExceptionally();
    }

    public T getResult() {
        return getNow(null);
    }
}
