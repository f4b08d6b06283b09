package platform.api.helpers;

import android.graphics.ColorSpace;

import java.nio.file.FileSystemException;

public final class ColorSpaceMaxHelper {

  public static float getMaxComponent(ColorSpace colorSpace) {
    // Reads the upper bound of component 0 only.
    return colorSpace.getMaxValue(0);
  }

  public static FileSystemException createSubdirectoryCopyException(String file, String otherFile) {
    // file is the file and otherFile the other file of the failed copy.
    return new FileSystemException(file, otherFile,
        "Recursively copying a directory into its subdirectory is prohibited.");
  }
}
