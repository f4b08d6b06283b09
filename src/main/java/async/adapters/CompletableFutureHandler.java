/*
 * Registers a j$ BiFunction on a CompletableFuture through handle, after converting it to the
 * platform BiFunction type that handle accepts.
 */
package async.adapters;

import j$.util.function.BiFunction;
import j$.util.function.BiFunction$Wrapper;

import java.util.concurrent.CompletableFuture;

/**
 * Handle Completable Future
 */
public final class CompletableFutureHandler {
    public static <T, U> void handleFuture(CompletableFuture<? extends T> completableFuture, BiFunction<? super T, Throwable, ? extends U> biFunction) {
        // The stage that handle returns is discarded.
        completableFuture.handle(BiFunction$Wrapper.convert(biFunction));
    }
}
