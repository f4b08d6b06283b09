/*
 * Registers a JobBiFunction on a CompletableFuture through handle; the wrapper converts it to the
 * platform BiFunction type that handle accepts.
 */
package async.adapters;

import j$.util.function.BiFunction$Wrapper;

import java.util.concurrent.CompletableFuture;

/**
 * Completable Future Job handler
 */
public final class CompletableFutureJobHandler {
    public static <T, U> void handleFuture(CompletableFuture<? extends T> completableFuture, JobBiFunction<? super T, Throwable, ? extends U> jobBiFunction) {
        completableFuture.handle(BiFunction$Wrapper.convert(jobBiFunction));
    }
}
