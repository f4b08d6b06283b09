/*
 * Builds a notification channel with the fixed id channel_active_session, the caller's display
 * name and default importance.
 */
package platform.api.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ActiveSessionChannelFactory {
    public static NotificationChannel createActiveSessionChannel(String name) {
        return new NotificationChannel("channel_active_session", name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
