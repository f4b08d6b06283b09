package platform.api.helpers;

import android.graphics.ColorSpace;

import java.nio.file.FileSystemException;

public final class ColorSpaceMaxHelper {

  public static float getMaxComponent(ColorSpace colorSpace) {
    // Reads the upper bound of component 0 only.
    return colorSpace.getMaxValue(0);
  }

  public static FileSystemException createSubdirectoryCopyException(String fileOne, String fileTwo) {
    // fileOne is the file and fileTwo the other file of the failed copy.
    return new FileSystemException(fileOne, fileTwo,
        "Recursively copying a directory into its subdirectory is prohibited.");
  }
}
