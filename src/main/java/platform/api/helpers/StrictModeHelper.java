package platform.api.helpers;

import android.os.StrictMode;

/**
 * Helper class to configure StrictMode.
 */
public final class StrictModeHelper {

  /**
   * Enables detection of unbuffered I/O operations.
   *
   * @param threadPolicyBuilder The builder to configure.
   */

  public static void enableUnbufferedIoDetection(
      StrictMode.ThreadPolicy.Builder threadPolicyBuilder) {
    // Needs API 26 or later.
    threadPolicyBuilder.detectUnbufferedIo();
  }
}
