package platform.api.helpers;

import android.graphics.BitmapFactory;
import android.graphics.Color;

/**
 * Clears the output config of bitmap decode options, and reads the third component of a Color,
 * which is blue under RGB models.
 */
public final class BlueChannelHelper {

  public static void clearOutConfig(BitmapFactory.Options bitmapOptions) {
    bitmapOptions.outConfig = null;
  }

  public static float getBlue(Color resultColor) {
    return resultColor.getComponent(2);
  }
}
