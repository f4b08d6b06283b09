package jobs.builders;

import android.app.job.JobInfo;
import android.location.GnssMeasurementsEvent;
import android.os.LocaleList;

import group.flowbird.mpp.views.CustomSeekBar;

/**
 * Miscellaneous platform helpers
 */
public final class JobMiscHelper {
    /**
     * JobInfo builder set content maximum delay
     * @param builder Builder to build
     * @param contentMaxDelayMillis Set content max delay
     */
    public static void setContentMaxDelay(JobInfo.Builder builder, long contentMaxDelayMillis) {
        // Milliseconds; this caps the total wait from the first detected change, unlike the update
        // delay.
        builder.setTriggerContentMaxDelay(contentMaxDelayMillis);
    }

    public static boolean localeEquals(Object other, LocaleList localeList) {
        // The arguments are reversed: the list's equals is called, so a null other returns false
        // instead of throwing.
        return localeList.equals(other);
    }

    public static void setSeekProgress(CustomSeekBar customSeekBar, int progress) {
        customSeekBar.setProgress(progress, true);
    }

    /**
     * Returning the class lets callers refer to the callback type.
     */
    public static Class gnssCallbackClass() {
        return GnssMeasurementsEvent.Callback.class;
    }
}
