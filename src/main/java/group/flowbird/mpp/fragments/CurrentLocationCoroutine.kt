/*
 * Moves the fragment's map: runs currentLocationButtonAction when isCurrentLocationAvailable
 * returns true, otherwise falls back to moveToLastSavedLocationAndZoom.
 */
package group.flowbird.mpp.fragments

import androidx.fragment.app.FragmentActivity

suspend fun currentLocationCoroutine(fragment: ParkingMapFragment, activity: FragmentActivity) {
        with (fragment) {
            if (isCurrentLocationAvailable(activity)) {
                currentLocationButtonAction.invoke()
            } else {
                moveToLastSavedLocationAndZoom()
            }
        }
    }
