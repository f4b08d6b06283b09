/*
 * Thin helpers around platform calls: setting a job's storage requirement, reading a Color's first
 * component, clearing decode options' output color space, setting a configuration's color mode and
 * creating a bitmap with a chosen color space.
 */
package platform.api.helpers;

import android.app.job.JobInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorSpace;

public final class ColorBitmapHelper {

  public static void setStorageNotLowRequired(JobInfo.Builder jobInfo,
                                              boolean shouldWaitForStorageNotLow) {

    jobInfo.setRequiresStorageNotLow(shouldWaitForStorageNotLow);
  }

  public static float getRed(Color resultColor) {
    // Index 0 is red when the Color uses an RGB model; other models put a different channel there.
    return resultColor.getComponent(0);
  }

  public static void clearOutColorSpace(BitmapFactory.Options bitmapOptions) {
    bitmapOptions.outColorSpace = null;
  }

  public static void setColorMode(Configuration clientConfig, int colorMode) {
    clientConfig.colorMode = colorMode;
  }

  public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha,
                                    ColorSpace colorSpace) {
    // Passes null for the DisplayMetrics argument, so no display density is applied to the new
    // bitmap.
    return Bitmap.createBitmap(null, width, height, config, hasAlpha,
        colorSpace);
  }
}
