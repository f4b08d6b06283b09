/*
 * Binds one target to three callback roles, and each role casts target to a different type. The
 * synchronization-guard section runs a static WorkInitializer call and returns null. The
 * activity-result callback routes by kind. The Volley error listener logs the error and reports a
 * failure to a ReportSubmissionCallback. The caller must choose a target type that fits the role
 * the instance will serve.
 */
package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.guidance.GuidanceFragment;

import group.flowbird.mobile.feedback.sdk.reporting.interfaces.ReportSubmissionCallback;
import group.flowbird.mobile.feedback.sdk.util.LogUtil;
import group.flowbird.mpp.activities.legal.ConditionAcceptanceActivity;
import group.flowbird.mpp.fragments.account.ModifyPhoneNumberFragment;

public final class ErrorReportCallback implements SynchronizationGuard.CriticalSection, ActivityResultCallback, Response.ErrorListener {
    // Selects which target the activity result is forwarded to.
    public final int kind;
    public final Object target;

    public ErrorReportCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        WorkInitializer.a((WorkInitializer) this.target);
        return null;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // Kind 1 goes to GuidanceFragment with a Boolean result, and kind 3 goes to
        // ConditionAcceptanceActivity with an ActivityResult; any other kind, such as 0 or 2, goes
        // to ModifyPhoneNumberFragment.
        switch (this.kind) {
            case 1:
                GuidanceFragment.f((GuidanceFragment) target, (Boolean) result);
                return;
            case 3:
                ConditionAcceptanceActivity.handleActivityResult((ConditionAcceptanceActivity) target, (ActivityResult) result);
                return;
            default:
                ModifyPhoneNumberFragment.onCountryPicked((ModifyPhoneNumberFragment) target, (ActivityResult) result);
                return;
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        // The failure is reported as NETWORK, with the Volley error passed along as the cause.
        ReportSubmissionCallback callback = (ReportSubmissionCallback) this.target;
        LogUtil.d("Error submitting report", volleyError);
        callback.onFailure(ReportSubmissionCallback.Error.NETWORK, volleyError);
    }
}
