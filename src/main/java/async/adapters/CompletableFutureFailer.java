/*
 * Fails a CompletableFuture with the given throwable, unless it already finished; dependent stages
 * then see that throwable.
 */
package async.adapters;

import java.util.concurrent.CompletableFuture;

/**
 * Fail Completable Future
 */
public final class CompletableFutureFailer {
    public static <T> void completeExceptionally(CompletableFuture<T> completableFuture, Throwable exception) {
        completableFuture.completeExceptionally(exception);
    }
}
