/*
 * Handles a chosen start time by storing it in the fragment's time picker helper and then
 * refreshing the map objects.
 */
package group.flowbird.mpp.fragments

import java.time.OffsetDateTime

class StartTimeSelectedHandler(
    private val fragment: ParkingMapFragment,
) : (OffsetDateTime) -> Unit {

    override fun invoke(p1: OffsetDateTime) {
        onStartTimeSelected(p1)
    }

    fun onStartTimeSelected(startTime: OffsetDateTime) {
        with(fragment) {
            // The refresh below runs even when the helper is null.
            timePikerDialogHelper?.setStartTime(startTime)
            refreshMapObjects()
        }
    }
}
