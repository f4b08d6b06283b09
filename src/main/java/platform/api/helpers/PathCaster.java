package platform.api.helpers;

import java.nio.file.Path;

public final class PathCaster {

    /**
     * Casts the given object to a Path, throwing a ClassCastException if it is not one.
     *
     * @param path object to be cast to a Path
     */
    public static void castToPath(Object path) {
        // A null argument passes this cast without throwing.
        Path checkedPath = (Path) path;
    }
}
