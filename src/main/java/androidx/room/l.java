/*
 * Defers one of three single-object static calls; run() dispatches on the selector stored at
 * construction.
 */
package androidx.room;

import com.google.firebase.perf.metrics.AppStartTrace;

import group.flowbird.mpp.databinding.MyPersonalDataFragmentBinding;
import group.flowbird.mpp.fragments.account.MyPersonalDataFragment;

public final class l implements Runnable {
    // Selects which call run() makes
    public final int a;
    public final Object b;

    public l(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorStatement.a((QueryInterceptorStatement) this.b);
                return;
            case 1:
                AppStartTrace.e((AppStartTrace) this.b);
                return;
            // Any selector other than 0 and 1 ends here, so b must be a
            // MyPersonalDataFragmentBinding, not the fragment itself.
            default:
                MyPersonalDataFragment.scheduleScrollToBottom((MyPersonalDataFragmentBinding) this.b);
                return;
        }
    }
}
