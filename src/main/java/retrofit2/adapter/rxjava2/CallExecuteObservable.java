/*
 * Runs a Retrofit call synchronously on the subscribing thread and emits its Response as a single
 * item before completing. Each subscriber gets its own clone of the call and a Disposable whose
 * dispose flags the subscription and cancels that clone. Signals are checked against the disposed
 * flag. A failure after onComplete goes to RxJavaPlugins instead of the observer.
 */
package retrofit2.adapter.rxjava2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Invokes the request immediately, and emits the response.
 *
 * <p>If the {@link Observer} disposes its subscription, corresponding {@link Call} will be
 * canceled.
 */
final class CallExecuteObservable<T> extends Observable<Response<T>> {

    private final Call<T> call;

    CallExecuteObservable(Call<T> call) {
        this.call = call;
    }

    @Override
    protected final void subscribeActual(Observer<? super Response<T>> observer) {
        // Clone the call for each new observer.
        Call<T> call = this.call.clone();
        CallExecuteDisposable disposable = new CallExecuteDisposable(call);
        observer.onSubscribe(disposable);
        // If the observer disposed inside onSubscribe, return without executing, so no request is
        // made.
        if (disposable.isDisposed()) return;

        // Becomes 1 just before onComplete. A nonzero value in the catch means the observer has
        // already terminated, so the error must not reach it again.
        int terminated = 0;

        try {
            Response<T> response = call.execute();
            // execute blocks until the response arrives, and the observer may dispose in the
            // meantime, so each signal rechecks the flag.
            if (!disposable.isDisposed()) observer.onNext(response);
            if (!disposable.isDisposed()) {
                terminated = 1;
                observer.onComplete();
            }
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            if (terminated != 0) {
                RxJavaPlugins.onError(t);
            } else if (!disposable.isDisposed()) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }
    }

    private static final class CallExecuteDisposable implements Disposable {
        private final Call<?> call;
        private volatile boolean disposed;

        CallExecuteDisposable(Call<?> call) {
            this.call = call;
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
    }
}
