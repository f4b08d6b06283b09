/*
 * Defers one of three two-argument static calls; the constructor keeps a selector, an object and a
 * Serializable, and run() casts both to the chosen call's types.
 */
package androidx.room;

import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;

import group.flowbird.mpp.rest.BaseRest;

import java.io.Serializable;

import kotlin.jvm.functions.Function1;

public final class i implements Runnable {
    // Selects which call run() makes
    public final int a;
    public final Object b;
    public final Serializable c;

    public i(Object obj, Serializable serializable, int i) {
        this.a = i;
        this.b = obj;
        this.c = serializable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Serializable serializable = this.c;
        Object obj = this.b;
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.k((QueryInterceptorDatabase) obj, (String) serializable);
                return;
            case 1:
                AppEventQueue.c((AccessTokenAppIdPair) obj, (AppEvent) serializable);
                return;
            // Here the order flips: the Serializable goes first as a String and b second as a
            // Function1, so selector 2 or higher needs b to be a function.
            default:
                BaseRest.storeTokenAndNotify((String) serializable, (Function1) obj);
                return;
        }
    }
}
