/*
 * Adapts a Kotlin one-argument function into an RxJava Consumer: each emitted value is handed,
 * with that function, to a static helper on the events search fragment.
 */
package group.flowbird.mpp.fragments.events;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class EventsSearchConsumer implements Consumer {
    public final Function1 callback;

    public EventsSearchConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        EventsSearchFragment.invokeCallback(value, callback);
    }
}
