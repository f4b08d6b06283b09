package group.flowbird.mpp.activities;

/**
 * Holds the activity, request code and callback so that runCallback can be run later with the
 * values captured at construction.
 */
public final class AlertDialogRunnable implements Runnable {
    public final AlertDialogActivity activity;
    public final int requestCode;
    public final Runnable callback;

    public AlertDialogRunnable(AlertDialogActivity alertDialogActivity, int requestCode, Runnable runnable) {
        this.activity = alertDialogActivity;
        this.requestCode = requestCode;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        AlertDialogActivity.runCallback(this.activity, this.requestCode, this.callback);
    }
}
