/*
 * RxJava consumer holding one Function1; each accepted value is passed together with that callback
 * to FineOrderDetailsFragment.invokeCallback.
 */
package group.flowbird.mpp.fragments.tickets.history;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class FineOrderDetailsConsumer implements Consumer {
    public final Function1 callback;

    public FineOrderDetailsConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        FineOrderDetailsFragment.invokeCallback(value, this.callback);
    }
}
