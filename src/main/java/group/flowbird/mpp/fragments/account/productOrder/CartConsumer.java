package group.flowbird.mpp.fragments.account.productOrder;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

// Passes each emitted value, together with the callback, to the cart fragment.
public final class CartConsumer implements Consumer {
    public final Function1 callback;

    public CartConsumer(Function1 callback) {
        this.callback = callback;
    }

    /**
     * Each emission is forwarded together with the same callback given at construction.
     */
    @Override
    public void accept(Object result) {
        AccountProductOrderCartFragment.invokeFunctionOnValue(result, callback);
    }
}
