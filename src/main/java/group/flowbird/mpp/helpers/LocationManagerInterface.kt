package group.flowbird.mpp.helpers

import android.location.Location

/**
 * A source of device locations that [LocationHelper] drives: Google's fused provider or the
 * system location manager.
 */
interface LocationManagerInterface {
    fun getLastLocation(): Location?

    fun isLocationAvailable(): Boolean

    /**
     * The set is shared with the helper, so callbacks added later are served too.
     */
    fun setLocationCallbacks(callbacks: Set<LocationHelper.LocationCallback>)

    fun stopLocationUpdates()
}
