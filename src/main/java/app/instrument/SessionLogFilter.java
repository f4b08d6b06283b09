/*
 * FilenameFilter that hands each accept decision to InstrumentUtility.b, passing the directory and
 * name unchanged.
 */
package app.instrument;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.io.FilenameFilter;

public final class SessionLogFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        return InstrumentUtility.b(dir, name);
    }
}
