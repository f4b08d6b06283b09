/*
 * Lets one target serve four callback roles, and each role casts target to its own type. The
 * guarded section runs cleanup on an EventStore. The fragment-result and activity-result callbacks
 * forward to registration and e-purse top-up fragments. The Volley response listener hands the
 * JSON body to a ReportSubmissionCallback.Result. Any role that does not fit the target's runtime
 * type throws ClassCastException.
 */
package callbacks;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import com.android.volley.Response;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import group.flowbird.mobile.feedback.sdk.reporting.interfaces.ReportSubmissionCallback;
import group.flowbird.mobile.feedback.sdk.util.LogUtil;
import group.flowbird.mpp.fragments.epurse.BaseEPurseTopUpFragment;
import group.flowbird.transit.fragment.services.AbstractRegistrationServiceFragment;

import org.json.JSONObject;

public final class EventCleanupCallback implements SynchronizationGuard.CriticalSection, Response.Listener, ActivityResultCallback, FragmentResultListener {
    public final Object target;

    public EventCleanupCallback(Object target) {
        this.target = target;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Whatever cleanUp returns is passed back unchanged as the critical section's result.
        return ((EventStore) this.target).cleanUp();
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        AbstractRegistrationServiceFragment.handleFragmentResult((AbstractRegistrationServiceFragment) this.target, requestKey, bundle);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        BaseEPurseTopUpFragment.handleActivityResult((BaseEPurseTopUpFragment) this.target, (ActivityResult) result);
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        ReportSubmissionCallback.Result result = (ReportSubmissionCallback.Result) this.target;
        // The response is cast to JSONObject, so this listener fits only a request whose response
        // is a JSON object.
        JSONObject json = (JSONObject) response;
        LogUtil.d("Issue created successfully");
        result.onSuccess(json);
    }
}
