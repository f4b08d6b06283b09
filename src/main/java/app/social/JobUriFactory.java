/*
 * Builds a JobInfo content-URI trigger from a URI and flags, and returns the ICU time zone for
 * UTC.
 */
package app.social;

import android.app.job.JobInfo;
import android.icu.util.TimeZone;
import android.net.Uri;

public final class JobUriFactory {
    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }
}
