/*
 * Implements Retrofit's CallAdapter for RxJava 2 types, turning a Call into an Observable,
 * Flowable, Single, Maybe or Completable as its flags dictate. adapt builds the chain in a fixed
 * order. It starts with a synchronous or asynchronous base and adds an optional Result or body
 * wrapper. It then applies an optional subscribeOn and finally converts to the target reactive
 * type.
 */
package retrofit2.adapter.rxjava2;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Type;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.CallAdapter;

final class e_2<R> implements CallAdapter<R, Object> {
    private final Type responseType;
    @Nullable
    private final Scheduler scheduler;
    private final boolean isAsync;
    private final boolean isResult;
    private final boolean isBody;
    private final boolean isFlowable;
    private final boolean isSingle;
    private final boolean isMaybe;
    private final boolean isCompletable;

    e_2(
            Type responseType,
            @Nullable Scheduler scheduler,
            boolean isAsync,
            boolean isResult,
            boolean isBody,
            boolean isFlowable,
            boolean isSingle,
            boolean isMaybe,
            boolean isCompletable) {
        this.responseType = responseType;
        this.scheduler = scheduler;
        this.isAsync = isAsync;
        this.isResult = isResult;
        this.isBody = isBody;
        this.isFlowable = isFlowable;
        this.isSingle = isSingle;
        this.isMaybe = isMaybe;
        this.isCompletable = isCompletable;
    }

    @Override
    public final Type responseType() {
        return responseType;
    }

    @Override
    public final Object adapt(Call<R> call) {
        // isAsync picks enqueue over execute. The execute form blocks whichever thread subscribes,
        // and the scheduler below can choose that thread.
        Observable<?> observable = isAsync
                ? new CallEnqueueObservable<>(call)
                : new CallExecuteObservable<>(call);

        // isResult is checked first, so if both isResult and isBody were true only the Result
        // wrapper would apply.
        if (isResult) {
            observable = new ResultObservable<R>((Observable) observable);
        } else if (isBody) {
            observable = new BodyObservable<R>((Observable) observable);
        }

        Scheduler scheduler = this.scheduler;
        if (scheduler != null) {
            observable = observable.subscribeOn(scheduler);
        }

        // Of these four flags, only the first true one applies. Example: isAsync false, isBody
        // true, isSingle true gives CallExecuteObservable, then BodyObservable, then
        // singleOrError.
        if (isFlowable) {
            return observable.toFlowable(BackpressureStrategy.LATEST);
        }
        if (isSingle) {
            return observable.singleOrError();
        }
        if (isMaybe) {
            return observable.singleElement();
        }
        if (isCompletable) {
            return observable.ignoreElements();
        }
        // With none of the four flags set, the plain Observable is returned after passing through
        // RxJavaPlugins.onAssembly.
        return RxJavaPlugins.onAssembly(observable);
    }
}
