/*
 * Formats bookmark details: a billing duration taken from whichever date holder is present, and a
 * car name combining plate and label.
 */
package group.flowbird.mpp.utils.bookmark

import android.content.Context

import group.flowbird.mpp.R
import group.flowbird.mpp.model.DateHolder

object StringFormatter {

    fun getBillingDuration(
        paidAndFreeDateHolder: DateHolder?,
        durationDateHolder: DateHolder?,
        context: Context
    ): String? {
        // The paid-and-free holder wins when both are given. The result is null only when both
        // holders are null.
        val dateHolder = paidAndFreeDateHolder ?: durationDateHolder
        return dateHolder?.getShortMode(context, true, false)
    }

    fun getCarName(carLabel: String?, carPlate: String?, context: Context): String {
        return if (!carLabel.isNullOrEmpty() && !carPlate.isNullOrEmpty()) {
            String.format(context.getString(R.string.vehicle_format), carPlate, carLabel)
        } else {
            // Only null falls through here, so an empty plate is returned as is, even when a label
            // exists.
            carPlate ?: carLabel ?: ""
        }
    }
}
