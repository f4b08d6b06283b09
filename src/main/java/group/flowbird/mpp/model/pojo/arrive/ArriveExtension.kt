/*
 * Holds one confirmed extension's end time, duration, formatted price and optional payment
 * transaction, as built by ArriveDataClass.
 */
package group.flowbird.mpp.model.pojo.arrive

import android.os.Parcelable

import group.flowbird.mpp.model.DateHolder

import java.time.OffsetDateTime

import kotlinx.parcelize.Parcelize

@Parcelize
data class ArriveExtension(
    val endTime: OffsetDateTime?,
    val duration: DateHolder?,
    val totalPriceData: String,
    val transaction: Transactions?
) : Parcelable
