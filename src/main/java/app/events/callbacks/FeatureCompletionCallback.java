/*
 * A FeatureManager.Callback that passes the enabled flag it receives in onCompleted, unchanged, to
 * one of two static handlers chosen by an int fixed at construction.
 */
package app.events.callbacks;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;

public final class FeatureCompletionCallback implements FeatureManager.Callback {
    // 0 forwards to the app events manager, any other value to the instrument manager
    public final int type;

    public FeatureCompletionCallback(int type) {
        this.type = type;
    }

    @Override
    public final void onCompleted(boolean enabled) {
        // Only 0 is matched, so every other value, including negatives, reaches the default
        // branch.
        switch (this.type) {
            case 0:
                AppEventsManager$start$1.c(enabled);
                return;
            default:
                InstrumentManager.b(enabled);
                return;
        }
    }
}
