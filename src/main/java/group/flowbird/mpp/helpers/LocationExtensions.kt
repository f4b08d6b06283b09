package group.flowbird.mpp.helpers

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/**
 * A location at the given coordinates, for distance measures.
 */
fun latLonToLocation(latitude: Double, longitude: Double): Location = Location("").apply {
    this.latitude = latitude
    this.longitude = longitude
}

fun LatLng.toLocation(): Location = latLonToLocation(latitude, longitude)

/**
 * The distance in meters between two locations.
 */
fun distanceTo(from: Location, to: Location): Double = from.distanceTo(to).toDouble()

fun distanceTo(from: LatLng, to: LatLng): Double = distanceTo(from.toLocation(), to.toLocation())
