/*
 * Stores a selector and three objects so a three-argument static call runs later; the selector
 * picks the target method and fixes how each object is cast.
 */
package androidx.room;

import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.facebook.login.LoginClient;
import com.facebook.login.NativeAppLoginMethodHandler;

public final class h implements Runnable {
    // Selects which call run() makes
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public h(int i, Object receiver, Object argument, Object extra) {
        this.a = i;
        this.b = receiver;
        this.c = argument;
        this.d = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // For selector 0 the three objects must be a QueryInterceptorDatabase, a
        // SupportSQLiteQuery and a QueryInterceptorProgram in that order, or a cast throws
        // ClassCastException.
        Object extra = this.d;
        Object argument = this.c;
        Object receiver = this.b;
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.a((QueryInterceptorDatabase) receiver, (SupportSQLiteQuery) argument, (QueryInterceptorProgram) extra);
                return;
            default:
                NativeAppLoginMethodHandler.a((NativeAppLoginMethodHandler) receiver, (LoginClient.Request) argument, (Bundle) extra);
                return;
        }
    }
}
