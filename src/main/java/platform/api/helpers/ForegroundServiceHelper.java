package platform.api.helpers;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a service through Context.startForegroundService, passing the caller's intent as given.
 */
public final class ForegroundServiceHelper {

  public static void startForegroundServiceSafely(Context context, Intent serviceIntent) {
    context.startForegroundService(serviceIntent);
  }
}
