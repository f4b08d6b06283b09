/*
 * Holds a selector and one object so that a static call can run later through Runnable.run().
 */
package androidx.room;

import com.batch.android.m0.j;

public final class c_2 implements Runnable {
    // Selects which call run() makes
    public final int a;
    public final Object b;

    public c_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                MultiInstanceInvalidationClient.a((MultiInstanceInvalidationClient) this.b);
                return;
            // All nonzero selectors reach this branch, so b must be of the type this call casts
            // to.
            default:
                j.o((j) this.b);
                return;
        }
    }
}
