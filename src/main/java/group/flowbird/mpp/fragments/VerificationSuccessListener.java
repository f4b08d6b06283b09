/*
 * Play Services task success listener that passes the result value and the Kotlin callback bound
 * at construction to BaseVerificationCodeFragment.onVerificationSuccess.
 */
package group.flowbird.mpp.fragments;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class VerificationSuccessListener implements OnSuccessListener {
    public final Function1 callback;

    public VerificationSuccessListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object value) {
        BaseVerificationCodeFragment.onVerificationSuccess(value, callback);
    }
}
