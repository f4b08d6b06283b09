package app.events.callbacks;

import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.ml.ModelManager;

public final class AppEventQueueOrModelTask implements Runnable {
    // 0 runs the event queue task, any other value the model manager task
    public final int type;

    public AppEventQueueOrModelTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        // Any type other than 0 goes to ModelManager, so an unexpected value never fails here.
        switch (this.type) {
            case 0:
                AppEventQueue.b();
                return;
            default:
                ModelManager.a();
                return;
        }
    }
}
