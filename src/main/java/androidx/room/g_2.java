/*
 * Runs one of four single-argument static calls later, chosen by the selector fixed at
 * construction.
 */
package androidx.room;

import android.content.Context;

import com.google.android.material.search.SearchView;

public final class g_2 implements Runnable {
    // Selects which call run() makes
    public final int a;
    public final Object b;

    public g_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selectors 0, 1 and 2 have their own cases; 3 and any other value, negatives included,
        // fall to the SearchView call.
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.e((QueryInterceptorDatabase) this.b);
                return;
            case 1:
                com.batch.android.c0.c_2.b((com.batch.android.c0.c_2) this.b);
                return;
            case 2:
                com.batch.android.m0.k.B((Context) this.b);
                return;
            default:
                SearchView.c((SearchView) this.b);
                return;
        }
    }
}
