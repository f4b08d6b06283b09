/*
 * A Runnable that, each time it runs, makes one of two static calls chosen by an int fixed at
 * construction, so one class serves as two different scheduled tasks.
 */
package app.events.callbacks;

import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.ml.ModelManager;

public final class AppEventsLoggerOrModelTask implements Runnable {
    // 0 runs the logger task, any other value the model manager task
    public final int type;

    public AppEventsLoggerOrModelTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        // Only 0 is matched, so negative values and values above 1 take the default branch just as
        // 1 does.
        switch (this.type) {
            case 0:
                AppEventsLoggerImpl.Companion.a();
                return;
            default:
                ModelManager.b();
                return;
        }
    }
}
