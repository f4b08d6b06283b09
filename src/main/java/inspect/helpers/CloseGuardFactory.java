package inspect.helpers;

import android.util.CloseGuard;

/**
 * Create close guard to get CloseGuard
 */
public final class CloseGuardFactory {
    public CloseGuardFactory() {
    }

    public static CloseGuard createCloseGuard() {
        // Each call returns a new guard that is not yet opened.
        return new CloseGuard();
    }
}
