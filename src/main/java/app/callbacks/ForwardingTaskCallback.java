/*
 * Wraps one target object for four callback roles: a Batch f_2 listener, a colour-space double
 * function, a Tasks continuation and an activity-result callback. Each override casts the target
 * to AtomicBoolean, TransferParameters, TaskCompletionSource or BaseEmailLoginFragment
 * respectively. It then passes the target with its argument to a static handler, so the target's
 * type fixes which role the instance can fill.
 */
package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;

import com.batch.android.Batch;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;

import group.flowbird.mpp.fragments.BaseEmailLoginFragment;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ForwardingTaskCallback implements DoubleFunction, com.batch.android.z0.f_2, Continuation, ActivityResultCallback {
    /**
     * Shared by all four methods; each expects a different type, so only the role matching this
     * object's type can be used.
     */
    public final Object target;

    public ForwardingTaskCallback(Object target) {
        this.target = target;
    }

    @Override // com.batch.android.z0.f_2
    public final void a(com.batch.android.z0.e_2 payload) {
        Batch.e((AtomicBoolean) this.target, payload);
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        return Rgb.a((TransferParameters) this.target, d);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // The continuation's return value becomes the result of the task chained after it, so
        // whatever Utils.a returns is what that next task sees.
        return Utils.a((TaskCompletionSource) this.target, task);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // result must be an ActivityResult.
        BaseEmailLoginFragment.onResetPasswordResult((BaseEmailLoginFragment) this.target, (ActivityResult) result);
    }
}
