/*
 * Packs one deferred static call into a Runnable; the constructor fixes a selector and a target,
 * and run() dispatches on the selector.
 */
package androidx.room;

import group.flowbird.mpp.utils.AnimationHelper;

import kotlin.jvm.functions.Function0;

public final class a_2 implements Runnable {
    // Selects which call run() makes
    public final int a;
    public final Object b;

    public a_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                AutoCloser.b((AutoCloser) this.b);
                return;
            // Any selector other than 0 lands here, so b must be a Function0.
            default:
                AnimationHelper.finishAnimation((Function0) this.b);
                return;
        }
    }
}
