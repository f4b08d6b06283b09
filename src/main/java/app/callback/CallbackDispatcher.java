/*
 * Routes activity results, swipe-to-refresh gestures and Volley success responses to static
 * handlers on a stored target, so one small class can serve as any of these three callbacks. The
 * kind chosen at construction picks the handler only for activity results; onRefresh and
 * onResponse use the target whatever the kind is. The target's runtime type must match the handler
 * that runs, since each branch casts it and a mismatch throws ClassCastException.
 */
package app.callback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.guidance.GuidanceFragment;

import group.flowbird.mobile.feedback.sdk.reporting.interfaces.ReportSubmissionCallback;
import group.flowbird.mobile.feedback.sdk.util.LogUtil;
import group.flowbird.mpp.activities.legal.ConditionAcceptanceActivity;
import group.flowbird.mpp.fragments.BaseParkingMapFragment;
import group.flowbird.mpp.fragments.terms_conditions_and_privacy_policy.YBConditionAcceptanceFragment;
import group.flowbird.mpp.fragments.zone_code.TariffAreaCodesFragment;

public final class CallbackDispatcher implements ActivityResultCallback, Response.Listener, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 0:
                GuidanceFragment.c((GuidanceFragment) target, (ActivityResult) result);
                return;
            case 1:
            default:
                // Kind 1 and every value outside 0 to 3 fall into this branch, so an unexpected
                // kind still casts the target to YBConditionAcceptanceFragment.
                YBConditionAcceptanceFragment.onActivityResultReceived((YBConditionAcceptanceFragment) target, (ActivityResult) result);
                return;
            case 2:
                ConditionAcceptanceActivity.handleActivityResult((ConditionAcceptanceActivity) target, (ActivityResult) result);
                return;
            case 3:
                BaseParkingMapFragment.onTutorialResult((BaseParkingMapFragment) target, (ActivityResult) result);
                return;
        }
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        TariffAreaCodesFragment.onSwipeRefresh((TariffAreaCodesFragment) this.target);
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        // The Volley response body is never read; the target callback is only told of success,
        // after a debug log line.
        ReportSubmissionCallback callback = (ReportSubmissionCallback) this.target;
        LogUtil.d("Report submitted successfully!");
        callback.onSuccess();
    }
}
