/*
 * RxJava Consumer that passes each emitted value, plus the Kotlin callback fixed at construction,
 * to BasePayForParkingFragment.onPayForParkingResult.
 */
package group.flowbird.mpp.fragments;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class PayForParkingResultConsumer implements Consumer {
    public final Function1 callback;

    public PayForParkingResultConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        BasePayForParkingFragment.onPayForParkingResult(value, callback);
    }
}
