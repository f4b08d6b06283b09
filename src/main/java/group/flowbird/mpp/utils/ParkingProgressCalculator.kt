/*
 * Computes how much of a parking session has elapsed, as a fraction from 0 to 1, using the total
 * duration and the remaining time, both read once as seconds when the object is built.
 */
package group.flowbird.mpp.utils

import group.flowbird.mpp.model.DateHolder

class ParkingProgressCalculator(durationDateHolder: DateHolder, remainingTimeDateHolder: DateHolder) {

    constructor(durationString: String, remainingTimeDateHolder: DateHolder) : this(
        IsoUtils.formatDate(durationString),
        remainingTimeDateHolder
    )

    private val durationSeconds = durationDateHolder.durationInSeconds.toFloat()
    private val remainingSeconds = remainingTimeDateHolder.durationInSeconds.toFloat()

    fun calcParkingProgress(): Float {
        // Example: a duration of 3600 s with 900 s remaining gives (3600 - 900) / 3600 = 0.75.
        var progress = (durationSeconds - remainingSeconds) / durationSeconds

        // Remaining time above the duration gives a negative fraction, which resets to 0 instead
        // of being clamped.
        if (progress < 0f || progress > 1f){
            progress = 0f
        }

        return progress
    }

}
