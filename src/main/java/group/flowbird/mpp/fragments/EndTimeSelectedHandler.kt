/*
 * Handles a chosen end time by storing it in the fragment's time picker helper and then refreshing
 * the map objects.
 */
package group.flowbird.mpp.fragments

import java.time.OffsetDateTime

class EndTimeSelectedHandler(
    private val fragment: ParkingMapFragment,
) : (OffsetDateTime) -> Unit {

    override fun invoke(p1: OffsetDateTime) {
        onEndTimeSelected(p1)
    }

    fun onEndTimeSelected(endTime: OffsetDateTime) {
        with(fragment) {
            // The refresh below runs even when the helper is null.
            timePikerDialogHelper?.setEndTime(endTime)
            refreshMapObjects()
        }
    }
}
