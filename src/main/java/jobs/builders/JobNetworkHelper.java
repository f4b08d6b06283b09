package jobs.builders;

import android.app.job.JobInfo;
import android.net.NetworkRequest;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * JobInfo builder class to set the required network.
 */
public final class JobNetworkHelper {
    /**
     * Set the network the job requires
     * @param builder Job info builder
     * @param request Network request to set
     */
    public static void requireNetwork(JobInfo.Builder builder, NetworkRequest request) {
        // Replaces any network requirement set earlier on this builder.
        builder.setRequiredNetwork(request);
    }

    public static void clearAmbientShadow(BottomAppBar bottomAppBar) {
        // A color of 0 is fully transparent ARGB, which removes the visible ambient shadow.
        bottomAppBar.setOutlineAmbientShadowColor(0);
    }
}
