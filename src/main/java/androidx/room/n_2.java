/*
 * Holds a selector and one object and, when run, passes the object to one of two static methods
 * chosen by the selector.
 */
package androidx.room;

import com.facebook.bolts.CancellationTokenSource;

public final class n_2 implements Runnable {
    // Selects which call run() makes
    public final int a;
    public final Object b;

    public n_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                RoomTrackingLiveData.g((RoomTrackingLiveData) this.b);
                return;
            // Any selector but 0 reaches this branch, casting b to CancellationTokenSource.
            default:
                CancellationTokenSource.a((CancellationTokenSource) this.b);
                return;
        }
    }
}
