// Stand-in for Play Core's Task: a task that has already completed with a result; like the real one, it
// calls its listeners later on the main thread.
// c(...) is the minified addOnSuccessListener that the in-app update check calls.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;
    private final boolean successful;

    public Task(T result, boolean successful) {
        this.result = result;
        this.successful = successful;
    }

    public boolean isSuccessful() { return successful; }

    /**
     * Returns the stored result even when unsuccessful, where the real getResult throws.
     */
    public T getResult() { return result; }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> c(OnSuccessListener<? super T> listener) {
        if (successful) new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
