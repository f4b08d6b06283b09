/*
 * Adapts the Android LocationManager to LocationManagerInterface and forwards fixes and GPS status
 * to a set of LocationHelper.LocationCallback. The constructor requires fine or coarse location
 * permission and registers itself for updates on the main looper. The last fix is cached: the
 * first fix after construction or after stopLocationUpdates is reported as onFirstLocationFound,
 * and later fixes as onNewLocation.
 */
package group.flowbird.mpp.helpers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Bundle
import androidx.core.content.ContextCompat

class SystemLocationManager(
        context: Context)
    : LocationListener, LocationManagerInterface {

    private val locationManager: LocationManager

    /**
     * Null means no fix has arrived yet, or updates were stopped; onLocationChanged relies on this
     * to tell a first fix from a later one.
     */
    private var location: Location? = null

    /**
     * Swapped as a whole by setLocationCallbacks, never merged.
     */
    private var callbacks = setOf<LocationHelper.LocationCallback>()

    init {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            throw SecurityException("No location permission provided")
        }

        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                ?: throw RuntimeException("getSystemService(LOCATION_SERVICE) returned null")

        // Picks whichever of GPS or network comes first in allProviders. If neither exists, no
        // updates are requested and location stays null. Updates come at most every 10 s (10 *
        // 1000 ms) and only after at least 15 m of movement.
        locationManager.allProviders.firstOrNull {
            it == LocationManager.GPS_PROVIDER || it == LocationManager.NETWORK_PROVIDER
        }?.let {
            locationManager.requestLocationUpdates(it, 10 * 1000L, 15f,
                    this, context.mainLooper)
        }
    }

    /**
     * Reports only the GPS provider, even when updates come from the network provider.
     */
    override fun isLocationAvailable(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Callbacks run before the fix is stored, because the null check on the cached value is what
     * selects the first-fix path.
     */
    override fun onLocationChanged(location: Location) {
        if (this.location == null) {
            callbacks.forEach { it.onFirstLocationFound(location) }
        } else {
            callbacks.forEach { it.onNewLocation(location) }
        }
        this.location = location
    }

    override fun onProviderEnabled(provider: String) {
        if (provider == LocationManager.GPS_PROVIDER) {
            callbacks.forEach { it.onLocationStatusChanged(true) }
        }
    }

    override fun onProviderDisabled(provider: String) {
        if (provider == LocationManager.GPS_PROVIDER) {
            callbacks.forEach { it.onLocationStatusChanged(false) }
        }
    }

    /**
     * Any non-GPS provider is reported as unavailable, whatever its real status.
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        callbacks.forEach {
            it.onLocationStatusChanged(provider == LocationManager.GPS_PROVIDER && status == LocationProvider.AVAILABLE)
        }
    }

    /**
     * Replays the cached fix to the new set as a first fix, so callbacks attached late still get
     * the current position.
     */
    override fun setLocationCallbacks(callbacks: Set<LocationHelper.LocationCallback>) {
        this.callbacks = callbacks
        location?.let { lastLocation ->
            callbacks.forEach { it.onFirstLocationFound(lastLocation) }
        }
    }

    override fun stopLocationUpdates() {
        locationManager.removeUpdates(this)
        location = null
    }

    override fun getLastLocation(): Location? {
        return location
    }
}
