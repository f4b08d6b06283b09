package platform.api.helpers;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Builds a relative Path that starts at the parent directory, e.g. names {a, b} give ../a/b.
 */
public final class RelativePathHelper {
  public static Path parentPath(String[] names) {
    return Paths.get("..", names);
  }
}
