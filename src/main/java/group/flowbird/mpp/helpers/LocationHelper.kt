/*
 * Shares one location source among any number of callbacks. The first startLocationUpdates call
 * creates a manager, trying FusedLocationManager and falling back to SystemLocationManager. Every
 * start then hands the whole callback set to that manager. When stopLocationUpdates empties the
 * set, the manager is stopped and dropped, so the next start picks one again. Reads return null or
 * false while no manager exists.
 */
package group.flowbird.mpp.helpers

import android.content.Context
import android.location.Location
import android.util.Log

class LocationHelper(
    val context: Context
) {

    interface LocationCallback {
        fun onFirstLocationFound(location: Location)
        fun onNewLocation(location: Location)
        fun onLocationStatusChanged(isAvailable: Boolean)
    }

    companion object {
        const val LONG_UPDATE_INTERVAL_MS = 1000L * 10
        const val FAST_UPDATE_INTERVAL_MS = 1000L * 3
        const val MIN_DISTANCE_CHANGE_FOR_UPDATES = 15f // 15 meters
    }

    private var locationManager: LocationManagerInterface? = null
    /**
     * A HashSet, so registering the same callback twice keeps one entry, which a single stop
     * removes.
     */
    private val locationCallbacks = HashSet<LocationCallback>()

    fun getLastLocation(): Location? {
        return locationManager?.getLastLocation()
    }

    fun isLocationAvailable(): Boolean {
        return locationManager?.isLocationAvailable() ?: false
    }

    fun startLocationUpdates(locationCallback: LocationCallback) {

        locationCallbacks.add(locationCallback)

        if (locationManager == null) {
            // A constructor that throws is logged and turned into null, which lets the elvis fall
            // through to the system manager.
            locationManager = try {
                FusedLocationManager(context)
            } catch (e: Exception) {
                Log.e(FusedLocationManager::class.java.name, e.message, e)
                null
            } ?: try {
                SystemLocationManager(context)
            } catch (e: Exception) {
                Log.e(SystemLocationManager::class.java.name, e.message, e)
                null
            }
        }

        if (locationManager == null) {
            Log.e(SystemLocationManager::class.java.name, "No valid location manager")
        } else {
            // Runs on every successful start, not just the first, so the manager gets the set with
            // the new callback included.
            locationManager?.setLocationCallbacks(locationCallbacks)
        }
    }

    fun stopLocationUpdates(locationCallback: LocationCallback) {
        locationCallbacks.remove(locationCallback)
        // if no other location callbacks - stop location manager
        if (locationCallbacks.isEmpty()) {
            locationManager?.stopLocationUpdates()
            locationManager = null
        }
    }
}
