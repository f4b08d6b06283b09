/*
 * Defers one of three two-argument static calls; the constructor takes the selector first, then
 * receiver and argument, and run() casts both to the chosen call's types.
 */
package androidx.room;

import com.facebook.appevents.UserDataStore;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class o_2 implements Runnable {
    // Selects which call run() makes
    public final int a;
    public final Object b;
    public final Object c;

    public o_2(int i, Object receiver, Object argument) {
        this.a = i;
        this.b = receiver;
        this.c = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object argument = this.c;
        Object receiver = this.b;
        switch (this.a) {
            case 0:
                // Case 0 casts the receiver slot to a Runnable and the argument slot to the
                // TransactionExecutor, so the executor is the second object stored.
                TransactionExecutor.a((Runnable) receiver, (TransactionExecutor) argument);
                return;
            case 1:
                UserDataStore.a((String) receiver, (String) argument);
                return;
            default:
                FirebaseMessaging.g((FirebaseMessaging) receiver, (TaskCompletionSource) argument);
                return;
        }
    }
}
