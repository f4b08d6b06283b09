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
