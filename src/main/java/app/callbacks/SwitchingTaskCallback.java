/*
 * Adapts one target to four callback roles: Batch f_2 listener, colour-space double function,
 * activity-result callback and Tasks continuation. Only the f_2 listener switches on kind. invoke,
 * onActivityResult and then each cast the target to a fixed type: Rgb,
 * AbstractRegistrationFragment and SessionReportingCoordinator.
 */
package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

import com.batch.android.Batch;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;

import group.flowbird.mpp.fragments.registration.AbstractRegistrationFragment;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SwitchingTaskCallback implements DoubleFunction, com.batch.android.z0.f_2, Continuation, ActivityResultCallback {
    public final int kind;
    public final Object target;

    public SwitchingTaskCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.batch.android.z0.f_2
    public final void a(com.batch.android.z0.e_2 payload) {
        // Kind 1 expects an AtomicBoolean target and calls Batch.p; any other kind expects a
        // com.batch.android.m0.i target.
        switch (this.kind) {
            case 1:
                Batch.p((AtomicBoolean) target, payload);
                return;
            default:
                com.batch.android.m0.i.m((com.batch.android.m0.i) target, payload);
                return;
        }
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        return Rgb.c((Rgb) this.target, d);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // Results here go to the registration fragment's EULA handler, whereas
        // ForwardingMultiListener routes its results to the country handler.
        AbstractRegistrationFragment.onEulaActivityResult((AbstractRegistrationFragment) this.target, (ActivityResult) result);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // The coordinator's static a receives the finished task, and its return value becomes the
        // continuation result.
        return SessionReportingCoordinator.a((SessionReportingCoordinator) this.target, task);
    }
}
