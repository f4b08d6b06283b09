/*
 * Wraps an Observable of Response so that every outcome arrives as an item. Each response becomes
 * Result.response, and an upstream error becomes Result.error followed by onComplete. Subscribing
 * creates a ResultObserver that relays onSubscribe and onComplete unchanged, so downstream shares
 * the upstream Disposable.
 */
package retrofit2.adapter.rxjava2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Response;

final class ResultObservable<T> extends Observable<Result<T>> {

    private final Observable<Response<T>> upstream;

    ResultObservable(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected final void subscribeActual(Observer<? super Result<T>> observer) {
        ResultObserver<T> resultObserver = new ResultObserver<>(observer);
        upstream.subscribe(resultObserver);
    }

    private static final class ResultObserver<R> implements Observer<Response<R>> {
        private final Observer<? super Result<R>> downstream;

        ResultObserver(Observer<? super Result<R>> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void onError(Throwable t) {
            // Turns the upstream error into a normal item, so downstream sees it as a value rather
            // than through onError.
            try {
                downstream.onNext(Result.error(t));
            } catch (Throwable t1) {
                try {
                    // If delivering that item throws, the new throwable goes to onError instead,
                    // and the return below skips completion.
                    downstream.onError(t1);
                } catch (Throwable t2) {
                    Exceptions.throwIfFatal(t2);
                    RxJavaPlugins.onError(new CompositeException(t1, t2));
                }

                return;
            }

            // Reached only when onNext succeeded; completion ends the stream because the error has
            // been consumed as an item.
            downstream.onComplete();
        }

        @Override
        public final void onNext(Response<R> response) {
            downstream.onNext(Result.response(response));
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            downstream.onSubscribe(disposable);
        }
    }
}
