/*
 * Wraps one of five deferred actions as a Runnable: the constructor stores a target and an integer
 * kind, and run switches on kind to cast target to the matching type and pass it to a static call
 * on that type. Kind 1 instead treats target as a Context and hands work to a new single-thread
 * executor.
 */
package app.social;

import android.content.Context;

import androidx.compose.ui.text.input.TextInputServiceAndroid;

import com.facebook.internal.FileLruCache;
import com.facebook.login.DeviceAuthDialog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * kind picks the action run performs and the type target is cast to; target must match that
 * case.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Values 0 to 3 pick a specific case; any other value, negative included, falls to the default
     * case, so target must then be a DeviceAuthDialog.
     */
    public final int kind;
    public final Object target;

    public BackgroundTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // A target whose type does not fit the chosen kind fails with ClassCastException only when
        // run executes, not at construction.
        switch (this.kind) {
            case 0:
                TextInputServiceAndroid.a((TextInputServiceAndroid) target);
                return;
            case 1:
                Context context = (Context) target;
                // With no core threads and a zero keep-alive, the executor's single worker ends
                // once its queue is empty, so a new pool is built on each run.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new androidx.profileinstaller.h(context, 0));
                return;
            case 2:
                com.batch.android.m0.j.p((com.batch.android.m0.j) target);
                return;
            case 3:
                FileLruCache.a((FileLruCache) target);
                return;
            default:
                DeviceAuthDialog.h((DeviceAuthDialog) target);
                return;
        }
    }
}
