/*
 * Like the future handler, but for any CompletionStage: the j$ BiFunction is converted to the
 * platform type and attached through handle.
 */
package async.adapters;

import j$.util.function.BiFunction;
import j$.util.function.BiFunction$Wrapper;

import java.util.concurrent.CompletionStage;

/**
 * Handle completion stage
 */
public final class CompletionStageHandler {
    public static <T, U> void handleStage(CompletionStage<? extends T> completionStage, BiFunction<? super T, Throwable, ? extends U> biFunction) {
        completionStage.handle(BiFunction$Wrapper.convert(biFunction));
    }
}
