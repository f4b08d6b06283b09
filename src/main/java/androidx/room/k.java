/*
 * Defers one of five two-argument static calls; the constructor stores a selector, a receiver and
 * an argument, and run() casts both to the selected method's types before calling it.
 */
package androidx.room;

import android.content.Context;

import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.login.widget.LoginButton;

public final class k implements Runnable {
    // Selects which call run() makes
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * The selector comes first here, unlike the constructors that take it last; objects passed in
     * the wrong slots fail only later, inside run(), as a ClassCastException.
     */
    public k(int i, Object receiver, Object argument) {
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
                QueryInterceptorDatabase.i((QueryInterceptorDatabase) receiver, (String) argument);
                return;
            case 1:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) receiver, (WindowLayoutInfo) argument);
                return;
            case 2:
                com.batch.android.k0.a_2.a((com.batch.android.k0.a_2) receiver, (Context) argument);
                return;
            // In case 3 the Context sits in the receiver slot and the AppEventsLoggerImpl in the
            // argument slot, the reverse of case 2.
            case 3:
                AppEventsLoggerImpl.Companion.b((Context) receiver, (AppEventsLoggerImpl) argument);
                return;
            default:
                LoginButton.j((LoginButton) receiver, (FetchedAppSettings) argument);
                return;
        }
    }
}
