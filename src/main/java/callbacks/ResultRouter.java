/*
 * Pairs a target with a kind to serve two callbacks. As a synchronization-guard section, it casts
 * the target to Uploader, passes it to a static Uploader call and returns null. As an
 * activity-result callback, it passes the ActivityResult to one of two fragments' static handlers.
 */
package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import group.flowbird.mpp.fragments.BaseVerificationCodeFragment;
import group.flowbird.transit.fragment.TransitParametersFragment;

public final class ResultRouter implements SynchronizationGuard.CriticalSection, ActivityResultCallback {
    // Selects which target the activity result is forwarded to.
    public final int kind;
    public final Object target;

    public ResultRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Uploader.i((Uploader) this.target);
        return null;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // Only kind 1 reaches BaseVerificationCodeFragment; every other value, including 0, routes
        // to TransitParametersFragment, so target must then be that fragment.
        switch (this.kind) {
            case 1:
                BaseVerificationCodeFragment.handleActivityResult((BaseVerificationCodeFragment) target, (ActivityResult) result);
                return;
            default:
                TransitParametersFragment.handleActivityResult((TransitParametersFragment) target, (ActivityResult) result);
                return;
        }
    }
}
