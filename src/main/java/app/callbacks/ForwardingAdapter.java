/*
 * Adapts one stored object to four callback interfaces: a double-to-double function, a Tasks
 * continuation, a swipe-to-refresh listener and an activity-result callback. Each method casts the
 * shared target to the type its handler expects and passes it, with the callback's own argument,
 * to a static method. A non-null target of any other type makes the cast throw ClassCastException.
 */
package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import group.flowbird.mpp.fragments.account.BasePaymentMethodsRecyclerFragment;
import group.flowbird.mpp.fragments.creditCard.CreditCardFragment;

import kotlin.jvm.functions.Function1;

public final class ForwardingAdapter implements DoubleFunction, Continuation, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {
    /**
     * Set once by the constructor. Its runtime type decides which of the methods below can run
     * without a ClassCastException.
     */
    public final Object target;

    public ForwardingAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final double invoke(double d) {
        // The result comes straight from Rgb.l, and the target must be a Function1.
        return Rgb.l((Function1) this.target, d);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        BasePaymentMethodsRecyclerFragment.onRefreshRequested((BasePaymentMethodsRecyclerFragment) this.target);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // Whatever FirebaseRemoteConfig.d returns for the finished task becomes the continuation's
        // result, which the task chained after it then carries.
        return FirebaseRemoteConfig.d((FirebaseRemoteConfig) this.target, task);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // result must be an ActivityResult; target must be a CreditCardFragment.
        CreditCardFragment.handleActivityResultCallback((CreditCardFragment) this.target, (ActivityResult) result);
    }
}
