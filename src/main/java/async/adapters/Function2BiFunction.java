package async.adapters;

import j$.util.function.BiFunction;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.future.FutureKt;

/**
 * Adapts a Kotlin Function2 to a BiFunction that passes the result and the failure to FutureKt.
 */
public final class Function2BiFunction<T, U, R> implements BiFunction<T, U, R> {
    public final Function2<T, Throwable, R> function;

    public Function2BiFunction(Function2<T, Throwable, R> function) {
        this.function = function;
    }

    @Override
    public final R apply(T t, U u) {
        // When used from handle(), t is null on failure and u is null on success. The cast to R is
        // unchecked.
        return (R) FutureKt.a(this.function, t, (Throwable) u);
    }
}
