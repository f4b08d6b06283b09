/*
 * Attaches a Function2BiFunction, which wraps a Kotlin Function2, to a CompletionStage through
 * handle after converting it to the platform BiFunction type.
 */
package async.adapters;

import j$.util.function.BiFunction$Wrapper;

import java.util.concurrent.CompletionStage;

/**
 * Handle completion stage for Kotlin
 */
public final class CompletionStageKotlinHandler {
    public static <T, U> void handleStage(CompletionStage<? extends T> completionStage, Function2BiFunction<? super T, Throwable, ? extends U> function2BiFunction) {
        completionStage.handle(BiFunction$Wrapper.convert(function2BiFunction));
    }
}
