package group.flowbird.transit.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * The screen that asks for the location permission: it registers the request, so it is made
 * before the screen is created.
 */
interface TransitLocationHost {
    val caller: ActivityResultCaller
    val context: Context?
}

/**
 * Asks for the location permission where it is missing and then takes the last known location,
 * for the transit tab's offer near the user.
 */
class TransitLocationManager(private val host: TransitLocationHost) {

    var currentLocation: Location? = null
        private set

    private var onPermissionHandled: (() -> Unit)? = null

    private val permissionRequest =
        host.caller.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            val next = onPermissionHandled
            onPermissionHandled = null
            updateLocation()
            next?.invoke()
        }

    /**
     * [onHandled] runs once the permission is granted or refused, with [currentLocation] updated
     * where it is granted.
     */
    fun checkAndRequestLocationPermission(onHandled: () -> Unit) {
        val context = host.context ?: return
        if (hasPermission(context)) {
            updateLocation()
            onHandled()
        } else {
            onPermissionHandled = onHandled
            permissionRequest.launch(PERMISSIONS)
        }
    }

    @SuppressLint("MissingPermission")
    private fun updateLocation() {
        val context = host.context ?: return
        if (!hasPermission(context)) return
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        currentLocation = locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time } ?: currentLocation
    }

    private fun hasPermission(context: Context) = PERMISSIONS.any {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    private companion object {
        val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
