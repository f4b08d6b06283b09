/*
 * RxJava consumer that keeps one Function1 callback and, for each emitted value, hands the value
 * together with that callback to ArriveGarageDetailsFragment.dispatch.
 */
package group.flowbird.mpp.fragments.tickets.arrive.garage_details;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ArriveGarageDetailsConsumer implements Consumer {
    public final Function1 callback;

    public ArriveGarageDetailsConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        ArriveGarageDetailsFragment.dispatch(value, this.callback);
    }
}
