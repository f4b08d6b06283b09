/*
 * Captures a receiver and a Serializable argument so a two-argument static call can run later;
 * run() picks the call by the selector.
 */
package androidx.room;

import group.flowbird.mpp.fragments.account.AccountListFragment;

import java.io.Serializable;

public final class d_2 implements Runnable {
    // Selects which call run() makes
    public final int a;
    public final Object b;
    public final Serializable c;

    public d_2(Object obj, Serializable serializable, int i) {
        this.a = i;
        this.b = obj;
        this.c = serializable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The argument is read once, and each branch casts it to its own type: a String array for
        // selector 0 and a String otherwise.
        Serializable serializable = this.c;
        Object obj = this.b;
        switch (this.a) {
            case 0:
                MultiInstanceInvalidationClient$callback$1.a((MultiInstanceInvalidationClient) obj, (String[]) serializable);
                return;
            default:
                AccountListFragment.navigateToPage((AccountListFragment) obj, (String) serializable);
                return;
        }
    }
}
