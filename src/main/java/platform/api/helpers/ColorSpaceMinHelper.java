package platform.api.helpers;

import android.graphics.ColorSpace;

/**
 * Returns the lowest value the first component of a color space may take.
 */
public final class ColorSpaceMinHelper {

  public static float getMinComponent(ColorSpace colorSpace) {
    return colorSpace.getMinValue(0);
  }
}
