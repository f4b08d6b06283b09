package group.flowbird.mpp.translation;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the language directories of an extracted translations archive: "values" and
 * "values-xx[-rYY]" directories.
 */
public class TranslationDirFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return (name.equals("values") || name.startsWith("values-")) && new File(dir, name).isDirectory();
    }
}
