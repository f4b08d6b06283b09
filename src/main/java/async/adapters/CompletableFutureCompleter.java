/*
 * Wraps CompletableFuture.complete: the first completion wins, and later calls leave the stored
 * result unchanged.
 */
package async.adapters;

import java.util.concurrent.CompletableFuture;

/**
 * Complete Completable Future
 */
public final class CompletableFutureCompleter {
    public static <T> void completeFuture(CompletableFuture<T> completableFuture, T result) {
        completableFuture.complete(result);
    }
}
