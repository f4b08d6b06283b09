/*
 * Adapts a Kotlin one-argument function into an RxJava Consumer: each emitted value goes, together
 * with that function, to the address search fragment's relayAction helper.
 */
package group.flowbird.mpp.fragments.offstreet;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class AddressSearchResultConsumer implements Consumer {
    public final Function1 callback;

    public AddressSearchResultConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        AddressSearchFragment.relayAction(value, callback);
    }
}
