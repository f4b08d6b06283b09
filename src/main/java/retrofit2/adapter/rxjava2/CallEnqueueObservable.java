/*
 * Adapts an asynchronous Retrofit call to an RxJava 2 Observable that emits one Response and then
 * completes. Each subscription clones the call and gives the observer a callback that serves as
 * both its Disposable and the call's Callback. The clone is enqueued unless the observer disposed
 * during onSubscribe. Disposal sets a volatile flag and cancels the call. The callback checks that
 * flag before each signal and sends errors raised after termination to RxJavaPlugins.
 */
package retrofit2.adapter.rxjava2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Enqueues the request when subscribed, and emits the response.
 *
 * <p>If the {@link Observer} disposes its subscription, corresponding {@link Call} will be
 * canceled.
 */
final class CallEnqueueObservable<T> extends Observable<Response<T>> {

    private final Call<T> call;

    CallEnqueueObservable(Call<T> call) {
        this.call = call;
    }

    @Override
    protected final void subscribeActual(Observer<? super Response<T>> observer) {
        // Clone the call for each new observer.
        Call<T> call = this.call.clone();
        CallEnqueueCallback<T> callback = new CallEnqueueCallback<>(call, observer);
        // onSubscribe must come before enqueue so the observer gets a chance to dispose first; the
        // check then skips enqueueing a call nobody wants.
        observer.onSubscribe(callback);
        if (!callback.isDisposed()) call.enqueue(callback);
    }

    private static final class CallEnqueueCallback<T> implements Disposable, Callback<T> {
        private final Call<?> call;
        private final Observer<? super Response<T>> observer;
        private volatile boolean disposed;
        /**
         * Set just before onComplete, so a throw from onComplete goes to the global handler
         * instead of triggering a second terminal onError.
         */
        boolean terminated = false;

        CallEnqueueCallback(Call<?> call, Observer<? super Response<T>> observer) {
            this.call = call;
            this.observer = observer;
        }

        @Override
        public final void dispose() {
            disposed = true;
            call.cancel();
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }

        @Override
        public final void onResponse(Call<T> call, Response<T> response) {
            if (disposed) return;

            try {
                observer.onNext(response);
                // Rechecked because the observer may dispose inside onNext; completing after that
                // would signal a disposed observer.
                if (!disposed) {
                    terminated = true;
                    observer.onComplete();
                }
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                if (terminated) {
                    RxJavaPlugins.onError(t);
                } else if (!disposed) {
                    try {
                        observer.onError(t);
                    } catch (Throwable inner) {
                        Exceptions.throwIfFatal(inner);
                        RxJavaPlugins.onError(new CompositeException(t, inner));
                    }
                }
            }
        }

        @Override
        public final void onFailure(Call<T> call, Throwable t) {
            // A call cancelled by dispose reports its failure here; it is dropped so a disposed
            // observer gets no onError.
            if (call.isCanceled()) return;

            try {
                observer.onError(t);
            } catch (Throwable inner) {
                Exceptions.throwIfFatal(inner);
                RxJavaPlugins.onError(new CompositeException(t, inner));
            }
        }
    }
}
