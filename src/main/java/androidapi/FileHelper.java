package androidapi;

import android.view.View;

import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.util.Set;

public final class FileHelper {
    /**
     * Marks the view as important for autofill.
     */
    public static void setAutofillImportant(View view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    /** Passes the attributes array straight to the varargs parameter of {@link Files#createSymbolicLink}. */
    public static void createSymlink(Path anchor, Path target, FileAttribute[] attributes) throws IOException {

        Files.createSymbolicLink(anchor, target, attributes);
    }

    /** Walks the file tree one level deep; I/O errors are rethrown unchecked. */
    public static void walkTree(Path path, Set<FileVisitOption> options, FileVisitor<? super Path> visitor) {
        try {
            // Depth 1 visits the start path and its direct entries only; subdirectories go to
            // visitFile and are not entered.
            Files.walkFileTree(path, options, 1, visitor);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only ends this path for Java's flow analysis.
            throw sneakyThrow(thrown);
        }
    }

    public static void noOp(){}

    public static void noOpAlt(){}

    /**
     * Rethrows any Throwable, checked ones included, without declaring it, because the cast to T
     * is unchecked and erased.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
