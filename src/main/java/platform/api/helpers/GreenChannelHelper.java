package platform.api.helpers;

import android.graphics.Color;

/**
 * Reads the second component of a Color, which is green under RGB models.
 */
public final class GreenChannelHelper {

  public static float getGreen(Color resultColor) {
    return resultColor.getComponent(1);
  }
}
