package androidapi;

import android.graphics.Paint;

import java.io.IOException;
import java.nio.file.FileSystemException;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

/** Helper functions for file-system and paint related APIs. */
public final class FileSystemHelper {

  /** Creates {@link FileSystemException} instance. */
  public static FileSystemException createFileSystemException(String path) {
    return new FileSystemException(path);
  }

  /** Walks the file tree from the given path up to the given depth. */
  public static void walkTreeWithDepth(
      Path path, Set<FileVisitOption> options, int maxDepth, FileVisitor<? super Path> visitor)
      throws IOException {

    // maxDepth 0 visits only the start path and Integer.MAX_VALUE walks all levels; a negative
    // value throws IllegalArgumentException.
    Files.walkFileTree(path, options, maxDepth, visitor);
  }

  /** Applies font variation settings to the paint. */
  public static void setFontVariation(Paint paint, String value) {
    // value uses CSS font-variation-settings syntax, for example "'wght' 700".
    paint.setFontVariationSettings(value);
  }
}
