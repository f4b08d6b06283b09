package group.flowbird.mpp.activities;

/**
 * Holds the activity, result code and callback so that runCallback can be run later with the
 * values captured at construction.
 */
public final class AlertDialogRunnable implements Runnable {
    public final AlertDialogActivity activity;
    public final int resultCode;
    public final Runnable callback;

    public AlertDialogRunnable(AlertDialogActivity activity, int resultCode, Runnable callback) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AlertDialogActivity.runCallback(this.activity, this.resultCode, this.callback);
    }
}
