/*
 * Holds a coroutine Job; when a future completes, apply hands that Job, the result and the failure
 * to FutureKt.b.
 */
package async.adapters;

import j$.util.function.BiFunction;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.future.FutureKt;

/**
 * BiFunction for Job handler
 */
public final class JobBiFunction<T, U, R> implements BiFunction<T, U, R> {
    public final Job job;

    public JobBiFunction(Job job) {
        this.job = job;
    }

    @Override
    public final R apply(T t, U u) {
        // The cast of u fails unless u is null or a Throwable.
        return (R) FutureKt.b(this.job, t, (Throwable) u);
    }
}
