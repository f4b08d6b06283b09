/*
 * A Runnable whose run method only calls the static AnalyticsUserIDStore.b().
 */
package app.events.callbacks;

import com.facebook.appevents.AnalyticsUserIDStore;

public final class AnalyticsUserIdInitTask implements Runnable {
    @Override
    public final void run() {
        AnalyticsUserIDStore.b();
    }
}
