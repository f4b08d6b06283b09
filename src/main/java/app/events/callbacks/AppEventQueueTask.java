/*
 * A Runnable whose run method only calls the static AppEventQueue.a().
 */
package app.events.callbacks;

import com.facebook.appevents.AppEventQueue;

public final class AppEventQueueTask implements Runnable {
    @Override
    public final void run() {
        AppEventQueue.a();
    }
}
