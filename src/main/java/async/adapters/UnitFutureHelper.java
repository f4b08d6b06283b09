/*
 * Kotlin Unit helpers: a method that does nothing, and a completer for futures whose only value is
 * Unit.
 */
package async.adapters;

import java.util.concurrent.CompletableFuture;

import kotlin.Unit;

/**
 * Handles the Unit Future
 */
public final class UnitFutureHelper {
    public static void noOp() {
    }

    public static void completeWithUnit(CompletableFuture<Unit> completableFuture, Unit unit) {
        completableFuture.complete(unit);
    }
}
