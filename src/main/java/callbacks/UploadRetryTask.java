package callbacks;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Runs one Uploader step with an int argument inside a synchronization guard. The constructor
 * order differs from the field names: third holds the uploader and first holds the int.
 */
public final class UploadRetryTask implements SynchronizationGuard.CriticalSection {
    public final int first;
    public final TransportContext second;
    public final Uploader third;

    public UploadRetryTask(Uploader uploader, TransportContext transportContext, int i) {
        this.third = uploader;
        this.second = transportContext;
        this.first = i;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        int i = this.first;
        Uploader.h(this.third, this.second, i);
        return null;
    }
}
