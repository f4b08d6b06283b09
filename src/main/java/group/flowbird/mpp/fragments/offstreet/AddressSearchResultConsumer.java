package group.flowbird.mpp.fragments.offstreet;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * RxJava consumer that hands each emitted value and the stored callback to
 * AddressSearchFragment.relayAction.
 */
public final class AddressSearchResultConsumer implements Consumer {
    public final Function1 callback;

    public AddressSearchResultConsumer(Function1 function1) {
        this.callback = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        Function1 function1 = this.callback;
        AddressSearchFragment.relayAction(value, function1);
    }
}
