package platform.api.helpers;

import android.app.NotificationChannel;

/**
 * Turns on lights for a notification channel; noOp does nothing.
 */
public final class ChannelLightsHelper {
  public static void noOp() {}

  public static void enableLights(NotificationChannel channel) {
    channel.enableLights(true);
  }
}
