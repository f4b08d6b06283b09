package app.callbacks;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;
import androidx.fragment.app.FragmentResultListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.batch.android.Batch;
import com.google.android.gms.tasks.OnSuccessListener;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.roadmap.RoadmapFragment;

import group.flowbird.mpp.activities.ResultActivity;
import group.flowbird.mpp.fragments.BaseRatePlanFragment;
import group.flowbird.mpp.fragments.account.vehicle.AddVehicleFragment;
import group.flowbird.mpp.fragments.registration.BasePrivateRegistrationFragment;
import group.flowbird.transit.fragment.services.ThirdPartyAccountFragment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

/**
 * Shared callback class that forwards each callback to a static handler on the captured
 * target. For activity results, {@code kind} selects which handler is used.
 */
public final class ForwardingCallback implements
        DoubleFunction,
        com.batch.android.z0.f_2,
        OnSuccessListener,
        ActivityResultCallback,
        SwipeRefreshLayout.OnRefreshListener,
        FragmentResultListener {
    public final int kind;
    public final Object target;

    /**
     * The target must match the cast in whichever interface method is called. A wrong type shows
     * up as a ClassCastException only when the callback fires, not here.
     */
    public ForwardingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        return Rgb.k((TransferParameters) this.target, d);
    }

    @Override // com.batch.android.z0.f_2
    public final void a(com.batch.android.z0.e_2 event) {
        Batch.g((AtomicBoolean) this.target, event);
    }

    /**
     * target must be a Function1 here, and the result is passed on unchanged.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        RoadmapFragment.c(result, (Function1) this.target);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // Only this method reads kind. The other callbacks ignore it and always call one fixed
        // handler.
        // Kind 3 expects a ResultActivity target and a Map result. Kind 5 expects an
        // AddVehicleFragment and an ActivityResult.
        switch (this.kind) {
            case 3:
                ResultActivity.handlePermissionsResult((ResultActivity) target, (Map) result);
                return;
            case 5:
                AddVehicleFragment.handleActivityResult((AddVehicleFragment) target, (ActivityResult) result);
                return;
            // Every other kind, including unlisted ones, lands here, so the target must then be a
            // BasePrivateRegistrationFragment.
            default:
                BasePrivateRegistrationFragment.handleActivityResult((BasePrivateRegistrationFragment) target, (ActivityResult) result);
                return;
        }
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        BaseRatePlanFragment.handleRefresh((BaseRatePlanFragment) this.target);
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        ThirdPartyAccountFragment.handleFragmentResult((ThirdPartyAccountFragment) this.target, requestKey, bundle);
    }
}
