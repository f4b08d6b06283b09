/*
 * Creates RGB transfer parameters and registers a broadcast receiver as exported, passing the
 * caller's arguments straight through to the platform.
 */
package platform.api.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.ColorSpace;

/**
 * Helper class for ColorSpace.Rgb.TransferParameters usage.
 */
public final class ColorSpaceTransferHelper {

  /**
   * Creates TransferParameters from the seven transfer function parameters.
   */
  public static ColorSpace.Rgb.TransferParameters createTransferParameters(double a, double b,
                                                                           double c, double d,
                                                                           double e, double f,
                                                                           double g) {
    // The platform constructor rejects invalid combinations of parameters with
    // IllegalArgumentException.
    return new ColorSpace.Rgb.TransferParameters(a, b, c, d, e, f, g);
  }

  /**
   * Registers the receiver with RECEIVER_EXPORTED, so matching broadcasts from other apps can
   * reach it; it stays registered until unregistered through the same context.
   */
  public static void registerReceiverExported(Context context, BroadcastReceiver receiver,
                                              IntentFilter intentFilter) {
    context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
  }

}
