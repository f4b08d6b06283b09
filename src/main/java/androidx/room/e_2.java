/*
 * Defers a three-argument static call: the constructor stores a selector plus receiver, argument
 * and extra objects, and run() casts all three to the chosen method's parameter types and calls
 * it.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;

public final class e_2 implements Runnable {
    // Selects which call run() makes
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * The selector comes first here, before the three stored objects, unlike the constructors that
     * take it last.
     */
    public e_2(int i, Object receiver, Object argument, Object extra) {
        this.a = i;
        this.b = receiver;
        this.c = argument;
        this.d = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object extra = this.d;
        Object argument = this.c;
        Object receiver = this.b;
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.j((QueryInterceptorDatabase) receiver, (SupportSQLiteQuery) argument, (QueryInterceptorProgram) extra);
                return;
            default:
                TransportManager.a((TransportManager) receiver, (GaugeMetric) argument, (ApplicationProcessState) extra);
                return;
        }
    }
}
