package async.adapters;

import java.util.concurrent.CompletableFuture;

/**
 * Handle the cancellation of completable future.
 */
public final class FutureCanceller {
    public static void cancelFuture(CompletableFuture<?> completableFuture) {
        // For CompletableFuture, mayInterruptIfRunning has no effect, so passing false changes
        // nothing.
        completableFuture.cancel(false);
    }
}
