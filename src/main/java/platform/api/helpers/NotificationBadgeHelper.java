package platform.api.helpers;

import android.app.NotificationChannel;

/**
 * Shows a badge for a notification channel; noOp does nothing.
 */
public final class NotificationBadgeHelper {
  public static void noOp() {}

  public static void enableBadge(NotificationChannel channel) {
    channel.setShowBadge(true);
  }
}
