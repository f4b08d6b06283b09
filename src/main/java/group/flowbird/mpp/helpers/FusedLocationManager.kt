/*
 * Wraps the Google Play fused location provider and passes its events to a replaceable set of
 * listeners. Construction needs either location permission, starts balanced-power updates and asks
 * for the cached last location. As the provider's LocationCallback, the object reports the first
 * non-null fix through onFirstLocationFound and replays later batches through onNewLocation on the
 * main dispatcher. Availability reports go out as status changes. stopLocationUpdates detaches
 * from the provider and cancels pending deliveries.
 */
package group.flowbird.mpp.helpers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.util.Log

import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FusedLocationManager(
    context: Context
) : LocationCallback(),
    LocationManagerInterface {
    private val client: FusedLocationProviderClient
    private var lastKnownLocation: Location? = null
    /**
     * Null until the provider sends its first report, so isLocationAvailable returns false before
     * then.
     */
    private var locationAvailability: LocationAvailability? = null
    private var locationJob: Job? = null
    /**
     * SupervisorJob stops one failing delivery coroutine from cancelling the others;
     * stopLocationUpdates cancels only the children, so the scope still accepts new jobs
     * afterwards.
     */
    private val locationScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Empty until setLocationCallbacks is called, so events that arrive earlier reach nobody.
     */
    private var callbacks: Set<LocationHelper.LocationCallback> = emptySet()

    override fun isLocationAvailable(): Boolean =
        this.locationAvailability?.isLocationAvailable == true

    init {
        // Start the location updates
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Thrown from the constructor only when neither permission is granted; either one is
            // enough to continue.
            throw SecurityException("No location permission provided")
        } else {
            // Create the location request to start receiving updates
            val locationRequest: LocationRequest = LocationRequest.create()
            locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            // Updates are requested about every 10 seconds, but may arrive as often as every 3
            // seconds.
            locationRequest.interval = TimeUnit.SECONDS.toMillis(10L)
            locationRequest.fastestInterval = TimeUnit.SECONDS.toMillis(3L)
            client = LocationServices.getFusedLocationProviderClient(context)
            client.requestLocationUpdates(locationRequest, this, null)
            // Get the last known location and notify all callbacks
            val lastLocation: Task<Location> = client.lastLocation
            // The cached location may be null, and then no listener hears anything.
            lastLocation.addOnSuccessListener { result: Location? ->
                result?.also { location ->
                    callbacks.forEach { it.onLocationStatusChanged(true) }
                    updateLastLocation(location)
                    callbacks.forEach { it.onFirstLocationFound(location) }
                }
            }
            // A failed lookup is only logged; the update request made above stays active.
            lastLocation.addOnFailureListener { e: Exception -> handleLocationFailure(this, e) }
        }
    }

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        super.onLocationAvailability(locationAvailability)
        this.locationAvailability = locationAvailability
        callbacks.forEach { it.onLocationStatusChanged(locationAvailability.isLocationAvailable) }
    }

    // executed when there is a location
    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        // The first batch only sets the first location, and onNewLocation is not sent for it.
        if (this.lastKnownLocation == null) {
            updateLastLocation(locationResult.lastLocation)
            lastKnownLocation?.also { location ->
                callbacks.forEach { it.onFirstLocationFound(location) }
            }
        } else {
            updateLastLocation(locationResult.lastLocation)
            // Every delivery job runs in locationScope, so stopLocationUpdates cancels them all.
            this.locationJob =
                locationScope.launch {
                    // Locations in a batch are spaced 10 seconds apart, so a batch of three is
                    // delivered at 0, 10 and 20 seconds. Batches that arrive meanwhile run in
                    // parallel jobs, and locationJob keeps only the newest one.
                    for (location in locationResult.locations) {
                        callbacks.forEach { it.onNewLocation(location) }
                        delay(TimeUnit.SECONDS.toMillis(10))
                    }
                }
        }
    }

    /**
     * Replaces the whole set and replays any known location at once, so late listeners still get a
     * first fix.
     */
    override fun setLocationCallbacks(callbacks: Set<LocationHelper.LocationCallback>) {
        this.callbacks = callbacks
        lastKnownLocation?.also { location ->
            callbacks.forEach { it.onFirstLocationFound(location) }
        }
    }

    override fun stopLocationUpdates() {
        client.removeLocationUpdates(this)
        locationJob?.cancel()
        locationScope.coroutineContext.cancelChildren()
    }

    override fun getLastLocation(): Location? = this.lastKnownLocation

    private fun updateLastLocation(location: Location?) {
        // A null result keeps the previous location instead of clearing it.
        if (location != null) {
            this.lastKnownLocation = location
        }
    }

    companion object {
        /** The last location lookup's failure, also dispatched through easytick's ForwardingCallback. */
        @JvmStatic
        fun handleLocationFailure(manager: FusedLocationManager, e: Exception) {
            // The log tag is the manager's runtime class name.
            Log.e(
                manager.javaClass.name,
                "Fused location provider isn't initialized",
                e
            )
        }
    }
}
