package platform.api.helpers;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.VibrationEffect;

/**
 * Builds a 150 ms one-shot vibration at default amplitude, and removes a rectangle from a canvas's
 * current clip.
 */
public final class VibrationEffectHelper {

  public static VibrationEffect createShortVibration() {
    return VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE);
  }

  public static void clipOutRect(Canvas canvas, RectF insetRect) {
    canvas.clipOutRect(insetRect);
  }
}
