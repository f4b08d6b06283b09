/*
 * Runs one of three static calls on a stored target when run() is invoked, chosen by an integer
 * kind set at construction, so the same Runnable class can be queued for different deferred jobs.
 */
package com.batch.android.f0;

import com.facebook.appevents.codeless.CodelessMatcher;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;

/**
 * Runs the task selected by {@code kind} on {@code target}.
 */
public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DisconnectDialogListener.onDisconnect((DisconnectDialogListener) this.target);
                return;
            case 1:
                CodelessMatcher.a((CodelessMatcher) this.target);
                return;
            // Any kind other than 0 or 1 runs this, with the target cast to TaskCompletionSource.
            default:
                Task.Companion.e((TaskCompletionSource) this.target);
                return;
        }
    }
}
