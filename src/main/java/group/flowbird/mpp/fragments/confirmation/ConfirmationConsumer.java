package group.flowbird.mpp.fragments.confirmation;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

// Passes each emitted value, together with the callback, to the confirmation fragment.
public final class ConfirmationConsumer implements Consumer {
    public final Function1 callback;

    public ConfirmationConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object result) {
        BaseConfirmationFragment.invokeFunctionOnValue(result, callback);
    }
}
