/*
 * Sets a job's battery requirement, reads a Color's alpha, and clears the preferred color space of
 * decode options.
 */
package platform.api.helpers;

import android.app.job.JobInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;

public final class ColorBuilderHelper {

  public static void setBatteryNotLowRequired(JobInfo.Builder jobInfo,
                                              boolean shouldWaitForBatteryNotLow) {

    jobInfo.setRequiresBatteryNotLow(shouldWaitForBatteryNotLow);
  }

  public static float getAlpha(Color resultColor) {
    // Color places alpha after the model's components, so index 3 is alpha for any three-component
    // model such as RGB.
    return resultColor.getComponent(3);
  }

  public static void clearPreferredColorSpace(BitmapFactory.Options bitmapOptions) {
    bitmapOptions.inPreferredColorSpace = null;
  }
}
