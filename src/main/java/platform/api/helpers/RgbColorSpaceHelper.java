/*
 * Creates an RGB color space from primaries, a white point and transfer parameters, and builds a
 * short tick vibration.
 */
package platform.api.helpers;

import android.graphics.ColorSpace;
import android.os.VibrationEffect;

public final class RgbColorSpaceHelper {

  public static ColorSpace.Rgb createRgbColorSpace(String name, float[] primaries, float[] whitePoint,
                                                   ColorSpace.Rgb.TransferParameters transferParams) {
    return new ColorSpace.Rgb(name, primaries, whitePoint, transferParams);
  }

  public static VibrationEffect createTickVibration() {
    // A single 25 ms pulse at the device's default amplitude.
    return VibrationEffect.createOneShot(25, VibrationEffect.DEFAULT_AMPLITUDE);
  }

}
