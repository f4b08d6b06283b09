/*
 * Bundles an order's identifier, user type, plate, start and paid-end times, durations and amount
 * into one immutable value that can travel in a Parcel.
 */
package group.flowbird.mpp.ticketActions.hourly

import android.os.Parcelable
import group.flowbird.mpp.model.DateHolder
import kotlinx.parcelize.Parcelize
import java.time.OffsetDateTime

/**
 * Parcelize generates the parcel write and read code from these constructor properties.
 */
@Parcelize
data class OrderExtendData(
    val orderId: String,
    val pos: String? = null,
    val userType: String,
    val vehiclePlate: String?,
    val paidEndTime: OffsetDateTime,
    val startTime: OffsetDateTime,
    val duration: DateHolder,
    val parkingAmount: String,
    val freeDuration: DateHolder?,
    val isBookmarked: Boolean? = false,
) : Parcelable
