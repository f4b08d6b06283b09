/*
 * Captures an Uploader, a TransportContext and a long value, then passes them together to a static
 * Uploader call inside a synchronization guard, where execute returns null. The fields are final
 * and set once, so every run of execute makes the same call with the same arguments.
 */
package callbacks;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadTask implements SynchronizationGuard.CriticalSection {
    public final TransportContext transportContext;
    public final Uploader uploader;
    public final long value;

    public UploadTask(Uploader uploader, TransportContext transportContext, long value) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.value = value;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Uploader.f(this.uploader, this.transportContext, this.value);
        return null;
    }
}
