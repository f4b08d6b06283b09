package callbacks;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Runs one Uploader step with an int argument inside a synchronization guard. The constructor
 * takes the fields in reverse order: uploader first, value last.
 */
public final class UploadRetryTask implements SynchronizationGuard.CriticalSection {
    public final int value;
    public final TransportContext transportContext;
    public final Uploader uploader;

    public UploadRetryTask(Uploader uploader, TransportContext transportContext, int value) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.value = value;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Uploader.h(this.uploader, this.transportContext, this.value);
        return null;
    }
}
