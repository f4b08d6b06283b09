/*
 * Holds one target and forwards three callbacks to static handlers: a Batch f_2 payload with an
 * AtomicBoolean target, a double function with a Function1 target, and a Tasks success result with
 * a Function1 target.
 */
package app.callbacks;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

import com.batch.android.Batch;
import com.google.android.gms.tasks.OnSuccessListener;

import group.flowbird.mpp.helpers.GooglePlacesApiHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

public final class ForwardingBatchListener implements com.batch.android.z0.f_2, DoubleFunction, OnSuccessListener {
    public final Object target;

    public ForwardingBatchListener(Object target) {
        this.target = target;
    }

    @Override
    public final void a(com.batch.android.z0.e_2 payload) {
        Batch.j((AtomicBoolean) this.target, payload);
    }

    @Override
    public final double invoke(double d) {
        return Rgb.j((Function1) this.target, d);
    }

    @Override
    public final void onSuccess(Object result) {
        // Argument order differs from the other forwards here: the result comes first and the
        // Function1 target second.
        GooglePlacesApiHelper.forwardSuccess(result, (Function1) this.target);
    }
}
