package heartbeat.tasks;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.util.concurrent.Callable;

/**
 * Callable for Heart Beat tasks to submit the tasks using executor
 */
public final class HeartBeatCallable implements Callable {
    public final DefaultHeartBeatController heartBeatController;

    /**
     * Callable for Heart Beat tasks
     * @param heartBeatController DefaultHeartBeatController
     */
    public HeartBeatCallable(DefaultHeartBeatController heartBeatController) {
        this.heartBeatController = heartBeatController;
    }

    @Override
    public final Object call() {
        // Runs the controller work on the executor's thread. Callable needs a return value, so the
        // task's Future yields null.
        DefaultHeartBeatController.a(this.heartBeatController);
        return null;
    }
}
