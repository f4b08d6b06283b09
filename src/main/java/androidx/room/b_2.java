/*
 * Defers a single static call: run() reads the selector set at construction and hands the stored
 * object to one of two methods.
 */
package androidx.room;

import group.flowbird.mpp.views.CodeEditText;

public final class b_2 implements Runnable {
    // Selects which call run() makes
    public final int a;
    public final Object b;

    public b_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                InvalidationTracker.a((InvalidationTracker) this.b);
                return;
            // Every nonzero selector takes this branch; a b of another type throws
            // ClassCastException.
            default:
                CodeEditText.runPostedAction((CodeEditText) this.b);
                return;
        }
    }
}
