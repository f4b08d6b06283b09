package async.adapters;

import android.location.GnssMeasurementsEvent;

/**
 * GNSS callback caster for Gnss measurements
 */
public final class GnssCallbackCaster {
    public static GnssMeasurementsEvent.Callback asGnssCallback(Object obj) {
        // Throws ClassCastException unless obj is a GnssMeasurementsEvent.Callback; a null obj is
        // returned as null.
        return (GnssMeasurementsEvent.Callback) obj;
    }
}
