/*
 * Adapts one stored object to two callback interfaces. As a synchronization-guard critical section
 * it loads client metrics from a ClientHealthMetricsStore and returns them. As an activity-result
 * callback it passes a Boolean result to a static JourneysFragment method. Only the role that fits
 * the target's runtime type works, because the other cast throws ClassCastException.
 */
package callbacks;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;

public final class ClientMetricsCallback implements SynchronizationGuard.CriticalSection, ActivityResultCallback {
    public final Object target;

    public ClientMetricsCallback(Object target) {
        this.target = target;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        JourneysFragment.n((JourneysFragment) this.target, (Boolean) result);
    }
}
