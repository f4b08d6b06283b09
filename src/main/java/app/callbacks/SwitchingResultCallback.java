/*
 * Forwards a colour-space function, a Tasks continuation and activity results to static handlers,
 * all reading one stored target. Only onActivityResult looks at kind, choosing among four fragment
 * handlers. The double function expects an Rgb target and the continuation a TaskCompletionSource.
 */
package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;

import group.flowbird.mpp.fragments.BasePaymentSummaryFragment;
import group.flowbird.mpp.fragments.InputPhoneNumberFragment;
import group.flowbird.mpp.fragments.account_setup.PaymentStepFragment;
import group.flowbird.mpp.fragments.registration.AbstractRegistrationFragment;

public final class SwitchingResultCallback implements DoubleFunction, Continuation, ActivityResultCallback {
    public final int kind;
    /**
     * Its required type depends on the method called: Rgb for invoke, TaskCompletionSource for
     * then, and for onActivityResult the fragment class that kind selects.
     */
    public final Object target;

    public SwitchingResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        return Rgb.e((Rgb) this.target, d);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        return Utils.b((TaskCompletionSource) this.target, task);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // Example: kind 4 with a PaymentStepFragment target calls onPaymentResult, while kinds 2
        // and 3 go to the payment summary and phone number handlers.
        switch (this.kind) {
            case 2:
                BasePaymentSummaryFragment.handleActivityResult((BasePaymentSummaryFragment) target, (ActivityResult) result);
                return;
            case 3:
                InputPhoneNumberFragment.handleActivityResult((InputPhoneNumberFragment) target, (ActivityResult) result);
                return;
            case 4:
                PaymentStepFragment.onPaymentResult((PaymentStepFragment) target, (ActivityResult) result);
                return;
            // Any kind other than 2, 3 or 4 lands here, so the target must then be an
            // AbstractRegistrationFragment.
            default:
                AbstractRegistrationFragment.onDppActivityResult((AbstractRegistrationFragment) target, (ActivityResult) result);
                return;
        }
    }
}
